/*
 * Builds, in code, a two-line section header: a title row (title, badge, info icon, animation, a
 * flexible spacer, then an optional text pushed to the end) over a sub-title. Each setter stores
 * what it is given and shows or hides its view, so an empty or null text hides that part. Icons
 * given by name are looked up among the app's drawables, and a name that is not found shows no
 * icon. A tap on the info icon goes to a Kotlin Function0 that is read from a field at tap time,
 * so it can be set before or after the view is shown.
 */
package com.valrilix.app.customviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.valrilix.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The header of a filter or section: a title (with an optional end icon, "new" badge, info icon
 * and animation) and an optional text on the right, over a sub-title (with an optional left icon).
 */
public class HeaderCustomView extends LinearLayout {

    /**
     * Created once in the constructor and never replaced. The ids given to some of them let
     * screens reach them through findViewById.
     */
    private final TextView headerView;
    private final TextView badgeView;
    private final ImageView infoIconView;
    private final LottieAnimationView animationView;
    private final TextView optionalTextView;
    private final TextView subHeaderView;

    /**
     * The last values passed to the setters, returned as given by the getters. The views hold what
     * is actually drawn.
     */
    private String header;
    private String subHeader;
    private String headerEndIcon;
    private String subHeaderLeftIcon;
    private boolean infoIcon;
    private Function0<Unit> infoIconClickListener;

    public HeaderCustomView(Context context) {
        this(context, null);
    }

    public HeaderCustomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // One spacing reused as the start margin of the badge, info icon and animation and as the
        // sub-title's icon padding. For example, at density 2.0 it is 12 px.
        int gap = dp(6);

        LinearLayout titleRow = new LinearLayout(context);
        titleRow.setOrientation(HORIZONTAL);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);

        headerView = new AppCompatTextView(context);
        headerView.setId(R.id.header);
        titleRow.addView(headerView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        badgeView = new AppCompatTextView(context);
        // Hidden until showBadge is given non-empty text.
        badgeView.setVisibility(GONE);
        LayoutParams badgeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        badgeParams.setMarginStart(gap);
        titleRow.addView(badgeView, badgeParams);

        infoIconView = new AppCompatImageView(context);
        infoIconView.setId(R.id.info_icon);
        infoIconView.setImageResource(android.R.drawable.ic_dialog_info);
        infoIconView.setVisibility(GONE);
        LayoutParams infoParams = new LayoutParams(dp(16), dp(16));
        infoParams.setMarginStart(gap);
        titleRow.addView(infoIconView, infoParams);
        // The field is checked on each tap, so a listener set later still takes effect; with none
        // set, a tap does nothing.
        infoIconView.setOnClickListener(v -> {
            if (infoIconClickListener != null) {
                infoIconClickListener.invoke();
            }
        });

        animationView = new LottieAnimationView(context);
        animationView.setId(R.id.animation_view);
        animationView.setVisibility(GONE);
        LayoutParams animationParams = new LayoutParams(dp(24), dp(24));
        animationParams.setMarginStart(gap);
        titleRow.addView(animationView, animationParams);

        View spacer = new View(context);
        // Zero width with weight 1 takes all the row's leftover width, which keeps the optional
        // text at the row's end whatever the title's length.
        titleRow.addView(spacer, new LayoutParams(0, 0, 1f));

        optionalTextView = new AppCompatTextView(context);
        optionalTextView.setId(R.id.optional_text);
        optionalTextView.setVisibility(GONE);
        titleRow.addView(optionalTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        addView(titleRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        subHeaderView = new AppCompatTextView(context);
        subHeaderView.setId(R.id.sub_header);
        subHeaderView.setVisibility(GONE);
        // The same 6dp gap separates the sub-title's left icon from its text.
        subHeaderView.setCompoundDrawablePadding(gap);
        addView(subHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(int value) {
        // applyDimension returns a float that the cast truncates: 6dp at density 2.625 is 15.75,
        // which becomes 15 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** A drawable of the app named by the server (for example "ic_verified"), 0 when there is none. */
    private int drawableNamed(String name) {
        // Null or empty gives 0, and getIdentifier also returns 0 when the app has no drawable of
        // that name. The setters pass 0 on, and 0 means no drawable.
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        return getResources().getIdentifier(name, "drawable", getContext().getPackageName());
    }

    // ---- texts ----

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
        headerView.setText(header);
        // A null or empty header hides the title view, which takes no space.
        headerView.setVisibility(TextUtils.isEmpty(header) ? GONE : VISIBLE);
    }

    /** Colours the header text with the given colour resource. */
    public void setCustomTextColor(int colorRes) {
        headerView.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), colorRes));
    }

    public String getSubHeader() {
        return subHeader;
    }

    public void setSubHeader(String subHeader) {
        this.subHeader = subHeader;
        subHeaderView.setText(subHeader);
        subHeaderView.setVisibility(TextUtils.isEmpty(subHeader) ? GONE : VISIBLE);
    }

    public void setSubHeaderVisibility(boolean visible) {
        // Shown only when asked for and a sub-title is stored. A later setSubHeader decides
        // visibility again from its own text alone.
        subHeaderView.setVisibility(visible && !TextUtils.isEmpty(subHeader) ? VISIBLE : GONE);
    }

    /** Header text size, in sp. */
    public void setHeaderTextSize(float size) {
        // Sp units follow the user's font-size setting as well as density.
        headerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setOptionalText(String text) {
        optionalTextView.setText(text);
        optionalTextView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setOptionalTextClickListener(OnClickListener listener) {
        optionalTextView.setOnClickListener(listener);
    }

    public void setOptionalTextVisibility(boolean visible) {
        // Unlike setOptionalText, this does not look at the text, so it can show an empty view.
        optionalTextView.setVisibility(visible ? VISIBLE : GONE);
    }

    /** "New"-style badge after the title. */
    public void showBadge(String text) {
        badgeView.setText(text);
        badgeView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void hideAnimation() {
        // Playback is stopped before hiding so the animation does not keep running while gone.
        animationView.cancelAnimation();
        animationView.setVisibility(GONE);
    }

    // ---- icons ----

    /** Icons (drawable resources, 0 for none) left and right of the title and around the optional text. */
    public void setIcons(int leftIcon, int rightIcon, int optionalTextStart, int optionalTextEnd) {
        // Relative placement: start and end swap under right-to-left layouts. This call and
        // setHeaderEndIcon each replace all of the title's drawables, so the later call wins.
        headerView.setCompoundDrawablesRelativeWithIntrinsicBounds(leftIcon, 0, rightIcon, 0);
        optionalTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(optionalTextStart, 0, optionalTextEnd, 0);
    }

    public void setPaddings(int left, int top, int right, int bottom) {
        // Values are in pixels and go straight to the view's own padding.
        setPadding(left, top, right, bottom);
    }

    public String getHeaderEndIcon() {
        return headerEndIcon;
    }

    /** The drawable (by name) shown at the end of the title. */
    public void setHeaderEndIcon(String iconName) {
        this.headerEndIcon = iconName;
        // Clears any start icon the title had from setIcons.
        headerView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, drawableNamed(iconName), 0);
    }

    public String getSubHeaderLeftIcon() {
        return subHeaderLeftIcon;
    }

    /** The drawable (by name) shown before the sub-title. */
    public void setSubHeaderLeftIcon(String iconName) {
        this.subHeaderLeftIcon = iconName;
        // Clears any end icon the sub-title had.
        subHeaderView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableNamed(iconName), 0, 0, 0);
    }

    public boolean getInfoIcon() {
        return infoIcon;
    }

    /** Shows the info icon after the title. */
    public void setInfoIcon(boolean show) {
        this.infoIcon = show;
        infoIconView.setVisibility(show ? VISIBLE : GONE);
    }

    public Function0<Unit> getInfoIconClickListener() {
        return infoIconClickListener;
    }

    public void setInfoIconClickListener(Function0<Unit> listener) {
        // Null is allowed; taps are then ignored.
        this.infoIconClickListener = listener;
    }
}
