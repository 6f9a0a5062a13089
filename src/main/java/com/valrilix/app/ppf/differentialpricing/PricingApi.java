/*
 * Builds a request for the required-listing-count URL from a map of posting fields. It copies only
 * the non-empty values, renames some keys for the server, adds price keys only under numeric
 * rules, then appends the result to the URL. The caller still has to queue the returned request.
 */
package com.valrilix.app.ppf.differentialpricing;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.volley.ApiJsonRequest;
import com.valrilix.app.volley.ResponseListener;

import java.util.HashMap;
import java.util.Map;

public class PricingApi {

    @NonNull
    public static ApiJsonRequest<PricingResponse> buildRequest(Context context,
                                                               final Map<String, String> params,
                                                               ResponseListener<PricingResponse> listener) {
        // params must be non-null: this log call and every lookup below would throw
        // NullPointerException on a null map.
        Log.d("Final Post Params", params.toString());
        // The anonymous HashMap subclass's initializer runs at construction, so finalParams is
        // complete once this statement ends.
        final HashMap<String, String> finalParams = new HashMap<String, String>() {
            {
                if (!AppUtils2.isNullOrEmpty(params.get("City")))
                    put("City", params.get("City"));
                String localityId = params.get("Locality");
                // Locality and Prop_Name are sent only if AppUtils2.isValidId also accepts them;
                // Prop_Name goes out as Building_Id, Mode as Preference and subid as Subid.
                if (!AppUtils2.isNullOrEmpty(localityId) && AppUtils2.isValidId(localityId))
                    put("Locality", localityId);
                if (!AppUtils2.isNullOrEmpty(params.get("Mode")))
                    put("Preference", params.get("Mode"));
                String Res_Com = params.get("Res_Com");
                if (!AppUtils2.isNullOrEmpty(Res_Com)) put("Res_Com", Res_Com);
                if (!AppUtils2.isNullOrEmpty(params.get("Transact_Type")))
                    put("Transact_Type", params.get("Transact_Type"));
                String buildingId = params.get("Prop_Name");
                if (!AppUtils2.isNullOrEmpty(buildingId) && AppUtils2.isValidId(buildingId))
                    put("Building_Id", buildingId);
                if (!AppUtils2.isNullOrEmpty(params.get("Class"))) put("Class", params.get("Class"));
                if (!AppUtils2.isNullOrEmpty(params.get("subid"))) put("Subid", params.get("subid"));
                try {
                    // A positive Price wins. If Price is absent or not positive and
                    // Property_Number is above 1, Min_Price and Max_Price are each sent when
                    // positive. For example, Price "0", Property_Number "3", Min_Price "5000" and
                    // Max_Price "" sends only Min_Price=5000.
                    if (!AppUtils2.isNullOrEmpty(params.get("Price")) && Integer.parseInt(params.get("Price")) > 0) {
                        put("Price", params.get("Price"));
                    } else {
                        // if any one min price/max price present then send it in minPrice/maxPrice parameter
                        if (!AppUtils2.isNullOrEmpty(params.get("Property_Number")) &&
                                Integer.parseInt(params.get("Property_Number")) > 1) {
                            if (!AppUtils2.isNullOrEmpty(params.get("Min_Price")) && Integer.parseInt(params.get("Min_Price")) > 0)
                                put("Min_Price", params.get("Min_Price"));
                            if (!AppUtils2.isNullOrEmpty(params.get("Max_Price")) && Integer.parseInt(params.get("Max_Price")) > 0)
                                put("Max_Price", params.get("Max_Price"));
                        }
                    }
                } catch (NumberFormatException e) {
                    // A non-numeric value, such as Price "abc", stops the remaining price checks.
                    // Keys already put stay, and module is still added after the catch.
                    e.printStackTrace();
                }
                put("module", "PPF");
            }
        };

        String url = AppUtils2.appendParams(
                ApiUrls.getRequiredListingCountUrl(), finalParams, false);

        return new ApiJsonRequest<>(context, url, null, listener, PricingResponse.class);
    }

}
