/*
 * A labelled text field built in code: a TextInputLayout with its edit text, wrapped in two
 * frames, above a separate error line. The constructor runs inflateLayout, initAttributes,
 * initViews and then updateErrorState, and every later access finds the children again by the ids
 * editText, root and error, so a subclass layout must keep those ids. One TextWatcher and one
 * focus listener pass edit and focus events on to the stored Kotlin callbacks and, while errors
 * are enabled, run the error condition. The error flag then decides the error line, the optional
 * error end icon and the outline colour. Length, range and custom filters are kept in fields and
 * written to the edit text again whenever one changes.
 */
package com.valrilix.app.customviews.materialComponents;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valrilix.app.R;
import com.valrilix.app.StyleableAttrs;
import com.valrilix.app.clickstreamsdk.PageSection;
import com.valrilix.app.clickstreamsdk.custom_view.NNTextInputEditText;
import com.valrilix.app.clickstreamsdk.helper.EventType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

/**
 * A material text field: an edit text inside a TextInputLayout with a floating hint, an error line
 * under it, an optional end icon, input filters and change callbacks. Subclasses give their own
 * layout (inflateLayout), attribute reading (initAttributes) and error display (updateErrorState).
 * Attributes (StyleableAttrs.MaterialInputView): 0 error message, 1 hint, 2 input type.
 */
public class MaterialInputView extends LinearLayout {

    /**
     * Used both to read the current text and to write the chosen day, zero-padded: year 2023,
     * month index 2, day 5 gives "2023-03-05".
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    private String floatingHint;
    private String errorMsg;
    /**
     * Read through hasError and written only by setErrorState, which redraws each time.
     */
    private boolean errorState;
    /**
     * Gates the automatic checks in the watcher and focus listener. setErrorCondition sets it to
     * whether a condition is present.
     */
    private boolean errorEnabled;
    /**
     * When false, error handling never touches the end icon.
     */
    private boolean showErrorEndDrawable;
    private int inputType = InputType.TYPE_CLASS_TEXT;
    /**
     * -1 means no end icon; any other value is a drawable resource.
     */
    private int endIconRes = -1;
    /**
     * Keeps textWatcher from being added twice, which would run every callback twice per edit.
     */
    private boolean watcherAttached;
    private PageSection identifier;
    private EventType eventType;

    /**
     * Takes (text, whether focus has just left) and returns true when the text is in error.
     */
    private Function2<? super String, ? super Boolean, Boolean> errorCondition;
    private final List<Function1<? super Editable, Unit>> afterTextChangedCallbacks = new ArrayList<>();
    private Function1<? super CharSequence, Unit> onTextChanged;
    private Function4<? super CharSequence, ? super Integer, ? super Integer, ? super Integer, Unit> beforeTextChanged4;
    private Function4<? super CharSequence, ? super Integer, ? super Integer, ? super Integer, Unit> onTextChanged4;
    private OnFocusChangeListener externalFocusListener;
    private OnClickListener externalClickListener;
    /**
     * Holds at most one LengthFilter and one RangeFilter, because each setter first removes any
     * filter of the same class.
     */
    private final List<InputFilter> lengthAndRangeFilters = new ArrayList<>();
    private InputFilter customFilter;

    /**
     * A single instance, so removeTextWatcher can detach exactly the watcher that addTextWatcher
     * attached.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (beforeTextChanged4 != null) {
                beforeTextChanged4.invoke(s, start, count, after);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (onTextChanged != null) {
                onTextChanged.invoke(s);
            }
            if (onTextChanged4 != null) {
                onTextChanged4.invoke(s, start, before, count);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Iterates over a copy, so a callback that adds listeners or calls
            // setTextChangeListener does not break the loop with a
            // ConcurrentModificationException.
            for (Function1<? super Editable, Unit> callback : new ArrayList<>(afterTextChangedCallbacks)) {
                callback.invoke(s);
            }
            if (errorEnabled && errorCondition != null) {
                // Edits pass false as the focus argument; a null Editable is checked as "".
                setErrorState(errorCondition.invoke(s == null ? "" : s.toString(), false));
            }
        }
    };

    /** Focus listener of the edit text: restyles the field and checks the error condition on focus loss. */
    protected final OnFocusChangeListener focusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The condition gets true only when focus leaves and checks are on. Gaining focus, or
            // having no condition, just recolours the outline from the current error flag.
            if (!hasFocus && errorEnabled && errorCondition != null) {
                setErrorState(errorCondition.invoke(getText(), true));
            } else {
                refreshInputState();
            }
            if (externalFocusListener != null) {
                // Reports this container as the source view, not the inner edit text.
                externalFocusListener.onFocusChange(MaterialInputView.this, hasFocus);
            }
        }
    };

    public MaterialInputView(Context context) {
        this(context, null);
    }

    public MaterialInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    public MaterialInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public MaterialInputView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Field initializers such as textWatcher have already run here. Subclass overrides of the
        // methods below run before the subclass's own fields are initialized.
        setOrientation(VERTICAL);
        // Children must exist first: initAttributes, through setInputType, and initViews both look
        // them up by id.
        inflateLayout();
        initAttributes(attrs, defStyleAttr, defStyleRes);
        initViews();
        // Draws the initial state: no error, so the error line is hidden and the outline is grey.
        updateErrorState();
    }

    /** Builds the field: a frame holding the TextInputLayout and its edit text, and the error line. */
    protected void inflateLayout() {
        Context context = getContext();
        FrameLayout frame = new FrameLayout(context);
        frame.setId(R.id.frame_layout);
        TextInputLayout layout = new TextInputLayout(context);
        layout.setId(R.id.root);
        // TextInputLayout floats its hint only over an edit text placed inside it.
        TextInputEditText editText = new TextInputEditText(layout.getContext());
        editText.setId(R.id.editText);
        layout.addView(editText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        frame.addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The frame sits in a frame of its own, so screens can size it through FrameLayout params (OTP boxes)
        FrameLayout holder = new FrameLayout(context);
        holder.addView(frame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(holder, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        AppCompatTextView error = new AppCompatTextView(context);
        error.setId(R.id.error);
        // Hidden until updateErrorState finds an error with a non-empty message.
        error.setVisibility(GONE);
        addView(error, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    protected void initAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // A field made in code has no attributes and keeps its defaults: no hint, no message, text
        // input.
        if (attrs == null) {
            return;
        }
        // The array is recycled in finally, even when reading throws.
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, StyleableAttrs.MaterialInputView, defStyleAttr, defStyleRes);
        try {
            errorMsg = typedArray.getString(0);
            floatingHint = typedArray.getString(1);
            // The inflated edit text already exists, so it receives the type right away; a missing
            // attribute gives plain text.
            setInputType(typedArray.getInteger(2, InputType.TYPE_CLASS_TEXT));
        } finally {
            typedArray.recycle();
        }
    }

    protected void initViews() {
        setupInput();
        TextInputLayout layout = getInputLayout();
        if (layout != null) {
            layout.setHint(floatingHint);
        }
    }

    /** Hooks the text watcher and the focus listener to the edit text. */
    protected void setupInput() {
        TextInputEditText editText = getEditText();
        if (editText == null) {
            return;
        }
        editText.setInputType(inputType);
        addTextWatcher();
        // Setting the edit text's listener directly is needed because this class's
        // setOnFocusChangeListener only stores an outer listener.
        editText.setOnFocusChangeListener(focusChangeListener);
    }

    public TextInputEditText getEditText() {
        View view = findViewById(R.id.editText);
        // Null when a subclass layout has no TextInputEditText under this id; every caller checks
        // for null.
        return view instanceof TextInputEditText ? (TextInputEditText) view : null;
    }

    private TextInputLayout getInputLayout() {
        View view = findViewById(R.id.root);
        return view instanceof TextInputLayout ? (TextInputLayout) view : null;
    }

    private AppCompatTextView getErrorView() {
        View view = findViewById(R.id.error);
        return view instanceof AppCompatTextView ? (AppCompatTextView) view : null;
    }

    // ---- text ----

    public String getText() {
        TextInputEditText editText = getEditText();
        if (editText == null || editText.getText() == null) {
            return "";
        }
        return editText.getText().toString();
    }

    public void setText(String text) {
        TextInputEditText editText = getEditText();
        if (editText != null) {
            editText.setText(text);
            // Puts the cursor after the new text; a null text skips this.
            if (text != null && editText.getText() != null) {
                editText.setSelection(editText.getText().length());
            }
        }
    }

    public boolean hasText() {
        return !TextUtils.isEmpty(getText());
    }

    public CharSequence getHint() {
        return floatingHint;
    }

    public void setHint(CharSequence hint) {
        // Kept as a String so getHint and getFloatingHint return the same value.
        floatingHint = hint == null ? null : hint.toString();
        TextInputLayout layout = getInputLayout();
        if (layout != null) {
            layout.setHint(floatingHint);
        }
    }

    public String getFloatingHint() {
        return floatingHint;
    }

    public void setFloatingHint(String floatingHint) {
        // Only stored; the shown hint changes through setHint or the constructor's initViews.
        this.floatingHint = floatingHint;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        // Unlike setErrorMessage, this does not redraw an error that is already showing.
        this.errorMsg = errorMsg;
    }

    public int getInputType() {
        return inputType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
        TextInputEditText editText = getEditText();
        if (editText != null) {
            // Also stored, so a rebuilt edit text receives it in setupInput.
            editText.setInputType(inputType);
        }
    }

    public void setImeOption(int imeOptions) {
        TextInputEditText editText = getEditText();
        if (editText != null) {
            editText.setImeOptions(imeOptions);
        }
    }

    public int getSelection() {
        TextInputEditText editText = getEditText();
        // Gives 0 when there is no edit text.
        return editText == null ? 0 : editText.getSelectionStart();
    }

    public void setSelection(int index) {
        TextInputEditText editText = getEditText();
        if (editText != null && editText.getText() != null) {
            // Clamped to the text: 10 on a 4-character text gives 4, and -3 gives 0.
            editText.setSelection(Math.max(0, Math.min(index, editText.getText().length())));
        }
    }

    // ---- listeners ----

    public void addTextWatcher() {
        TextInputEditText editText = getEditText();
        if (editText != null && !watcherAttached) {
            editText.addTextChangedListener(textWatcher);
            watcherAttached = true;
        }
    }

    public void removeTextWatcher() {
        TextInputEditText editText = getEditText();
        if (editText != null && watcherAttached) {
            editText.removeTextChangedListener(textWatcher);
            watcherAttached = false;
        }
    }

    public void addTextChangeListener(Function1<? super Editable, Unit> listener) {
        if (listener != null) {
            // A null listener is ignored.
            afterTextChangedCallbacks.add(listener);
        }
    }

    public void addTextChangedCallback(Function1<? super Editable, Unit> callback) {
        addTextChangeListener(callback);
    }

    public void addAfterTextChangedListener(Function1<? super Editable, Unit> listener) {
        addTextChangeListener(listener);
    }

    /** Replaces every after-text-changed callback with this one. */
    public void setTextChangeListener(Function1<? super Editable, Unit> listener) {
        // Cleared first, so a null listener leaves no callbacks at all.
        afterTextChangedCallbacks.clear();
        addTextChangeListener(listener);
    }

    public void setOnTextChanged(Function1<? super CharSequence, Unit> listener) {
        onTextChanged = listener;
    }

    public void setOnTextChanged(Function4<? super CharSequence, ? super Integer, ? super Integer, ? super Integer, Unit> beforeTextChanged,
                                 Function4<? super CharSequence, ? super Integer, ? super Integer, ? super Integer, Unit> onTextChanged) {
        this.beforeTextChanged4 = beforeTextChanged;
        this.onTextChanged4 = onTextChanged;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        // The container itself gets no listener. The stored one is called by focusChangeListener
        // after its own work, which keeps the edit text's listener in place.
        externalFocusListener = listener;
    }

    /** Called with the field's text each time the delete key goes down in the edit text. */
    public void setOnDeleteListener(Function1<? super Editable, Unit> listener) {
        TextInputEditText editText = getEditText();
        if (editText == null) {
            return;
        }
        // Replaces any key listener on the edit text, including one from setOnKeyListener1, and a
        // later setOnKeyListener1 replaces this one.
        editText.setOnKeyListener((v, keyCode, event) -> {
            if (listener != null && keyCode == android.view.KeyEvent.KEYCODE_DEL
                    && event.getAction() == android.view.KeyEvent.ACTION_DOWN) {
                // Key listeners run before the edit text handles the key, so the text passed is
                // still the text before the deletion.
                listener.invoke(editText.getText());
            }
            // Returning false lets the edit text go on to handle the key, so the deletion still
            // happens.
            return false;
        });
    }

    public void setOnKeyListener1(OnKeyListener listener) {
        TextInputEditText editText = getEditText();
        if (editText != null) {
            editText.setOnKeyListener(listener);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        externalClickListener = listener;
        // The container always gets the listener. The edit text gets it only while not focusable,
        // because an editable field keeps its taps for the cursor.
        super.setOnClickListener(listener);
        TextInputEditText editText = getEditText();
        if (editText != null && !editText.isFocusable()) {
            editText.setOnClickListener(listener);
        }
    }

    // ---- filters and ranges ----

    public void setFilter(InputFilter filter) {
        customFilter = filter;
        applyFilters();
    }

    public void setMaxLength(int maxLength) {
        // A new maximum replaces the old one instead of adding to it.
        removeFilters(InputFilter.LengthFilter.class);
        lengthAndRangeFilters.add(new InputFilter.LengthFilter(maxLength));
        applyFilters();
    }

    /** Numbers only up to max: an edit that would make the value exceed max is refused. */
    public void setLongRange(long min, long max) {
        // Range filters replace one another, whether set with long or double bounds.
        removeFilters(RangeFilter.class);
        lengthAndRangeFilters.add(new RangeFilter(min, max));
        applyFilters();
    }

    public void setRange(long min, long max) {
        setLongRange(min, max);
    }

    public void setValueRange(long min, long max) {
        setLongRange(min, max);
    }

    public void setDoubleRange(double minValue, double maxValue) {
        removeFilters(RangeFilter.class);
        lengthAndRangeFilters.add(new RangeFilter(minValue, maxValue));
        applyFilters();
    }

    private void removeFilters(Class<?> type) {
        // Walks backwards so removing an item does not shift the indexes not yet visited.
        for (int i = lengthAndRangeFilters.size() - 1; i >= 0; i--) {
            if (type.isInstance(lengthAndRangeFilters.get(i))) {
                lengthAndRangeFilters.remove(i);
            }
        }
    }

    private void applyFilters() {
        TextInputEditText editText = getEditText();
        if (editText == null) {
            return;
        }
        // Length and range filters come first and the custom filter last. Android applies them in
        // array order, each to the previous one's output.
        List<InputFilter> filters = new ArrayList<>(lengthAndRangeFilters);
        if (customFilter != null) {
            filters.add(customFilter);
        }
        // Replaces every filter on the edit text, including ones set on it by other code.
        editText.setFilters(filters.toArray(new InputFilter[0]));
    }

    private static final class RangeFilter implements InputFilter {
        private final double min;
        private final double max;

        RangeFilter(double min, double max) {
            this.min = min;
            this.max = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, android.text.Spanned dest, int dstart, int dend) {
            // The text as it would be after the edit: dest "12" with "3" inserted at 2 becomes
            // "123".
            String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
            // Commas, whitespace and currency symbols are stripped before parsing: "$1,200" is
            // checked as 1200.
            String digits = result.replaceAll("[,\\s\\p{Sc}]", "");
            // An empty field or a lone "." is let through, so the field can be cleared or a
            // decimal begun.
            if (digits.isEmpty() || digits.equals(".")) {
                return null;
            }
            try {
                // Null keeps the edit and "" drops it: with max 100, typing "5" after "10" gives
                // 105, so the 5 is dropped.
                double value = Double.parseDouble(digits);
                // The lower bound is not enforced while typing: "1" must be typeable on the way to "15".
                return value <= max ? null : "";
            } catch (NumberFormatException e) {
                // Text that is still not a number after stripping, such as letters or a second
                // dot, is refused.
                return "";
            }
        }
    }

    // ---- error ----

    public boolean hasError() {
        return errorState;
    }

    public void setErrorMessage(String message) {
        errorMsg = message;
        // While no error shows, only the message is stored; the next setErrorState uses it.
        if (errorState) {
            updateErrorState();
        }
    }

    public void setErrorState(boolean hasError) {
        errorState = hasError;
        updateErrorState();
    }

    public void showError(boolean show) {
        setErrorState(show);
    }

    /** With errors enabled, the error condition is checked on each edit and when focus leaves. */
    public void setErrorEnabled(boolean enabled) {
        errorEnabled = enabled;
        if (!enabled) {
            // Turning errors off also clears any error that is showing.
            setErrorState(false);
        }
    }

    /** The check that decides whether the text is in error: (text, focus just left) -> error. */
    public void setErrorCondition(Function2<? super String, ? super Boolean, Boolean> condition) {
        errorCondition = condition;
        // A null condition turns the automatic checks off but leaves any current error as it is.
        errorEnabled = condition != null;
    }

    public Function2<? super String, ? super Boolean, Boolean> getErrorCondition() {
        return errorCondition;
    }

    /** Runs the error condition again; the error shows only when showError is true, else it is cleared. */
    public void refreshValidation(boolean showError) {
        // The condition receives showError as its focus argument. When showError is false the
        // error is cleared whatever the condition returns.
        boolean inError = errorCondition != null && errorCondition.invoke(getText(), showError);
        setErrorState(showError && inError);
    }

    public void setShowErrorEndDrawable(boolean show) {
        showErrorEndDrawable = show;
        updateErrorState();
    }

    /**
     * Subclasses override this for their own error display; it is also called from the
     * constructor.
     */
    protected void updateErrorState() {
        AppCompatTextView error = getErrorView();
        TextInputLayout layout = getInputLayout();
        if (hasError()) {
            if (error != null) {
                error.setText(errorMsg);
                error.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.red_error));
                // An empty message hides the line, but the field stays in error and its outline
                // stays red.
                error.setVisibility(TextUtils.isEmpty(errorMsg) ? GONE : VISIBLE);
            }
            if (layout != null && showErrorEndDrawable) {
                // While in error, this replaces any custom end icon; leaving error puts endIconRes
                // back through applyEndIcon.
                layout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
                layout.setEndIconDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_error_icon_with_bottom_margin));
            }
        } else {
            if (error != null) {
                error.setVisibility(GONE);
            }
            if (layout != null && showErrorEndDrawable) {
                applyEndIcon();
            }
        }
        // The outline colour always follows the error flag, whether or not the error line is
        // visible.
        refreshInputState();
    }

    /** Colours the box outline: red in error, else the default. */
    protected void refreshInputState() {
        TextInputLayout layout = getInputLayout();
        if (layout == null) {
            return;
        }
        if (hasError()) {
            // Colours come from resources on each call, so they follow the current theme and
            // configuration.
            layout.setBoxStrokeColor(ContextCompat.getColor(getContext(), R.color.red_error));
        } else {
            layout.setBoxStrokeColor(ContextCompat.getColor(getContext(), R.color.grey));
        }
    }

    // ---- end icon ----

    /** The end icon drawable; -1 removes it. Shown by applyEndIcon. */
    public void setEndIconDrawable(int drawableRes) {
        // Stored, so the error display can restore this icon after an error clears.
        endIconRes = drawableRes;
        applyEndIcon();
    }

    public void setEndIconMode(int endIconMode) {
        // Leaves endIconRes as it is, so a later applyEndIcon sets the mode from it again.
        TextInputLayout layout = getInputLayout();
        if (layout != null) {
            layout.setEndIconMode(endIconMode);
        }
    }

    public void applyEndIcon() {
        TextInputLayout layout = getInputLayout();
        if (layout == null) {
            return;
        }
        if (endIconRes == -1) {
            // END_ICON_NONE removes the icon and frees its space.
            layout.setEndIconMode(TextInputLayout.END_ICON_NONE);
        } else {
            Drawable drawable = ContextCompat.getDrawable(getContext(), endIconRes);
            layout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
            layout.setEndIconDrawable(drawable);
        }
    }

    // ---- editing state ----

    public void makeNonEditable() {
        TextInputEditText editText = getEditText();
        if (editText == null) {
            return;
        }
        // The field then takes no focus, shows no cursor and opens no keyboard, but still gets
        // taps.
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.setCursorVisible(false);
        editText.setClickable(true);
        // Taps go to the stored click listener; without one they are forwarded to this container's
        // performClick.
        if (externalClickListener != null) {
            editText.setOnClickListener(externalClickListener);
        } else {
            editText.setOnClickListener(v -> performClick());
        }
    }

    public void makeEditable() {
        TextInputEditText editText = getEditText();
        if (editText == null) {
            return;
        }
        // The click listener is removed first, so taps place the cursor again instead of acting as
        // a click.
        editText.setOnClickListener(null);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.setCursorVisible(true);
    }

    public void disableInput() {
        TextInputEditText editText = getEditText();
        if (editText != null) {
            // Disables the layout too, so the hint and outline are drawn disabled; setInputEnabled
            // changes only the edit text.
            editText.setEnabled(false);
        }
        TextInputLayout layout = getInputLayout();
        if (layout != null) {
            layout.setEnabled(false);
        }
    }

    public void setInputEnabled(boolean enabled) {
        TextInputEditText editText = getEditText();
        if (editText != null) {
            editText.setEnabled(enabled);
        }
    }

    public void clearInputFocus() {
        TextInputEditText editText = getEditText();
        if (editText != null) {
            editText.clearFocus();
        }
    }

    /** Empties the field and clears its error. */
    public void reset() {
        // setText fires the watcher, which may run the condition and set an error; clearing the
        // error afterwards depends on this order.
        setText("");
        setErrorState(false);
    }

    public void refresh() {
        updateErrorState();
    }

    /**
     * Turns the field into a date picker: a tap opens a calendar and the chosen day is written as
     * yyyy-MM-dd. With pastDatesOnly the latest day allowed is today.
     */
    public void attachDatePicker(boolean pastDatesOnly, String trackingLabel) {
        // Comes first, so makeNonEditable's click handling is replaced by the picker below.
        makeNonEditable();
        OnClickListener openPicker = v -> {
            Calendar calendar = Calendar.getInstance();
            // Locale.ENGLISH keeps the digits and month numbers the same whatever the device's
            // language.
            SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
            if (hasText()) {
                try {
                    // On a parse failure the calendar keeps today.
                    calendar.setTime(format.parse(getText()));
                } catch (java.text.ParseException ignored) {
                    // An unreadable date opens the calendar on today.
                }
            }
            DatePickerDialog dialog = new DatePickerDialog(getContext(), (picker, year, month, day) -> {
                Calendar chosen = Calendar.getInstance();
                // The picker's month is 0-based like Calendar's, so it passes through unchanged.
                // The time of day stays current but the format drops it.
                chosen.set(year, month, day);
                // Goes through setText, so the watcher, error check and cursor placement all run.
                setText(format.format(chosen.getTime()));
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            if (pastDatesOnly) {
                // Allows up to the current moment, which makes today the last day that can be
                // picked.
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            }
            dialog.show();
        };
        // Stored so that a later makeNonEditable keeps opening the picker.
        externalClickListener = openPicker;
        TextInputEditText editText = getEditText();
        if (editText != null) {
            editText.setOnClickListener(openPicker);
        }
        // The parent class's method is called directly, so externalClickListener keeps the picker
        // rather than being overwritten.
        super.setOnClickListener(openPicker);
    }

    // ---- child views ----

    public <T extends View> T findInnerView(int id) {
        // Searches this view and its whole subtree, so it also finds the inner editText, root and
        // error views.
        return findViewById(id);
    }

    public <T extends View> T getChildViewById(int id) {
        return findViewById(id);
    }

    // ---- tracking ----

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
        TextInputEditText editText = getEditText();
        // Forwarded only when the edit text is an NNTextInputEditText; otherwise it is only
        // stored.
        if (editText instanceof NNTextInputEditText) {
            ((NNTextInputEditText) editText).setEventType(eventType);
        }
    }

    public void setIdentifier(PageSection identifier) {
        this.identifier = identifier;
        TextInputEditText editText = getEditText();
        // As with setEventType, forwarded only to an NNTextInputEditText.
        if (editText instanceof NNTextInputEditText) {
            ((NNTextInputEditText) editText).setIdentifier(identifier);
        }
    }
}
