/*
 * Static helpers turn property and project detail responses into display strings and offline
 * models. toOfflinePropertyModel and toOfflinePropertyModelFromTuple fill PropertiesModelOffline
 * from a detail response or from UI tuple data. toProjectOfflineModel fills ProjectModelOffline,
 * and private helpers pick areas, photos and the heading. buildSearchSummary joins the budget, BHK
 * and area formatters. Timestamps saved under "pd_timestamp" and "search_timestamp" are read back,
 * and getLastSearchText turns the search one into text through formatShortDate and
 * formatTwentyFourHourTime.
 */
package com.valrilix.app.utils;

import android.content.Context;
import android.text.TextUtils;

import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.model.BasicArrayListModel;
import com.valrilix.app.model.NPDetailResultSet;
import com.valrilix.app.model.ProjectModelOffline;
import com.valrilix.app.model.PropertiesModelOffline;
import com.valrilix.app.model.ResultSetPropertyDetail;
import com.valrilix.app.model.SearchParamsModel;
import com.valrilix.app.pd_revamp.model.UiModel.PDDataUiModel;
import com.valrilix.app.pd_revamp.model.UiModel.PDTupleDataUiModel;
import com.valrilix.app.pd_revamp.model.UiModel.PdUiBasicDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PropertyDisplayUtils extends AppUtils2 {

	/**
	 * Picks the first project image, small size when getNetworkClass() returns 2 and medium
	 * otherwise. Returns "" when there is no images object. The context argument is not read.
	 */
	private static String getProjectImageUrl(NPDetailResultSet pdModel, Context context) {

		long networkClass = AppUtils2.getNetworkClass();
		NPDetailResultSet.Images imagesArray = pdModel.getImagesArray();
		if (imagesArray != null) {
			List<NPDetailResultSet.Images.ImageTypes> projectImages = imagesArray.getProjectImages();

			// A null or empty project image list, or a null first entry, falls through to "".
			if (projectImages != null && !projectImages.isEmpty() && projectImages.get(0) != null) {
				// Example: a network class of 2 returns the first image's small URL; any other
				// value returns its medium URL.
				String projImage = networkClass == 2
						? (projectImages.get(0)).getSmall()
						: (projectImages.get(0)).getMedium();

				return projImage;
			}
		}

		return "";
	}

    /**
     * Builds bedroom count plus " RK" for prop type code "90" or " BHK" otherwise, then a space,
     * then furnishing or property text. Example: bedrooms "3", another type, preference "R",
     * furnishing "Semi-Furnished" gives "3 BHK Semi-Furnished". Returns "" when the model or its
     * property data is null.
     */
    public static String buildPropertyHeading(ResultSetPropertyDetail pdModel) {
        // 3 Bhk Luxurious Apartment
        String desc = "";
        if (pdModel != null && pdModel.getPropertyData() != null) {
            String bhk = pdModel.getPropertyData().getBedroomNum();
            String furnishingStatus;
            String propPreference;
            if (!AppUtils2.isNullOrEmpty(bhk)) {
                if (pdModel.getPropData() != null && isPlotPropertyType(pdModel.getPropData().getPropType())) {
                    bhk += " RK";
                } else {
                    bhk += " BHK";
                }
                desc = bhk;
            }
            // The space follows only a bedroom part, so a heading without bedrooms starts directly
            // with the furnishing or property text.
            if (!AppUtils2.isNullOrEmpty(desc)) {
                desc += " ";
            }
            // Unlike the checks above, prop data is dereferenced without a null check here.
            furnishingStatus = pdModel.getWidget() != null && pdModel.getWidget().getAdditionalDetails() != null
                    ? pdModel.getWidget().getAdditionalDetails().getFurnishing() : null;
            propPreference = pdModel.getPropData().getPropertyPreference();
            // Furnishing is used only for preferences P or R in any case; otherwise, or when
            // furnishing is empty, the property text is appended.
            if (!AppUtils2.isNullOrEmpty(furnishingStatus) &&
                    ("P".equalsIgnoreCase(propPreference) || "R".equalsIgnoreCase(propPreference))) {
                desc += furnishingStatus;
            } else if (!AppUtils2.isNullOrEmpty(pdModel.getPropData().getPropertyText())) {
                desc += pdModel.getPropData().getPropertyText();

            }
        }
        return desc;
    }





	/**
	 * Returns the small URL of the first property photo, or "" when images or the list are null
	 * or the list is empty.
	 */
	private static String getPropertyPhotoUrl(final ResultSetPropertyDetail pdModel) {

		String propImage = "";
		ResultSetPropertyDetail.Images imagesArray = pdModel.getImagesArray();
		if (imagesArray != null) {
			List<ResultSetPropertyDetail.Images.ImageTypes> images = imagesArray.getPropertyPhotos();
			if (images != null && !images.isEmpty()) {
				ResultSetPropertyDetail.Images.ImageTypes imageTypes = images.get(0);
				// A null first entry also leaves the result as "".
				if (imageTypes != null) {
					propImage = imageTypes.getSmall();
				}
			}
		}

		return propImage;
	}

	/**
	 * Joins the names of the first maxPropertyTypesToShow entries with ", " and appends a count of
	 * the rest. Example: names A, B, C with a maximum of 2 give "A, B & 1 more". A null list gives
	 * "".
	 */
	public static String joinPropertyTypes(String resCom, String searchType, List<BasicArrayListModel> propertyTypesList, int maxPropertyTypesToShow) {
		String propertyTypesStr = "";
		if (propertyTypesList != null) {
			int countItr = 1;
			for (BasicArrayListModel propType : propertyTypesList) {
				if (countItr <= maxPropertyTypesToShow) {
					propertyTypesStr += propType.getName() + ", ";
				} else {
					break;
				}

				countItr++;
			}

			// Removes the ", " left after the last name; an empty string stays as is since
			// endsWithCommaSpace needs two characters.
			if (endsWithCommaSpace(propertyTypesStr)) {
				propertyTypesStr = propertyTypesStr.substring(0, propertyTypesStr.length() - 2);
			}

			// Negative when the list is shorter than the maximum; the next check keeps such a
			// count from being shown.
			int remainingItemsCount = propertyTypesList.size() - maxPropertyTypesToShow;
			if (propertyTypesList.size() > maxPropertyTypesToShow) {
				propertyTypesStr += " & " + remainingItemsCount + " more";
			}
		}
		return propertyTypesStr;
	}

	/**
	 * Copies a property detail response into the offline model; null input gives null. Each group
	 * of fields is copied only when its source object is non-null, so missing parts leave the
	 * model's defaults.
	 */
	public static PropertiesModelOffline toOfflinePropertyModel(ResultSetPropertyDetail pdModel) {

		if (pdModel == null) return null;
		PropertiesModelOffline propertiesModelOffline = new PropertiesModelOffline();
		if (pdModel.getPropData() != null) {
			propertiesModelOffline.setCityNameForCampaignTracking(pdModel.getPropData().getCityName());
			propertiesModelOffline.setBookmark(pdModel.getPropData().isBookmark());
			propertiesModelOffline.setPropPrice(pdModel.getPropData().getPrice());
			propertiesModelOffline.setProperty_society_name(pdModel.getPropData().getPropertyName());
			propertiesModelOffline.setPropLocality(pdModel.getPropData().getLocality());
			propertiesModelOffline.setPropType(pdModel.getPropData().getPropertyText());
			// Both area helpers dereference getPropData() unchecked, so they must stay inside this
			// non-null block. PropArea gets the secondary area text and SecondaryPropArea the
			// first non-empty primary area.
			propertiesModelOffline.setPropArea(getSecondaryAreaText(pdModel));
			propertiesModelOffline.setSecondaryPropArea(getBestArea(pdModel));
			propertiesModelOffline.setPropPostingDate(pdModel.getPropData().getPostedDate());
			propertiesModelOffline.setPropVerified(pdModel.getPropData().getVerified());
			if (pdModel.getContactDetails() != null) {
				// The profile user class goes into both ProDealerClass here and
				// PropDealerClassValue below.
				propertiesModelOffline.setProDealerClass(pdModel.getContactDetails().getProfileUserClass());
			}
			if (pdModel.getContactDetails() != null) {
				propertiesModelOffline.setPropertyOwnerName(pdModel.getContactDetails().getContactPersonName());
				propertiesModelOffline.setProperty_dealer_broker_company_name(pdModel.getContactDetails().getCompanyName());
			}
		}

		if (pdModel.getPropertyData() != null) {
			propertiesModelOffline.setPropNumBeds(pdModel.getPropertyData().getBedroomNum());
		}

		if (pdModel.getContactDetails() != null) {
			propertiesModelOffline.setPropDealerClassValue(pdModel.getContactDetails().getProfileUserClass());
			propertiesModelOffline.setSellerProfileID(pdModel.getContactDetails().getProfileId());
		}

		if (pdModel.getPropData() != null) {
			propertiesModelOffline.setIsMaskingContact(pdModel.getPropData().getMaskContact());
		}

		if (pdModel.getWidget() != null && pdModel.getWidget().getAdditionalDetails() != null) {
			propertiesModelOffline.setFurnish(AppUtils.capitalizeWords(
					pdModel.getWidget().getAdditionalDetails().getFurnishing()));
		}

		String imageUrl = getPropertyPhotoUrl(pdModel);
		// The "y" flag and the thumbnail override are set only when a photo URL exists.
		if (!TextUtils.isEmpty(imageUrl)) {
			propertiesModelOffline.setProperty_photo_url(imageUrl);
			propertiesModelOffline.setPropImageURLFlag("y");
			propertiesModelOffline.setIsThumbnailImageOverride(isSamplePhoto(pdModel));
		}

		if (pdModel.getPropData() != null) {
			propertiesModelOffline.setProperty_mode(pdModel.getPropData().getPropertyPreference());
			propertiesModelOffline.setPropResCom(pdModel.getPropData().getResCom());
			if (pdModel.getPropData().getBuildingId() != null)
				propertiesModelOffline.setBuildingId(pdModel.getPropData().getBuildingId());
		}

		if (pdModel.getPropertyData() != null) {
			propertiesModelOffline.setPropId(pdModel.getPropertyData().getPropId());
		}
		// The timestamp is copied whether or not the nested objects are present.
		propertiesModelOffline.setTimestamp(pdModel.getTimestamp());


		if (pdModel.getPropertyData() != null) {
			propertiesModelOffline.setTransact_type(pdModel.getPropertyData().getTransaction());
		}
		// The heading is built last from the same model by buildPropertyHeading.
		propertiesModelOffline.setProperty_heading(buildPropertyHeading((pdModel)));
		return propertiesModelOffline;
	}

	/**
	 * Fills the same offline model from UI tuple data. Null propertyDetails gives null;
	 * getTupleData() is then read without a check. Unlike toOfflinePropertyModel, the heading is
	 * the plain property text and the area is the max square-foot value.
	 */
	public static PropertiesModelOffline toOfflinePropertyModelFromTuple(PdUiBasicDetails propertyDetails, PDDataUiModel detailsModel) {

		if (propertyDetails == null) {
			return null;
		} else {
			PropertiesModelOffline propertiesModelOffline = new PropertiesModelOffline();
			PDTupleDataUiModel tupleDataUiModel = propertyDetails.getTupleData();
			propertiesModelOffline.setCityNameForCampaignTracking(tupleDataUiModel.getCityName());
			propertiesModelOffline.setBookmark(tupleDataUiModel.getShortlisted());
			propertiesModelOffline.setPropPrice(tupleDataUiModel.getPrice_Text());
			propertiesModelOffline.setProperty_society_name(tupleDataUiModel.getSociety_Name());
			propertiesModelOffline.setPropLocality(tupleDataUiModel.getLOCALITY());
			propertiesModelOffline.setPropType(tupleDataUiModel.getProperty_Text());
			propertiesModelOffline.setPropArea(tupleDataUiModel.getMAX_AREA_SQFT());
			propertiesModelOffline.setPropPostingDate(tupleDataUiModel.getREGISTER_DATE());
			propertiesModelOffline.setPropNumBeds(tupleDataUiModel.getBEDROOM_NUM());
			// Seller and company fields are set only when detailsModel is non-null, and then
			// getUser() and getCompany() are dereferenced. Both dealer class fields hold the
			// ADVERTISER_TYPE_LABELS entry for the tuple class.
			if (detailsModel != null) {
				propertiesModelOffline.setPropDealerClassValue(AppConstants.ADVERTISER_TYPE_LABELS.get(tupleDataUiModel.getCLASS()));
				propertiesModelOffline.setSellerProfileID(detailsModel.getProfileId());
				propertiesModelOffline.setProDealerClass(AppConstants.ADVERTISER_TYPE_LABELS.get(tupleDataUiModel.getCLASS()));
				propertiesModelOffline.setPropertyOwnerName(detailsModel.getUser().getUserName());
				propertiesModelOffline.setProperty_dealer_broker_company_name(detailsModel.getCompany().getCompanyName());
			}
			propertiesModelOffline.setIsMaskingContact(propertyDetails.getMaskContact());
			propertiesModelOffline.setFurnish(tupleDataUiModel.getFURNISH());
			// The photo URL is copied only when HAVEPHOTO is "Y" in any case.
			if ("Y".equalsIgnoreCase(tupleDataUiModel.getHAVEPHOTO())) {
				propertiesModelOffline.setProperty_photo_url(tupleDataUiModel.getPHOTO_URL());
			}
			propertiesModelOffline.setProperty_mode(tupleDataUiModel.getPREFERENCE());
			propertiesModelOffline.setPropResCom(tupleDataUiModel.getRES_COM());
			propertiesModelOffline.setBuildingId(tupleDataUiModel.getBUILDING_ID());
			propertiesModelOffline.setPropId(propertyDetails.getId());
			propertiesModelOffline.setTransact_type(tupleDataUiModel.getTransact_type_text());
			propertiesModelOffline.setProperty_heading(tupleDataUiModel.getProperty_Text());
			return propertiesModelOffline;
		}
	}

    /**
     * Returns the first area that is neither null nor "", in the order super built-up, super,
     * built-up, carpet, then ComSecondary text; "" when none. getPropData() must be non-null.
     */
    private static String getBestArea(final ResultSetPropertyDetail pdModel) {

        if (pdModel.getPropData().getSuperBuiltUpArea() != null &&
                !pdModel.getPropData().getSuperBuiltUpArea().equals("")) {

            return pdModel.getPropData().getSuperBuiltUpArea();

        } else if (pdModel.getPropData().getSuperArea() != null &&
                !pdModel.getPropData().getSuperArea().equals("")) {

            return pdModel.getPropData().getSuperArea();

        } else if (pdModel.getPropData().getBuiltUpArea() != null &&
                !pdModel.getPropData().getBuiltUpArea().equals("")) {

            return pdModel.getPropData().getBuiltUpArea();

        } else if (pdModel.getPropData().getCarpetArea() != null &&
                !pdModel.getPropData().getCarpetArea().equals("")) {

            return pdModel.getPropData().getCarpetArea();

        } else if (pdModel.getPropData().getComSecondary_area_text() != null &&
                !pdModel.getPropData().getComSecondary_area_text().equals("")) {

            return pdModel.getPropData().getComSecondary_area_text();
        }

        return "";
    }





	/**
	 * Turns "HH:mm" or "HH:mm:ss" into 12-hour text, dropping anything after the minutes. Hours
	 * other than 12 are reduced mod 12 and padded to two digits; 12 or more gives "pm". Examples:
	 * "14:05:30" gives "02:05 pm", "00:15" gives "00:15 am", "12:30" gives "12:30 pm". Input
	 * without a colon throws ArrayIndexOutOfBoundsException and a non-numeric hour throws
	 * NumberFormatException.
	 */
	public static String formatTwentyFourHourTime(String dateTimeString) {
		String[] timeSeperator = dateTimeString.split(":");
		String hours = timeSeperator[0];
		String minutes = timeSeperator[1];

		int time = Integer.parseInt(hours);
		String AMPM = "am";
		if (time >= 12) {
			AMPM = "pm";
		}
		if (time != 12) {
			time = time % 12;
			if (time >= 10) {
				hours = "" + time;
			} else {
				hours = "0" + time;
			}
		} else {
			hours = time + "";
		}

		return hours + ":" + minutes + " " + AMPM;
	}

	/**
	 * Removes one leading '0', so "05" becomes "5" and "10" is unchanged; charAt(0) throws on an
	 * empty string.
	 */
	public static String stripLeadingZero(String date) {
		if (date.charAt(0) == '0') {
			date = date.substring(1);
		}

		return date;
	}

	/**
	 * Returns "" unless resOrCom is "R" in any case. A null or empty list, or one empty entry,
	 * gives "All BHK". Otherwise values are sorted, 5 and 5+ become 4+, and they are comma-joined
	 * with " BHK". Example: ["3", "1", "5"] gives "1,3,4+ BHK".
	 */
	private static String buildBhkText(List<String> bhkList, String resOrCom) {
		String bhkValuesConcat = "";
		if ("R".equalsIgnoreCase(resOrCom)) {
			if (bhkList != null && bhkList.size() > 0) {

				if (bhkList.size() == 1 && (bhkList.get(0)).isEmpty()) {
					bhkValuesConcat += "All BHK";

				} else {
					// Collections.sort reorders the caller's list in place, by string order, so
					// "10" sorts before "2".
					Collections.sort(bhkList);

					for (String bhk : bhkList) {
						// 5 and 5+ are shown as 4+
						if (bhk.equals("5") || bhk.equals("5+")) {
							bhk = "4+";
						}
						bhkValuesConcat += bhk + ",";
					}
					if (endsWithComma(bhkValuesConcat)) {
						// Drops the final comma and appends " BHK".
						bhkValuesConcat = bhkValuesConcat.substring(0, bhkValuesConcat.length() - 1) + " BHK";
					}
				}

			} else {
				bhkValuesConcat += "All BHK";
			}
		}

		return bhkValuesConcat;
	}


	/**
	 * Reads the key savePdTimestamp writes, passing "" as the fallback.
	 */
	public static String getPdTimestamp(Context context)
	{

		return AppUtils.getPreference(context, "pd_timestamp", "");
	}



	/**
	 * Reads the key saveSearchTimestamp writes; getLastSearchText parses the same key.
	 */
	public static String getSearchTimestamp(Context context)
	{

		return AppUtils.getPreference(context, "search_timestamp", "");
	}

	/**
	 * True only for code "90" compared ignoring case; buildPropertyHeading uses it to pick " RK"
	 * over " BHK".
	 */
	private static boolean isPlotPropertyType(String propertyType){

		return !AppUtils2.isNullOrEmpty(propertyType) && propertyType.equalsIgnoreCase("90");

	}

	/**
	 * An empty list gives "0"; only a null list gives "".
	 */
	private static String countAdvertisers(NPDetailResultSet pdModel) {

		if (pdModel.getAdvertisers() != null) {
			return String.valueOf(pdModel.getAdvertisers().size());
		}
		return "";
	}

	/**
	 * Same first-non-empty rule as getBestArea, over the SB, super area, built-up and carpet
	 * secondary texts, then the display area range; "" when none. getPropData() must be non-null.
	 */
	private static String getSecondaryAreaText(ResultSetPropertyDetail pdModel) {

		if (pdModel.getPropData().getSBSecondary_area_text() != null &&
				!pdModel.getPropData().getSBSecondary_area_text().equals("")) {

			return pdModel.getPropData().getSBSecondary_area_text();

		} else if (pdModel.getPropData().getSuperareaSecondary_area_text() != null &&
				!pdModel.getPropData().getSuperareaSecondary_area_text().equals("")) {

			return pdModel.getPropData().getSuperareaSecondary_area_text();

		} else if (pdModel.getPropData().getBuiltupSecondary_area_text() != null &&
				!pdModel.getPropData().getBuiltupSecondary_area_text().equals("")) {

			return pdModel.getPropData().getBuiltupSecondary_area_text();

		} else if (pdModel.getPropData().getCarpetSecondary_area_text() != null &&
				!pdModel.getPropData().getCarpetSecondary_area_text().equals("")) {

			return pdModel.getPropData().getCarpetSecondary_area_text();
		} else if (pdModel.getPropData().getDisplayAreaRange() != null &&
				!pdModel.getPropData().getDisplayAreaRange().equals("")) {

			return pdModel.getPropData().getDisplayAreaRange();
		}

		return "";
	}

	/**
	 * Builds "from-to Sq.Ft.", using DEFAULT_AREA_LABEL as the upper bound when the second entry
	 * is missing or empty. A null lower bound counts as "0", and "0" without an upper bound gives
	 * "". Examples: ["500", "1000"] gives "500-1000 Sq.Ft."; [null, "1000"] gives "0-1000 Sq.Ft.";
	 * ["0"] gives "".
	 */
	public static String formatAreaRange(List<String> areaList) {

		String areaFormatted = "";
		if (areaList != null && areaList.size() > 0) {

			String from = areaList.get(0);
			if (from == null)
				from = "0";

			// A list of size 1 has no upper bound, as in the budget formatter.
			String to = areaList.size() > 1 ? areaList.get(1) : null;
			if (!(from.equals("0") && (to == null || to.isEmpty()))) {

				String prefixedAreaValue = from;
				areaFormatted += prefixedAreaValue;

				if (!(to == null || to.isEmpty())) {
					prefixedAreaValue = "-" + to;
					areaFormatted += prefixedAreaValue;
				} else {
					prefixedAreaValue = "-" + AppConstants.DEFAULT_AREA_LABEL;
					areaFormatted += prefixedAreaValue;
				}

				prefixedAreaValue = " Sq.Ft.";
				areaFormatted += prefixedAreaValue;
			}
		}

		return areaFormatted;
	}

	/**
	 * BHK text is built only when no property type is chosen: the list is empty per isEmptyList or
	 * its comma join is blank per isBlankText. Any non-blank type gives "".
	 */
	private static String buildBhkIfApplicable(List<String> bhkList, String resOrCom, ArrayList<String> propType) {

		String bhkTxt = "";
		if (AppUtils2.isEmptyList(propType))
			bhkTxt = buildBhkText(bhkList, resOrCom);
		else if (AppUtils.isBlankText(TextUtils.join(",", propType)))
			bhkTxt = buildBhkText(bhkList, resOrCom);

		return bhkTxt;
	}

	/**
	 * Builds "Rs from - to", showing a null lower bound as "0". Without an upper bound, type "S"
	 * or "" appends DEFAULT_MAX_PRICE_LABEL, types "R", "P" and "L" append
	 * DEFAULT_MIN_PRICE_LABEL, and any other type, including null, appends nothing. A null or
	 * empty list gives "".
	 */
	public static String formatBudgetRange(String searchType, List<String> budget) {
		String budgetFormatted = "";
		if (budget != null && budget.size() > 0) {
			String from = budget.get(0);
			if (from == null)
				from = "0";

			String to = null;
			if (budget.size() > 1) {
				to = budget.get(1);
			}

			String prefixBudgetString = "Rs " + from;
			budgetFormatted += prefixBudgetString;
			if (!(to == null || to.isEmpty())) {
				prefixBudgetString = " - " + to;
				budgetFormatted += prefixBudgetString;
			} else {
				if ("S".equals(searchType) ||
						(searchType != null && searchType.isEmpty())) {
					prefixBudgetString = " - " + AppConstants.DEFAULT_MAX_PRICE_LABEL;
					budgetFormatted += prefixBudgetString;

				} else if ("R".equals(searchType) ||
						"P".equals(searchType) ||
						"L".equals(searchType)) {

					prefixBudgetString = " - " + AppConstants.DEFAULT_MIN_PRICE_LABEL;
					budgetFormatted += prefixBudgetString;
				}
			}

			// Units are shortened after joining, so ["5 Lacs", "1 Crores"] gives "Rs 5 L - 1 Cr";
			// these plain words match literally in replaceAll's regex.
			budgetFormatted = budgetFormatted.replaceAll("Lacs", "L");
			budgetFormatted = budgetFormatted.replaceAll("Crores", "Cr");
		}

		return budgetFormatted;
	}

	/**
	 * Expects "yyyy-MM-dd" and returns "Today" or "Yesterday" when the date matches those helpers.
	 * Otherwise it returns the day without its leading zero, then getMonthShortName applied to the
	 * month number, then the year.
	 */
	public static String formatRelativeDate(String postingDatePd) {

		// Matching is exact string equality with the helpers' values.
		if (postingDatePd.equals(AppUtils2.getTodayDate())) {
			return "Today";
		} else if (postingDatePd.equals(AppUtils2.getYesterdayDate())) {
			return "Yesterday";
		} else {
			// After the split, index 0 is the year, 1 the month parsed as an int, and 2 the day;
			// fewer than three parts throws ArrayIndexOutOfBoundsException.
			String[] dateSplit = postingDatePd.split("-");
			String day = stripLeadingZero(dateSplit[2]) + " ";
			String completeDate = day + AppUtils2.getMonthShortName(Integer.parseInt(dateSplit[1])) +
					" " + dateSplit[0];
			return completeDate;
		}
	}

	/**
	 * Returns "today" or "yesterday" in lower case, otherwise the yyyy-MM-dd parts reordered as
	 * dd/MM/yyyy with leading zeros kept.
	 */
	public static String formatShortDate(String postingDatePd) {

		if (postingDatePd.equals(AppUtils2.getTodayDate())) {
			return "today";
		} else if (postingDatePd.equals(AppUtils2.getYesterdayDate())) {
			return "yesterday";
		} else {
			String[] dateSplit = postingDatePd.split("-");
			String day = dateSplit[2] + "/";
			String completeDate = day + dateSplit[1] + "/";
			completeDate += dateSplit[0];

			return completeDate;
		}
	}

	/**
	 * Reports the sample flag of the first property photo; false when images, the list or the
	 * first entry is null. get(0) has no size check, so callers pass a model with at least one
	 * photo, as toOfflinePropertyModel does by requiring a non-empty URL first.
	 */
	private static boolean isSamplePhoto(final ResultSetPropertyDetail pdModel) {

		boolean sample = false;
		ResultSetPropertyDetail.Images imagesArray = pdModel.getImagesArray();
		if (imagesArray != null) {
			List<ResultSetPropertyDetail.Images.ImageTypes> images = imagesArray.getPropertyPhotos();
			if (images != null) {
				ResultSetPropertyDetail.Images.ImageTypes imageTypes = images.get(0);
				if (imageTypes != null) {
					sample = imageTypes.isSample();
				}
			}
		}
		return sample;
	}

	/**
	 * Splits the stored timestamp on spaces into a yyyy-MM-dd date and a time. A search from today
	 * shows the time, as in "Last search at 02:05 pm"; other days give "Last search yesterday" or
	 * "Last search dd/MM/yyyy". An unset or empty value gives "".
	 */
	public static String getLastSearchText(Context context) {

		String timestamp = AppUtils.getPreference(context, "search_timestamp", "");

		if (timestamp == null || timestamp.equals("")) {
			return "";
		} else {
			String[] splitDatetime = timestamp.split(" ");
			String searchDate = formatShortDate(splitDatetime[0]);
			String preffix = "Last search";
			if (searchDate.equalsIgnoreCase("today")) {
				String time = formatTwentyFourHourTime(splitDatetime[1]);
				return preffix + " at " + time;
			} else {
				return preffix + " " + searchDate;
			}
		}
	}

	/**
	 * Copies a project detail response into the offline project model; pdModel must be non-null.
	 * Price, image, possession date and advertisers are set only when present, so absent values
	 * keep the model's defaults.
	 */
	public static ProjectModelOffline toProjectOfflineModel(NPDetailResultSet pdModel, Context context) {

		ProjectModelOffline projectModelOffline = new ProjectModelOffline();

		projectModelOffline.setProjName(pdModel.getProjectName());
		String priceDisp = pdModel.getPrice();
		if (priceDisp != null && !priceDisp.isEmpty()) {
			// Every hyphen becomes "to" with no spaces added, so "1.2 - 2 Cr" becomes "1.2 to 2
			// Cr".
			priceDisp = priceDisp.replace("-", "to");
			projectModelOffline.setPriceDisp(priceDisp);
		}
		String bspString = pdModel.getHideBSP();
		// The hide flag is inverted: null or "false" gives "true", and any other value gives
		// "false".
		String bspFlag = bspString == null || bspString.equalsIgnoreCase("false") ? "true" : "false";   // flag to show or hide the price label
		projectModelOffline.setIsBspShow(bspFlag);
		projectModelOffline.setProjectSummary(pdModel.getProjectSummary());
		projectModelOffline.setPriceSqft(pdModel.getPriceSqft());

		projectModelOffline.setNPCount(pdModel.getNPCount());
		projectModelOffline.setResaleCount(pdModel.getResaleCount());

		projectModelOffline.setProjBuildername(pdModel.getBuilderName());

		projectModelOffline.setProjlocation(pdModel.getLocalityName());

		projectModelOffline.setProjLC(pdModel.getLocalityName());
		projectModelOffline.setProjPlan(pdModel.getProjectPlan());

		String advertisersCount = countAdvertisers(pdModel);
		projectModelOffline.setProjAdvertiser(advertisersCount);

		projectModelOffline.setProjCity(pdModel.getCityName());
		projectModelOffline.setProjCityId(pdModel.getCityId());

		// A possession date wins; otherwise possession "R" in any case gives "Ready To Move", and
		// other values leave the date unset.
		if (pdModel.getPossessionDate() != null) {
			projectModelOffline.setProjPosdate(pdModel.getPossessionDate());
		} else if (pdModel.getPossession() != null &&
				"R".equalsIgnoreCase(pdModel.getPossession())) {

			projectModelOffline.setProjPosdate("Ready To Move");
		}

		projectModelOffline.setPropTypeStr(pdModel.getUnitConfigBhk());


		if (!AppUtils2.isEmptyList(pdModel.getAdvertisers())) {
			projectModelOffline.setAdvertisers(pdModel.getAdvertisers());
		}

		projectModelOffline.setHeaderContent(pdModel.getHeaderContent());
		projectModelOffline.setReraStatus(pdModel.getReraDetails());
		projectModelOffline.setBuildingId(pdModel.getBuildingId());
		projectModelOffline.setConfigBasedEOIData(pdModel.getConfigSlots());
		projectModelOffline.setLocalityId(pdModel.getLocalityId());

		String projImage = getProjectImageUrl(pdModel, context);
		// An empty URL from getProjectImageUrl leaves ProjImage unset.
		if (projImage != null && !projImage.equals("")) {
			projectModelOffline.setProjImage(projImage);
		}

		projectModelOffline.setProjId(pdModel.getProjectId());
		projectModelOffline.setProjRescom(pdModel.getProjRC());
		projectModelOffline.setTimestamp(pdModel.getmTimestamp());
		projectModelOffline.setPropTypeStr(
				pdModel.getPropType());
		projectModelOffline.setBhkInt(
				pdModel.getBhkInt());
		projectModelOffline.setPossessionType(pdModel.getPossession());
		return projectModelOffline;
	}

	/**
	 * Prefixes "By " and rejoins the comma-separated names with ", " after trimming trailing
	 * commas from each. Example: "A,B" gives "By A, B"; null gives "".
	 */
	public static String formatPostedBy(String postedBy) {

		String postedByStr = "";
		if (postedBy != null) {
			postedByStr += "By ";
			String[] postedByArr = postedBy.split(",");
			for (String name : postedByArr) {
				postedByStr += AppUtils.trimTrailingCommas(name) + ", ";
			}
			if (endsWithCommaSpace(postedByStr)) {
				postedByStr = postedByStr.substring(0, postedByStr.length() - 2);
			}
		}

		return postedByStr;
	}

	/**
	 * Joins the non-empty budget, BHK and area texts in that order with "  |  ", as in "Rs 5 L - 1
	 * Cr  |  1,3 BHK  |  500-1000 Sq.Ft.". A part shown alone gets no separator. searchParamsModel
	 * must be non-null.
	 */
	public static String buildSearchSummary(String searchType, String resOrCom, SearchParamsModel searchParamsModel) {
		String budgetFormatted = formatBudgetRange(searchType, searchParamsModel.getBudget());
		String bhkText = buildBhkIfApplicable(searchParamsModel.getBhk(), resOrCom, searchParamsModel.getPropType());
		String areaFormatted = formatAreaRange(searchParamsModel.getArea());

		String entireSearchDetailsSummary = "";
		boolean needSeparator = false;
		if (!budgetFormatted.isEmpty()) {
			entireSearchDetailsSummary += budgetFormatted;
			needSeparator = true;
		}

		if (!bhkText.isEmpty()) {
			if (needSeparator) {
				entireSearchDetailsSummary += "  |  " + bhkText;
			} else {
				entireSearchDetailsSummary += bhkText;
				needSeparator = true;
			}
		}

		if (!areaFormatted.isEmpty()) {
			if (needSeparator) {
				entireSearchDetailsSummary += "  |  " + areaFormatted;
			} else {
				entireSearchDetailsSummary += areaFormatted;
			}
		}
		return entireSearchDetailsSummary;
	}

	public static boolean endsWithComma(String s) {
		// The length check keeps substring from getting a negative start on "".
		return s.length() >= 1 && s.substring(s.length() - 1).equals(",");
	}

	public static void savePdTimestamp(Context c) {

		// Stores the current timestamp under the key getPdTimestamp reads.
		AppUtils.storeKeyValue("pd_timestamp", AppUtils2.getCurrentTimestamp());
	}

	public static void saveSearchTimestamp() {

		// getLastSearchText later splits this value into its date and time parts.
		AppUtils.storeKeyValue("search_timestamp", AppUtils2.getCurrentTimestamp());
	}

	public static boolean endsWithCommaSpace(String s) {
		// True for "A, " but false for "A," and for strings shorter than two characters.
		return s.length() >= 2 && s.substring(s.length() - 2).equals(", ");
	}
}
