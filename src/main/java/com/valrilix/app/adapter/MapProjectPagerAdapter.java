/*
 * Supplies ViewPager pages, one card per map project marker, each showing image, name, first plan
 * and budget, shortlist bookmark and seen tag. Cards are built fresh in instantiateItem from the
 * list given to setProjects. Because getItemPosition returns POSITION_NONE, notifyDataSetChanged
 * rebuilds every page. Tapping a card records it as currentView, blocks further taps, shows that
 * card's progress bar and asks MapNpSearchActivity to open a view with the page index and every
 * project id. The caller later undoes this with hideProgress and setClickEnabled(true). Bookmark
 * taps go to the ImageToggleListener.
 */
package com.valrilix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.valrilix.app.R;
import com.valrilix.app.activity.MapNpSearchActivity;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.interfaces.ImageToggleListener;
import com.valrilix.app.model.MapNpSearchResponse.NpMarkerData;
import com.valrilix.app.model.NpViewPagerData;
import com.valrilix.app.model.NpViewPagerData.ProjectPlan;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.SeenTagManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MapProjectPagerAdapter extends PagerAdapter {
    private Context context;
    /**
     * Starts empty rather than null, so getCount and instantiateItem work before setProjects is
     * called.
     */
    private List<NpMarkerData> projects = Collections.emptyList();
    private LayoutInflater inflater;
    /**
     * The card whose tap is pending; showProgress and hideProgress act on its progress bar, and
     * hideProgress clears it.
     */
    private RelativeLayout currentView;
    /**
     * Turned off while a tap is handled, so a second tap cannot open the view again until the
     * caller turns it back on.
     */
    private boolean clickEnabled = true;
    private ImageToggleListener listener;

    public MapProjectPagerAdapter(Context context, ImageToggleListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    private List<String> getProjectIds() {
        // project ids get an "R" prefix on the map search screen
        String projectPrefix = context instanceof MapNpSearchActivity ? "R" : "";
        // Ids keep page order, so the page index sent with them points at the same project; for
        // example, ids 12 and 34 become R12 and R34 on MapNpSearchActivity.
        List<String> list = new ArrayList<String>();
        for (NpMarkerData npViewPager : projects)
            list.add(projectPrefix + npViewPager.getMappedProject().getId());
        return list;
    }

    /**
     * The context is cast to MapNpSearchActivity, so taps work only when the pager is hosted
     * there. Clicks are disabled before progress is shown and the view is opened.
     */
    private void onPageTapped(int selectedPage) {
        if (clickEnabled == false) return;
        ((MapNpSearchActivity) context).trackProjectTap();
        setClickEnabled(false);
        showProgress();
        ((MapNpSearchActivity) context).openXidView(selectedPage, getProjectIds());
    }

    private void tagProject(NpMarkerData project) {
        // Markers without a mapped project get no tag; otherwise the tag comes from the project's
        // id and its getResCom value.
        if (project != null && project.getMappedProject() != null)
            project.setPropTag(SeenTagManager.getProjectTag(project.getMappedProject().getId(), project.getMappedProject().getResCom()));
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        AppLog.logInfo("viewpager", "destroyItem(), position = " + position);
        // Removes the page view that instantiateItem added and returned as the page key.
        container.removeView((View) object);
    }

    public void hideProgress() {
        if (currentView != null) {
            currentView.findViewById(R.id.progress_bar).setVisibility(View.GONE);
            currentView = null;
        }
    }

    @Override
    public int getCount() {
        return (projects == null) ? 0 : projects.size();
    }

    @Override
    public float getPageWidth(int position) {
        // Each page fills 92% of the pager width, so the edge of the next card shows.
        return 0.92f;
    }

    public Object instantiateItem(ViewGroup container, final int position) {
        AppLog.logInfo("viewpager", "instantiateItem(), position = " + position);

        if (projects.size() == 0 && position > projects.size() - 1) return null;

        final NpMarkerData project = projects.get(position);
        final NpViewPagerData o = project.getMappedProject();

        // Inflated without a parent; the view is added to the container only after it is fully
        // bound.
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.map_np_pager_tuple, null);

        ImageView img = (ImageView) view.findViewById(R.id.project_image);

        // A marker without a mapped project yields no page and adds no view.
        if (null == o) return null;
        tagProject(project);
        String imgUrl = o.getImgUrl();
        if (imgUrl == null || imgUrl.equalsIgnoreCase("")) {
            img.setBackgroundResource(R.drawable.not_available);

        } else {

            // Any exception from the image loader is printed and the card is still built.
            try {
                ValriLix.getImageLoader().loadImage(context, imgUrl, img, R.drawable.place_holder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        img.setScaleType(ScaleType.CENTER_CROP);

        TextView projectName = (TextView) view.findViewById(R.id.project_name);
        projectName.setText(o.getName());

        TextView projectPlan = (TextView) view.findViewById(R.id.project_plan);
        TextView projectBudget = (TextView) view.findViewById(R.id.project_budget);

        List<ProjectPlan> projectPlanList = o.getProjectPlans();
        // Plan and budget are set only when the first plan exists with non-empty text; otherwise
        // the layout's default text stays.
        if (projectPlanList != null && projectPlanList.size() > 0
                && projectPlanList.get(0).getPlan() != null && !projectPlanList.get(0).getPlan().isEmpty()) {
            ProjectPlan data = projectPlanList.get(0);
            projectPlan.setText(data.getPlan());

            //Hide budget if it is "on request".
            if (!projectPlanList.get(0).getBudget().contains("request") && !projectPlanList.get(0).getBudget().contains("Request")) {
                projectBudget.setText(data.getBudget());
            }
        }

        final ImageView bookMarkView = (ImageView) view.findViewById(R.id.bookmark);

        String id = o.getId();

        Boolean tupleShortlisted = ValriLix.getInstance().getDataManager().getShortlistManager().isShortlisted(id);
        // A null answer from the shortlist manager counts as not shortlisted.
        final boolean flagShortlisted = tupleShortlisted != null && tupleShortlisted != Boolean.FALSE;
        if (flagShortlisted) {
            bookMarkView.setImageResource(R.drawable.ic_shortlist_active);
        } else {
            bookMarkView.setImageResource(R.drawable.ic_shortlist_inactive);
        }
        bookMarkView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shortlist state is read again at click time, since it may have changed after the
                // card was built. A shortlisted project goes to onImageToggled, any other to
                // onImageUpdated. The icon itself is left to the listener.
                String id = o.getId();
                Boolean tupleShortlisted = ValriLix.getInstance().getDataManager().getShortlistManager().isShortlisted(id);
                boolean flagShortlisted = tupleShortlisted != null && tupleShortlisted != Boolean.FALSE;
                if (flagShortlisted) {
                    listener.onImageToggled(position, (ImageView) v, false);
                } else {

                    listener.onImageUpdated(position, (ImageView) v, false);
                }
            }
        });

        TextView seenTag = view.findViewById(R.id.seenTextViewSingleNp);
        if (project.getPropTag() != null) {
            seenTag.setVisibility(View.VISIBLE);
            SeenTagManager.setTagLabel(project.getPropTag(), seenTag, false);
        } else {
            seenTag.setVisibility(View.GONE);
        }

        // The view is added before it is returned, so isViewFromObject can match it as the page
        // key.
        container.addView(view);

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickEnabled == false) return;
                // Recording the tapped card comes first, so showProgress in onPageTapped finds it.
                currentView = (RelativeLayout) v;
                onPageTapped(position);
            }
        });


        return view;
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {
        // Each page's key object is its own view.
        return v == o;
    }

    public void showProgress() {
        if (currentView != null) {
            currentView.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
        }
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged.
        return POSITION_NONE;
    }

    public void setProjects(ArrayList<NpMarkerData> list) {
        // The list reference is kept as given, with no refresh here, so the caller must call
        // notifyDataSetChanged.
        this.projects = list;
    }
}
