package com.valrilix.app.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.nineoldandroids.animation.ValueAnimator;
import com.valrilix.app.R;
import com.valrilix.app.model.ViewResponsesViewHolder;

public class ListRowAnimator {
	
    /**
     * Collapses the given view to zero height, hides it and restores the title's full border.
     */
    public static void collapseRow(final View view, final ViewResponsesViewHolder holder, final boolean isContacted) {
 
        // The collapse runs from the current laid-out height, so it needs a view that has already
        // been measured.
        ValueAnimator animator = heightAnimator(view, view.getHeight(), 0);
         
        animator.addListener(new com.nineoldandroids.animation.AnimatorListenerAdapter() {
 
            @Override
            public void onAnimationEnd(final com.nineoldandroids.animation.Animator animation) {
                // The view is hidden and the full border restored only when the animation ends, so
                // the row keeps its 3-sided border while it shrinks.
                view.setVisibility(View.GONE);
                if(!isContacted){
                	holder.userMessageTitle.setBackgroundResource(R.drawable.tuple_border_allsides);
				}else {
					holder.userMessageTitle.setBackgroundResource(R.drawable.tuple_border_viewed_allsides);
				}
            }
        });
        
        animator.start();
    }
    
 public static void expandRow(final View view, final AbsListView listView, final ViewResponsesViewHolder holder, final boolean isContacted){
    	
    	// The view must be visible before it is measured and animated, or it takes no space while
    	// its height grows.
    	view.setVisibility(View.VISIBLE);
		
    	if(!isContacted){
    		holder.userMessageTitle.setBackgroundResource(R.drawable.tuple_border_3sides);
		}else {
			holder.userMessageTitle.setBackgroundResource(R.drawable.tuple_border_viewed_3sides);
		}
    	
    	View parent = (View) view.getParent();
    	
    	// unknown height
		view.measure(View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// This measures with the parent's inner width (AT_MOST) and no height limit, which gives
		// the height the content needs.
		ValueAnimator animator = heightAnimator(view, 0, view.getMeasuredHeight());
		
		// scrolls the list while the row grows so that the expanded row stays visible
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			    final int listHeight = listView.getHeight();
			    final int listPaddingBottom = listView.getPaddingBottom();
			    // The list child is looked up once when the listener is built, so the view must
			    // already sit inside the list.
			    final View childView = findListChild(view, listView);
			            
				public void onAnimationUpdate(final ValueAnimator animation) {
					final int childBottom = childView.getBottom();
					if (childBottom > listHeight) {
						final int childTop = childView.getTop();
						if (childTop > 0) {
							// The scroll is the smaller of the overflow past the bottom and the
							// child's top, so the row's top never leaves the screen. For example,
							// bottom 900, list 800, padding 10, top 50 gives a scroll of 50.
							listView.smoothScrollBy(Math.min(childBottom - listHeight + listPaddingBottom, childTop), 0);
						}
					}
				}
			}); 
	
		animator.start();
	
    }
    

    /**
     * Creates an animator that sets the view's height from start to end.
     * @param view view whose height is animated
     * @param start start height of view
     * @param end end height of view
     * @return the animator, not yet started
     */
    public static ValueAnimator heightAnimator(final View view, final int start, final int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
 
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
 
            @Override
            public void onAnimationUpdate(final ValueAnimator valueAnimator) {
                // The animator was built from ints, so each value is an Integer.
                Integer value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }
    
    
    /**
     * Returns the direct child of the list that contains the given view.
     */
    private static View findListChild(View view, AbsListView list) {
    	
    	View childView = view;
    	
    	View parent = (View) childView.getParent();
    	
    	// This loops until it reaches the list; a view not inside the list ends in a
    	// ClassCastException or a NullPointerException.
    	while (parent != list) {
    		childView = parent;
    		parent = (View) childView.getParent();
    	}
    	
    	return childView;
    }
}
