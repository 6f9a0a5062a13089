/*
 * Builds a list of unique-selling-point lines under a heading icon, inflating one view per tuple
 * and adding an optional action link. bindItem ignores other model types, calls the inherited
 * bind, loads the heading icon or a built-in image, and clears the container before adding fresh
 * items. When the threshold string parses as an integer, it limits how many tuples are shown. When
 * the model has action text, a view-more item is appended whose tap posts a UspEvent for the USP
 * section; any exception thrown during the bind is printed, and the row keeps what was built up to
 * that point.
 */
package com.valrilix.app.xid_revamp.viewholder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.R;
import com.valrilix.app.extensions.ViewExtensions;
import com.valrilix.app.glideintegration.N9GlideImageLoader;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.xid_revamp.event.UspEvent;
import com.valrilix.app.xid_revamp.model.RawModel.USPTuple;
import com.valrilix.app.xid_revamp.model.UiModel.UIUspLayerData;
import com.valrilix.app.xid_revamp.model.UiModel.XidUiModel;
import com.valrilix.app.xid_revamp.xidutils.XidSection;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

@StabilityInferred(parameters = 0)
public final class UspViewHolder extends XidHeaderViewHolder {
        private final LinearLayout uspContainer;
        private final ImageView headingImage;
        /**
         * Both contexts are the same object passed to the constructor; inflateContext inflates
         * views and reads colours, and appContext feeds the image loaders.
         */
        private final Context inflateContext;
        private final Context appContext;

        public UspViewHolder(View itemView, Context appContext) {
            super(itemView);
            this.appContext = appContext;
            this.inflateContext = appContext;
            headingImage = (ImageView)itemView.findViewById(R.id.usp_header_image);
            uspContainer = (LinearLayout)itemView.findViewById(R.id.usp_item_holder);
        }

        @Override
        public void bindItem(XidUiModel data, String sectionName, Integer sectionPosition,
                                String requestTag) {

            if(!(data instanceof UIUspLayerData))
                return;

            try {
                {
                    bind(data);

                    if(((UIUspLayerData)data).getHeadingIcon()!=null) {
                        // The heading icon is loaded resized to 40 by 40, without tying the
                        // request to a lifecycle.
                        new N9GlideImageLoader(appContext).loadResizedNoLifecycle(
                                ((UIUspLayerData)data).getHeadingIcon(),headingImage,40,40);
                    }else {
                        headingImage.setImageResource(R.drawable.ic_usp_image);
                    }

                    // Every item below is added fresh, so clearing here keeps views from an
                    // earlier bind out of the list.
                    uspContainer.removeAllViews();
                    String threshold = ((UIUspLayerData)data).getThreshold();
                    Integer uspThreshold = null;
                    if(threshold !=null)
                        uspThreshold =StringsKt.toIntOrNull(threshold);
                    Iterable uspIterator = ((UIUspLayerData)data).getUspList();

                    if(uspThreshold !=null && uspIterator!=null)
                        uspIterator = CollectionsKt.take(uspIterator,uspThreshold);

                    if(uspIterator !=null){
                        for (Object usp3 : uspIterator) {
                            // An element of another type makes this cast throw, which ends the
                            // loop through the catch.
                            USPTuple uspTuple = (USPTuple)usp3;
                            {
                                // The layout is inflated against the container without attaching
                                // it, and the view found by ll_usp is the one added.
                                RelativeLayout uspItemView = (RelativeLayout) LayoutInflater.from(inflateContext)
                                        .inflate(R.layout.xid_usp_item, (ViewGroup) uspContainer, false)
                                        .findViewById(R.id.ll_usp);

                                TextView uspText = (TextView) uspItemView.findViewById(R.id.tv_usp);
                                // The text is trimmed of surrounding whitespace; a null text
                                // clears the label.
                                uspText.setText(uspTuple.getUspText() != null ? StringsKt.trim(uspTuple.getUspText()).toString() : null);
                                ImageView iconImageView = (ImageView)uspItemView.findViewById(R.id.iv_bullet_image);
                                if(uspTuple.getIconUrl() !=null ){
                                    // A tuple's icon URL is loaded with the app context; without a
                                    // URL, the default dot image is used.
                                    new N9GlideImageLoader(appContext).loadImage(uspTuple.getIconUrl(), iconImageView);
                                }else
                                    iconImageView.setImageResource(R.drawable.xid_dot_icon_refine);

                                uspContainer.addView((View) uspItemView);
                            }

                        }

                    }

                    // The action item is added only for non-empty action text and after all USP
                    // rows, so it comes last.
                    if (!AppUtils2.Companion.isNullOrEmpty(((UIUspLayerData)data).getActionText()) ) {
                        if(inflateContext!=null ) {
                            View viewMoreItem = LayoutInflater.from(this.inflateContext).inflate(R.layout.xid_view_more, uspContainer, false);
                            View divider = viewMoreItem.findViewById(R.id.line_divider);
                            TextView viewMoreText = (TextView) viewMoreItem.findViewById(R.id.tv_view_more);
                            ViewExtensions.hideView(divider);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            // A start margin of 22 dp, converted to pixels for this context,
                            // offsets the link, whose divider is hidden.
                            params.setMargins(AppUtils2.Companion.dpToPixelsCtx(inflateContext,22), 0, 0, 0);
                            viewMoreItem.setLayoutParams(params);
                            viewMoreText.setText(((UIUspLayerData)data).getActionText());
                            viewMoreText.setTextColor((inflateContext.getResources().getColor(R.color.P500)));
                            // Both the text and its compound drawables are tinted with the P500
                            // colour.
                            viewMoreText.setCompoundDrawableTintList(ColorStateList.valueOf((inflateContext.getResources().getColor(R.color.P500))));
                            viewMoreText.setOnClickListener(view -> onActionClick(data, view));
                            uspContainer.addView(viewMoreItem);
                        }
                    }


                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        /**
         * Posts the bound model as a USP section event, with null as the third argument.
         */
        private static final void onActionClick(XidUiModel data, View view) {
            XidSection  xidSection = XidSection.USP;
            (new UspEvent(xidSection, (UIUspLayerData)data, null)).post();
        }
    }
