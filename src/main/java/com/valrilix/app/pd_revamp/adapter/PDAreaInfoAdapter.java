/*
 * Feeds a ViewPager with one page per SummaryUiInfoText, each showing a title, body text, an icon
 * and previous/next arrows. instantiateItem inflates a page, fills it through setResources and
 * adds it to the container, returning the view itself as the page key. isViewFromObject matches
 * that key by identity and destroyItem removes it. Arrow taps do not change pages here; they
 * report a direction to the listener given at construction so the caller can move the pager.
 */
package com.valrilix.app.pd_revamp.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.viewpager.widget.PagerAdapter;

import com.valrilix.app.R;
import com.valrilix.app.extensions.ViewExtensions;
import com.valrilix.app.glideintegration.N9GlideImageLoader;
import com.valrilix.app.pd_revamp.model.UiModel.SummaryUiInfoText;

import java.util.List;

@StabilityInferred(parameters = 0)
public final class PDAreaInfoAdapter extends PagerAdapter {
    public static final int $stable = 8;
    /**
     * context and mContext both start as the constructor argument; setContext changes only this
     * field, while image loading and icon lookup use mContext and the inflater is built once from
     * the constructor argument.
     */
    private Context context;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<SummaryUiInfoText> infoList;
    /**
     * listener and pagerItemClickCallback hold the same object; getListener returns one and the
     * arrow clicks use the other.
     */
    private final OnPagerNavigationListener listener;
    private final OnPagerNavigationListener pagerItemClickCallback;

    public interface OnPagerNavigationListener {

        void onPagerItemClicked(int position);
    }

    public PDAreaInfoAdapter(Context context, List<SummaryUiInfoText> list, OnPagerNavigationListener listener) {
        this.context = context;
        this.listener = listener;
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.infoList = list;
        this.pagerItemClickCallback = listener;
    }

    public final Context getContext() {
        return this.context;
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    public final OnPagerNavigationListener getListener() {
        return this.listener;
    }

    @Override
    public int getCount() {
        return infoList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private final void setResources(View view, String title, String text, String value, String drawable, int position) {
        TextView titleView = (TextView) view.findViewById(R.id.txt_title);
        TextView contentView = (TextView) view.findViewById(R.id.txt_content);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        TextView prevPageView = (TextView) view.findViewById(R.id.prevPage);
        TextView nextPageView = (TextView) view.findViewById(R.id.nextPage);

        // With three pages, page 0 hides previous and shows next, page 1 shows both, and page 2
        // shows previous and hides next; with one page both arrows are hidden.
        if (position > 0) {
            ViewExtensions.show(prevPageView);
        } else {
            ViewExtensions.hide(prevPageView);
        }
        if (position == infoList.size()-1) {
            ViewExtensions.hide(nextPageView);
        } else {
            ViewExtensions.show(nextPageView);
        }
        // A null title or text leaves the layout's own text in place rather than clearing it.
        if (title != null) {
            titleView.setText(title);
        }
        if (text != null) {
            contentView.setText(text);
        }

        // A non-null drawable string wins and is loaded through the image loader; only when it is
        // null does the value string pick a bundled area icon.
        if (drawable != null) {
            N9GlideImageLoader n9GlideImageLoader = new N9GlideImageLoader(mContext);
            n9GlideImageLoader.loadWithAppContext(drawable, imageView);
        }else {
            Drawable areaIcon = null;
            if (value != null) {
                // The hashCode switch is only a first filter, and each case still checks equals;
                // an unmatched value or a null mContext leaves areaIcon null and the image as
                // inflated.
                switch (value.hashCode()) {
                    case -1258155410:
                        if (value.equals("SUPERBUILTUP_AREA") && this.mContext != null) {
                            areaIcon = this.mContext.getDrawable(R.drawable.ic_super_builtup_area);
                        }
                        break;
                    case -913792127:
                        if (value.equals("CARPET_AREA") && this.mContext != null) {
                            areaIcon = this.mContext.getDrawable(R.drawable.ic_carpet_area);
                        }
                        break;
                    case 1478170320:
                        if (value.equals("BUILT_UP_AREA") && this.mContext != null) {
                            areaIcon = this.mContext.getDrawable(R.drawable.ic_build_up_area);
                        }
                        break;
                }
            }
            if (areaIcon != null) {
                imageView.setImageDrawable(areaIcon);
            }
        }
        // The arrows pass a direction, not a page index: -1 for previous and 1 for next.
        prevPageView.setOnClickListener(clickedView -> {
            if (this.pagerItemClickCallback != null) {
                this.pagerItemClickCallback.onPagerItemClicked(-1);
            }
        });
        nextPageView.setOnClickListener(clickedView -> {
            if (this.pagerItemClickCallback != null) {
                this.pagerItemClickCallback.onPagerItemClicked(1);
            }
        });
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemInfoView = this.mLayoutInflater.inflate(R.layout.pd_area_info_item, container, false);
        setResources(itemInfoView, this.infoList.get(position).getTitle(), this.infoList.get(position).getText(), this.infoList.get(position).getValue(), this.infoList.get(position).getDrawable(), position);
        // The page must be added to the container here, and that same view returned, for
        // isViewFromObject and destroyItem to match it later.
        container.addView(itemInfoView);
        return itemInfoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the page layout's root to be a LinearLayout.
        LinearLayout itemInfoView = (LinearLayout) object;
        container.removeView(itemInfoView);
    }
}
