/*
 * Builds click-stream payloads that record which property ids a recommendation started from, which
 * ones it showed and, optionally, which one was clicked. Each public builder creates a
 * RecommendationParentModel from the recommendation type, the residential-or-commercial flag and
 * the buy-or-rent flag. It fills the model's original and recommended lists through one of the
 * four private converters, marks the entity as "PROPERTY" on page 1, and wraps the model in a
 * CsPayload; buildEvent returns the model unwrapped. The builders differ only in which converter
 * each list goes through, and that choice decides whether tuples carry an algorithm type and a
 * group count.
 */
package com.valrilix.app.utils;

import com.valrilix.app.clickstream.model.CsPayload;
import com.valrilix.app.clickstream.model.RecomTupleModel;
import com.valrilix.app.clickstream.model.RecommendationParentModel;
import com.valrilix.app.model.PropertiesModel;

import java.util.ArrayList;
import java.util.List;

public class ClickstreamEventBuilder {


    /**
     * Originals are sent as plain id tuples with no algorithm type, while recommended models carry
     * their own algoType and group count. A negative clickedIndex means no click and leaves the
     * selected list unset. For any other index clickedProperty must be non-null, because its id
     * and group metadata are read.
     */
    public static CsPayload buildPropertyEventWithClick(
            List<String> originalProperties,
            List<PropertiesModel> recommendedProperties,
            PropertiesModel clickedProperty,
            int clickedIndex,
            String residentialOrCommercial,
            String buyOrRent,
            String recomType) {

        RecommendationParentModel model =
                new RecommendationParentModel(recomType, residentialOrCommercial, buyOrRent);

        model.setOriginalProperties(toIdItems(originalProperties, residentialOrCommercial));
        model.setRecomProperties(toModelItems(residentialOrCommercial, recommendedProperties));

        if (clickedIndex >= 0) {
            // clickedIndex is stored exactly as passed, whereas the list converters store the list
            // index plus one.
            RecomTupleModel tuple = new RecomTupleModel(
                    AppUtils.sanitizeInput(clickedProperty.getPropId()),
                    clickedIndex,
                    residentialOrCommercial
            );

            // The group count is the number of spids in the clicked property's group metadata, and
            // it stays unset when that metadata is null.
            if(clickedProperty.getGroupMeta() != null) {
                tuple.setGroupCount(clickedProperty.getGroupMeta().getSpids().size());
            }
            List<RecomTupleModel> selected = new ArrayList<>();
            selected.add(tuple);
            model.setSelectedProperties(selected);
        }

        model.setEntityType("PROPERTY");
        model.setPage(1);
        return new CsPayload(model);
    }

    /**
     * Originals are tagged with recomType as their algorithm type and recommended ids are sent
     * untagged. The clicked id becomes a single selected tuple only when clickedIndex is zero or
     * more.
     */
    public static CsPayload buildIdEventWithClick(
            List<String> originalProperties,
            List<String> recommendedProperties,
            String clickedPropertyId,
            int clickedIndex,
            String residentialOrCommercial,
            String buyOrRent,
            String recomType) {

        RecommendationParentModel model =
                new RecommendationParentModel(recomType, residentialOrCommercial, buyOrRent);

        model.setOriginalProperties(toAlgoItems(originalProperties, residentialOrCommercial,recomType));
        model.setRecomProperties(toIdItems(recommendedProperties, residentialOrCommercial));

        if (clickedIndex >= 0) {
            RecomTupleModel tuple = new RecomTupleModel(
                    AppUtils.sanitizeInput(clickedPropertyId),
                    clickedIndex,
                    residentialOrCommercial
            );
            List<RecomTupleModel> selected = new ArrayList<>();
            selected.add(tuple);
            model.setSelectedProperties(selected);
        }

        model.setEntityType("PROPERTY");
        model.setPage(1);
        return new CsPayload(model);
    }
    /**
     * Both lists are tagged with recomType, and each tuple's group count is the full size of its
     * own input list.
     */
    public static CsPayload buildAlgoEventWithClick(
            List<String> originalProperties,
            List<String> recommendedProperties,
            String clickedPropertyId,
            int clickedIndex,
            String residentialOrCommercial,
            String buyOrRent,
            String recomType) {

        RecommendationParentModel model =
                new RecommendationParentModel(recomType, residentialOrCommercial, buyOrRent);

        model.setOriginalProperties(toAlgoItemsCounted(originalProperties, residentialOrCommercial,recomType));
        model.setRecomProperties(toAlgoItemsCounted(recommendedProperties, residentialOrCommercial,recomType));

        if (clickedIndex >= 0) {
            RecomTupleModel tuple = new RecomTupleModel(
                    AppUtils.sanitizeInput(clickedPropertyId),
                    clickedIndex,
                    residentialOrCommercial
            );
            List<RecomTupleModel> selected = new ArrayList<>();
            selected.add(tuple);
            model.setSelectedProperties(selected);
        }

        model.setEntityType("PROPERTY");
        model.setPage(1);
        return new CsPayload(model);
    }

    /**
     * Gives the same model as buildEventFromModels, with the parameters in a different order, and
     * sets no selected list.
     */
    public static CsPayload buildPropertyEventNoClick(
            String recomType,
            List<String> originalIds,
            List<PropertiesModel> recommendedModels,
            String residentialOrCommercial,
            String buyOrRent) {

        RecommendationParentModel model =
                new RecommendationParentModel(recomType, residentialOrCommercial, buyOrRent);

        model.setOriginalProperties(toAlgoItems(originalIds, residentialOrCommercial,recomType));
        model.setRecomProperties(toModelItems(residentialOrCommercial, recommendedModels));
        model.setEntityType("PROPERTY");
        model.setPage(1);
        return new CsPayload(model);
    }

    public static CsPayload buildEventFromModels(
            List<String> originalIds,
            ArrayList<PropertiesModel> recomProperties,
            String residentialOrCommercial,
            String buyOrRent,
            String recommendationType) {

        RecommendationParentModel model = new RecommendationParentModel(recommendationType, residentialOrCommercial, buyOrRent);
        model.setOriginalProperties(toAlgoItems(originalIds, residentialOrCommercial,recommendationType));
        model.setRecomProperties(toModelItems(residentialOrCommercial, recomProperties));
        model.setEntityType("PROPERTY");
        model.setPage(1);
        return new CsPayload(model);
    }

    /**
     * Both lists become untagged id tuples, so no algorithm type or group count is sent.
     */
    public static CsPayload buildEventFromIds(
            List<String> originalIds,
            List<String> recomIds,
            String residentialOrCommercial,
            String buyOrRent,
            String recommendationType) {

        RecommendationParentModel model = new RecommendationParentModel(recommendationType, residentialOrCommercial, buyOrRent);
        model.setOriginalProperties(toIdItems(originalIds, residentialOrCommercial));
        model.setRecomProperties(toIdItems(recomIds, residentialOrCommercial));
        model.setEntityType("PROPERTY");
        model.setPage(1);
        return new CsPayload(model);
    }

    /**
     * Tags each tuple with its own model's algoType. Models with a null or empty id are skipped
     * but still use up a position, because position is the index plus one: for ids a, (empty), c
     * the tuples get positions 1 and 3. A null or empty input list gives an empty, non-null
     * result.
     */
    private static List<RecomTupleModel> toModelItems(String residentialOrCommercial,
                                                      List<PropertiesModel> propertiesList) {
        List<RecomTupleModel> items = new ArrayList<>();
        if (ScreenTracker.isListNullOrEmpty(propertiesList)) return items;
        
        int size = propertiesList.size();
        for (int i = 0; i < size; i++) {
            String propertyId = propertiesList.get(i).getPropId();
            if (ScreenTracker.isNullOrEmpty(propertyId)) continue;
            int position = i + 1;
            RecomTupleModel tuple = new RecomTupleModel(AppUtils.sanitizeInput(propertyId) , position, residentialOrCommercial,propertiesList.get(i).algoType);
            // The group count is the number of spids in the model's group metadata and is left
            // unset when there is none.
            if(propertiesList.get(i).getGroupMeta() != null) {
                tuple.setGroupCount(propertiesList.get(i).getGroupMeta().getSpids().size());
            }
            items.add(tuple);
        }
        return items;
    }

    /**
     * Uses the same skipping and one-based positions as toModelItems, but its tuples carry no
     * algorithm type or group count.
     */
    private static List<RecomTupleModel> toIdItems(List<String> propertiesList,
                                                   String residentialOrCommercial) {
        List<RecomTupleModel> items = new ArrayList<>();
        if (ScreenTracker.isListNullOrEmpty(propertiesList)) return items;
        
        int size = propertiesList.size();
        for (int i = 0; i < size; i++) {
            String propertyId = propertiesList.get(i);
            if (ScreenTracker.isNullOrEmpty(propertyId)) continue;
            int position = i + 1;
            RecomTupleModel tuple = new RecomTupleModel(AppUtils.sanitizeInput(propertyId) , position, residentialOrCommercial);
            items.add(tuple);
        }
        return items;
    }

    /**
     * Works like toIdItems, except that every tuple is tagged with the single algoType passed in.
     */
    private static List<RecomTupleModel> toAlgoItems(List<String> propertiesList,
                                                   String residentialOrCommercial, String algoType) {
        List<RecomTupleModel> items = new ArrayList<>();
        if (ScreenTracker.isListNullOrEmpty(propertiesList)) return items;

        int size = propertiesList.size();
        for (int i = 0; i < size; i++) {
            String propertyId = propertiesList.get(i);
            if (ScreenTracker.isNullOrEmpty(propertyId)) continue;
            int position = i + 1;
            RecomTupleModel tuple = new RecomTupleModel(AppUtils.sanitizeInput(propertyId) , position, residentialOrCommercial,algoType);
            items.add(tuple);
        }
        return items;
    }
    private static List<RecomTupleModel> toAlgoItemsCounted(List<String> propertiesList,
                                                     String residentialOrCommercial, String algoType) {
        List<RecomTupleModel> items = new ArrayList<>();
        if (ScreenTracker.isListNullOrEmpty(propertiesList)) return items;

        int size = propertiesList.size();
        for (int i = 0; i < size; i++) {
            String propertyId = propertiesList.get(i);
            if (ScreenTracker.isNullOrEmpty(propertyId)) continue;
            int position = i + 1;
            RecomTupleModel tuple = new RecomTupleModel(AppUtils.sanitizeInput(propertyId) , position, residentialOrCommercial,algoType);
            // The group count is the size of the whole input list, skipped entries included. For
            // ids a, (empty), c, both emitted tuples get a group count of 3.
            tuple.setGroupCount(propertiesList.size());
            items.add(tuple);
        }
        return items;
    }

    /**
     * Builds the same model as buildPropertyEventNoClick but does not wrap it in a CsPayload.
     */
    public static RecommendationParentModel buildEvent(
            String recomType, List<String> originalIds, List<PropertiesModel> recommendedModels,
            String residentialOrCommercial, String buyOrRent) {
        RecommendationParentModel parent =
                new RecommendationParentModel(recomType, residentialOrCommercial, buyOrRent);
        parent.setOriginalProperties(toAlgoItems(originalIds, residentialOrCommercial,recomType));
        parent.setRecomProperties(toModelItems(residentialOrCommercial, recommendedModels));
        parent.setEntityType("PROPERTY");
        parent.setPage(1);
        return parent;
    }
}
