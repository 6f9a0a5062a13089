/*
 * Shows a full-screen error state picked from a fixed set of error types, each holding an image,
 * title, message and label resource. A caller maps a Volley failure with resolveErrorType and
 * passes the result to newInstance, which stores it in the arguments Bundle. onCreateView reads
 * the type back, and onViewCreated finds the views and binds them. For three of the types the
 * message gets a tappable FEEDBACK_EMAIL span and a retry button that reports the type to an
 * ErrorListener, taken from the parent fragment or the host context. Without a type in the
 * arguments, binding throws.
 */
package com.valrilix.app.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.valrilix.app.R;
import com.valrilix.app.utils.AppUtils;

public class ErrorFragment extends Fragment {
    /**
     * Formatted into the content string and then searched for in the result, so the link span
     * lands only where this exact text appears.
     */
    private static final String FEEDBACK_EMAIL = "feedback@support.example";

    /**
     * Set in onAttach when the parent fragment or host implements ErrorListener; it stays null
     * otherwise, and retry taps then do nothing.
     */
    private ErrorListener listener = null;
    /**
     * Read from the arguments in onCreateView; bindErrorState requires it to be non-null.
     */
    private ErrorType errorType = null;

    private ImageView imageView = null;
    private TextView titleView = null;
    private TextView contentView = null;
    private Button retryButton = null;

    /**
     * The label resource is never shown on screen; it is resolved and handed to
     * AppUtils.buildIntent when the link is tapped.
     */
    public enum ErrorType {
        CONNECTION_TIMEOUT(R.drawable.error_connection_timeout, R.string.error_connection_timeout_title,
                R.string.error_connection_timeout_content, R.string.error_connection_timeout_label),
        NO_INTERNET(R.drawable.error_no_internet, R.string.error_no_internet_title, 
                R.string.error_no_internet_content, R.string.error_no_internet_label),
        SERVER_ERROR(R.drawable.error_server_issue, R.string.error_server_issue_title,
                R.string.error_server_issue_content, R.string.error_server_issue_label),
        NOT_ACCESSIBLE(R.drawable.error_not_accessible, R.string.error_not_accessible_title, 
                R.string.error_not_accessible_content, R.string.error_not_accessible_label);

        @DrawableRes private int mImageResource;
        @StringRes private int mTitleResource;
        @StringRes private int mContentResource;
        @StringRes private int mLabelResource;
        ErrorType(@DrawableRes int imageResource, @StringRes int titleResource,
                @StringRes int contentResource, @StringRes int labelResource) {
            this.mImageResource = imageResource;
            this.mTitleResource = titleResource;
            this.mContentResource = contentResource;
            this.mLabelResource = labelResource;
        }

        @StringRes public int getContentResource() {
            return mContentResource;
        }
        @DrawableRes public int getImageResource() {
            return mImageResource;
        }
        @StringRes public int getLabelResource() {
            return mLabelResource;
        }
        @StringRes public int getTitleResource() {
            return mTitleResource;
        }
    }

    @SuppressWarnings("unused")
    public interface ErrorListener {
        void onRetry(ErrorType errorType);
    }

    /**
     * Uses the same key that newInstance writes. With no arguments or no entry the type stays
     * null, and bindErrorState later throws.
     */
    private void readErrorType() {
        Bundle args = getArguments();
        if (args != null) {
            errorType = (ErrorType) args.getSerializable("key_error_type");
        }
    }

    /**
     * Checks run in order and the first match wins; anything unmatched, including a null error,
     * falls through to SERVER_ERROR. An error that AppUtils.isNoConnectionError accepts maps to
     * NO_INTERNET before any type check runs.
     */
    public static ErrorType resolveErrorType(VolleyError error) {
        if (AppUtils.isNoConnectionError(error)) {
            return ErrorType.NO_INTERNET;
        } else if (error instanceof com.android.volley.ServerError) {
            return ErrorType.SERVER_ERROR;
        } else if (error instanceof com.android.volley.ParseError) {
            return ErrorType.SERVER_ERROR;
        } else if (AppUtils.isErrorRetryable(error)) {
            return ErrorType.CONNECTION_TIMEOUT;
        }
        return ErrorType.SERVER_ERROR;
    }

    /**
     * Passing the type through arguments rather than a constructor lets the framework recreate the
     * fragment with the same type.
     */
    public static ErrorFragment newInstance(ErrorType errorType) {
        ErrorFragment fragment = new ErrorFragment();
        Bundle args = new Bundle();
        args.putSerializable("key_error_type", errorType);
        fragment.setArguments(args);
        return fragment;
    }

    private Spannable buildMessageSpannable(@SuppressWarnings("SameParameterValue") final ErrorType errorType) {
        // The content string is a format with one argument filled by FEEDBACK_EMAIL; a translation
        // that drops the placeholder gets no link.
        String content = getString(errorType.getContentResource(), FEEDBACK_EMAIL);
        Spannable spannable = new SpannableString(content);
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                try {
                    // buildIntent receives the resolved label string. A device with no activity
                    // for the intent shows a toast instead of crashing.
                    startActivity(AppUtils.buildIntent(getString(errorType.getLabelResource())));
                } catch (ActivityNotFoundException ignored) {
                    Toast.makeText(getContext(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                if (getContext() != null) {
                    // Skipped while detached, which leaves the default link colour set by
                    // super.updateDrawState.
                    ds.setColor(ContextCompat.getColor(getContext(), R.color.material_blue_400));
                }
            }
        };
        // If FEEDBACK_EMAIL starts at index 9, both spans cover 9 up to 9 plus its length; an
        // index of -1 leaves the whole message as plain text.
        int index = content.indexOf(FEEDBACK_EMAIL);
        if (index != -1) {
            int labelLength = FEEDBACK_EMAIL.length();
            spannable.setSpan(span, index, index + labelLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // The style is added only while attached and when the font loads; otherwise the link
            // stays clickable at regular weight.
            if (getContext() != null) {
                Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.open_sans_bold);
                if (typeface != null) {
                    // Only the typeface's style flags (bold, italic) are applied, through a
                    // StyleSpan, not the font file itself; a host that reports the font's weight
                    // in its style keeps just those flags.
                    spannable.setSpan(new StyleSpan(typeface.getStyle() & Typeface.BOLD_ITALIC), index, index + labelLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannable;
    }

    private void bindErrorState() {
        // Fails fast rather than showing an empty screen when the arguments carried no type.
        if (errorType == null)
            throw new UnsupportedOperationException("Error type not received");
        imageView.setImageResource(errorType.getImageResource());
        titleView.setText(errorType.getTitleResource());
        CharSequence contentSequence = null;
        // -1 stands for no retry button; only the three retryable types replace it with a real
        // string id.
        @StringRes int retryIdRes = -1;
        switch (errorType) {
            case SERVER_ERROR:
            case NO_INTERNET:
            case CONNECTION_TIMEOUT:
                contentSequence = buildMessageSpannable(errorType);
                retryIdRes = R.string.retry_text;
                break;
            // Plain text with no link, and the retry button is left as the layout defines it.
            case NOT_ACCESSIBLE:
                contentSequence = getString(errorType.getContentResource());
                break;
        }
        if (retryIdRes != -1) {
            retryButton.setVisibility(View.VISIBLE);
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked on each tap, because onAttach may have found no listener.
                    if (listener != null) {
                        listener.onRetry(errorType);
                    }
                }
            });
            retryButton.setText(retryIdRes);
        }
        if (contentSequence != null) {
            contentView.setText(contentSequence);
            // Without a link movement method the ClickableSpan is drawn but never receives taps.
            contentView.setMovementMethod(new LinkMovementMethod());
        }
    }

    @Override
    public void onAttach(Context context) {
        // A parent fragment that implements the interface takes priority over the host context.
        if (getParentFragment() instanceof ErrorListener) {
            listener = (ErrorListener) getParentFragment();
        } else if (context instanceof ErrorListener) {
            listener = (ErrorListener) context;
        }
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before onViewCreated, which binds using the type read here.
        readErrorType();
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_error_received, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        imageView = view.findViewById(R.id.img_error);
        titleView = view.findViewById(R.id.tv_error_title);
        contentView = view.findViewById(R.id.tv_error_content);
        retryButton = view.findViewById(R.id.btn_resolution);
        // Runs only after all four views are found, since binding writes into each of them.
        bindErrorState();
    }
}
