/*
 * Static helpers for property lists and search summaries. They drop properties whose photo path
 * contains a screening status, turn comma-separated codes into short labels such as "X + 2", get
 * BHK and budget labels from SrpFilterBuilder, build recent-search parameters, and decide whether
 * a property-type list is allowed. The availability and property-type label helpers return an
 * empty string, not null, when the input is empty or cannot be parsed.
 */
package com.valrilix.app.utils;

import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.model.ActivityLogRecentSearchesModel;
import com.valrilix.app.model.PropertiesModel;
import com.valrilix.app.model.UserPreferenceModel;
import com.valrilix.app.srp.SrpFilterBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PropertyListUtils {

  /**
   * Returns a new list without null entries and without excluded-photo entries; a null input is
   * returned as null.
   */
  public static List<PropertiesModel> filterPropertiesWithPhotos(List<PropertiesModel> properties) {
    if (properties != null) {
      List<PropertiesModel> remaining = new ArrayList<>(properties.size());
      for (PropertiesModel property : properties) {
        if (property != null && hasNoExcludedPhoto(property.getPropPhoto())) {
          remaining.add(property);
        }
      }
      properties = remaining;
    }
    return properties;
  }

  static String formatAvailabilityLabel(String availabilityCsv, boolean forProjectRp) {
    String displayName = "";

    if (!AppUtils2.isNullOrEmpty(availabilityCsv)) {
      List<String> availabilities = new ArrayList<>(Arrays.asList(availabilityCsv.split(",")));
      // List.remove(Object) removes only the first "NL", so a second one would still be counted.
      if (!forProjectRp && availabilities.contains("NL")) {
        availabilities.remove("NL");
      }
      if (availabilities.size() > 0 && !AppUtils2.isNullOrEmpty(availabilities.get(0))) {
        String titleCase = AppUtils.getTitleCase(availabilities.get(0));
        if (!AppUtils2.isNullOrEmpty(titleCase)) {
          // Example: "NL,a,b" outside project RP drops NL, leaving two codes, and gives the title
          // case of "a" followed by " + 1".
          displayName = availabilities.size() > 1 ? titleCase + " + " + (availabilities.size() - 1) : titleCase;
        }
      }
    }

    return displayName;
  }

  public static String getBhkLabel(String bhkCsv, String resCom) {
    if (!"C".equalsIgnoreCase(resCom)) {
      return SrpFilterBuilder.bhkText(bhkCsv);
    }
    return "";
  }

  public static String getBudgetLabel(String budgetMin, String budgetMax) {
    return SrpFilterBuilder.budgetText(budgetMin, budgetMax);
  }

  public static String formatPropertyTypeLabel(String ptCSV, boolean appendMore) {
    String tag = "";
    if (!AppUtils2.isNullOrEmpty(ptCSV)) {
      String[] pts = ptCSV.split(",");
      if (!AppUtils2.isNullOrEmpty(pts[0])) {
        try{
          String firstTypeLabel = AppUtils.getLabelForCode(Integer.parseInt(pts[0]));
          if (!AppUtils2.isNullOrEmpty(firstTypeLabel)) {
            // Example: "1,2,3" with appendMore gives the label for code 1 followed by " + 2 more".
            // A non-numeric first code is caught below and yields "".
            tag = firstTypeLabel + ((pts.length > 1) ? (" + " + (pts.length - 1) + (appendMore ? " more" : "")) : "");
          }
        }catch (Exception e){

        }
      }
    }
    return tag;
  }

  public static Boolean isEnabled = false;

  /**
   * Both models must be non-null. If cityIds is non-null it must be non-empty, because get(0) is
   * read.
   */
  public static Map<String, Object> buildRecentSearchParams(ActivityLogRecentSearchesModel recentSearchesModel,
                                                            UserPreferenceModel preferenceModel) {
    Map<String, Object> params = new HashMap<>();
    params.put("resCom", recentSearchesModel.getResCom());
    params.put("mode", recentSearchesModel.getSearchParamsModel().getMode());

    String city = "";
    if (recentSearchesModel.getSearchParamsModel().getCityIds() != null) {
      params.put("city", recentSearchesModel.getSearchParamsModel().getCityIds().get(0));
      city =  recentSearchesModel.getSearchParamsModel().getCityIds().get(0) + "_";
    }

    // Joins city, mode and base property type with underscores: city "5", mode "S" and type "R"
    // give "5_S_R", and without cityIds the result is "S_R".
    params.put("existingRequirement",
            city + recentSearchesModel.getSearchParamsModel().getMode() + "_"
                    + preferenceModel.getBasePropType());

    return params;
  }

  public static boolean hasNoExcludedPhoto(String photoPath) {
    // return false when photo should be excluded
    if (!AppUtils2.isNullOrEmpty(photoPath)) {
      // Case-insensitive substring test against each screening status. A null or empty path counts
      // as having no excluded photo.
      for (String screeningAssociation : AppConstants.SCREENING_STATUSES) {
        if (photoPath.toLowerCase().contains(screeningAssociation.toLowerCase())) {
          return false;
        }
      }
    }
    return true;
  }

    public static boolean isPropertyTypeAllowed(String ptCsv) {
        if (!AppUtils2.isNullOrEmpty(ptCsv)) {
            List<String> pts = new ArrayList<>(Arrays.asList(ptCsv.split(",")));
            if (!AppUtils2.isNullOrEmptyList(pts)) {
                // Only two lists are rejected: a single code 90 or 3, or exactly the pair 90 and 3
                // in either order. Longer lists such as "90,3,1" and empty input are allowed, and
                // so is "90,90", because it lacks 3.
                switch (pts.size()) {
                    case 1:
                    if (pts.contains("90")
                            || pts.contains("3")) {
                        return false;
                    } else  {
                        return true;
                    }

                    case 2:
                    if (pts.contains("90")
                            && pts.contains("3")) {
                        return false;
                    } else {
                        return true;
                    }

                    default:
                        return true;
                }
            }
        }
        return true;
    }
}
