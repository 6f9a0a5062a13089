/*
 * Shows a single image loaded from a URL in a dialog sized as a fraction of the screen, with an
 * optional title bar whose right-side drawable closes it. newInstance packs the title resource,
 * URL and two flags into arguments. onCreateView reads them, starts a progress wheel and asks
 * Glide to load the image into the image view. The wheel is hidden when loading ends, and the
 * dialog is dismissed if loading fails. onStart then sets the window size from two ratio
 * resources, and onTouch handles the close tap on the title.
 */
package com.valrilix.app.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valrilix.app.R;
import com.valrilix.app.glideintegration.GlideRequestManagers;
import com.valrilix.app.ui.ValriLixProgressWheel;
import com.valrilix.app.ui.TouchImageView;
import com.valrilix.app.utils.AppUtils2;

public class ImageDialogFragment extends DialogFragment implements View.OnTouchListener{
    /**
     * Sizes come from float ratio resources, not dp: with a width ratio of 0.9 on a 1080 px wide
     * screen, the window gets (int)(1080 * 0.9) = 972 px. Nothing happens when no dialog exists.
     */
    private void setDialogSize() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            FragmentActivity activity = getActivity();
            int deviceHeight = AppUtils2.getDeviceHeight(activity);
            int deviceWidth = AppUtils2.getDeviceWidth(activity);
            TypedValue outValue = new TypedValue();
            // The dimen must hold a float for getFloat to return a usable ratio; resolveRefs true
            // follows any resource reference first.
            getResources().getValue(R.dimen.tag_dialog_height_ratio,
                    outValue, true);
            float height = outValue.getFloat();
            outValue = new TypedValue();
            getResources().getValue(R.dimen.tag_dialog_width_ratio,
                    outValue, true);
            float width = outValue.getFloat();
            dialog.getWindow().setLayout((int) (deviceWidth * width),
                    (int) (deviceHeight * height));
        }

    }


    /**
     * title is a string resource ID, later passed to TextView.setText(int).
     */
    public static ImageDialogFragment newInstance(int title, String url, boolean isCancelable, boolean shouldShowTitle) {
        ImageDialogFragment frag = new ImageDialogFragment();
        Bundle args = new Bundle();
        args.putInt("title", title);
        args.putString("url", url);
        args.putBoolean("cancelable",isCancelable);
        args.putBoolean("shouldShowTitle",shouldShowTitle);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the dim-effect theme with no window title, so the layout's own title section is the
        // only title shown.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogWithDimEffect);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.layout_image_view, container, false);
        final ValriLixProgressWheel progressWheel = (ValriLixProgressWheel)rootView.findViewById(R.id.progresswheel);
        progressWheel.setVisibility(View.VISIBLE);
        progressWheel.startSpinning();
        Bundle args = getArguments();
        Dialog dialog = getDialog();
        // Replaces the default dialog background with a fully transparent one (color 0).
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        if(args.getBoolean("shouldShowTitle")) {
            rootView.findViewById(R.id.titleSection).setVisibility(View.VISIBLE);
            TextView textViewTitle = (TextView) rootView.findViewById(R.id.textViewTitle);
            textViewTitle.setText(args.getInt("title"));
            // onTouch uses this title view's right compound drawable to detect a close tap.
            textViewTitle.setOnTouchListener(this);
        }
        else {
            // The cancelable argument is read only in this branch, when the title is hidden.
            dialog.setCancelable(args.getBoolean("cancelable"));
            rootView.findViewById(R.id.titleSection).setVisibility(View.GONE);
        }

        TouchImageView imageView = (TouchImageView) rootView.findViewById(R.id.imageView);
        String url = getArguments().getString("url");

        // DiskCacheStrategy.ALL caches both the source and transformed data. Each listener method
        // returns false, so Glide still delivers the result to imageView.
        GlideRequestManagers.fromContext(getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
                // A failed load closes the dialog instead of leaving an empty frame.
                dismiss();
                return false;
            }
        }).into(imageView);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart, so the dialog and its window already exist.
        setDialogSize();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_UP) {
            // Index 2 of getCompoundDrawables is the right-hand drawable, which the title view is
            // expected to have.
            if(event.getX() >= v.getWidth() - ((TextView)v).getCompoundDrawables()[2].getBounds().width()) {
                getDialog().dismiss();
                return true;
            }
        }
        else if(event.getAction() == MotionEvent.ACTION_DOWN) {
            if(event.getX() >= v.getWidth() - ((TextView)v).getCompoundDrawables()[2].getBounds().width()) {
                getDialog().dismiss();
                return true;
            }
        }
        return false;
    }
}
