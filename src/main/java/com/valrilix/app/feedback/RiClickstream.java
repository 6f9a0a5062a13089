/*
 * Builds and sends clickstream events for RI clicks and section views. buildClickEvent and
 * buildSectionView make TrackingModel2 objects, and buildSectionName composes dotted section
 * names. trackRiCall and trackRiView combine these and pass the result to CsTrackingUtils. Nothing
 * is sent for a null page, and any exception while building or sending goes to Crashlytics instead
 * of the caller.
 */
package com.valrilix.app.feedback;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.valrilix.app.clickstream.CsTrackingUtils;
import com.valrilix.app.clickstream.model.CsAction;
import com.valrilix.app.clickstream.model.TrackingModel2;

/**
 * Click stream tracking for RI events
 */
public class RiClickstream {

    /**
     * Static flag shared by all callers; while it is true, the next buildSectionName adds the
     * NBCARDS prefix and clears the flag.
     */
    private static boolean nbCardsPending = false;

    /**
     * Build CS for click event
     */
    public static TrackingModel2 buildClickEvent(String page, String section) {
        CsAction csAction = new CsAction.ActionBuilder(page, "CLICK")
                .withSection(section)
                .build();
        return new TrackingModel2(csAction);
    }

    /**
     * Build section name based on page name and elements
     */
    public static String buildSectionName(String pageName, String elementType, String element, String layer) {
        String sectionName = elementType + "." + element + "." + layer;
        // For example, page "hp" with "CALL", "RI_LAYER2", "btn" gives
        // "NBCARDS.CALL.RI_LAYER2.btn", while page "LIST" with the flag false gives
        // "CALL.RI_LAYER2.btn".
        if ((pageName != null && (pageName.equalsIgnoreCase("HP") ||
                pageName.equalsIgnoreCase("EOI_THANKYOU"))) ||
                nbCardsPending) {
            nbCardsPending = false;
            sectionName = "NBCARDS" + "." + sectionName;
        }

        return sectionName;
    }

    /**
     * Build view event
     */
    public static TrackingModel2 buildSectionView(String pageName, String sectionName, String riOwnerName) {
        CsAction.ActionBuilder csActionBuilder = new CsAction.ActionBuilder(pageName, "SECTION_VIEW");
        // With a section, the action's section is the name plus ".LOAD"; without one, only the
        // LOAD stage is set.
        if (sectionName != null) {
            csActionBuilder.withSection(sectionName + ".LOAD")
                    .withStage("LOAD")
                    .build();
        } else {
            csActionBuilder.withStage("LOAD").build();
        }

        // riOwnerName becomes the referrer section, and trackRiView passes null for it.
        csActionBuilder.withReferrerSection(riOwnerName);

        return new TrackingModel2(csActionBuilder.build());
    }

    /**
     * Build and call CS request to track click event
     */
    public static void trackRiCall(String pageName, String elementName, String section, boolean needToPrependSection) {
        if (pageName != null) {
            try {
                CsTrackingUtils.sendEvent(buildClickEvent(pageName,
                        needToPrependSection ? buildSectionName(pageName, "CALL", "RI_LAYER2", elementName) : elementName)
                        , section);
            } catch (Exception ignored) {
                FirebaseCrashlytics.getInstance().recordException(new Throwable("Exception in RI CS Tracking", ignored));
            }
        }
    }

    /**
     * Build and call CS request to track view event
     */
    public static void trackRiView(String pageName, String elementName, String csReferrer) {
        if (pageName != null) {
            try {
                // csReferrer goes in as sendEvent's second argument, as section does in
                // trackRiCall.
                CsTrackingUtils.sendEvent(buildSectionView(pageName, elementName, null), csReferrer);
            } catch (Exception ignored) {
                FirebaseCrashlytics.getInstance().recordException(new Throwable("Exception in RI CS Tracking", ignored));
            }
        }
    }
}
