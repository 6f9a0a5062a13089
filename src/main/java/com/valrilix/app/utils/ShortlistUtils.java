/*
 * Provides static helpers around ShortlistRequest: user messages from a request-and-success pair,
 * tracking parameter maps, lookup keys, endpoint choice, a shortlisted-flag check and model
 * factories. Task 1 means add, and any other task is treated as removal in messages and tracking.
 * Entity types 1, 2 and 3 pick the property, project or locality branch. Most helpers return null
 * for a null or unmatched input instead of throwing.
 */
package com.valrilix.app.utils;

import androidx.annotation.NonNull;

import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.application.FeatureFlagMap;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.model.MapPropertiesCumulativeModel;
import com.valrilix.app.model.NpViewPagerData;
import com.valrilix.app.model.ProjectModel;
import com.valrilix.app.model.PropertiesModel;
import com.valrilix.app.model.ResultSetPropertyDetail;
import com.valrilix.app.model.SearchParamsModel;
import com.valrilix.app.model.ShortlistRequest;

import java.util.HashMap;

import kotlin.Pair;

public class ShortlistUtils {

    public static String getShortlistErrorMessage(Pair<? extends ShortlistRequest, Boolean> pair) {
        ShortlistRequest request;
        String msg;

        // Only an exact Boolean.FALSE reference counts as failure, so a null success flag gives
        // null. A failed task other than 1 gets the removing text.
        if (pair != null && (request = pair.getFirst()) != null && pair.getSecond() == Boolean.FALSE) {

            msg = (request.getTask() == 1) ?
                    "There is some error occurred while adding shortlist, Please try after sometime" :
                    "There is some error occurred while removing shortlist, Please try after sometime";

            return msg;

        }

        return null;
    }

    /**
     * The toast shown after a successful add or remove; null when the task failed, so the caller
     * shows the error instead.
     */
    public static String getToastMessage(Pair<? extends ShortlistRequest, Boolean> pair) {
        ShortlistRequest request;
        // Any task other than 1 reads as a removal.
        if (pair != null && (request = pair.getFirst()) != null && pair.getSecond() == Boolean.TRUE) {
            return (request.getTask() == 1) ? "Added to shortlist" : "Removed from shortlist";
        }
        return null;
    }

    /** The same as getShortlistErrorMessage, under the names some screens call it by. */
    public static String extractErrorMessage(Pair<? extends ShortlistRequest, Boolean> pair) {
        return getShortlistErrorMessage(pair);
    }

    public static String getStatusMessage(Pair<? extends ShortlistRequest, Boolean> pair) {
        return getShortlistErrorMessage(pair);
    }

    public static String getResultMessage(Pair<? extends ShortlistRequest, Boolean> pair) {
        return getShortlistErrorMessage(pair);
    }

    /**
     * Types 1 and 2 share the property map, type 3 gets the locality map, and any other type
     * yields null.
     */
    public static HashMap<String, String> buildTrackingParams(ShortlistRequest shortlistRequest) {

        if (shortlistRequest == null)
            return null;

        if (shortlistRequest.getEntityType() == 1 ||
                shortlistRequest.getEntityType() == 2) {
            return buildPropertyTrackingParams(shortlistRequest);
        } else if (shortlistRequest.getEntityType() == 3) {
            return buildLocalityTrackingParams(shortlistRequest);
        }

        return null;
    }

    public static HashMap<String, String> buildPropertyTrackingParams(@NonNull ShortlistRequest shortlistRequest) {

        HashMap<String, String> params = new HashMap<>();

        int entityType = shortlistRequest.getEntityType();
        // Type 1 stores the id under "propId"; every other type, including 2, uses "xid".
        String key = (entityType == 1) ? "propId" : "xid";
        String value = shortlistRequest.getID();

        params.put(key, value);

        int task = shortlistRequest.getTask();
        // Task 1 records a save, and any other task records a delete.
        params.put("curAcn", (task == 1) ? "MAND_SHORTLIST" : "MAND_DE_SHORTLIST");
        params.put("method", (task == 1) ? "save" : "delete");
        params.put("source", "MAND");
        params.put("curAcnId", value);
        params.put("actionSource", shortlistRequest.getSource());
        params.put("sess_id", ValriLix.getVisitorId());
        // resCom is added only for type 2, and profileId only when a user is logged in.
        if (entityType == 2)
            params.put("resCom", shortlistRequest.getResCom());

        if (ValriLix.isUserLoggedIn())
            params.put("profileId", ValriLix.getEmptyUserProfile());

        params.put("referrer", shortlistRequest.getCsReferrer());

        return params;
    }

    private static HashMap<String, String> buildLocalityTrackingParams(ShortlistRequest shortlistRequest){
        HashMap<String, String> params = new HashMap<>();

        params.put("source", "MAND");

        if(shortlistRequest.getLocalityModel()!=null)
            params.put("entityId" ,shortlistRequest.getLocalityModel().getId().split("_")[0]); // Sending only the first part of the id, up to the underscore
        params.put("entityType", "LOCALITY");

        if (ValriLix.isUserLoggedIn()) {
            params.put("encryptedProfileId", "true");
            params.put("profileId", ValriLix.getEmptyUserProfile());
        }


        return params;

    }

    /**
     * Only type 2 gets AppConstants.PROJECT_ID_PREFIX in front of its id; other types use the id
     * as is, and a null request gives null.
     */
    public static String getShortlistKey(ShortlistRequest shortlistRequest) {
        String key = null;
        if(shortlistRequest!=null){
            key = shortlistRequest.getID();
            if (shortlistRequest.getEntityType() == 2)
                key = AppConstants.PROJECT_ID_PREFIX+key;
        }
        return key;
    }

    /**
     * Type 3 picks the add or remove locality URL by task. A type 3 request with another task, or
     * any other type, gives null.
     */
    public static String getShortlistEndpoint(ShortlistRequest shortlistRequest){
        if(shortlistRequest!=null){
            switch (shortlistRequest.getEntityType()){
                case 1:
                    return ApiUrls.getShortlistPropUrl();
                case 2:
                    return ApiUrls.getShortlistProjectUrl();
                case 3:
                    if(shortlistRequest.getTask()== 1)
                        return ApiUrls.getAddShortlistLocationUrl();
                    else if(shortlistRequest.getTask() == 2)
                        return ApiUrls.getRemoveShortlistLocationUrl();
            }
        }
        return null;
    }

    public static boolean isShortlisted(String propId){
        // The id is URL-encoded first, so it must match keys stored in that encoded form.
        String key = AppUtils.urlEncode(propId);

        FeatureFlagMap shortlisted = ValriLix.getDataFactory().getLocalStore().getShortlistedFlags();

        // Only an exact Boolean.TRUE flag counts; a missing flag reads as not shortlisted.
        if (shortlisted.getFlag(key) != null && shortlisted.getFlag(key) == Boolean.TRUE)
            return true;

        return false;
    }

    public static String getTrackingAction(ShortlistRequest shortlistRequest){

        // Any task other than 1 reports the de-shortlist action.
        if(shortlistRequest!=null)
            return (shortlistRequest.getTask() ==  1) ?
                "MAND_SHORTLIST" : "MAND_DE_SHORTLIST";

        return null;
    }

    /** The same as createProjectModel. */
    public static ProjectModel toProjectModel(NpViewPagerData mappedProject, SearchParamsModel mSearchResultsParamModel) {
        return createProjectModel(mappedProject, mSearchResultsParamModel);
    }

    /**
     * A null mapped project gives null; otherwise the model is built from the mapped project and
     * the search params.
     */
    public static ProjectModel createProjectModel(NpViewPagerData mappedProject, SearchParamsModel mSearchResultsParamModel) {

        ProjectModel projectModel;
        if (mappedProject == null)
            return null;
        projectModel = new ProjectModel(mappedProject, mSearchResultsParamModel);

        return projectModel;
    }

    public static PropertiesModel createPropertiesModel(MapPropertiesCumulativeModel mapPropertiesCumulativeModel) {
        PropertiesModel propertiesModel;

        if (mapPropertiesCumulativeModel == null)
            return null;

        propertiesModel = new PropertiesModel(mapPropertiesCumulativeModel);

        return propertiesModel;
    }

    /**
     * Builds the model from four parts of the detail response; a null response gives null.
     */
    public static PropertiesModel createPropertiesModelFromDetail(ResultSetPropertyDetail response) {

        PropertiesModel propertiesModel;

        if (response == null)
            return null;

        propertiesModel = new PropertiesModel(response.getPropData(), response.getPropertyData(), response.getContactDetails(), response.getWidget());

        return propertiesModel;

    }


}
