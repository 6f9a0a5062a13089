/*
 * Builds the pages of a full-screen gallery pager from the GalleryItem list given through
 * setItems. instantiateItem inflates each page as one of three kinds: a video page with a play
 * button, an Eoi card page whose button reports its Eoi, or a photo page whose touch handler
 * reports single taps and height changes. User actions go to the PagerItemClickListener passed to
 * the constructor. Video and photo image views are also tagged with a section, an impression event
 * type and index data. destroyItem removes pages, and isViewFromObject matches them by identity.
 */
package com.valrilix.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.valrilix.app.R;
import com.valrilix.app.activity.HeightTouchListener;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.clickstreamsdk.custom_view.NNTouchImageView;
import com.valrilix.app.clickstreamsdk.helper.EventType;
import com.valrilix.app.clickstreamsdk.helper.SectionType;
import com.valrilix.app.constants.ListingParamKeys;
import com.valrilix.app.model.GalleryItem;
import com.valrilix.app.model.GalleryVideoItem;
import com.valrilix.app.ui.TouchImageView;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.xid_revamp.model.RawModel.Eoi;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GalleryPagerAdapter extends PagerAdapter implements
		TouchImageView.OnZoomListener, View.OnClickListener {
	public interface PagerItemClickListener {
		public void onItemClicked(View view, int clickedIndex,boolean isVideo);
		public void onHeightChanged(float height, int position);
		public void onSingleTap();
		public void onEoiClicked(Eoi eoi);
	}

    private class EoiButtonClickListener implements View.OnClickListener {
        private Eoi eoi;

        public EoiButtonClickListener(Eoi eoi) {
            this.eoi = eoi;
        }

        @Override
        public void onClick(View v) {
            listener.onEoiClicked(eoi);
        }
    }

	private final LayoutInflater inflater;
	/**
	 * The list starts empty, so getCount is 0 before setItems. setItems does not call
	 * notifyDataSetChanged, so the caller must do so when the count changes.
	 */
	private List<GalleryItem> items = Collections.emptyList();

	private final Context context;
	private PagerItemClickListener listener;
	/**
	 * The single-tap runnable is posted to this Handler, which is bound to the thread that built
	 * the adapter.
	 */
	private Handler handler = new Handler();

	public GalleryPagerAdapter(Context context, PagerItemClickListener listener) {
		this.context = context;
		this.listener = listener;
		AppLog.logDebug("gallery99", "PAGER ADAPTER : callback is " + this.listener);


		inflater = LayoutInflater.from(context);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// instantiateItem returns the inflated RelativeLayout root, so this branch is the one that
		// removes a page.
		if (object instanceof RelativeLayout) {
			container.removeView((RelativeLayout) object);
		}
		if (object instanceof ImageView)
			container.removeView((ImageView) object);
	}

	@Override
	public int getCount() {
		if (items != null)
			return items.size();
		else
			return 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {

		AppLog.logDebug("gallery99", "PAGER ADAPTER : pager item instantiated");

		View itemLayout = null;
		// The inflated root is cast to RelativeLayout, so the layout's root must be one; inflating
		// with no parent leaves its size to the container.
		itemLayout = (RelativeLayout) inflater.inflate(
				R.layout.gallery_pager_item, null);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		View containerView= itemLayout.findViewById(R.id.container);

		containerView.setLayoutParams(params);


		final NNTouchImageView kcf = (NNTouchImageView) itemLayout
				.findViewById(R.id.imagepageritem);
		// The position string is the transition name, matching the name GalleryGridAdapter gives
		// the grid cell image.
		kcf.setTransitionName(position + "");

		// An image load failure is only logged, and the page is still added.
		try {
			ValriLix.getImageLoader().loadImageWithPlaceholder(context,items.get(position).getImageUrl(), kcf, R.drawable.ic_gallery_placeholder);
		} catch (Exception e) {
			AppLog.logInfo("Excep", e.toString());

		}

        Map<String, Object> customData = new HashMap<>();
        // customData carries the page index under the index key and is attached to the image for
        // the impression event.
        customData.put(ListingParamKeys.Companion.getIndexKey(), position);
		// A video item with a null video id does not take this branch and is shown as an Eoi card
		// or photo page.
		if (items.get(position) instanceof GalleryVideoItem
				&& ((GalleryVideoItem) items.get(position)).getVideoId() != null) {
			FrameLayout videoPlay=	(FrameLayout) itemLayout
					.findViewById(R.id.play_video_icon_container);
			View playBtn =  videoPlay.findViewById(R.id.play_video_icon);
			playBtn.setBackgroundResource(R.drawable.selector_play_icon);
			videoPlay.setVisibility(View.VISIBLE);
			// Both the container and the icon use this adapter as listener, but onClick only acts
			// on the play_video_icon id.
			videoPlay.setOnClickListener(this);
			videoPlay.findViewById(R.id.play_video_icon).setOnClickListener(this);

			// The position is stored as a string tag and parsed back in onClick.
			videoPlay.findViewById(R.id.play_video_icon).setTag("" + position);

            kcf.setIdentifier(SectionType.VIDEO.getSectionName());
            kcf.setEventType(EventType.IMPRESSION);
            kcf.setCustomData(customData);
		} else {

		    // This branch sets no identifier, event type, custom data or touch listener, so Eoi
		    // card pages report no impression data and no single taps.
		    if(items != null && items.size() > position && items.get(position).getIsEoiCard()) {
                itemLayout.findViewById(R.id.gallery_detail_eoi_card_wrapper).setVisibility(View.VISIBLE);
                ((TextView) itemLayout.findViewById(R.id.tv_eoi_heading)).setText(items.get(position).getEoiCardData().getHeading());
                ((TextView) itemLayout.findViewById(R.id.tv_eoi_subheading)).setText(items.get(position).getEoiCardData().getSubHeading());
                ((TextView) itemLayout.findViewById(R.id.tv_eoi_cta)).setText(items.get(position).getEoiCardData().getEoi().getDisplayLabel());
                ((RelativeLayout) itemLayout.findViewById(R.id.rl_eoi_button)).setOnClickListener(new EoiButtonClickListener(items.get(position).getEoiCardData().getEoi()));
			} else {
	            itemLayout.findViewById(R.id.play_video_icon_container)
	                        .setVisibility(View.GONE);
	            kcf.setIdentifier(SectionType.PHOTO.getSectionName());
	            kcf.setEventType(EventType.IMPRESSION);
	            kcf.setCustomData(customData);
				kcf.setOnTouchListener(new HeightTouchListener() {
					// multiTouch records whether a second finger went down during the gesture. The
					// ACTION_UP that ends a pinch is then not counted as a tap and resets the flag
					// instead.
					private boolean multiTouch = false;

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// ACTION_MASK strips the pointer-index bits so that ACTION_POINTER_DOWN is
						// recognised for any pointer.
						int action = (event.getAction() & MotionEvent.ACTION_MASK);
						if (action == MotionEvent.ACTION_UP) {
							if (multiTouch == false) {

								// The single tap is reported 100 ms later through the handler.
								// Returning true below marks every event as handled by this
								// listener.
								handler.postDelayed(
										new Runnable() {
											@Override
											public void run() {
												if (listener != null) {
													listener.onSingleTap();

												}
											}
										}, 100L);

							} else
								multiTouch = false;
						}
						if (action == MotionEvent.ACTION_POINTER_DOWN) {
							multiTouch = true;
						}
						return true;
					}

					@Override
					public void setHeight(float height) {
						if (listener != null)
							listener.onHeightChanged(height,(int) kcf.currentScale);
					}
				});
		    }
		}

		// The page is added to the container and returned as the key object that isViewFromObject
		// compares by identity.
		container.addView(itemLayout);
		return itemLayout;
	}

	@Override
	public void onClick(View view) {
		if (this.listener != null) {
			if (view.getId() == R.id.play_video_icon) {
				// Reads back the position tag set in instantiateItem. The imagepageritem branch
				// reports -1 and false instead.
				int position = Integer.parseInt(view.getTag().toString());
				listener.onItemClicked(view, position, true);
			}
			if(view.getId() == R.id.imagepageritem){
				listener.onItemClicked(view,-1,false);
			}
		}
	}

	@Override
	public void onZoomReset() {

	}

	public void setItems(List<GalleryItem> modelList) {
		this.items = modelList;
	}

}
