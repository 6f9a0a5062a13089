/*
 * Holds a project-detail response that Gson fills from JSON, each annotated field taking the value
 * of the key named in its @SerializedName. Nested objects such as images, floor plans, amenities,
 * banks, advertisers and price ranges become the inner classes declared here. Nearly every scalar,
 * including counts, prices, flags and coordinates, is kept as a String, so callers parse and check
 * them themselves. After parsing, most of the object is read-only: only the shortlist flag, the
 * deals list and the recommendation results have setters, so other code can attach data it gets
 * separately.
 */
package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;
import com.valrilix.app.configBasedEOI.configSlotModel.PropertyTypeList;
import com.valrilix.app.pd_revamp.model.ContentDisclaimer;
import com.valrilix.app.topdeals.models.DealSummary;
import com.valrilix.app.trendingprojects.TrendingProjectsResponse;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson leaves a field null when its key is missing from the payload, so any getter below can
 * return null and callers must check before use.
 */
public class NPDetailResultSet extends ApiBaseResponse {

	/**
	 * A fixed serialVersionUID keeps Java serialization matching streams written earlier, as long
	 * as the field layout stays compatible; changing or removing fields can make older streams
	 * unreadable.
	 */
	private static final long serialVersionUID = -5912877187954388465L;
	@SerializedName("PROJ_ID")
    private String projectId;
	@SerializedName("BUILDING_ID")
	private String buildingId;
	@SerializedName("PROJ_NAME")
    private String projectName;
	@SerializedName("XID_LOCALITY_ID")
	private String localityId;
	@SerializedName("PROJ_LOCALITY")
	private String localityName;
	@SerializedName("XID_CITY_ID")
	private String cityId;
	@SerializedName("PROJ_CITY")
	private String cityName;
	@SerializedName("BUILDER_NAME")
	private String builderName;
	@SerializedName("FLOOR_COUNT")
	private String floorCount;
	@SerializedName("TOWERS_COUNT")
	private String towerCount;
	/**
	 * The JSON key is the completion date, but the value is exposed as getPossessionDate; it is
	 * separate from possession, which holds POSSESSION_TYPE.
	 */
	@SerializedName("PROJECT_COMPLETION_DATE")
	private String possessionDate;
	@SerializedName("RES_COM")
	private String projRC;
	@SerializedName("BUILDER_LOGO_URL")
	private String builderLogo;
	@SerializedName("PROJ_ADDRESS")
	private String projectAddress;
	@SerializedName("PROJ_DESC")
	private String projectDescription;
	/**
	 * PRICE_DISP is a ready-made display string, separate from the structured priceRange (key
	 * PRICE) and from the raw minPrice and maxPrice strings.
	 */
	@SerializedName("PRICE_DISP")
	private String price;
	@SerializedName("NEW_BOOKING_PRICE_SQFT")
	private String priceSqft;
	@SerializedName("PROJECT_SPECIFICS")
	private String projectSpecification;
	@SerializedName("BROCHURE_URL")
	private String brochureURL;
	/**
	 * Coordinates stay Strings, so a map caller must parse both and handle null or non-numeric
	 * text before building a position.
	 */
	@SerializedName("LONGITUDE")
	private String longitude;
	@SerializedName("LATITUDE")
	private String latitude;
	@SerializedName("PROJ_AREA")
	private String projectArea;
	@SerializedName("MAX_PRICE")
	private String maxPrice;
	@SerializedName("MIN_PRICE")
	private String minPrice;
	/**
	 * Of the JSON-backed fields on the outer class, only shortlisted and topDealInfoModel also
	 * have setters, so local changes such as toggling the shortlist can be written back into the
	 * same object.
	 */
	@SerializedName("shortlisted")
	private String shortlisted;
	@SerializedName("POSSESSION_TYPE")
	private String possession;
	@SerializedName("OPEN_PERCENT")
	private String openAreaPercent;
	@SerializedName("PROJECT_STATUS")
	private String projectStatus;
	
	@SerializedName("UNIT_COUNT")
	private String unitCount;
	@SerializedName("UNIT_CONFIGURATON_BHK")
	private String unitConfigBhk;
	@SerializedName("UNIT_CONFIGURATON_TYPE")
	private String unitConfigType;
	/**
	 * BUILDING_PROP_COUNT is exposed through getListingsCount; like the rental, resale and other
	 * counts it is a String, and callers must parse it.
	 */
	@SerializedName("BUILDING_PROP_COUNT")
	private String listingsCount;
	@SerializedName("RENTAL_PROP_COUNT")
	private String rentalCount;
	@SerializedName("RESALE_COUNT")
	private String resale_count;
	@SerializedName("NP_COUNT")
	private String np_count;
	/**
	 * Flags such as hideBSP, shareProjectData, interestOptionFlag and showDir arrive as Strings;
	 * this class does no interpretation, so each caller decides which values count as on.
	 */
	@SerializedName("hideBSP")
	private String hideBSP;
	@SerializedName("shareProjectData")
	private String shareProjectData;
	@SerializedName("headerContent")
	private String headerContent;
	@SerializedName("PROJ_AREA_SECONDARY")
	private String secondary_area_text;
	
	@SerializedName("interestOptionFlag")
	private String showInteresredOption;
	
	@SerializedName("showDir")
	private String showDirection;
	
	/**
	 * minArea and maxArea are public and have no getters, so other code reads these fields
	 * directly; renaming them breaks those direct reads.
	 */
	@SerializedName("MIN_AREA_SQFT")
	public String minArea;
	
	@SerializedName("MAX_AREA_SQFT")
	public String maxArea;
	
	@SerializedName("EXID")
	private String mExid;
	
	/**
	 * The PRICE key holds an object, mapped to PriceRange with separate new-booking and resale
	 * display strings, unlike PRICE_DISP above, which is a single string.
	 */
	@SerializedName("PRICE")
	private PriceRange priceRange;
	
	@SerializedName("project_images")
	private ProjectImages projectImages;
	
	@SerializedName("project_videos")
	private ProjectVideos projectVideos;

	@SerializedName("adv")
	private ArrayList<AdvertisersModel> advertisers;
	/**
	 * The configuration slots are parsed straight into PropertyTypeList, so the JSON shape under
	 * config_slots must match that class.
	 */
	@SerializedName("config_slots")
	private PropertyTypeList configSlots;

	@SerializedName("PROJECT_AMENITIES")
	private Amenities amenities;
	
	/**
	 * Typed as String, so Gson accepts only a JSON string value under this key; any structure
	 * inside that text is left for the caller to parse.
	 */
	@SerializedName("PROJECT_SUMMARY_JSON")
	private String projectSummary;
	
	
	@SerializedName("banks")
	private BankDetails bankDetails;
	
	@SerializedName("RERA")
	private ReraDetails reraDetails;
	/**
	 * The layout entries, project plans and floor plans each map a JSON array to an ArrayList of
	 * the matching inner or model class; a missing array leaves the field null rather than empty.
	 */
	@SerializedName("layout")
	private ArrayList<LayoutFloor> layoutFloor;

	@SerializedName("projectplan")
	private ArrayList<ProjectPlans> projectPlan;
	@SerializedName("imagesArray")
	private Images imagesArray;

	@SerializedName("contentDisclaimer")
	private ContentDisclaimer contentDisclaimer;

	@SerializedName("FLOOR_PLANS")
	private ArrayList<FloorPlans> mFloorPlans2D3DArrayList;

	

	private ProjectRecomModel trendingProjectsResponse;
	private TrendingProjectsResponse trendingProjects;

	private ProjectRecomModel similarProjectsResponse;
	private ProjectRecomModel similarCollabProjectsResponse;

	/**
	 * No setter exists for mTimestamp here, so under Gson's default naming it is filled only when
	 * the payload carries a key literally named mTimestamp.
	 */
	private String mTimestamp;

	/**
	 * Deal summaries come from dealsData but can also be replaced later through
	 * setTopDealInfoModel.
	 */
	@SerializedName("dealsData")
	private List<DealSummary> topDealInfoModel;

	/**
	 * Groups the image, layout, direction and video lists parsed from imagesArray; each getter
	 * returns the stored list itself, so changes made by a caller show in later reads.
	 */
	public class Images implements Serializable {

		@SerializedName("project_images")
		private ArrayList<ImageTypes> projectImages;
		@SerializedName("project_layouts")
		private ArrayList<ImageTypes> projectLayouts;
		@SerializedName("project_directions")
		private ArrayList<ImageTypes> projectDirections;
		@SerializedName("videos")
		private ArrayList<Video> projectVideos;
		

		public ArrayList<ImageTypes> getProjectDirections() {
			return projectDirections;
		}

		public ArrayList<ImageTypes> getProjectImages() {
			return projectImages;
		}

		public ArrayList<ImageTypes> getProjectLayouts() {
			return projectLayouts;
		}

		public ArrayList<Video> getProjectVideos() {
            return projectVideos;
        }

		/**
		 * A video entry carries two link forms, installedUrl and uninstalledUrl, plus small and
		 * big thumbnails; the object has getters only and is filled by Gson.
		 */
		public class Video implements Serializable {
			@SerializedName("videoId")
			private String videoId;
			@SerializedName("title")
			private String title;
			@SerializedName("uninstalledUrl")
			private String uninstalledUrl;
			@SerializedName("installedUrl")
			private String installedUrl;
			@SerializedName("small")
			private String small;
			@SerializedName("big")
			private String big;

			public String getBig() {
				return big;
			}

			public String getInstalledUrl() {
				return installedUrl;
			}

			public String getSmall() {
				return small;
			}

			public String getTitle() {
				return title;
			}

			public String getUninstalledUrl() {
				return uninstalledUrl;
			}

			public String getVideoId() {
				return videoId;
			}

		}

		/**
		 * An image given in small, medium and big renditions plus a title; FloorPlans reuses this
		 * type for its 2D floor-plan images.
		 */
		public class ImageTypes implements Serializable {
			@SerializedName("small")
			private String small;
			@SerializedName("big")
			private String big;
			@SerializedName("title")
			private String title;
			@SerializedName("medium")
			private String medium;

			public String getBig() {
				return big;
			}

			public String getMedium() {
				return medium;
			}

			public String getSmall() {
				return small;
			}

			public String getTitle() {
				return title;
			}
		}

	}
	
	/**
	 * Under the url key the JSON holds a list of strings, kept here as a plain list of image URLs.
	 */
	public class ProjectImages implements Serializable{
		
		@SerializedName("url")
		private ArrayList<String> projectImageUrl;

		public ArrayList<String> getProjectImageUrl() {
			return projectImageUrl;
		}

		public void setProjectImageUrl(ArrayList<String> projectImageUrl) {
			this.projectImageUrl = projectImageUrl;
		}

	}
	
	/**
	 * Under the data key the JSON holds a list of strings, one per video entry.
	 */
	public class ProjectVideos implements Serializable{
		@SerializedName("data")
		private ArrayList<String> videos;

		public ArrayList<String> getVideos() {
			return videos;
		}

		public void setVideos(ArrayList<String> videos) {
			this.videos = videos;
		}

	}

	/**
	 * One floor-plan entry from FLOOR_PLANS: areas, prices and bedroom count as Strings, a 2D
	 * image set and a 3D mapping key, plus public secondary-area fields read directly by callers.
	 */
	public class FloorPlans implements Serializable {
		@SerializedName("PROP_TYPE")
		private String mPropType;
		@SerializedName("BUILTUPAREA")
		private String mBuiltUpArea;
		@SerializedName("SUPERAREA")
		private String mSuperArea;
		@SerializedName("LIVEABLE_AREA")
		private String mLiveablelArea;
		@SerializedName("LIVEABLE_AREA_PERCENT")
		private String mLiveableAreaPercent;
		@SerializedName("LIVEABLE_AREA_CONFIG_INFO")
		private String mLiveableAreaConfigInfo;
		@SerializedName("NEW_BOOKING_PRICE")
		private String mNewBookingPrice;
		@SerializedName("RESALE_PRICE")
		private String mResalePrice;
		/**
		 * The key begins with a digit, which Java names cannot do, so only the annotation links it
		 * to this field; the value must be an object shaped like Images.ImageTypes.
		 */
		@SerializedName("2D_Images")
		private Images.ImageTypes mImageTypes2DFloorPlans;
		/**
		 * m3dMappingKey holds the raw 3D_MAPPING string and is returned unchanged by its getter.
		 */
		@SerializedName("3D_MAPPING")
		private String m3dMappingKey;
		@SerializedName("AREA_REQUIREMENT")
		private String mAreaRequirement;
		@SerializedName("BED_ROOMS")
		private String mBedRooms;
		@SerializedName("SUPER_BUILTUP_AREA")
		private String mSuperBuiltUpArea;
		
		/**
		 * These secondary-area and phase fields are public and have no accessors, so other code
		 * reads them directly.
		 */
		@SerializedName("LIVEABLE_AREA_SECONDARY")
		public String mLiveablelAreaSec;
		@SerializedName("PHASE_NAME")
		public String phase;
		
		@SerializedName("SUPER_BUILTUP_AREA_SECONDARY")
		public String mSuperBuiltUpAreaSec;
		
		@SerializedName("AREA_REQUIREMENT_SECONDARY")
		public String mAreaRequirementSecondary;
		
		@SerializedName("BUILTUPAREA_SECONDARY")
		public String mBuiltUpAreaSec;
		

		public String getM3dMappingKey() {
			return m3dMappingKey;
		}

		public String getmAreaRequirement() {
			return mAreaRequirement;
		}

		public String getmBedRooms() {
			return mBedRooms;
		}

		public String getmBuiltUpArea() {
			return mBuiltUpArea;
		}

		public Images.ImageTypes getmImageTypes2DFloorPlans() {
			return mImageTypes2DFloorPlans;
		}

		public String getmLiveableAreaConfigInfo() {
			return mLiveableAreaConfigInfo;
		}

		public String getmLiveableAreaPercent() {
			return mLiveableAreaPercent;
		}

		public String getmLiveablelArea() {
			return mLiveablelArea;
		}

		public String getmNewBookingPrice() {
			return mNewBookingPrice;
		}

		/**
		 * Builds a multi-line label from bedrooms, property type and area requirement in that
		 * order, joining the parts with newlines and skipping any part AppUtils2.isEmptyValue
		 * reports as empty. For example, "3", "Apartment" and "1200 sq.ft." give
		 * "3\nApartment\n1200 sq.ft.".
		 */
		public String getFloorPlanTitle() {
			String lTitle = "";

			// Bedrooms go first with no leading newline; when they are empty but the type is
			// present, the label starts with "\n", for example "\nApartment".
			if (!AppUtils2.isEmptyValue(getmBedRooms())) {
				lTitle += getmBedRooms();
			}

			if (!AppUtils2.isEmptyValue(getmPropType())) {
				lTitle += "\n" + getmPropType();
			}
			// The area requirement always comes after a newline, so with only this part present
			// the result is "\n1200 sq.ft.".
			if (!AppUtils2.isEmptyValue(getmAreaRequirement())) {
				lTitle += "\n" + getmAreaRequirement();
			}

			// When all three parts are empty the result is "", never null.
			return lTitle;
		}

		public String getmPropType() {
			return mPropType;
		}

		public String getmResalePrice() {
			return mResalePrice;
		}

		public String getmSuperArea() {
			return mSuperArea;
		}

		public String getmSuperBuiltUpArea() {
			return mSuperBuiltUpArea;
		}

		public void setM3dMappingKey(String m3dMappingKey) {
			this.m3dMappingKey = m3dMappingKey;
		}

		public void setmAreaRequirement(String mAreaRequirement) {
			this.mAreaRequirement = mAreaRequirement;
		}

		public void setmBedRooms(String mBedRooms) {
			this.mBedRooms = mBedRooms;
		}

		public void setmBuiltUpArea(String mBuiltUpArea) {
			this.mBuiltUpArea = mBuiltUpArea;
		}

		public void setmImageTypes2DFloorPlans(Images.ImageTypes mImageTypes2DFloorPlans) {
			this.mImageTypes2DFloorPlans = mImageTypes2DFloorPlans;
		}

		public void setmLiveableAreaConfigInfo(String mLiveableAreaConfigInfo) {
			this.mLiveableAreaConfigInfo = mLiveableAreaConfigInfo;
		}

		public void setmLiveableAreaPercent(String mLiveableAreaPercent) {
			this.mLiveableAreaPercent = mLiveableAreaPercent;
		}

		public void setmLiveablelArea(String mLiveablelArea) {
			this.mLiveablelArea = mLiveablelArea;
		}

		public void setmNewBookingPrice(String mNewBookingPrice) {
			this.mNewBookingPrice = mNewBookingPrice;
		}

		public void setmPropType(String mPropType) {
			this.mPropType = mPropType;
		}

		public void setmResalePrice(String mResalePrice) {
			this.mResalePrice = mResalePrice;
		}

		public void setmSuperArea(String mSuperArea) {
			this.mSuperArea = mSuperArea;
		}

		public void setmSuperBuiltUpArea(String mSuperBuiltUpArea) {
			this.mSuperBuiltUpArea = mSuperBuiltUpArea;
		}

	}

	/**
	 * BASIC and PREMIUM amenities are parsed into separate lists with different element types:
	 * flat id/name/active entries, and labelled categories that each hold several labels.
	 */
	public class Amenities implements Serializable {
		@SerializedName("BASIC")
		private ArrayList<BasicAmenity> basicAmenities;
		@SerializedName("PREMIUM")
		private ArrayList<PremiumAmenities> premiumAmenities;

		public ArrayList<BasicAmenity> getBasicAmenities() {
			return basicAmenities;
		}

		public ArrayList<PremiumAmenities> getPremiumAmenities() {
			return premiumAmenities;
		}
	}

	/**
	 * Static, so it can be built without an outer instance; its fields have no annotation, so Gson
	 * matches the keys id, name and active by field name.
	 */
	public static class BasicAmenity implements Serializable{
		/**
		 * Arguments are in the order id, name, active; all three are Strings, so swapping them
		 * compiles without error.
		 */
		public BasicAmenity(String id, String name, String active) {
			this.active = active;
			this.id = id;
			this.name = name;
		}
		private String id;
		private String name;
		private String active;
		public String getActive() {
			return active;
		}

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

	}
	/**
	 * A premium amenity category with a label and a list of amenity names; instances order by how
	 * many names they hold.
	 */
	public class PremiumAmenities implements Serializable,Comparable<PremiumAmenities> {
		@SerializedName("categoryLabel")
		private String categoryLabel;
		@SerializedName("amenitiesList")
		private ArrayList<String> amenityLabels;

		/**
		 * Calls amenityLabels.size(), so it throws NullPointerException when the list is null.
		 */
		@Override
		public String toString() {
			return "PremiumAmenities{" + "categoryLabel='" + categoryLabel + '\'' + ", amenityLabels=" + amenityLabels
					+ ", amenityLabels.size=" + amenityLabels.size() + '}';
		}

		/**
		 * Orders by label count, ascending; for example, 3 labels against 5 gives -1, so sorting
		 * puts smaller categories first. Equal counts give 0 even when labels differ, and a null
		 * list on either side throws NullPointerException.
		 */
		@Override
		public int compareTo(PremiumAmenities o) {
			if(this.amenityLabels.size() > o.getAmenityLabels().size()){
				return 1;
			}else if(this.amenityLabels.size() < o.getAmenityLabels().size()){
				return -1;
			}else{
				return 0;
			}
		}

		public ArrayList<String> getAmenityLabels() {
			return amenityLabels;
		}

		public String getCategoryLabel() {
			return categoryLabel;
		}

	}

	/**
	 * The banks object carries a lastModifyDate string and a tuples array, mapped to banksArray.
	 */
	public class BankDetails implements Serializable{
		@SerializedName("lastModifyDate")
		private String lastModifyDate;
		@SerializedName("tuples")
		private ArrayList<BankInfo> banksArray;


		public ArrayList<BankInfo> getBanksArray() {
			return banksArray;
		}


		public String getLastModifyDate() {
			return lastModifyDate;
		}


	}

	/**
	 * Static, with a constructor, so code can build bank entries by hand as well as get them from
	 * Gson.
	 */
	public static class BankInfo implements Serializable{
		@SerializedName("name")
		private String bankName;
		@SerializedName("roi")
		private String returnRate;
		@SerializedName("imageUrl")
		private String url;
		@SerializedName("featuredColorCodes")
		private ArrayList<String> colorCodes;
		@SerializedName("id")
		private String bankId;

		/**
		 * Argument order differs from field order, url first and bankId last; all but colorCodes
		 * are Strings, so a wrong order still compiles.
		 */
		public BankInfo(String url, String bankName, String returnRate, ArrayList<String> colorCodes, String bankId) {
			this.url = url;
			this.bankName = bankName;
			this.returnRate = returnRate;
			this.colorCodes = colorCodes;
			this.bankId = bankId;
		}

		public String getBankId() {
			return bankId;
		}

		public String getBankName() {
			return bankName;
		}

		public ArrayList<String> getColorCodes() {
			return colorCodes;
		}


		public String getReturnRate() {
			return returnRate;
		}



		public String getUrl() {
			return url;
		}


	}

	/**
	 * Summary of another project as returned in a similar-projects list; builderName and
	 * projectPlans are package-private, and reraInfo is public and reused from
	 * ProjectModel.RERAInfoSRP.
	 */
	public class SimilarProjects implements Serializable {
		@SerializedName("BUILDERNAME")
		String builderName;
		@SerializedName("CITY")
		private String city;
		@SerializedName("IMAGE")
		private String image;
		@SerializedName("LOCALITY")
		private String locality;
		@SerializedName("LOCALITYCITY")
		private String localityAndCity;
		@SerializedName("LOGO")
		private String logo;
		@SerializedName("NAME")
		private String name;
		@SerializedName("POSESSION_DATE")
		private String possession;
		@SerializedName("PRICE_DISP")
		private String price;
		@SerializedName("PROJ_ID")
		private String projectId;
		@SerializedName("PROJECT_PLAN")
		ArrayList<ProjectPlans> projectPlans;
		/**
		 * Public and typed as ProjectModel.RERAInfoSRP, so the RERA_DETAILS object must match that
		 * class's fields.
		 */
		@SerializedName("RERA_DETAILS")
		public ProjectModel.RERAInfoSRP reraInfo;

		public String getBuilderName() {
			return builderName;
		}

		public String getCity() {
			return city;
		}

		public String getImage() {
			return image;
		}

		public String getLocality() {
			return locality;
		}

		public String getLocalityAndCity() {
			return localityAndCity;
		}

		public String getLogo() {
			return logo;
		}

		public String getName() {
			return name;
		}

		public String getPossession() {
			return possession;
		}

		public String getPrice() {
			return price;
		}

		public String getProjectId() {
			return projectId;
		}

		public ArrayList<ProjectPlans> getProjectPlans() {
			return projectPlans;
		}

		public ProjectModel.RERAInfoSRP getReraInfo() {
			return reraInfo;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public void setImage(String image) {
			this.image = image;
		}

		public void setLocality(String locality) {
			this.locality = locality;
		}

		public void setLogo(String logo) {
			this.logo = logo;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setPossession(String possession) {
			this.possession = possession;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public void setProjectId(String projectId) {
			this.projectId = projectId;
		}
	}

	/**
	 * A layout entry in which SUB_TYPE maps to area and AREA_UNIT_REQUIREMENT maps to areaUnit;
	 * keep these mappings in mind when reading or renaming.
	 */
	public class LayoutFloor implements Serializable {
		@SerializedName("imagekey")
		private String imagekey;
		@SerializedName("AREA_UNIT_REQUIREMENT")
		private String areaUnit;
		@SerializedName("SUB_TYPE")
		private String area;
		@SerializedName("PROP_TYPE")
		private String propType;
		@SerializedName("OPTION_TYPE")
		private String optionType;

		public void setArea(String area) {
			this.area = area;
		}

		public void setAreaUnit(String areaUnit) {
			this.areaUnit = areaUnit;
		}

		public void setImagekey(String imagekey) {
			this.imagekey = imagekey;
		}

		public void setOptionType(String optionType) {
			this.optionType = optionType;
		}

		public void setPropType(String propType) {
			this.propType = propType;
		}

		public String getArea() {
			return area;
		}

		public String getAreaUnit() {
			return areaUnit;
		}

		public String getImagekey() {
			return imagekey;
		}

		public String getOptionType() {
			return optionType;
		}

		public String getPropType() {
			return propType;
		}

	}

	/**
	 * An advertiser with its floor-plan options, id, link type and owner details; toString prints
	 * every field on its own indented line.
	 */
	public class Advertiser implements Serializable {
		private static final long serialVersionUID = 7266267602449905855L;
		@SerializedName("floorPlan")
		private ArrayList<AdvFloorPlan> advFloorPlans;
		@SerializedName("id")
		private String id;
		@SerializedName("LINK_TYPE")
		private String linkType;
		/**
		 * ownerdetails is a nested object holding company name, profile id, logo, class label and
		 * a configuration id.
		 */
		@SerializedName("ownerdetails")
		private OwnerDetails ownerdetails;

		public ArrayList<AdvFloorPlan> getAdvFloorPlans() {
			return advFloorPlans;
		}

		public String getId() {
			return id;
		}

		public String getLinkType() {
			return linkType;
		}

		public OwnerDetails getOwnerdetails() {
			return ownerdetails;
		}

		public void setAdvFloorPlans(ArrayList<AdvFloorPlan> advFloorPlans) {
			this.advFloorPlans = advFloorPlans;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setLinkType(String linkType) {
			this.linkType = linkType;
		}

		public void setOwnerdetails(OwnerDetails ownerdetails) {
			this.ownerdetails = ownerdetails;
		}

		/**
		 * Shows the owner details and floor plans by calling their own toString methods; a null
		 * list or owner prints as "null".
		 */
		@Override
		public String toString() {
			return "Advertiser\n [\n\tlinkType=" + linkType + ", \n\townerdetails=" + ownerdetails + ", \n\tid=" + id
					+ ", \n\tadvFloorPlans=" + advFloorPlans + "\n]";
		}

		/**
		 * The annotation keys, such as PFOFILE_LOGO, must match the payload exactly, spelling
		 * included, or the field stays null; configID has a getter but no setter.
		 */
		public class OwnerDetails implements Serializable {
			private static final long serialVersionUID = 5867796175128300236L;
			@SerializedName("CLASS_LABEL")
			private String classLabel;
			@SerializedName("confId")
			private String configID;
			@SerializedName("COMPANY_NAME")
			private String name;
			@SerializedName("PROFILEID")
			private String profileId;
			@SerializedName("PFOFILE_LOGO")
			private String profileLogo;

			public String getClassLabel() {
				return classLabel;
			}

			public String getConfigID() {
				return configID;
			}

			public String getName() {
				return name;
			}

			public String getProfileId() {
				return profileId;
			}

			public String getProfileLogo() {
				return profileLogo;
			}

			public void setClassLabel(String classLabel) {
				this.classLabel = classLabel;
			}

			public void setName(String name) {
				this.name = name;
			}

			public void setProfileId(String profileId) {
				this.profileId = profileId;
			}

			public void setProfileLogo(String profileLogo) {
				this.profileLogo = profileLogo;
			}

			@Override
			public String toString() {
				return "OwnerDetails\n [\n\tclassLabel=" + classLabel + ", \n\tname=" + name + ", \n\tprofileLogo="
						+ profileLogo + ", \n\tprofileId=" + profileId + "\n]";
			}
		}

		/**
		 * Extends ResponseMetadata, so it inherits whatever that class declares as well as the
		 * four String fields here.
		 */
		public class AdvFloorPlan extends ResponseMetadata {
			private static final long serialVersionUID = -2696811891931206213L;
			@SerializedName("SUB_TYPE")
			private String area;
			@SerializedName("BEDROOM_NUM")
			private String bedroomNumber;
			/**
			 * Here PRICE is a single String, unlike the outer class, where the same key maps to a
			 * PriceRange object.
			 */
			@SerializedName("PRICE")
			private String priceRange;
			@SerializedName("PROPERTY_TYPE_TEXT")
			private String propertyType;

			public String getArea() {
				return area;
			}

			public String getBedroomNumber() {
				return bedroomNumber;
			}

			public String getPriceRange() {
				return priceRange;
			}

			public String getPropertyType() {
				return propertyType;
			}

			public void setArea(String area) {
				this.area = area;
			}

			public void setBedroomNumber(String bedroomNumber) {
				this.bedroomNumber = bedroomNumber;
			}

			public void setPriceRange(String priceRange) {
				this.priceRange = priceRange;
			}

			public void setPropertyType(String propertyType) {
				this.propertyType = propertyType;
			}

			@Override
			public String toString() {
				return "AdvFloorPlan\n [\n\tbedroomNumber=" + bedroomNumber + ", \n\tpropertyType=" + propertyType
						+ ", \n\tarea=" + area + ", \n\tpriceRange=" + priceRange + "\n]";
			}
		}
	}

	/**
	 * Two preformatted display strings, one for new-booking and one for resale price ranges, taken
	 * from the outer PRICE object.
	 */
	public class PriceRange  implements  Serializable{
		
		@SerializedName("DISPLAY_NEW_BOOKING_PRICE")
		String newBookingPriceRange;
		
		@SerializedName("DISPLAY_RESALE_PRICE")
		String resalePriceRange;

		public String getNewBookingPriceRange() {
			return newBookingPriceRange;
		}

		public String getResalePriceRange() {
			return resalePriceRange;
		}
		
	}
	

	public String getLongitude() {
		return longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public ArrayList<AdvertisersModel> getAdvertisers() {
		return advertisers;
	}

	public PropertyTypeList getConfigSlots() {
		return configSlots;
	}

	public String getProjectAddress() {
		return projectAddress;
	}

	public String getProjectDescription() {
		return projectDescription;
	}

	public String getBrochureURL() {
		return brochureURL;
	}

	public String getBuilderLogo() {
		return builderLogo;
	}

	public ContentDisclaimer getContentDisclaimer() {
		return contentDisclaimer;
	}

	public String getBuildingId() {
		return buildingId;
	}

	public String getFloorCount() {
		return floorCount;
	}

	public String getLocalityId() {
		return localityId;
	}

	public String getCityId() {
		return cityId;
	}

	public String getProjRC() {
		return projRC;
	}

	public String getBuilderName() {
		return builderName;
	}

	public String getPrice() {
		return price;
	}

	public String getPriceSqft() {
		return priceSqft;
	}

	public String getPossessionDate() {
		return possessionDate;
	}

	public Amenities getAmenities() {
		return amenities;
	}

	public String getProjectSpecification() {
		return projectSpecification;
	}

	public String getProjectSummary() {
		return projectSummary;
	}

	public String getLocalityName() {
		return localityName;
	}

	public String getCityName() {
		return cityName;
	}

	public String getTowerCount() {
		return towerCount;
	}

	public String getProjectArea() {
		return projectArea;
	}

	public String getMaxPrice() {
		return maxPrice;
	}

	public String getMinPrice() {
		return minPrice;
	}

	public String getPossession() {
		return possession;
	}

	public String getOpenAreaPercent() {
		return openAreaPercent;
	}

	public BankDetails getBankDetails() {
		return bankDetails;
	}
	
	public ReraDetails getReraDetails(){
		return reraDetails;
	}

	public String getProjectStatus() {
		return projectStatus;
	}

	public String getProjectId() {
		return projectId;
	}

	public String getProjectName() {
		return projectName;
	}

	public ArrayList<ProjectPlans> getProjectPlan() {
		return projectPlan;
	}

	public Images getImagesArray() {
		return imagesArray;
	}

	public String getUnitCount() {
		return unitCount;
	}

	/**
	 * Delegates to AppUtils2.parseBhkCount on the raw UNIT_CONFIGURATON_BHK string; the stored
	 * field is left unchanged.
	 */
	public String getBhkInt() {
		return AppUtils2.parseBhkCount(getUnitConfigBhk());
	}

	/**
	 * Round-trips unitConfigType through an int from AppUtils.parseIntOrZero and renders it in
	 * decimal, so callers always get a numeric String, never null.
	 */
	public String getPropType() {
		return Integer.toString(AppUtils.parseIntOrZero(getUnitConfigType()));
	}

	
	
	public String getUnitConfigBhk() {
		return unitConfigBhk;
	}

	public String getUnitConfigType() {
		return unitConfigType;
	}

	public String getListingsCount() {
		return listingsCount;
	}

	/**
	 * The resale, new-project and rental counts are raw Strings from separate keys; none is
	 * derived from another.
	 */
	public String getResaleCount() {
		return resale_count;
	}

	public String getNPCount() {
		return np_count;
	}

	public String getRentalCount() {
		return rentalCount;
	}

	/**
	 * @return mExid {@link #mExid}
	 */
	public String getmExid() {
		return mExid;
	}
	
	public ArrayList<FloorPlans> getmFloorPlans2D3DArrayList() {
		return mFloorPlans2D3DArrayList;
	}

	public ProjectRecomModel getSimilarProjectsResponse() {
		return similarProjectsResponse;
	}

	/**
	 * Recommendation results are never filled by these setters during parsing; other code must set
	 * them after the detail response arrives.
	 */
	public void setSimilarProjectsResponse(ProjectRecomModel response) {
		this.similarProjectsResponse = response;
	}

	public ProjectRecomModel getSimilarCollabProjectsResponse() {
		return similarCollabProjectsResponse;
	}

	/**
	 * The setter name says Collaborative while the getter says Collab; both work on
	 * similarCollabProjectsResponse.
	 */
	public void setSimilarCollaborativeProjectsResponse(ProjectRecomModel response) {
		this.similarCollabProjectsResponse = response;
	}

	/**
	 * There are two trending slots of different types: this ProjectRecomModel and the
	 * TrendingProjectsResponse below, each with its own getter and setter.
	 */
	public ProjectRecomModel getTrendingProjectsResponse() {
		return trendingProjectsResponse;
	}
	public void setTrendingProjectsResponse(ProjectRecomModel trendingProjects) {
		this.trendingProjectsResponse = trendingProjects;
	}
	public TrendingProjectsResponse getTrendingProjects() {
		return trendingProjects;
	}

	public void setTrendingProjects(TrendingProjectsResponse trendingProjects) {
		this.trendingProjects = trendingProjects;
	}

	/**
	 * @return mTimestamp {@link #mTimestamp}
	 */
	public String getmTimestamp() {
		return mTimestamp;
	}

	/**
	 * @param shortlisted
	 *            {@link #shortlisted}
	 */
	public void setShortlisted(String shortlisted) {
		this.shortlisted = shortlisted;
	}

	/**
	 * @return shortlisted {@link #shortlisted}
	 */
	public String getShortlisted() {
		return shortlisted;
	}

	public String getHideBSP() {
		return hideBSP;
	}

	public String getShareProjectData() {
		return shareProjectData;
	}
	/**
	 * Replaces the whole list reference, so the caller then shares the list it passed in.
	 */
	public void setTopDealInfoModel(List<DealSummary> model) {
		this.topDealInfoModel = model;
	}
	public List<DealSummary> getTopDealInfoModel(){
		return topDealInfoModel;
	}

	public String getHeaderContent() {
		return headerContent;
	}

	/**
	 * Returns the PROJ_AREA_SECONDARY text; the getter name differs from the field name.
	 */
	public String getSecondryArea() {
		return secondary_area_text;
	}
	
	/**
	 * Returns the raw interestOptionFlag string; any check of its value is left to the caller.
	 */
	public String getShowInteresredOption() {
		return showInteresredOption;
	}
	
	
	public PriceRange getPriceRange() {
		return priceRange;
	}
	
	public String getShowDirection() {
		return showDirection;
	}
	


    /**
     * Reports only the project name with a prefix, for example "projectName='Green Park", and none
     * of the other fields.
     */
    @Override
    public String toString() {
        return "projectName='" + projectName;
    }
}
