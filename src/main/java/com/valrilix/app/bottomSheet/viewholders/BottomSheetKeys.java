/*
 * Holds the fixed key strings for bottom sheet content (button text, heading, subheading, icon,
 * caption) behind static getters, so callers share one spelling of each key.
 */
package com.valrilix.app.bottomSheet.viewholders;

public final class BottomSheetKeys {
    private static final String buttonTextKey = "buttonText";
    /**
     * Case is part of these values: "SubHeading" and "Heading" start upper-case, while the other
     * keys are camel case.
     */
    private static final String subHeadingKey = "SubHeading";
    private static final String headingKey = "Heading";
    private static final String iconKey = "icon";
    private static final String captionTextKey = "captionText";


    public static final String getButtonTextKey() {
        return BottomSheetKeys.buttonTextKey;
    }


    public static final String getCaptionTextKey() {
        return BottomSheetKeys.captionTextKey;
    }


    public static final String getHeadingKey() {
        return BottomSheetKeys.headingKey;
    }


    public static final String getIconKey() {
        return BottomSheetKeys.iconKey;
    }


    public static final String getSubHeadingKey() {
        return BottomSheetKeys.subHeadingKey;
    }


}
