/*
 * Shows a selected value or a hint text in an inflated layout, with a ListView supplied from
 * outside acting as its drop-down list. Tapping a list row reads the row's KeyValueModel from its
 * tag, updates the shown text and the hint label, notifies the listener and then collapses the
 * list. Position 0 counts as "nothing selected", which puts the hint text back in place of a
 * label. The open flag is mirrored onto the selected state of the value and indicator views.
 */
package com.valrilix.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrilix.app.R;
import com.valrilix.app.model.KeyValueModel;

public class RefineDropDown extends RelativeLayout implements
		AdapterView.OnItemClickListener {

	private ListView dropDownList;
	private TextView valueView;
	private TextView hintView;
	private View indicatorView;
	private boolean open;
	private String selectedLabel;
	private String hintText;
	/**
	 * False after position 0 is chosen or after clearSelection; decides whether the hint label is
	 * shown and whether setmHintTextView may overwrite the value text.
	 */
	private boolean hasSelection;
	private OnDropDownItemSelectedListener itemSelectedListener;

	public RefineDropDown(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.layout_refine_dropdown,
				this);
		valueView = (TextView) findViewById(R.id.dropDownTView);
		hintView = (TextView) findViewById(R.id.dropDownHint);
		indicatorView = findViewById(R.id.dropDown_indicator);

	}

	/**
	 * Hides the attached list at once; the flag and the selected states are reset even when no
	 * list has been attached.
	 */
	public void close() {
		if (dropDownList != null) {
			Animation anim = AnimationUtils.loadAnimation(getContext(),
					R.anim.push_up_out);
			anim.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
				}
			});
			dropDownList.setVisibility(View.GONE);
		}
		open = false;
		valueView.setSelected(open);
		indicatorView.setSelected(open);
	}

	/**
	 * Shows the list and marks the value and indicator views selected, so state-based drawables
	 * can reflect that the list is open.
	 */
	public void open() {
		if (dropDownList != null) {
			dropDownList.setVisibility(View.VISIBLE);
			AnimationUtils.loadAnimation(getContext(), R.anim.push_down_in);
		}
		open = true;
		valueView.setSelected(open);
		indicatorView.setSelected(open);
	}

	public void clearSelection() {
		hintView.setVisibility(View.INVISIBLE);
		hasSelection = false;
		valueView.setText(hintText);
	}

	/**
	 * selectedLabel is stored for every position, but the value text shows it only for positions
	 * other than 0; for example, position 3 shows the label, reveals the hint label and reports
	 * hasSelection true, while position 0 shows hintText and reports false.
	 */
	public void selectItem(KeyValueModel item, int position) {
		selectedLabel = item.getLabel();
		if (position == 0) {
			hintView.setVisibility(View.INVISIBLE);
			hasSelection = false;
			valueView.setText(hintText);
		} else {
			hintView.setVisibility(View.VISIBLE);
			hasSelection = true;
			valueView.setText(selectedLabel);
		}

		if (itemSelectedListener != null) {
			itemSelectedListener.onItemSelected(hasSelection, item);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Each row view's tag must hold a KeyValueModel: another type makes the cast throw, and a
		// null tag fails when selectItem reads its label.
		KeyValueModel item = (KeyValueModel) view.getTag();
		selectItem(item, position);
		close();
	}

	/**
	 * Registers this view as the list's item click handler, so row taps reach onItemClick.
	 */
	public void setmDropDownList(ListView mDropDownList) {
		this.dropDownList = mDropDownList;

		if (mDropDownList != null) {
			mDropDownList.setOnItemClickListener(this);
		}
	}

	/**
	 * The value text is only replaced while nothing is selected, so a label the user has chosen
	 * stays visible when the hint changes.
	 */
	public void setmHintTextView(String hint) {
		this.hintText = hint;

		if (this.hintView != null) {
			this.hintView.setText(hint);
		}

		if (this.valueView != null) {
			if (!hasSelection) {
				this.valueView.setText(hintText);
			}
		}
	}

	public boolean isOpen() {
		return open;
	}

	public OnDropDownItemSelectedListener getItemSelectedListener() {
		return itemSelectedListener;
	}

	public void setItemSelectedListener(
			OnDropDownItemSelectedListener itemSelectedListener) {
		this.itemSelectedListener = itemSelectedListener;
	}

	/**
	 * Changes only the flag; unlike open() and close(), it leaves list visibility and selected
	 * states as they are.
	 */
	public void setOpen(boolean open) {
		this.open = open;
	}

	public static interface OnDropDownItemSelectedListener {

		public void onItemSelected(boolean hasSelection, KeyValueModel item);

	}

}
