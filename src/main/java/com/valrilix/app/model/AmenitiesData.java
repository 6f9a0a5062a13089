package com.valrilix.app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The amenities step of the (legacy) posting form. */
public class AmenitiesData {

    /**
     * The amenities offered and picked in each group (property, society, other), as the amenities
     * screen returns them. Serializable because it is passed back in an Intent and kept with the
     * form's values.
     */
    public static class AmenitiesAdapterData implements Serializable {

        private final ArrayList propAll;
        private final ArrayList propSelected;
        private final ArrayList societyAll;
        private final ArrayList societySelected;
        private final ArrayList otherAll;
        private final ArrayList otherSelected;

        public AmenitiesAdapterData(ArrayList propAll, ArrayList propSelected, ArrayList societyAll,
                                    ArrayList societySelected, ArrayList otherAll, ArrayList otherSelected) {
            this.propAll = propAll;
            this.propSelected = propSelected;
            this.societyAll = societyAll;
            this.societySelected = societySelected;
            this.otherAll = otherAll;
            this.otherSelected = otherSelected;
        }

        /** How many amenities are picked over all groups. */
        public int getTotalSelectedAmenitiesCount() {
            return size(propSelected) + size(societySelected) + size(otherSelected);
        }

        /** The picked amenities of all groups, comma separated (the form's "Features" value). */
        public String getTotalSelectedAmenities() {
            StringBuilder builder = new StringBuilder();
            append(builder, propSelected);
            append(builder, societySelected);
            append(builder, otherSelected);
            return builder.toString();
        }

        private static int size(List<?> list) {
            return list == null ? 0 : list.size();
        }

        private static void append(StringBuilder builder, List<?> list) {
            if (list == null) {
                return;
            }
            for (Object item : list) {
                if (item == null) {
                    continue;
                }
                if (builder.length() > 0) {
                    builder.append(',');
                }
                builder.append(item);
            }
        }
    }
}
