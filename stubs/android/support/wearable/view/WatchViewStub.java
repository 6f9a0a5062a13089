// Stand-in for the Wear support library's android.support.wearable.view.WatchViewStub (com.google.android.support:wearable, not served): inflates its rectLayout (or roundLayout on a round screen) when attached.
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * Picks the round layout from the resource configuration's isScreenRound once attached, whereas
 * the Wear library's WatchViewStub decides round or rect from the window insets it receives before
 * inflating.
 */
public class WatchViewStub extends FrameLayout {

    private int mRectLayout;
    private int mRoundLayout;
    private boolean mInflated;
    private OnLayoutInflatedListener mListener;

    public WatchViewStub(Context context) {
        this(context, null);
    }

    public WatchViewStub(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WatchViewStub(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            // read by name, so any namespace the layout uses for app:rectLayout / app:roundLayout works
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("rectLayout".equals(name)) {
                    mRectLayout = attrs.getAttributeResourceValue(i, 0);
                } else if ("roundLayout".equals(name)) {
                    mRoundLayout = attrs.getAttributeResourceValue(i, 0);
                }
            }
        }
    }

    public void setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        mListener = listener;
        if (mInflated && listener != null) {
            listener.onLayoutInflated(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        inflate();
    }

    private void inflate() {
        if (mInflated) {
            return;
        }
        boolean round = getResources().getConfiguration().isScreenRound();
        int layout = round && mRoundLayout != 0 ? mRoundLayout : (mRectLayout != 0 ? mRectLayout : mRoundLayout);
        if (layout == 0) {
            throw new IllegalStateException("You must supply a layout resource for WatchViewStub");
        }
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(layout, this, true);
        mInflated = true;
        if (mListener != null) {
            mListener.onLayoutInflated(this);
        }
    }

    public interface OnLayoutInflatedListener {

        void onLayoutInflated(WatchViewStub stub);
    }
}
