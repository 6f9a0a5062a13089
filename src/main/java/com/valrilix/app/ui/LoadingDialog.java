/*
 * Blocking progress dialog whose views are built in code in onCreate. The message lives in a
 * field, and applyMessage copies it to the text view. Because both onCreate and setMessage call
 * applyMessage, a message set before the dialog is first shown is kept and appears once the views
 * exist. Every String setter forwards to setMessage.
 */
package com.valrilix.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The app's blocking progress dialog: a spinner with an optional message, not cancelable by a
 * touch outside. The message may be changed while it shows.
 */
public class LoadingDialog extends Dialog {
    private TextView messageView;
    private CharSequence message;

    public LoadingDialog(Context context) {
        super(context);
        // A window feature must be requested before content is set, so this runs in the
        // constructor, ahead of the setContentView in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only outside touches are ignored; the dialog stays cancelable, so the back key can still
        // close it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(Color.WHITE);
        root.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setPadding(padding, 0, 0, 0);
        root.addView(messageView);
        setContentView(root);
        if (getWindow() != null) {
            // A transparent window background leaves the white root layout as the only visible
            // background.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Shows any message set before the views existed.
        applyMessage();
    }

    private void applyMessage() {
        // Before onCreate the text view is null, so the message is only stored.
        if (messageView != null) {
            messageView.setText(message);
            // A null or empty message hides the text view, so the spinner shows alone.
            messageView.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        applyMessage();
    }

    public void setMessage(int resId) {
        // The resource id is resolved to a string through the dialog's context.
        setMessage(getContext().getString(resId));
    }

    public void setLoadingText(String text) {
        setMessage(text);
    }

    public void setLoadingMessage(String text) {
        setMessage(text);
    }

    public void setMessageText(String text) {
        setMessage(text);
    }

    public void updateMessage(String text) {
        setMessage(text);
    }
}
