/*
 * Builds RecommendationParentModel click-stream events for a list of top dealers. Both public
 * builders turn each dealer's profile id into a string and then into a RecomTupleModel with a
 * 1-based position. They tag the event "TOP_DEALER_RECOM", with entity type "SELLER" and page 1.
 * buildSelectedDealerEvent also records the tapped dealer as the selected item. The methods are
 * static and share no state.
 */
package com.valrilix.app.topdealer;

import com.valrilix.app.clickstream.model.RecomTupleModel;
import com.valrilix.app.clickstream.model.RecommendationParentModel;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;

import java.util.ArrayList;
import java.util.List;

public class TopDealerClickstream {

  //Building the recommended properties and then setting selected property from a list in which clicked is selected
  public static RecommendationParentModel buildSelectedDealerEvent(List<TopDealerItem2> recomTopDealers, int selectedPos, String resCom, String preference) {

    RecommendationParentModel recommendationParentModel = new RecommendationParentModel("TOP_DEALER_RECOM", resCom, preference);

    List<String> propertyIdArr = extractDealerIds(recomTopDealers);

    List<RecomTupleModel> recomProperties = buildDealerItems(propertyIdArr, resCom);

    //Add selected property from listed properties
    if(selectedPos >= 0) {
      // selectedPos is 0-based and indexes the extracted id list, which leaves out null dealers.
      // It is stored 1-based, so tapping the third dealer (index 2) records position 3, and a
      // negative selectedPos records no selected item.
      String selectedDealerId = AppUtils.sanitizeInput(propertyIdArr.get(selectedPos));
      RecomTupleModel tupleModel = new RecomTupleModel(selectedDealerId, selectedPos+1, resCom);
      List<RecomTupleModel> selectedProperties = new ArrayList<>();
      selectedProperties.add(tupleModel);
      recommendationParentModel.setSelectedProperties(selectedProperties);
    }

    recommendationParentModel.setRecomProperties(recomProperties);

    recommendationParentModel.setEntityType("SELLER");
    recommendationParentModel.setPage(1);
    return recommendationParentModel;
  }

  public static RecommendationParentModel buildDealerEvent(List<TopDealerItem2> recomTopDealers, String resCom, String preference) {

    RecommendationParentModel recommendationParentModel = new RecommendationParentModel("TOP_DEALER_RECOM", resCom, preference);

    List<String> propertyIdArr = extractDealerIds(recomTopDealers);

    List<RecomTupleModel> recomProperties = buildDealerItems(propertyIdArr, resCom);
    recommendationParentModel.setRecomProperties(recomProperties);

    recommendationParentModel.setEntityType("SELLER");
    recommendationParentModel.setPage(1);

    return recommendationParentModel;
  }

  /**
   * Positions come from the index in the id list, so skipped blank ids leave gaps: the ids ["12",
   * "", "34"] yield positions 1 and 3. Each kept id first passes through AppUtils.sanitizeInput.
   */
  private static List<RecomTupleModel> buildDealerItems(List<String> propertyIdArr, String resCom) {

    List<RecomTupleModel> recomTupleModels = new ArrayList<>();
    if (!AppUtils2.isEmptyList(propertyIdArr)) {
      String propertyIds;
      int length = propertyIdArr.size();
      for (int index = 0; index < length; index++) {
        propertyIds = propertyIdArr.get(index);
        if (AppUtils2.isBlankString(propertyIds)) {
          continue;
        }
        propertyIds = AppUtils.sanitizeInput(propertyIds);
        recomTupleModels.add(new RecomTupleModel(propertyIds, index + 1, resCom));
      }
    }
    return recomTupleModels;
  }

  /**
   * Returns null, not an empty list, when AppUtils2.isEmptyList holds for the input;
   * buildDealerItems runs the same check on that result and then returns an empty list. A dealer
   * whose profile id was never set contributes "0", since profileId is a primitive int.
   */
  private static List<String> extractDealerIds(List<TopDealerItem2> recomTopDealers) {
    List<String> propertyIdArr;
    if (!AppUtils2.isEmptyList(recomTopDealers)) {
      propertyIdArr = new ArrayList<>();
      for (TopDealerItem2 property : recomTopDealers) {
        if (property != null) {
          propertyIdArr.add(String.valueOf(property.getProfileId()));
        }
      }
    } else {
      propertyIdArr = null;
    }
    return propertyIdArr;
  }
}
