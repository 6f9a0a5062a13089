/*
 * Lists selling points under a title by inflating one row per guide item in the model, with the
 * item's title and a bullet image. bind clears the container on every call and then adds the rows
 * in list order. A bullet is loaded from the item's icon URL when it has one; otherwise it shows a
 * bundled dot drawable.
 */
package com.valrilix.app.webinar.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.R;
import com.valrilix.app.glideintegration.N9GlideImageLoader;
import com.valrilix.app.webinar.model.GuideItem;
import com.valrilix.app.webinar.model.UIWebinarDetailModel;
import com.valrilix.app.webinar.model.UIWebinarUSP;

@StabilityInferred(parameters = 0)
public final class UspViewHolder extends WebinarDetailViewHolder {
    private Context context;
    private TextView titleView;
    private LinearLayout itemHolder;

    public UspViewHolder(View view, Context context) {
        super(view);
        this.context = context;
        this.titleView = view.findViewById(R.id.tv_title);
        this.itemHolder = view.findViewById(R.id.ll_item_holder);
    }

    @Override
    public void bind(UIWebinarDetailModel uiWebinarModel) {
        if (uiWebinarModel instanceof UIWebinarUSP) {
            if (this.titleView != null) this.titleView.setText(uiWebinarModel.getHeading());
            // Clearing first stops rows from an earlier bind piling up in a recycled holder.
            if (this.itemHolder != null) this.itemHolder.removeAllViews();
            if (((UIWebinarUSP) uiWebinarModel).getGuideItem() != null) {
                for (GuideItem uspData : ((UIWebinarUSP) uiWebinarModel).getGuideItem()) {
                    View view = LayoutInflater.from(this.context).inflate(R.layout.xid_usp_item, this.itemHolder, false);
                    RelativeLayout uspView = view.findViewById(R.id.ll_usp);
                    TextView usp = uspView.findViewById(R.id.tv_usp);
                    ImageView uspBullet = uspView.findViewById(R.id.iv_bullet_image);
                    // The bullet is fixed at 48 by 48 pixels, which is not density-scaled;
                    // requestLayout makes the new size take effect.
                    ViewGroup.LayoutParams params = uspBullet.getLayoutParams();
                    params.width = 48;
                    params.height = 48;
                    uspBullet.requestLayout();
                    usp.setText(uspData.getTitle());
                    // Without an icon url the default dot bullet is shown
                    boolean bulletToShow = uspData.getIcon() == null || uspData.getIcon().length() == 0;
                    if (!bulletToShow) {
                        // The loader here is built on this holder's context, not on the
                        // application instance.
                        new N9GlideImageLoader(this.context).loadWithAppContext(uspData.getIcon(), uspBullet);
                    } else {
                        uspBullet.setImageResource(R.drawable.xid_dot_icon_refine);
                    }
                    if (this.itemHolder != null) this.itemHolder.addView(uspView);
                }
            }
        }
    }
}
