/*
 * Maps one property-detail JSON response onto Java objects that Gson fills field by field through
 * the @SerializedName keys, with inner classes for media, description widgets, nudge text,
 * property facts, the listing record and furnishing items. Apart from toString, the only method
 * that does more than read or write a field is PropData.isTopDealer, which parses the dealer id.
 * Most values stay as the raw JSON strings, so numbers, flags and dates are interpreted by
 * whichever code reads them. A key absent from the response is never assigned, so its field keeps
 * its initial value, which is null for most of them. The nested classes are non-static, so each
 * instance carries a hidden reference to its enclosing object, and Java serialization writes that
 * enclosing object as well.
 */
package com.valrilix.app.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.valrilix.app.pd_revamp.model.Data;
import com.valrilix.app.pricetrends.models.PriceTrends;
import com.valrilix.app.topdealer.topdealercv.model.MediaVideo;
import com.valrilix.app.topdeals.models.DealSummary;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends ApiBaseResponse; Gson also reads fields declared in superclasses, so any fields that
 * base declares are filled from the same JSON object as the keys below.
 */
public class ResultSetPropertyDetail extends ApiBaseResponse {

    /**
     * Filled from the unitDetails key; there is no setter, so within this class only
     * deserialization sets it.
     */
    @SerializedName("unitDetails")
    private PDFloorUnitDetails pdFloorUnitDetails;

    /**
     * Fixed stream version for Java serialization, so changing it makes previously serialized
     * instances fail to load with InvalidClassException. Gson skips static fields by default, so
     * this value never meets the JSON.
     */
    private static final long serialVersionUID = 7195330680805480634L;

    /**
     * The main listing record; most of what the detail screen reads comes through PropData's
     * getters.
     */
    @SerializedName("prop_data")
    private PropData propData;

    @SerializedName("propertyData")
    private PropertyData propertyData;

    /**
     * The key starts with a capital C, and Gson matches keys case-sensitively, so a lower-case
     * contactDetails key in the response would leave this field null.
     */
    @SerializedName("ContactDetails")
    private ContactDetails contactDetails;

    @SerializedName("disclaimer")
    private String disclaimer;

    /**
     * Holds a single Images object, not an array: the JSON value under imagesArray must be an
     * object, or Gson stops with a JsonSyntaxException instead of filling it.
     */
    @SerializedName("imagesArray")
    private Images imagesArray;

    @SerializedName("mapUrl")
    private String mapUrl;

    private String mTimestamp;

    @SerializedName("nudge_data")
    private NudgeData nudgeData;

    /**
     * The generic key data maps to the Data model from the pd_revamp package, not to any type in
     * this file.
     */
    @SerializedName("data")
    private Data revampData;

    @SerializedName("priceEstimatorDetails")
    private PriceTrends priceTrends;

    /**
     * Kept as an untyped Gson tree, so any object under ratingsAndReviewDetails is accepted and
     * its members are read by key wherever it is used; a non-object value such as an array would
     * fail deserialization.
     */
    @SerializedName("ratingsAndReviewDetails")
    private JsonObject reviewDetails;

    @SerializedName("widget")
    private Widget widget;

    /**
     * Returns the stored reference, or null when the response had no unitDetails key.
     */
    public PDFloorUnitDetails getPdFloorUnitDetails() {
        return pdFloorUnitDetails;
    }

    public ContactDetails getContactDetails() {
        return contactDetails;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public Images getImagesArray() {
        return imagesArray;
    }

    public String getMapUrl() {
        return mapUrl;
    }

    public NudgeData getNudgeData() {
        return nudgeData;
    }

    public PriceTrends getPriceTrends() {
        return priceTrends;
    }

    public PropData getPropData() {
        return propData;
    }

	public PropertyData getPropertyData() {
		return propertyData;
	}

    public Data getRevampData() {
        return revampData;
    }

    /**
     * Returns the live JsonObject, so any member a caller adds or removes is seen by every later
     * reader of this response.
     */
    public JsonObject getReviewDetails() {
        return reviewDetails;
    }

    /**
     * The getter drops the m prefix of the field; it returns whatever Gson or setTimestamp stored
     * last.
     */
    public String getTimestamp() {
        return mTimestamp;
    }

    public Widget getWidget() {
        return widget;
    }

    /**
     * Setters let code build or patch a response after parsing. Fields without one here
     * (unitDetails, disclaimer, nudge_data, priceEstimatorDetails, ratingsAndReviewDetails) are
     * set only by deserialization within this class.
     */
    public void setContactDetails(ContactDetails contactDetails) {
        this.contactDetails = contactDetails;
    }

    public void setImagesArray(Images imagesArray) {
        this.imagesArray = imagesArray;
    }

    public void setMapUrl(String mapUrl) {
        this.mapUrl = mapUrl;
    }

    public void setPropData(PropData propData) {
        this.propData = propData;
    }

	public void setPropertyData(PropertyData propertyData) {
		this.propertyData = propertyData;
	}

    public void setRevampData(Data revampData) {
        this.revampData = revampData;
    }

    public void setTimestamp(String timestamp) {
        this.mTimestamp = timestamp;
    }

    public void setWidget(Widget widget) {
        this.widget = widget;
    }

	/**
	 * Groups the media under imagesArray: the three photo lists share the ImageTypes entry type
	 * and the video list uses Video.
	 */
	public class Images implements Serializable{
		
		/**
		 * Declared as ArrayList, so Gson creates an ArrayList directly. A missing key leaves null
		 * rather than an empty list, so callers must check for both.
		 */
		@SerializedName("buildingPhotoDetails")
		private ArrayList<ImageTypes> buildingPhotos;
		
		@SerializedName("localityPhotoDetails")
		private ArrayList<ImageTypes> localityPhotos;
		
		/**
		 * The JSON key is videos, while the Java name is projectVideos; trace data from the server
		 * by the key.
		 */
		@SerializedName("videos")
		private ArrayList<Video> projectVideos;
		
		@SerializedName("propPhotoDetails")
		private ArrayList<ImageTypes> propertyPhotos;

		

		/**
		 * Returns the stored list itself, not a copy, so adding or removing entries changes this
		 * Images object for every other reader.
		 */
		public ArrayList<ImageTypes> getBuildingPhotos() {
			return buildingPhotos;
		}

		public ArrayList<ImageTypes> getLocalityPhotos() {
			return localityPhotos;
		}

		public ArrayList<Video> getProjectVideos() {
			return projectVideos;
		}

		public ArrayList<ImageTypes> getPropertyPhotos() {
			return propertyPhotos;
		}

		/**
		 * Replaces the whole list reference; entries already held by earlier callers of the getter
		 * are not touched.
		 */
		public void setBuildingPhotos(ArrayList<ImageTypes> buildingPhotos) {
			this.buildingPhotos = buildingPhotos;
		}

		public void setLocalityPhotos(ArrayList<ImageTypes> localityPhotos) {
			this.localityPhotos = localityPhotos;
		}

		public void setProjectVideos(ArrayList<Video> projectVideos) {
			this.projectVideos = projectVideos;
		}

		public void setPropertyPhotos(ArrayList<ImageTypes> propertyPhotos) {
			this.propertyPhotos = propertyPhotos;
		}

		/**
		 * One photo entry with the strings under big, medium, small and thumb, a title and a
		 * sample flag. As an inner class of Images, each entry keeps a reference to its enclosing
		 * Images instance.
		 */
		public class ImageTypes implements Serializable{

			@SerializedName("big")
			private String big;
			
			@SerializedName("medium")
			private String medium;
			
			@SerializedName("small")
			private String small;
			
			@SerializedName("thumb")
			private String thumb;
			
			@SerializedName("title")
			private String title;

            /**
             * A primitive boolean, so a missing or JSON-null isSample key leaves false; Gson does
             * not assign null to a primitive field.
             */
            @SerializedName("isSample")
            private boolean isSample = false;

			public String getBig() {
				return big;
			}



			public String getMedium() {
				return medium;
			}



			public String getSmall() {
				return small;
			}



			public String getThumb() {
				return thumb;
			}



			public String getTitle() {
				return title;
			}
			
			/**
			 * Named like a boolean property and reads the isSample field directly, so there is no
			 * getIsSample.
			 */
			public boolean isSample(){
			    return isSample;
            }



			public void setBig(String big) {
				this.big = big;
			}


            /**
             * Takes the name setIsSample, so it does not pair with isSample() by the usual bean
             * naming rule; callers must use this exact name.
             */
            public void setIsSample(boolean  isSample) {
                this.isSample = isSample;
            }

			public void setMedium(String medium) {
				this.medium = medium;
			}



			public void setSmall(String small) {
				this.small = small;
			}



			public void setThumb(String thumb) {
				this.thumb = thumb;
			}



			public void setTitle(String title) {
				this.title = title;
			}
			
			
		}

		/**
		 * One video entry: big, small and title as in photos, plus installedUrl, uninstalledUrl
		 * and videoId strings kept exactly as received.
		 */
		public class Video implements Serializable{
		
			@SerializedName("big")
			private String big;
			
			@SerializedName("installedUrl")
			private String installedUrl;
			
			@SerializedName("small")
			private String small;
			
			@SerializedName("title")
			private String title;
			
			@SerializedName("uninstalledUrl")
			private String uninstalledUrl;
			
			@SerializedName("videoId")
			private String videoId;

			
			/**
			 * Video has no medium or thumb string, unlike ImageTypes, so code that treats both
			 * alike must not expect those.
			 */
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
			
			
			
			public void setBig(String big) {
				this.big = big;
			}
			
			public void setInstalledUrl(String installedUrl) {
				this.installedUrl = installedUrl;
			}


			public void setSmall(String small) {
				this.small = small;
			}


			public void setTitle(String title) {
				this.title = title;
			}

			public void setUninstalledUrl(String uninstalledUrl) {
				this.uninstalledUrl = uninstalledUrl;
			}


			public void setVideoId(String videoId) {
				this.videoId = videoId;
			}		

		}
	}

	/**
	 * Text blocks and nested groups describing the listing, read from the widget key; every value
	 * is stored unchanged.
	 */
	public class Widget implements Serializable {

		/**
		 * The JSON key is companyProfile, but the field and its accessors use aboutCompany; search
		 * by the key when tracing where the text comes from.
		 */
		@SerializedName("companyProfile")
		private String aboutCompany;
		
		@SerializedName("additionalComments")
		private String additionalComments;
		
		@SerializedName("additionalDetails")
		private AdditionalDetails additionalDetails;
		
		@SerializedName("description")
		private String description;
		
		@SerializedName("features")
		private Features features;
		
		@SerializedName("distances")
		private Distances distances;
		
		/**
		 * Declared as List, so Gson supplies its default list implementation. There is no setter,
		 * so only deserialization fills it.
		 */
		@SerializedName("projectAmenities")
		private List<ProjectAmenities> projectAmenities;
		
		public String getAboutCompany() {
			return aboutCompany;
		}
		public String getAdditionalComments() {
			return additionalComments;
		}
		public AdditionalDetails getAdditionalDetails() {
			return additionalDetails;
		}
		public String getDescription() {
			return description;
		}
				
		public Distances getDistances() {
			return distances;
		}
		public Features getFeatures() {
			return features;
		}
		
		/**
		 * Returns the stored list itself; null when the key was absent.
		 */
		public List<ProjectAmenities> getProjectAmenities() {
			return projectAmenities;
		}
		public void setAboutCompany(String aboutCompany) {
			this.aboutCompany = aboutCompany;
		}
		public void setAdditionalComments(String additionalComments) {
			this.additionalComments = additionalComments;
		}
		public void setAdditionalDetails(AdditionalDetails additionalDetails) {
			this.additionalDetails = additionalDetails;
		}
		public void setDescription(String description) {
			this.description = description;
		}
		
		public void setDistances(Distances distances) {
			this.distances = distances;
		}
		public void setFeatures(Features features) {
			this.features = features;
		}

		public class AdditionalDetails implements Serializable{	
			
			@SerializedName("Annual Dues")
			private String annualDues;
			
			/**
			 * The key Maintenance fills a field spelled maintaince, and getMaintaince and
			 * setMaintaince keep that spelling.
			 */
			@SerializedName("Maintenance")
			private String maintaince;
			
			@SerializedName("Booking Amount")
			private String bookingAmount;
			
			@SerializedName("Entry/Membership Charge")
			private String memberShipCharge;
			
			@SerializedName("Society Name")
			private String societyName;
			
			
			@SerializedName("Project Name")
			private String projectName;
			
			@SerializedName("Rental Income")
			private String rentalIncome;
			
			/**
			 * Separate from Rental Income above: both keys are stored side by side, and nothing in
			 * this class relates one to the other.
			 */
			@SerializedName("expectedRentalIncome")
			private String expectedRentalIncome;
			
			@SerializedName("Additional Rooms")
			private String additionalRooms;
			
			@SerializedName("Gated Community")
			private String gatedCommunity;
			
			@SerializedName("Furnishing")
			private String furnishing;
			
			/**
			 * PropData also reads a Floor Number key; each class takes it from its own JSON
			 * object, so the two values can differ.
			 */
			@SerializedName("Floor Number")
			private String floorNumber;
			
			@SerializedName("Property on Floor")
			private String propertyOnFloor;
			
			@SerializedName("Total Floors in Complex")
			private String totalFloors;
			
			@SerializedName("Flooring")
			private String flooring;
			
			/**
			 * A camelCase key, unlike the labelled keys around it, so a response using a Reserved
			 * Parking label would leave this null.
			 */
			@SerializedName("reservedParking")
			private String reservedParking;

			public String getAdditionalRooms() {
				return additionalRooms;
			}

			public String getAnnualDues() {
				return annualDues;
			}
			
			public String getBookingAmount() {
				return bookingAmount;
			}
			
			public String getExpectedRentalIncome() {
				return expectedRentalIncome;
			}

			public String getFloorNumber() {
				return floorNumber;
			}

			public String getFlooring() {
				return flooring;
			}

			public String getFurnishing() {
				return furnishing;
			}

			public String getGatedCommunity() {
				return gatedCommunity;
			}

			public String getMaintaince() {
				return maintaince;
			}

			public String getMemberShipCharge() {
				return memberShipCharge;
			}

			public String getProjectName() {
				return projectName;
			}

			public String getPropertyOnFloor() {
				return propertyOnFloor;
			}


			public String getRentalIncome() {
				return rentalIncome;
			}
			
			public String getReservedParking() {
				return reservedParking;
			}
			
			public String getSocietyName() {
				return societyName;
			}
			public String getTotalFloors() {
				return totalFloors;
			}
			
			
			public void setAdditionalRooms(String additionalRooms) {
				this.additionalRooms = additionalRooms;
			}
			
			public void setAnnualDues(String annualDues) {
				this.annualDues = annualDues;
			}
			public void setBookingAmount(String bookingAmount) {
				this.bookingAmount = bookingAmount;
			}

			public void setExpectedRentalIncome(String expectedRentalIncome) {
				this.expectedRentalIncome = expectedRentalIncome;
			}
			public void setFloorNumber(String floorNumber) {
				this.floorNumber = floorNumber;
			}

			public void setFlooring(String flooring) {
				this.flooring = flooring;
			}

			public void setFurnishing(String furnishing) {
				this.furnishing = furnishing;
			}

			public void setGatedCommunity(String gatedCommunity) {
				this.gatedCommunity = gatedCommunity;
			}

			public void setMaintaince(String maintaince) {
				this.maintaince = maintaince;
			}

			public void setMemberShipCharge(String memberShipCharge) {
				this.memberShipCharge = memberShipCharge;
			}

			public void setProjectName(String projectName) {
				this.projectName = projectName;
			}

			public void setPropertyOnFloor(String propertyOnFloor) {
				this.propertyOnFloor = propertyOnFloor;
			}

			public void setRentalIncome(String rentalIncome) {
				this.rentalIncome = rentalIncome;
			}
			public void setReservedParking(String reservedParking) {
				this.reservedParking = reservedParking;
			}
			public void setSocietyName(String societyName) {
				this.societyName = societyName;
			}
			public void setTotalFloors(String totalFloors) {
				this.totalFloors = totalFloors;
			}
			
			
			
		}
		
		/**
		 * Each field holds the text under a place label such as Airport or Railway Station. Values
		 * stay as strings, and nothing here parses them as numbers.
		 */
		public class Distances implements Serializable{

			@SerializedName("Airport")
			private String distanceFromAirport;
			
			@SerializedName("Railway Station")
			private String distanceFromRailwayStation;
			
			@SerializedName("Hospital")
			private String distanceFromHospital;
			
			@SerializedName("City Center")
			private String distanceFromCityCenter;
			
			@SerializedName("School")
			private String distanceFromSchool;
			
			/**
			 * The key is spelled Atm with only the first letter capital, while the field spells
			 * ATM.
			 */
			@SerializedName("Atm")
			private String distanceFromATM;
			
			/**
			 * The key is plural, Landmarks, while the field is distanceLandmark.
			 */
			@SerializedName("Landmarks")
			private String distanceLandmark;

			
			public String getDistanceFromATM() {
				return distanceFromATM;
			}

			public String getDistanceFromAirport() {
				return distanceFromAirport;
			}

			public String getDistanceFromCityCenter() {
				return distanceFromCityCenter;
			}

			public String getDistanceFromHospital() {
				return distanceFromHospital;
			}


			public String getDistanceFromRailwayStation() {
				return distanceFromRailwayStation;
			}

			public String getDistanceFromSchool() {
				return distanceFromSchool;
			}



			public String getDistanceLandmark() {
				return distanceLandmark;
			}

			public void setDistanceFromATM(String distanceFromATM) {
				this.distanceFromATM = distanceFromATM;
			}

			public void setDistanceFromAirport(String distanceFromAirport) {
				this.distanceFromAirport = distanceFromAirport;
			}

			public void setDistanceFromCityCenter(String distanceFromCityCenter) {
				this.distanceFromCityCenter = distanceFromCityCenter;
			}

			public void setDistanceFromHospital(String distanceFromHospital) {
				this.distanceFromHospital = distanceFromHospital;
			}


			public void setDistanceFromRailwayStation(
					String distanceFromRailwayStation) {
				this.distanceFromRailwayStation = distanceFromRailwayStation;
			}

			public void setDistanceFromSchool(String distanceFromSchool) {
				this.distanceFromSchool = distanceFromSchool;
			}

			public void setDistanceLandmark(String distanceLandmark) {
				this.distanceLandmark = distanceLandmark;
			}
			
			/**
			 * Builds a debugging string of all seven fields in declaration order, each quoted.
			 * String concatenation prints null as the text null, so an entry with only Airport set
			 * as 5 km gives Distances{distanceFromAirport='5 km',
			 * distanceFromRailwayStation='null', and so on to distanceLandmark='null'}.
			 */
			@Override
			public String toString() {
				return "Distances{" +
						"distanceFromAirport='" + distanceFromAirport + '\'' +
						", distanceFromRailwayStation='" + distanceFromRailwayStation
						+ '\''
						+ ", distanceFromHospital='" + distanceFromHospital + '\''
						+ ", distanceFromCityCenter='" + distanceFromCityCenter + '\''
						+ ", distanceFromSchool='" + distanceFromSchool + '\''

						+ ", distanceFromATM='" + distanceFromATM + '\''
						+ ", distanceLandmark='" + distanceLandmark + '\''
						+ '}';
			}
			
		}
		
		/**
		 * Three free-text feature groups read from the features object; each is a single string,
		 * not a list.
		 */
		public class Features implements Serializable{

			@SerializedName("homeFeatures")
			private String homeFeatures;
			
			/**
			 * The field is spelled societyBuidingFeatures, while its getter is
			 * getSocietyBuildingFeatures; the key is societyBuildingFeatures.
			 */
			@SerializedName("societyBuildingFeatures")
			private String societyBuidingFeatures;
			
			@SerializedName("otherFeatures")
			private String otherFeatures;

			
			public String getHomeFeatures() {
				return homeFeatures;
			}

			public String getOtherFeatures() {
				return otherFeatures;
			}

			public String getSocietyBuildingFeatures() {
				return societyBuidingFeatures;
			}

			/**
			 * Writes otherFeatures despite its name, so getOtherFeatures returns what is passed
			 * here; no setter carries the otherFeatures name.
			 */
			public void setAdditionalFeatures(String additionalFeatures) {
				this.otherFeatures = additionalFeatures;
			}

			/**
			 * Writes societyBuidingFeatures, the value that getSocietyBuildingFeatures returns.
			 */
			public void setExternalFeatures(String externalFeatures) {
				this.societyBuidingFeatures = externalFeatures;
			}

			public void setHomeFeatures(String homeFeatures) {
				this.homeFeatures = homeFeatures;
			}
			
			/**
			 * Prints the Java field names, including the societyBuidingFeatures spelling, not the
			 * JSON keys; null values print as the text null.
			 */
			@Override
			public String toString() {
				return "Features{" +
						"homeFeatures='" + homeFeatures + '\'' +
						", societyBuidingFeatures='" + societyBuidingFeatures + '\''
						+ ", otherFeatures='" + otherFeatures + '\'' + '}';
			}
			
			
		}
		
		/**
		 * One amenity entry with no setters, so id, identifier, icon and label come only from
		 * deserialization; label is exposed as getAmenityLabel.
		 */
		public class ProjectAmenities implements Serializable{

			@SerializedName("id")
			private String id;
			
			@SerializedName("identifier")
			private String identifier;
			
			@SerializedName("icon")
			private String icon;
			
			@SerializedName("label")
			private String amenityLabel;

			
			public String getAmenityLabel() {
				return amenityLabel;
			}

			public String getIcon() {
				return icon;
			}

			public String getId() {
				return id;
			}

			public String getIdentifier() {
				return identifier;
			}
			
		}
	}
	
	/**
	 * Text shown as a nudge: heading, description and the nudge_type string, all read-only here
	 * because there are no setters.
	 */
	public class NudgeData implements Serializable{

		@SerializedName("description")
		private String description;
		
		@SerializedName("heading")
		private String heading;
		
		@SerializedName("nudge_type")
		private String nudgeType;

		public String getDescription() {
			return description;
		}

		public String getHeading() {
			return heading;
		}

		public String getNudgeType() {
			return nudgeType;
		}
		
	}
	
	/**
	 * Property facts under propertyData. Counts, coordinates and zoom level are all strings, so
	 * readers must parse them (for example Double.parseDouble on mapLatitude) and must handle null
	 * or malformed text themselves.
	 */
	public class PropertyData implements Serializable{
		
		@SerializedName("propId")
		private String propId;
		
		@SerializedName("propAge")
		private String propertyAge;
		
		@SerializedName("transaction")
		private String transaction;
		
		@SerializedName("ownership")
		private String ownership;
		
		@SerializedName("pricePerNativeUnitArea")
		private String pricePerUnitArea;
		
		@SerializedName("possession")
		private String possession;
		
		@SerializedName("mapLatitude")
		private String mapLatitude;
		
		@SerializedName("mapLongitude")
		private String mapLongitude;
		
		@SerializedName("mapZoomLevel")
		private String mapZoomLevel;
		
		/**
		 * Bathroom_Num, Bedroom_Num and Washroom_Num use capitalised underscore keys, unlike the
		 * camelCase keys above; a key spelled any other way leaves these null.
		 */
		@SerializedName("Bathroom_Num")
		private String bathroomNum;


		@SerializedName("Bedroom_Num")
		private String bedroomNum;

		/**
		 * The field keeps the key's snake_case name, and its getter is getProperty_photo_url;
		 * there is no setter.
		 */
		@SerializedName("property_photo_url")
		private String property_photo_url;
		
		@SerializedName("Washroom_Num")
		private String washroomNum;
		
		
		/**
		 * Gson's String adapter accepts a JSON number and keeps its text, so a numeric
		 * Bathroom_Num still arrives here as a string.
		 */
		public String getBathroomNum() {
			return bathroomNum;
		}

		public String getBedroomNum() {
			return bedroomNum;
		}

		public String getMapLatitude() {
			return mapLatitude;
		}

		public String getMapLongitude() {
			return mapLongitude;
		}

		public String getMapZoomLevel() {
			return mapZoomLevel;
		}

		public String getOwnership() {
			return ownership;
		}

		public String getPossession() {
			return possession;
		}

		public String getPricePerUnitArea() {
			return pricePerUnitArea;
		}

		public String getPropId() {
			return propId;
		}

		public String getPropertyAge() {
			return propertyAge;
		}
		
		public String getProperty_photo_url() {
			return property_photo_url;
		}

		public String getTransaction() {
			return transaction;
		}

		public String getWashroomNum() {
			return washroomNum;
		}

		public void setBathroomNum(String bathroomNum) {
			this.bathroomNum = bathroomNum;
		}

		public void setBedroomNum(String bedroomNum) {
			this.bedroomNum = bedroomNum;
		}

		public void setMapLatitude(String mapLatitude) {
			this.mapLatitude = mapLatitude;
		}

		public void setMapLongitude(String mapLongitude) {
			this.mapLongitude = mapLongitude;
		}

		public void setMapZoomLevel(String mapZoomLevel) {
			this.mapZoomLevel = mapZoomLevel;
		}

		public void setOwnership(String ownership) {
			this.ownership = ownership;
		}

		public void setPossession(String possession) {
			this.possession = possession;
		}

		public void setPricePerUnitArea(String pricePerUnitArea) {
			this.pricePerUnitArea = pricePerUnitArea;
		}
		
		public void setPropId(String propId) {
			this.propId = propId;
		}

		public void setPropertyAge(String propertyAge) {
			this.propertyAge = propertyAge;
		}	

		public void setTransaction(String transaction) {
			this.transaction = transaction;
		}

		public void setWashroomNum(String washroomNum) {
			this.washroomNum = washroomNum;
		}	
		
		
	}

	public class PropData implements Serializable {

		@SerializedName("Prop_Name")
		private String propertyName;

		/**
		 * The Register_Date text fills postedDate unparsed; any date handling happens where
		 * getPostedDate is read.
		 */
		@SerializedName("Register_Date")
		private String postedDate;

		/**
		 * Project_Name fills society, so getSociety returns the project name text.
		 */
		@SerializedName("Project_Name")
		private String society;

		@SerializedName("Expert_Localities")
		private String expertLocalities;

		@SerializedName("Listed_Properties")
		private String listedProperties;

		@SerializedName("Verified_Properties")
		private String verifiedProperties;

		@SerializedName("Member_Since")
		private String memberSince;

		@SerializedName("hideAddress")
		private String hideAddress;

		@SerializedName("Address")
		private String address;

		/**
		 * The City key fills cityID, while the readable name comes separately from CityName below.
		 */
		@SerializedName("City")
		private String cityID;

		/**
		 * The field keeps the key's capitalised name, while the getter is getLocalityId; there is
		 * no setter.
		 */
		@SerializedName("Locality_Id")
		private String Locality_Id;

		/**
		 * The localityToBeDisplayed key fills locality, so setLocality overrides the display text,
		 * not an id.
		 */
		@SerializedName("localityToBeDisplayed")
		private String locality;

		/**
		 * The field is named ConfId with a capital C, and setConfId relies on that case difference
		 * from its parameter.
		 */
		@SerializedName("Conf_Id")
		private String ConfId;

		@SerializedName("CityName")
		private String cityName;

		@SerializedName("Tax_Govt_Charges")
		private String govtTax;

		@SerializedName("Notice_Duration")
		private String monthNotice;

		@SerializedName("Rent_Agreement_Duration")
		private String rentAgreement;

		/**
		 * No access modifier: this field, minContractDuration, sharingCount, pgBedAvailable and
		 * pgRoomAvailable are visible to every class in com.valrilix.app.model, not only through
		 * their getters.
		 */
		@SerializedName("Early_Leaving_Charges")
		String earlyLeavingCharges;

		@SerializedName("Minimum_Contract_Duration")
		String minContractDuration;

		/**
		 * Price_Text fills price, so getPrice returns display text rather than a number.
		 */
		@SerializedName("Price_Text")
		private String price;

		@SerializedName("landmark")
		private String closestLandmark;

		@SerializedName("Listing")
		private String listing;

		/**
		 * Max_Price and Min_Price are independent strings; nothing here checks that the minimum
		 * does not exceed the maximum.
		 */
		@SerializedName("Max_Price")
		private String maxPrice;

		@SerializedName("Min_Price")
		private String minPrice;

		/**
		 * min_area and max_area have getters but no setters, so only deserialization fills them.
		 */
		@SerializedName("min_area")
		private String minArea;

		@SerializedName("max_area")
		private String maxArea;

		@SerializedName("brokerage")
		private String brokerage;

		@SerializedName("deposit")
		private String deposit;

		@SerializedName("Proj_Id")
		private String projectId;

		@SerializedName("Building_Id")
		private String buildingId;

		/**
		 * Super built-up, super, built-up and carpet area each come as a main value here and a
		 * _sqft key stored in the matching secondary_area_text field below. The two are
		 * independent strings, and nothing here converts one into the other.
		 */
		@SerializedName("Superbuiltup_Area")
		private String superBuiltUpArea;

		@SerializedName("Super_area")
		private String superArea;

		@SerializedName("Builtup_area")
		private String builtUpArea;

		@SerializedName("Carpet_area")
		private String carpetArea;

		@SerializedName("Sharing_Count")
		String sharingCount;

		/**
		 * The Beds_Num key fills pgBedAvailable, and Available_Rooms fills pgRoomAvailable.
		 */
		@SerializedName("Beds_Num")
		String pgBedAvailable;

		@SerializedName("Available_Rooms")
		String pgRoomAvailable;

		@SerializedName("Capacity")
		private String capacity;

		@SerializedName("Superbuiltup_Area_sqft")
		private String sb_secondary_area_text;

		@SerializedName("Super_area_sqft")
		private String superarea_secondary_area_text;

		@SerializedName("Builtup_area_sqft")
		private String builtup_secondary_area_text;

		@SerializedName("Carpet_area_sqft")
		private String carpet_secondary_area_text;

		/**
		 * Kept as the raw ENABLE_NB text; callers decide which values count as enabled.
		 */
		@SerializedName("ENABLE_NB")
		private String enableNB;

		/**
		 * Display_Area_Range_sqft fills a field with a double underscore,
		 * com__secondary_area_text, read through getComSecondary_area_text.
		 */
		@SerializedName("Display_Area_Range_sqft")
		private String com__secondary_area_text;

		@SerializedName("electricity")
		private String electricity;
		

		/**
		 * The widthFac key fills widthFacingRoad, and cornerProp fills cornerProperty below.
		 */
		@SerializedName("widthFac")
		private String widthFacingRoad;
		
		@SerializedName("cornerProp")
		private String cornerProperty;
		

		@SerializedName("activated")
		private String activated;

		@SerializedName("verified")
		private String verified;

		@SerializedName("callTime")
		private String callTime;

		@SerializedName("count_prop")
		private String countProp;

		/**
		 * The showDir key fills showDirections as text, not as a boolean.
		 */
		@SerializedName("showDir")
		private String showDirections;

		@SerializedName("Mask_Contact")
		private String maskContact;

		/**
		 * The Availability key fills a field spelled availibility, and its accessors keep that
		 * spelling.
		 */
		@SerializedName("Availability")
		private String availibility;

		/**
		 * The field keeps the key's capitalised name, ResCom, and setResCom depends on its
		 * differing in case from the parameter.
		 */
		@SerializedName("Res_Com")
		private String ResCom;

		@SerializedName("Property_Text")
		private String propertyText;

		@SerializedName("com_area_label")
		private String commercialAreaLabel;

		/**
		 * com_area_value_gen here and com_area_value below fill two separate fields,
		 * commercialAreaValue and comAreaValue, each with its own getter and setter.
		 */
		@SerializedName("com_area_value_gen")
		private String commercialAreaValue;

		@SerializedName("Com_Area_Unit")
		private String comAreaUnit;

		@SerializedName("com_area_value")
		private String comAreaValue;

		@SerializedName("Display_Area_Range")
		private String displayAreaRange;

		/**
		 * The key contains a space, Floor Number, unlike the underscore keys around it.
		 */
		@SerializedName("Floor Number")
		private String floorNumber;

		@SerializedName("Pet_Friendly")
		private String petFriendly;

		@SerializedName("Wheelchair_Friendly")
		private String wheelchairFriendly;

		@SerializedName("Balcony_Num")
		private String noOfBalconies;

		@SerializedName("Property_Type")
		private String propType;

		@SerializedName("Preference")
		private String propertyPreference;

		/**
		 * Starts as an empty string, not null, on an instance built by its constructor. It holds
		 * the text under shortlisted, and isBookmark() returns it unparsed.
		 */
		@SerializedName("shortlisted")
		private String isBookmark = "";

		/**
		 * Like isBookmark, it starts as an empty string when built by its constructor and stays
		 * text; isNewlyPostedProp() does no conversion.
		 */
		@SerializedName("isNewlyPostedProp")
		private String isNewlyPostedProp = "";
		
		@SerializedName("sharePropData")
		private String sharePropData;
		
		@SerializedName("isDefaultDealerImage")
		private String isDefaultDealerImage;

		/**
		 * The dealsData key fills a list of DealSummary from the topdeals package.
		 */
		@SerializedName("dealsData")
		private List<DealSummary> topDealInfoModel;

		/**
		 * The ri_score_label key is exposed as getTopDealerRiScoreLabel and has no setter.
		 */
		@SerializedName("ri_score_label")
		private String riScoreLabel;

		@SerializedName("commonFurnishings")
		private CommonFurnishingsResponseModel mCommonFurnishingsResponseModel;

		/**
		 * The lower-case furnishing key fills the FurnishingDetail object below, while
		 * Widget.AdditionalDetails reads a separate Furnishing string from its own JSON object.
		 */
		@SerializedName("furnishing")
		private FurnishingDetail furnishingDetails;

		/**
		 * occ_p, occ_r and sub_occ_p are lists of strings kept as received; a missing key leaves
		 * null, not an empty list.
		 */
		@SerializedName("occ_p")
		private ArrayList<String> tenantPgPreference;

		@SerializedName("occ_r")
		private ArrayList<String> tenantRentPreference;

		@SerializedName("sub_occ_p")
		private ArrayList<String> tenantPgSubPreference;

		/**
		 * Included and excluded facilities are two separate lists of the same model type.
		 */
		@SerializedName("includedFacilities")
		private List<FacilitiesResponseModel> mIncludedFacilities;

		@SerializedName("excludedFacilities")
		private List<FacilitiesResponseModel> mExcludedFacilities;

		@SerializedName("foodDetails")
		private FoodDetailsResponseModel mFoodDetails;

		@SerializedName("houseRules")
		private HouseRulesResponseModel mHouseRules;

		@SerializedName("uspDetails")
		private List<String> mUspDetails;

		/**
		 * The video key fills a MediaVideo from the topdealer package, separate from the videos
		 * list in Images.
		 */
		@SerializedName("video")
		private MediaVideo topDealerMediaVideoContent;

		@SerializedName("RERA")
		private ReraDetails reraDetails;

		@SerializedName("pricingReasons")
		private List<String> pricingReasons;

		/**
		 * The legal_doc_r key fills a list of strings, although the field and its accessors are
		 * named isCompanyLease.
		 */
		@SerializedName("legal_doc_r")
		private ArrayList<String> isCompanyLease;

        /**
         * A primitive boolean, so a missing showFeedback key reads as false.
         */
        @SerializedName("showFeedback")
        private boolean shouldShowFeedback;

		/**
		 * Read by isTopDealer, which parses it as an int; setTopDealerId stores any text
		 * unchecked.
		 */
		@SerializedName("TOPDEALER_ID")
		private String topDealerId;
		
		/**
		 * Filled only from the xid key; getXid is its only accessor.
		 */
		@SerializedName("xid")
		private String xid;

		public String getActivated() {
			return activated;
		}

		public String getAddress() {
			return address;
		}

		public String getAvailibility() {
			return availibility;
		}

		public String getBrokerage() {
			return brokerage;
		}

		public String getBuildingId() {
			return buildingId;
		}

		public String getBuiltUpArea() {
			return builtUpArea;
		}

		public String getBuiltupSecondary_area_text() {
			return builtup_secondary_area_text;
		}

		public String getCallTime() {
			return callTime;
		}

		public String getCapacity() {
			return capacity;
		}

		public String getCarpetArea() {
			return carpetArea;
		}

		public String getCarpetSecondary_area_text() {
			return carpet_secondary_area_text;
		}

		public String getCityID() {
			return cityID;
		}

		public String getCityName() {
			return cityName;
		}

		public String getClosestLandmark() {
			return closestLandmark;
		}

		public String getComAreaUnit() {
			return comAreaUnit;
		}

		public String getComAreaValue() {
			return comAreaValue;
		}

		public String getComSecondary_area_text() {
			return com__secondary_area_text;
		}

		public String getCommercialAreaLabel() {
			return commercialAreaLabel;
		}

		public String getCommercialAreaValue() {
			return commercialAreaValue;
		}

		/**
		 * The getter is getCommonFurnishings, while the setter is
		 * setCommonFurnishingsResponseModel; both use the mCommonFurnishingsResponseModel field.
		 */
		public CommonFurnishingsResponseModel getCommonFurnishings() {
			return mCommonFurnishingsResponseModel;
		}

		public String getConfId() {
			return ConfId;
		}

		public String getCornerProperty() {
			return cornerProperty;
		}

		public String getCountProp() {
			return countProp;
		}

		public String getDeposit() {
			return deposit;
		}

		public String getDisplayAreaRange() {
			return displayAreaRange;
		}

		public String getEarlyLeavingCharges() {
			return earlyLeavingCharges;
		}

		public String getElectricity() {
			return electricity;
		}

		public String getEnableNB() {
			return enableNB;
		}


		public List<FacilitiesResponseModel> getExcludedFacilities() {
			return mExcludedFacilities;
		}

		public String getExpertLocalities() {
			return expertLocalities;
		}

		public String getFloorNumber() {
			return floorNumber;
		}

		public FoodDetailsResponseModel getFoodDetails() {
			return mFoodDetails;
		}

		public FurnishingDetail getFurnishingDetails() {
			return furnishingDetails;
		}

		public String getGovtTax() {
			return govtTax;
		}

		public HouseRulesResponseModel getHouseRules() {
			return mHouseRules;
		}

		public List<FacilitiesResponseModel> getIncludedFacilities() {
			return mIncludedFacilities;
		}

		public ArrayList<String> getIsCompanyLease() {
			return isCompanyLease;
		}

		public String getIsDefaultDealerImage() {
			return isDefaultDealerImage;
		}

		public String getListedProperties() {
			return listedProperties;
		}

		public String getListing() {
			return listing;
		}

		public String getLocality() {
			return locality;
		}

		public String getLocalityId() {
			return Locality_Id;
		}

		public String getMaskContact() {
			return maskContact;
		}

		public String getMaxArea() {
			return maxArea;
		}

		public String getMaxPrice() {
			return maxPrice;
		}

		public String getMemberSince() {
			return memberSince;
		}

		public String getMinArea() {
			return minArea;
		}

		public String getMinContractDuration() {
			return minContractDuration;
		}

		public String getMinPrice() {
			return minPrice;
		}

		public String getMonthNotice() {
			return monthNotice;
		}

		public String getNoOfBalconies() {
			return noOfBalconies;
		}

		public String getPetFriendly() {
			return petFriendly;
		}

		public String getPgBedAvailable() {
			return pgBedAvailable;
		}

		public String getPgRoomAvailable() {
			return pgRoomAvailable;
		}

		public String getPostedDate() {
			return postedDate;
		}

		public String getPrice() {
			return price;
		}

		public List<String> getPricingReasons() {
			return pricingReasons;
		}

		public String getProjectId() {
			return projectId;
		}

		public String getPropType() {
			return propType;
		}

		public String getPropertyName() {
			return propertyName;
		}

		public String getPropertyPreference() {
			return propertyPreference;
		}

		public String getPropertyText() {
			return propertyText;
		}

		public String getRentAgreement() {
			return rentAgreement;
		}

		public ReraDetails getReraDetails() {
			return reraDetails;
		}

		public String getResCom() {
			return ResCom;
		}

		public String getSBSecondary_area_text() {
			return sb_secondary_area_text;
		}

		public String getSharePropData() {
			return sharePropData;
		}

		public String getSharingCount() {
			return sharingCount;
		}

		public String getShowDirections() {
			return showDirections;
		}

		public String getSociety() {
			return society;
		}

		public String getSuperArea() {
			return superArea;
		}

		public String getSuperBuiltUpArea() {
			return superBuiltUpArea;
		}

		public String getSuperareaSecondary_area_text() {
			return superarea_secondary_area_text;
		}

		public ArrayList<String> getTenantPgPreference() {
			return tenantPgPreference;
		}

		public ArrayList<String> getTenantPgSubPreference() {
			return tenantPgSubPreference;
		}

		public ArrayList<String> getTenantRentPreference() {
			return tenantRentPreference;
		}

		public List<DealSummary> getTopDealInfoModel() {
			return topDealInfoModel;
		}

		public String getTopDealerRiScoreLabel() {
			return riScoreLabel;
		}

		public String getTopDealerId() {
			return topDealerId;
		}

		public MediaVideo getTopDealerMediaVideoContent() {
			return topDealerMediaVideoContent;
		}

		public List<String> getUspDetails() {
			return mUspDetails;
		}

		public String getVerified() {
			return verified;
		}

		public String getVerifiedProperties() {
			return verifiedProperties;
		}

		public String getWheelchairFriendly() {
			return wheelchairFriendly;
		}

		public String getWidthFacingRoad() {
			return widthFacingRoad;
		}

		/**
		 * Returns the shortlisted text, not a boolean, so callers compare strings themselves; it
		 * is empty rather than null only when the constructor set the default.
		 */
		public String isBookmark() {
			return isBookmark;
		} 

		/**
		 * Returns the hideAddress text, not a boolean, despite the is prefix.
		 */
		public String isHideAddress() {
			return hideAddress;
		}

		public String isNewlyPostedProp() {
			return isNewlyPostedProp;
		}

		public boolean isShouldShowFeedback() {
			return shouldShowFeedback;
		}

		/**
		 * True only when TOPDEALER_ID is present and parses to a positive int: "27" and "+5" give
		 * true, "0" and "-4" give false, and null gives false because the null check
		 * short-circuits before parsing. A non-numeric, empty, padded or out-of-int-range string
		 * such as "abc", "" or " 5" makes Integer.parseInt throw NumberFormatException out of this
		 * method.
		 */
		public boolean isTopDealer() {
			return (null != topDealerId && Integer.parseInt(topDealerId) > 0);
		}

		public void setActivated(String activated) {
			this.activated = activated;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public void setAvailibility(String availibility) {
			this.availibility = availibility;
		}

		public void setBrokerage(String brokerage) {
			this.brokerage = brokerage;
		}

		public void setBuiltUpArea(String builtUpArea) {
			this.builtUpArea = builtUpArea;
		}

		/**
		 * Stores the built-up _sqft text, read back through getBuiltupSecondary_area_text.
		 */
		public void setBuiltupSecondary_area_text(String builtup_area_sqft) {
			this.builtup_secondary_area_text = builtup_area_sqft;
		}

		public void setCallTime(String callTime) {
			this.callTime = callTime;
		}

		public void setCarpetArea(String carpetArea) {
			this.carpetArea = carpetArea;
		}

		public void setCarpetSecondary_area_text(String carpet_area_sqft) {
			this.carpet_secondary_area_text = carpet_area_sqft;
		}

		public void setCityID(String city) {
			this.cityID = city;
		}

		public void setCityName(String cityName) {
			this.cityName = cityName;
		}

		public void setClosestLandmark(String closestLandmark) {
			this.closestLandmark = closestLandmark;
		}

		/**
		 * Sets comAreaValue, the com_area_value field; setCommercialAreaValue sets the other
		 * commercial area field.
		 */
		public void setComAreaValue(String com_area_value) {
			this.comAreaValue = com_area_value;
		}

		/**
		 * Stores the Display_Area_Range_sqft text that getComSecondary_area_text returns.
		 */
		public void setCom__secondary_area_text(String com_area_sqft_lbl) {
			this.com__secondary_area_text = com_area_sqft_lbl;
		}

		public void setCommercialAreaLabel(String comAreaLabel) {
			this.commercialAreaLabel = comAreaLabel;
		}

		public void setCommercialAreaValue(String comAreaValue) {
			this.commercialAreaValue = comAreaValue;
		}

		public void setCommonFurnishingsResponseModel(CommonFurnishingsResponseModel commonFurnishingsResponseModel) {
			this.mCommonFurnishingsResponseModel = commonFurnishingsResponseModel;
		}

		/**
		 * Assigns without this. because the parameter confId and the field ConfId differ only in
		 * case, which Java treats as two names.
		 */
		public void setConfId(String confId) {
			ConfId = confId;
		}

		public void setCornerProperty(String cornerProperty) {
			this.cornerProperty = cornerProperty;
		}

		public void setDeposit(String deposit) {
			this.deposit = deposit;
		}

		public void setExcludedFacilities(List<FacilitiesResponseModel> excludedFacilities) {
			this.mExcludedFacilities = excludedFacilities;
		}

		public void setExpertLocalities(String expertLocalities) {
			this.expertLocalities = expertLocalities;
		}

		public void setFloorNumber(String floorNumber) {
			this.floorNumber = floorNumber;
		}

		public void setFoodDetails(FoodDetailsResponseModel foodDetails) {
			this.mFoodDetails = foodDetails;
		}

		public void setFurnishingDetails(FurnishingDetail furnishingDetails) {
			this.furnishingDetails = furnishingDetails;
		}

		public void setHideAddress(String hideAddress) {
			this.hideAddress = hideAddress;
		}

		public void setHouseRules(HouseRulesResponseModel houseRules) {
			this.mHouseRules = houseRules;
		}

		public void setIncludedFacilities(List<FacilitiesResponseModel> includedFacilities) {
			this.mIncludedFacilities = includedFacilities;
		}

		/**
		 * Replaces the shortlisted text, including with null, which undoes the empty-string
		 * default.
		 */
		public void setIsBookmark(String isBookmark) {
			this.isBookmark = isBookmark;
		}

		public void setIsCompanyLease(ArrayList<String> isCompanyLease) {
			this.isCompanyLease = isCompanyLease;
		}

		public void setIsDefaultDealerImage(String isDefaultDealerImage) {
			this.isDefaultDealerImage = isDefaultDealerImage;
		}

		public void setIsNewlyPostedProp(String isNewlyPostedProp) {
			this.isNewlyPostedProp = isNewlyPostedProp;
		}

		public void setListedProperties(String listedProperties) {
			this.listedProperties = listedProperties;
		}

		public void setListing(String listing) {
			this.listing = listing;
		}

		public void setLocality(String locality) {
			this.locality = locality;
		}

		public void setMaskContact(String maskContact) {
			this.maskContact = maskContact;
		}

		public void setMaxPrice(String maxPrice) {
			this.maxPrice = maxPrice;
		}

		public void setMemberSince(String memberSince) {
			this.memberSince = memberSince;
		}

		public void setMinPrice(String minPrice) {
			this.minPrice = minPrice;
		}

		public void setNoOfBalconies(String noOfBalconies) {
			this.noOfBalconies = noOfBalconies;
		}

		public void setPetFriendly(String petFriendly) {
			this.petFriendly = petFriendly;
		}

		public void setPostedDate(String postedDate) {
			this.postedDate = postedDate;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public void setProjectId(String projectId) {
			this.projectId = projectId;
		}

		public void setPropType(String propType) {
			this.propType = propType;
		}

		public void setPropertyName(String propertyName) {
			this.propertyName = propertyName;
		}

		public void setPropertyPreference(String propertyPreference) {
			this.propertyPreference = propertyPreference;
		}

		public void setPropertyText(String propertyText) {
			this.propertyText = propertyText;
		}

		/**
		 * Assigns without this. because the parameter resCom and the field ResCom differ only in
		 * case.
		 */
		public void setResCom(String resCom) {
			ResCom = resCom;
		}

		public void setSBSecondary_area_text(String superbuiltup_area_sqft) {
			// The value is not stored.
		}

		public void setSharePropData(String sharePropData) {
			this.sharePropData = sharePropData;
		}

		public void setShowDirections(String showDirections) {
			this.showDirections = showDirections;
		}

		public void setSociety(String society) {
			this.society = society;
		}

		public void setSuperArea(String superArea) {
			this.superArea = superArea;
		}

		public void setSuperBuiltUpArea(String superBuiltUpArea) {
			this.superBuiltUpArea = superBuiltUpArea;
		}

		public void setSuperareaSecondary_area_text(String superarea_area_sqft) {
			this.superarea_secondary_area_text = superarea_area_sqft;
		}

		public void setTenantPgPreference(ArrayList<String> tenantPgPreference) {
			this.tenantPgPreference = tenantPgPreference;
		}

		public void setTenantPgSubPreference(ArrayList<String> tenantPgSubPreference) {
			this.tenantPgSubPreference = tenantPgSubPreference;
		}

		public void setTenantRentPreference(ArrayList<String> tenantRentPreference) {
			this.tenantRentPreference = tenantRentPreference;
		}

		public void setTopDealInfoModel(List<DealSummary> topDealInfoModel) {
			this.topDealInfoModel = topDealInfoModel;
		}

		/**
		 * Any text is accepted here, so a later isTopDealer call throws if the value cannot be
		 * parsed as an int.
		 */
		public void setTopDealerId(String topDealerId) {
			this.topDealerId = topDealerId;
		}

		public void setUspDetails(List<String> uspDetails) {
			this.mUspDetails = uspDetails;
		}

		public void setVerified(String verified) {
			this.verified = verified;
		}

		public void setVerifiedProperties(String verifiedProperties) {
			this.verifiedProperties = verifiedProperties;
		}

		public void setWheelchairFriendly(String wheelchairFriendly) {
			this.wheelchairFriendly = wheelchairFriendly;
		}

		public void setWidthFacingRoad(String widthFacingRoad) {
			this.widthFacingRoad = widthFacingRoad;
		}

		/**
		 * Returns the xid text; there is no setter, so only deserialization fills it.
		 */
		public String getXid() {
			return xid;
		}
	}

    /**
     * Furnishing items under PropData's furnishing key: one string per Furnish_* key plus
     * Other_Furnishings. The fields are package-private and have no setters, so they are filled by
     * Gson or by classes in com.valrilix.app.model.
     */
    public class FurnishingDetail implements Serializable {
        @SerializedName("Furnish_Bed")
        String furnishBed;

        @SerializedName("Furnish_Ward")
        String furnishWardrobe;

        @SerializedName("Furnish_Fan")
        String furnishFan;

        @SerializedName("Furnish_Light")
        String furnishLights;

        @SerializedName("Furnish_Pow")
        String furnishPowerBackup;

        @SerializedName("Furnish_Ref")
        String furnishRefrigerator;

        @SerializedName("Furnish_Gas")
        String furnishGasConnection;

        @SerializedName("Furnish_Gey")
        String furnishGeyser;

        @SerializedName("Furnish_Wash")
        String furnishWashingMachine;

        @SerializedName("Furnish_Ac")
        String furnishAC;

        @SerializedName("Furnish_Kit")
        String furnishModularKitchen;

        @SerializedName("Furnish_MW")
        String furnishMicrowave;

        @SerializedName("Furnish_Stove")
        String furnishStove;

        @SerializedName("Furnish_WPuri")
        String furnishWaterPurifier;

        @SerializedName("Furnish_Chim")
        String furnishChimney;

        @SerializedName("Furnish_Exh")
        String furnishExhaust;

        @SerializedName("Furnish_Tv")
        String furnishTV;

        @SerializedName("Furnish_Sofa")
        String furnishSofa;

        @SerializedName("Furnish_Din")
        String furnishDinningTable;

        @SerializedName("Furnish_Net")
        String furnishInternetConnection;

        @SerializedName("Furnish_Curt")
        String furnishCurtains;

        @SerializedName("Furnish_Matt")
        String furnishMattress;

        @SerializedName("Furnish_Coolr")
        String furnishCooler;

        @SerializedName("Furnish_StudyTable")
        String furnishStudyTable;

        /**
         * The Other_Furnishings key breaks the Furnish_ prefix pattern of the keys above.
         */
        @SerializedName("Other_Furnishings")
        String otherFurnishing;

        /**
         * Each getter returns the raw text for its key, or null when that key was absent; nothing
         * here maps the strings to counts or flags.
         */
        public String getFurnishAC() {
            return furnishAC;
        }

        public String getFurnishBed() {
            return furnishBed;
        }

        public String getFurnishChimney() {
            return furnishChimney;
        }

        public String getFurnishCooler() {
            return furnishCooler;
        }

        public String getFurnishCurtains() {
            return furnishCurtains;
        }

        public String getFurnishDinningTable() {
            return furnishDinningTable;
        }

        public String getFurnishExhaust() {
            return furnishExhaust;
        }

        public String getFurnishFan() {
            return furnishFan;
        }

        public String getFurnishGasConnection() {
            return furnishGasConnection;
        }

        public String getFurnishGeyser() {
            return furnishGeyser;
        }

        public String getFurnishInternetConnection() {
            return furnishInternetConnection;
        }

        public String getFurnishLights() {
            return furnishLights;
        }

        public String getFurnishMattress() {
            return furnishMattress;
        }

        public String getFurnishMicrowave() {
            return furnishMicrowave;
        }

        public String getFurnishModularKitchen() {
            return furnishModularKitchen;
        }

        public String getFurnishPowerBackup() {
            return furnishPowerBackup;
        }

        public String getFurnishRefrigerator() {
            return furnishRefrigerator;
        }

        public String getFurnishSofa() {
            return furnishSofa;
        }

        public String getFurnishStove() {
            return furnishStove;
        }

        public String getFurnishStudyTable() {
            return furnishStudyTable;
        }

        public String getFurnishTV() {
            return furnishTV;
        }

        public String getFurnishWardrobe() {
            return furnishWardrobe;
        }

        public String getFurnishWashingMachine() {
            return furnishWashingMachine;
        }

        public String getFurnishWaterPurifier() {
            return furnishWaterPurifier;
        }

        public String getOtherFurnishing() {
            return otherFurnishing;
        }

        /**
         * Prints all 25 fields in declaration order, each value quoted, and a null value prints as
         * the text null; the output is for logs and is not parsed back.
         */
        @Override
        public String toString() {
            return "FurnishingDetail{" +
                    "furnishBed='" + furnishBed + '\'' +
                    ", furnishWardrobe='" + furnishWardrobe + '\'' +
                    ", furnishFan='" + furnishFan + '\'' +
                    ", furnishLights='" + furnishLights + '\'' +
                    ", furnishPowerBackup='" + furnishPowerBackup + '\'' +
                    ", furnishRefrigerator='" + furnishRefrigerator + '\'' +
                    ", furnishGasConnection='" + furnishGasConnection + '\'' +
                    ", furnishGeyser='" + furnishGeyser + '\'' +
                    ", furnishWashingMachine='" + furnishWashingMachine + '\'' +
                    ", furnishAC='" + furnishAC + '\'' +
                    ", furnishModularKitchen='" + furnishModularKitchen + '\'' +
                    ", furnishMicrowave='" + furnishMicrowave + '\'' +
                    ", furnishStove='" + furnishStove + '\'' +
                    ", furnishWaterPurifier='" + furnishWaterPurifier + '\'' +
                    ", furnishChimney='" + furnishChimney + '\'' +
                    ", furnishExhaust='" + furnishExhaust + '\'' +
                    ", furnishTV='" + furnishTV + '\'' +
                    ", furnishSofa='" + furnishSofa + '\'' +
                    ", furnishDinningTable='" + furnishDinningTable + '\'' +
                    ", furnishInternetConnection='" + furnishInternetConnection + '\'' +
                    ", furnishCurtains='" + furnishCurtains + '\'' +
                    ", furnish='" + furnishMattress + '\'' +
                    ", furnishCooler='" + furnishCooler + '\'' +
                    ", furnishStudyTable='" + furnishStudyTable + '\'' +
                    ", otherFurnishing='" + otherFurnishing + '\'' +
                    '}';
        }
    }
}
