package com.valrilix.app.tracking;

import android.text.TextUtils;

/**
 * Builds a tracking name of the form ANDROID_<screen>_<referrer>_<section>_<params...>. Null or
 * empty parts are dropped together with their separator.
 */
public class TrackingName {

    //building tracking names which are currently being used in app
    // ANDROID_PGODS_SERLIST_GRID_use
    // format is ANDROID_<Current Screen>_<Referrer Screen>_<additional params>

    private String params[];

    private String screen; //screen on which click has happened
    private String referrerScreen; //screen from which current screen was opened (if null then not needed)
    private String section; //Section for multiple item lists or aggregated lists (if null then not needed)

    /**
     * Only the builder can construct this, so every instance takes its fields from one builder.
     */
    private TrackingName(TrackingNameBuilder trackingNameBuilder) {
        screen = trackingNameBuilder.currentScreen;
        referrerScreen = trackingNameBuilder.referrerScreen;
        this.section = trackingNameBuilder.section;
        params = trackingNameBuilder.params;
    }

    /**
     * Every field is optional. Any part left unset is simply absent from toString().
     */
    public static class TrackingNameBuilder {
        private String currentScreen;
        private String referrerScreen, section;
        private String[] params;

        public TrackingNameBuilder() {
        }

        public TrackingNameBuilder(String screenName) {
            this.currentScreen = screenName;
        }

        /**
         * The array is kept as passed, and its order is the order the params appear in the name.
         */
        public TrackingNameBuilder setAdditionalParams(String... params) {
            this.params = params;
            return this;
        }

        /**
         * Nothing is checked here. A builder with nothing set still builds, and its name is just
         * "ANDROID".
         */
        public TrackingName build() {
            return new TrackingName(this);
        }

        public TrackingNameBuilder setReferrerScreen(String referrerScreen) {
            this.referrerScreen = referrerScreen;
            return this;
        }

        public TrackingNameBuilder setSection(String section) {
            this.section = section;
            return this;
        }
    }

    @Override
    public String toString() {
        // For example, screen "PGODS", referrer "SERLIST", no section and params "GRID", "use"
        // give "ANDROID_PGODS_SERLIST_GRID_use".
        StringBuilder toStringBuilder = new StringBuilder();
        toStringBuilder.append("ANDROID");

        // Each part adds its own leading underscore, so skipped parts never leave "__" behind.
        if (!TextUtils.isEmpty(screen)) {
            toStringBuilder.append("_");
            toStringBuilder.append(screen);
        }

        if (!TextUtils.isEmpty(referrerScreen)) {
            toStringBuilder.append("_");
            toStringBuilder.append(referrerScreen);
        }

        if (!TextUtils.isEmpty(section)) {
            toStringBuilder.append("_");
            toStringBuilder.append(section);
        }

        // Null or empty entries inside params are skipped one by one; the rest keep their order.
        if (params != null) {
            for (String param : params) {
                if (!TextUtils.isEmpty(param)) {
                    toStringBuilder.append("_");
                    toStringBuilder.append(param);
                }
            }
        }
        return toStringBuilder.toString();
    }

}
