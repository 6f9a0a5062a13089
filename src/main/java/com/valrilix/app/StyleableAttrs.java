/*
 * Gathers references to the generated styleable arrays in one class, so custom views can name them
 * from here.
 */
package com.valrilix.app;

/**
 * The attribute sets (declare-styleable arrays) that the app's custom views read with
 * obtainStyledAttributes; each view reads the values by index into its array.
 */
public final class StyleableAttrs {

    /**
     * Holds only constants, so no instance is made.
     */
    private StyleableAttrs() {
    }

    /**
     * Each field refers to the same array object as its R.styleable entry. The matching attribute
     * indices stay in R.styleable, so an index used with one of these arrays must come from the
     * entry of the same name.
     */
    public static final int[] CheckBoxGroupView = R.styleable.CheckBoxGroupView;
    public static final int[] ChipGroupView = R.styleable.ChipGroupView;
    public static final int[] ChipsInput = R.styleable.ChipsInput;
    public static final int[] CircularCutEdgeCardView = R.styleable.CircularCutEdgeCardView;
    public static final int[] CustomCarouselView = R.styleable.CustomCarouselView;
    public static final int[] CustomInfoBarView = R.styleable.CustomInfoBarView;
    public static final int[] FilterFormSuggestionView = R.styleable.FilterFormSuggestionView;
    public static final int[] MaterialInputView = R.styleable.MaterialInputView;
    public static final int[] PageIndicator = R.styleable.PageIndicator;
    public static final int[] PointerRecyclerView = R.styleable.PointerRecyclerView;
    public static final int[] RangeWithHeaderView = R.styleable.RangeWithHeaderView;
    public static final int[] RatingsBadge = R.styleable.RatingsBadge;
    public static final int[] SemiClosedSlidingDrawer = R.styleable.SemiClosedSlidingDrawer;
    public static final int[] StepperView = R.styleable.StepperView;
    public static final int[] TrackingAttr = R.styleable.TrackingAttr;
    public static final int[] VerifiedTag = R.styleable.VerifiedTag;
}
