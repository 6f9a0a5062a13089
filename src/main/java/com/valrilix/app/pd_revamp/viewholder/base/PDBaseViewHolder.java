/*
 * Base RecyclerView view holder that fills a shared section header: title, subtitle, an optional
 * icon drawn inside the subtitle, and an optional end icon whose tap posts a PDInfoClickEvent.
 * Subclasses supply bindViewData. They call setSectionHeader either with the views cached in the
 * constructor or with views looked up in a given item view. removeItemFromAdapter posts a
 * PdRemoveAdapterItemEvent one second later.
 */
package com.valrilix.app.pd_revamp.viewholder.base;

import android.os.Handler;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.clickstreamsdk.helper.Utils;
import com.valrilix.app.extensions.ViewExtensions;
import com.valrilix.app.pd_revamp.event.PDInfoClickEvent;
import com.valrilix.app.pd_revamp.event.PdRemoveAdapterItemEvent;
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel;
import com.valrilix.app.utils.IconSpan;

/**
 * Base ViewHolder Class. All the ViewHolder Sections extend it to inherit some common
 * functionality/methods
 */
public abstract class PDBaseViewHolder extends RecyclerView.ViewHolder {

  /**
   * findViewById returns null when a layout lacks the id, so sections without a header leave these
   * null, and every use below checks them first.
   */
  private final TextView pdSectionTitleTextView;
  private final TextView pdSectionSubTitleTextView;
  private final ImageView pdSectionSubTitleEndIcon;

  public PDBaseViewHolder(final View itemView) {
    super(itemView);
    pdSectionTitleTextView = itemView.findViewById(R.id.tv_title);
    pdSectionSubTitleTextView = itemView.findViewById(R.id.tv_sub_title);
    pdSectionSubTitleEndIcon = itemView.findViewById(R.id.ic_subtitle_icon);
  }

  /**
   * Each text view is set and then shown only when its text is not null or blank, so an empty
   * heading hides the title rather than leaving a blank gap.
   */
  final public void setSectionHeader(PDUiModel dataItem) {
    if (pdSectionTitleTextView != null)
      pdSectionTitleTextView.setText(dataItem.getHeading());

    if (pdSectionTitleTextView != null)
      ViewExtensions.setVisible(pdSectionTitleTextView, !Utils.Companion.isNullOrBlankOrNull(dataItem.getHeading()));

    if (pdSectionSubTitleTextView != null)
      pdSectionSubTitleTextView.setText(dataItem.getSubHeading());

    if (pdSectionSubTitleTextView != null)
      ViewExtensions.setVisible(pdSectionSubTitleTextView, !Utils.Companion.isNullOrBlankOrNull(dataItem.getSubHeading()));

    // Replace the character at the icon index with the sub-heading icon
    if (!Utils.Companion.isNullOrBlankOrNull(dataItem.getSubHeading()) && (dataItem.getSubHeadingIcon() != -1) && (dataItem.getSubHeadingIconIndex() != -1)) {
      // Both the icon and the index must differ from -1; the span covers one character, e.g. index
      // 4 gives the range 4 to 5, so the index must be below the subheading's length.
      IconSpan iconSpan = new IconSpan(itemView.getContext(), dataItem.getSubHeadingIcon());
      SpannableString spannableString = new SpannableString(dataItem.getSubHeading());
      spannableString.setSpan(iconSpan, dataItem.getSubHeadingIconIndex(), dataItem.getSubHeadingIconIndex() + 1, 0);
      // This replaces the plain subtitle set above with the spanned copy, keeping the same text
      // but drawing the icon over one character.
      if (pdSectionSubTitleTextView != null)
        pdSectionSubTitleTextView.setText(spannableString);
    }

    if (dataItem.getHasSubTitleEndIcon()) {
      ViewExtensions.show(pdSectionSubTitleEndIcon);
      if (pdSectionSubTitleEndIcon != null)
        pdSectionSubTitleEndIcon.setOnClickListener(view -> new PDInfoClickEvent(dataItem.getSectionName()).post());
    } else {
      ViewExtensions.hide(pdSectionSubTitleEndIcon);
    }
  }

  /**
   * Looks the views up in the passed view on every call and sets only title and subtitle text and
   * visibility, with no icon span and no end icon.
   */
  final public void setSectionHeader(final View itemView, PDUiModel dataItem) {
    TextView pdSectionTitleTextView = itemView.findViewById(R.id.tv_title);
    TextView pdSectionSubTitleTextView = itemView.findViewById(R.id.tv_sub_title);

    if (pdSectionTitleTextView != null)
      pdSectionTitleTextView.setText(dataItem.getHeading());

    if (pdSectionTitleTextView != null)
      ViewExtensions.setVisible(pdSectionTitleTextView, !Utils.Companion.isNullOrBlankOrNull(dataItem.getHeading()));

    if (pdSectionSubTitleTextView != null)
      pdSectionSubTitleTextView.setText(dataItem.getSubHeading());

    if (pdSectionSubTitleTextView != null)
      ViewExtensions.setVisible(pdSectionSubTitleTextView, !Utils.Companion.isNullOrBlankOrNull(dataItem.getSubHeading()));

  }


  abstract public void bindViewData(PDUiModel dataItem);

  public final void removeItemFromAdapter(int removeIndex) {
    // new Handler() binds to the calling thread's Looper, so this must run on a thread that has
    // one, normally the main thread; the index is fixed at call time.
    new Handler().postDelayed(() -> new PdRemoveAdapterItemEvent(removeIndex).post(), 1000);
  }
}
