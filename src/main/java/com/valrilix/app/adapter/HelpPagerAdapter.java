/*
 * Pages through help screens for area types, one page per drawable id in the array it is given.
 * instantiateItem inflates a page and matches the page's drawable against four known drawables.
 * The match picks the title, description, footer image and footer text, and the page is then added
 * to the container. destroyItem removes the page, and because the inflated view is itself the page
 * key, isViewFromObject compares by identity.
 */
package com.valrilix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.valrilix.app.R;

public class HelpPagerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;

    /**
     * The order and length of this array set the order and number of pages.
     */
    private int[] imageResources;

    public HelpPagerAdapter(Context context, int[] resources) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageResources = resources;
    }

    /**
     * All values are resource ids; a footer image id of zero or below hides the footer image, with
     * INVISIBLE keeping its space in the layout.
     */
    private void bindPage(View contentView, int title, int description, int imgResource, int footer_imgResource,int footer_text) {

        TextView txtTitle = contentView.findViewById(R.id.txt_title);
        TextView txtContent = contentView.findViewById(R.id.txt_content);
        ImageView img = contentView.findViewById(R.id.imageView);


        ImageView footerImgView = contentView.findViewById(R.id.img_footer_area_help);
        TextView footerTextView = contentView.findViewById(R.id.txt_footer_area_help);

        txtTitle.setText(title);
        txtContent.setText(description);
        img.setImageResource(imgResource);

        if (footer_imgResource>0) {
            footerImgView.setImageResource(footer_imgResource);
        } else {
            footerImgView.setVisibility(View.INVISIBLE);
        }

        footerTextView.setText(footer_text);


    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View contentView = inflater.inflate(R.layout.item_pager_area_help, container, false);

        // A drawable that matches none of the four cases still yields a page, showing only the
        // layout's default content.
        switch (imageResources[position]) {

            case R.drawable.ic_carpet:

                bindPage(contentView, R.string.hint_carpet_area, R.string.label_carpet_area_help, imageResources[position], R.drawable.ic_carpet_pie, R.string.label_carpet_area_help_footer);

                break;

            case R.drawable.ic_builtup:

                bindPage(contentView, R.string.hint_built_up_area, R.string.label_built_up_area_help, imageResources[position], R.drawable.ic_builtup_pie, R.string.label_built_up_area_help_footer);

                break;

            case R.drawable.ic_superbuiltup:

                bindPage(contentView, R.string.hint_super_built_up_area, R.string.label_super_built_up_area_help, imageResources[position], R.drawable.ic_superbuiltup_pie, R.string.label_super_built_up_area_help_footer);

                break;

            case R.drawable.ic_plotarea_ref:

                // -1 is passed for the footer image, so plot-area pages hide it.
                bindPage(contentView, R.string.hint_plot_area, R.string.label_plot_area_help, imageResources[position], -1, R.string.label_plot_area_help_footer);

                break;

        }

        container.addView(contentView);
        return contentView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast relies on the root of item_pager_area_help being a LinearLayout.
        container.removeView((LinearLayout) object);
    }

    @Override
    public int getCount() {
        return imageResources.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity is the match.
        return view == object;
    }
}
