/*
 * Wraps the section counts response: Gson fills the per-section counts and a timeTaken string, and
 * toString prints both.
 */
package com.valrilix.app.HomePage;

import com.google.gson.annotations.SerializedName;
import com.valrilix.app.model.ApiBaseResponse;

public class SectionCountResponse extends ApiBaseResponse {

    @SerializedName("counts")
    private SectionCounts sectionCounts;

    @SerializedName("timeTaken")
    private String timeTaken;

    public SectionCounts getSectionCounts() {
        return sectionCounts;
    }

    @Override
    public String toString() {
        // The printed labels use Hp-prefixed names rather than the class and field names.
        return "HpSectionCountResponse{" +
                "hpSectionCounts=" + sectionCounts +
                ", timeTaken='" + timeTaken + '\'' +
                '}';
    }

}
