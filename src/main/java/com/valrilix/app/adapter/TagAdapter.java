/*
 * Shows feedback tags as toggleable chips and keeps each tag's isChecked flag in step with taps. A
 * tap flips the chip's selected state, check mark, text colour and weight together, and writes the
 * result into the tag at the holder's adapter position. onBindViewHolder rebuilds the same look
 * from the stored flag, so reused chips show the right state.
 */
package com.valrilix.app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.model.FeedbackTagModel;

import java.util.List;

public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagViewHolder> {
  
  private List<FeedbackTagModel.TagDetails> tags;
  private Context context;
  
  public TagAdapter(Context context, List<FeedbackTagModel.TagDetails> tags) {
    this.tags = tags;
    this.context = context;
  }
  
  public class TagViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    
    CheckBox checkBox;
    
    private TagViewHolder(View itemView) {
      super(itemView);
      checkBox = itemView.findViewById(R.id.checkbox);
      checkBox.setOnClickListener(this);
    }
    
    @Override
    public void onClick(final View v) {
      // The view's selected state serves as the previous state because a CheckBox has already
      // flipped its checked state by the time its click listener runs; setChecked then sets it
      // explicitly.
      if (!v.isSelected()) {
        if (tags != null) {
          tags.get(getAdapterPosition()).isChecked = true;
        }
        checkBox.setChecked(true);
        v.setSelected(true);
        checkBox.setTextColor(
                ContextCompat.getColor(context, R.color.material_gray_900));
        checkBox.setTypeface(checkBox.getTypeface(), Typeface.BOLD);
      } else {
        checkBox.setChecked(false);
        if (tags != null) {
          tags.get(getAdapterPosition()).isChecked = false;
        }
        v.setSelected(false);
        checkBox.setTextColor(
                ContextCompat.getColor(context, R.color.mid_gray));
        // setTypeface with a NORMAL style keeps a bold typeface bold, so a NORMAL variant is
        // created first to drop the bold weight.
        checkBox.setTypeface(
                Typeface.create(checkBox.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
      }
      v.requestFocusFromTouch();
      v.clearFocus();
    }
  }
  
  @Override
  public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView =
            LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.insert_item_chip, parent, false);
    return new TagViewHolder(itemView);
  }
  
  @Override
  public void onBindViewHolder(TagViewHolder holder, int position) {
    holder.checkBox.setText(tags.get(position).subTagText);
    boolean checked = tags.get(position).isChecked;
    // Checked and selected are both restored from the model, keeping the selected flag that
    // onClick reads in step with the data.
    holder.checkBox.setChecked(checked);
    holder.checkBox.setSelected(checked);
    if (checked) {
      holder.checkBox.setTextColor(
              ContextCompat.getColor(context, R.color.material_gray_900));
      holder.checkBox.setTypeface(holder.checkBox.getTypeface(), Typeface.BOLD);
    } else {
      holder.checkBox.setTextColor(
              ContextCompat.getColor(context, R.color.mid_gray));
      holder.checkBox.setTypeface(
              Typeface.create(holder.checkBox.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
    }
  }
  
  @Override
  public int getItemCount() {
    return tags.size();
  }
}
