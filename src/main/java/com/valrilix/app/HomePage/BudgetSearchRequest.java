/*
 * Extends the shared request with transaction type, budget bounds, bedroom count and a type, all
 * as strings, plus project and building references.
 */
package com.valrilix.app.HomePage;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BudgetSearchRequest extends BaseSearchRequest {
    private static final long serialVersionUID = -4330740368434072176L;
    @SerializedName("transact_type")
    public String transactType;

    @SerializedName("budget_min")
    public String budgetMin;

    @SerializedName("budget_max")
    public String budgetMax;

    @SerializedName("bedroom_num")
    public String bedroomNum;

    @SerializedName("type")
    public String type;

    /**
     * Gson writes each entry as an object with projectID and buildingID keys.
     */
    @SerializedName("xids")
    public List<ProjectBuildingRef> xids;

}
