/*
 * Shows feedback tags in a RecyclerView, where each tag's view type picks a chip row (0), a
 * sub-tag list row (1) or a free-text row (2). selectedTags is the displayed list and is changed
 * in place. allTags is the full list, from which toggleSubTag copies the row that follows a tag,
 * inserting it just after that tag or removing it again. A checked tag's sub-details therefore sit
 * in the row at the next index. getSelectedTagIds and getOthersSubTagText read that row to build
 * the submitted ids and the "others" text.
 */
package com.valrilix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.feedback.TagClickListener;
import com.valrilix.app.model.FeedbackTagModel;

import java.util.ArrayList;
import java.util.List;

public class FeedbackTagAdapter extends RecyclerView.Adapter<BaseFieldUiModel> {

    /**
     * Full list addressed by indexForUnmodifiedList in toggleSubTag; it is never changed here.
     */
    private List<FeedbackTagModel> allTags;
    /**
     * Displayed list, held by reference from the caller, so inserts and removals here also change
     * the caller's list.
     */
    private List<FeedbackTagModel> selectedTags;
    private TagClickListener listener;
    private Context context;

    public FeedbackTagAdapter(List<FeedbackTagModel> tags, List<FeedbackTagModel> inputTags, TagClickListener onTagItemClickListner, Context context) {
        this.selectedTags = inputTags;
        this.allTags = tags;
        this.listener = onTagItemClickListner;
        this.context=context;
    }

    /**
     * Returns the first detail text from the row after the first checked tag whose key equals
     * "others" ignoring case. It returns null when that row has no details or no such tag exists;
     * because of the break, no later tag is tried.
     */
    public String getOthersSubTagText(){
        for (int i=0;i<selectedTags.size();i++){
                if(selectedTags.get(i).getKey()==null||!selectedTags.get(i).getKey().equalsIgnoreCase("others")||!selectedTags.get(i).isChecked)
                    continue;
                if(selectedTags.get(i+1).getTagDetails()!=null&&selectedTags.get(i+1).getTagDetails().size()>0)
                {
                    return selectedTags.get(i+1).getTagDetails().get(0).subTagText;
                }
                break;
        }
        return null;
    }

    /**
     * Each checked tag adds its id and then the checked sub ids found in the next row, each
     * followed by a comma. Example: checked tag 4, next row with subid 7 checked and 8 unchecked,
     * gives "4,7,". A null or empty list gives "".
     */
    public String getSelectedTagIds() {
        StringBuilder selectedTagIds=new StringBuilder();
        if(selectedTags!=null&&selectedTags.size()>0){
            for (int i=0;i<selectedTags.size();i++){
                if(selectedTags.get(i).isChecked){
                    selectedTagIds.append(selectedTags.get(i).id).append(",");
                    // The next row, when there is one and it is not null, supplies the
                    // checked sub-ids.
                    ArrayList<FeedbackTagModel.TagDetails> tagDetails = i+1<selectedTags.size()&&selectedTags.get(i+1)!=null ? selectedTags.get(i+1).getTagDetails() : null;
                    if(tagDetails!=null){
                        int size = tagDetails.size();
                        for (int j=0;j<size;j++){
                            if(tagDetails.get(j).isChecked)
                                selectedTagIds.append(tagDetails.get(j).subid).append(",");
                        }
                    }
                }
            }
        }
        return selectedTagIds.toString();
    }

    /**
     * index is the tag's position in selectedTags and indexForUnmodifiedList its position in
     * allTags. Example: a tag shown at 2 and stored at 5 gets allTags[6] inserted at position 3.
     * Hiding removes position 3, which assumes that row was inserted earlier.
     */
    public void toggleSubTag(int index, int indexForUnmodifiedList, boolean isToShow){
        if(isToShow){
            selectedTags.add(index+1,allTags.get(indexForUnmodifiedList+1));
            notifyItemInserted(index+1);
        }else {
            selectedTags.remove(index+1);
            notifyItemRemoved(index+1);
        }
    }

    @Override
    public BaseFieldUiModel onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type comes from the tag itself; a value other than 0, 1 or 2 returns no holder.
        if(viewType==1){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.custom_list_layout, parent, false);
            return new SubTagListHolder(view,context);
        }else if(viewType==2){//edit text holder
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.other_layout, parent, false);
            return new EditTextTagHolder(view);
        }else if(viewType==0) {//chip holder
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_chip, parent, false);
            return new ChipTagHolder(view, listener);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(BaseFieldUiModel holder, int position) {
        // The holder was created for this same model's view type, so each holder subclass receives
        // only the tags meant for it.
        holder.bind(selectedTags.get(position));
    }

    @Override
    public int getItemCount() {
        return selectedTags.size();
    }

    @Override
    public int getItemViewType(int position) {
        return selectedTags.get(position).getViewType();
    }


}
