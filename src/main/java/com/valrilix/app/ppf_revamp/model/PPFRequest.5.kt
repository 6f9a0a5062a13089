package com.valrilix.app.ppf_revamp.model

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseRequest

// Request model with nested listing, location and media types (photos, videos and logo).
@StabilityInferred(parameters = 0)
class PPFRequest : ApiBaseRequest() {

    @StabilityInferred(parameters = 0)
    @Keep
    open class Listing {
        /**
         * These fields are private and have no accessors. Gson reads and writes them through
         * reflection, so their JSON keys are their only use.
         */
        @SerializedName("bedroomNum")
        private var bedroomNum: String? = null

        @SerializedName("propId")
        private var propId: String? = null

        @SerializedName("propertyType")
        private var propertyType: String? = null

        @SerializedName("source")
        private var source: String? = null

        /**
         * This class has no fields either, so it carries no data either way.
         */
        @StabilityInferred(parameters = 0)
        @Keep
        class Variants(){}

        @StabilityInferred(parameters = 0)
        @Keep
        class Location(){
            @SerializedName("address")
            var address: String? = null

            @SerializedName("buildingId")
            var buildingId: String? = null

            @SerializedName("buildingName")
            var buildingName: String? = null

            @SerializedName("city")
            var city: String? = null

            @SerializedName("cityName")
            var cityName: String? = null

            @SerializedName("floorNum")
            var floorNum: String? = null

            /**
             * Only this field and zoomLevel are numeric in meaning, but only this one is typed
             * Int. zoomLevel, latitude and longitude travel as strings.
             */
            @SerializedName("latLongAccuracy")
            var latLongAccuracy: Int? = null

            @SerializedName("latitude")
            var latitude: String? = null

            @SerializedName("localityId")
            var localityId: String? = null

            @SerializedName("localityName")
            var localityName: String? = null

            @SerializedName("locationType")
            var locationType: String? = null

            @SerializedName("locationTypeLabel")
            var locationTypeLabel: String? = null

            @SerializedName("longitude")
            var longitude: String? = null

            @SerializedName("mapFeedback")
            var mapFeedback: String? = null

            @SerializedName("mapStatus")
            var mapStatus: String? = null

            @SerializedName("otherCityLabel")
            var otherCityLabel: String? = null

            @SerializedName("source")
            var source: String? = null

            @SerializedName("stateName")
            var stateName: String? = null

            @SerializedName("subLocality")
            var subLocality: String? = null

            @SerializedName("tower")
            var tower: String? = null

            @SerializedName("zoneType")
            var zoneType: String? = null

            @SerializedName("zoneTypeLabel")
            var zoneTypeLabel: String? = null

            @SerializedName("zoomLevel")
            var zoomLevel: String? = null

        }

        @StabilityInferred(parameters = 0)
        @Keep
        class Media {
            @SerializedName("cancelPhotoToVideo")
            var cancelPhotoToVideo: String? = null

            /**
             * Unlike the other fields, this one starts as an empty Photo, not null. Gson leaves it
             * in place when the key is absent, so readers never see null unless the JSON has an
             * explicit null. On output it is sent as an empty object rather than left out, which
             * Gson does for null fields.
             */
            @SerializedName("coverPhoto")
            var coverPhoto: Photo? = Photo()

            @SerializedName("deleteYoutubeId")
            var deleteYoutubeId: String? = null

            @SerializedName("infinityVideoScreening")
            var infinityVideoScreening: String? = null

            @SerializedName("logo")
            var logo: Logo? = null

            @SerializedName("photoToVideoRetryCount")
            var photoToVideoRetryCount: Int? = null

            @SerializedName("photoToVideoStatus")
            var photoToVideoStatus: String? = null

            @SerializedName("photos")
            var photos: List<Photo>? = null

            @SerializedName("propertyVideos")
            var propertyVideos: List<PropertyVideo>? = null

            /**
             * This is a Long, matching PropertyVideo.videoMediaId, so a videoMediaId can be copied
             * here without conversion.
             */
            @SerializedName("removedVideoMediaId")
            var removedVideoMediaId: Long? = null

            @SerializedName("samplePhotos")
            var samplePhotos: List<Photo>? = null

            @SerializedName("videos")
            var videos: List<Video>? = null

            @SerializedName("virtualTour")
            var virtualTour: String? = null


            @StabilityInferred(parameters = 0)
            @Keep
            class Logo {
                @SerializedName("date")
                var date: String? = null

                @SerializedName("id")
                var id: Int? = null

                @SerializedName("logo")
                var logo: String? = null

                @SerializedName("logoTimestamp")
                var logoTimestamp: String? = null

                /**
                 * This is a nullable Boolean, so null means the key is left out, not false.
                 */
                @SerializedName("markForDelete")
                var markForDelete: Boolean? = null

                /**
                 * Here pid is an Int, while Photo.pid and the propId fields are Strings. JSON that
                 * sends a non-numeric string for an Int field makes Gson fail to parse rather than
                 * give null.
                 */
                @SerializedName("pid")
                var pid: Int? = null

                @SerializedName("propId")
                var propId: String? = null

                @SerializedName("screened")
                var screened: String? = null

                @SerializedName("variants")
                var variants: Variants? = null
                /**
                 * This class has no fields, so Gson writes a set value as an empty object and
                 * ignores any content on input. This holds for every empty Variants here.
                 */
                @StabilityInferred(parameters = 0)
                @Keep
                class Variants {
                }
            }

            @StabilityInferred(parameters = 0)
            @Keep
            class Photo {
                @SerializedName("caption")
                var caption: String? = null

                @SerializedName("category")
                var category: String? = null

                @SerializedName("coverPhoto")
                var coverPhoto: String? = null

                @SerializedName("date")
                var date: String? = null

                @SerializedName("fullphoto")
                var fullphoto: String? = null

                @SerializedName("id")
                var id: String? = null

                @SerializedName("imageLinkId")
                var imageLinkId: String? = null

                @SerializedName("markForDelete")
                var markForDelete: Boolean? = null

                @SerializedName("mediumphoto")
                var mediumphoto: String? = null

                @SerializedName("path")
                var path: String? = null

                @SerializedName("photoFrom")
                var photoFrom: String? = null

                @SerializedName("pictureTimestamp")
                var pictureTimestamp: String? = null

                @SerializedName("pid")
                var pid: String? = null

                @SerializedName("propId")
                var propId: String? = null

                @SerializedName("screened")
                var screened: String? = null

                @SerializedName("sno")
                var sno: Int? = null

                @SerializedName("thumbnail")
                var thumbnail: String? = null

                @SerializedName("type")
                var type: String? = null

                @SerializedName("variants")
                var variants: Variants? = null
                @StabilityInferred(parameters = 0)
                @Keep
                class Variants {
                    /**
                     * The setters are private, so only Gson's reflective field access fills these.
                     * Code outside this class can read them but cannot set them.
                     */
                    @SerializedName("m")
                    var medium: String? = null
                        private set

                    @SerializedName("o")
                    var oVariant: String? = null
                        private set
                }
            }

            @StabilityInferred(parameters = 0)
            @Keep
            class Video {
                /**
                 * Unlike Listing and Location, the ids and numbers in Video are typed Int. A value
                 * outside the Int range or a non-numeric string fails parsing.
                 */
                @SerializedName("bedroomNum")
                var bedroomNum: Int? = null

                @SerializedName("buildingId")
                var buildingId: Int? = null

                @SerializedName("constructionStatus")
                var constructionStatus: String? = null

                @SerializedName("defaultVideo")
                var defaultVideo: Boolean? = null

                @SerializedName("localityId")
                var localityId: Int? = null

                @SerializedName("metaTags")
                var metaTags: String? = null

                @SerializedName("modifyDate")
                var modifyDate: String? = null

                @SerializedName("propId")
                var propId: String? = null

                @SerializedName("propertyType")
                var propertyType: Int? = null

                @SerializedName("sampleFlat")
                var sampleFlat: String? = null

                @SerializedName("uploadTime")
                var uploadTime: String? = null

                @SerializedName("userGenerated")
                var userGenerated: String? = null

                @SerializedName("videoId")
                var videoId: Int? = null

                @SerializedName("videoOrder")
                var videoOrder: Int? = null

                @SerializedName("videoStatus")
                var videoStatus: String? = null

                @SerializedName("videoType")
                var videoType: String? = null

                @SerializedName("videoUrl")
                var videoUrl: String? = null

                @SerializedName("youtubeId")
                var youtubeId: String? = null
            }

            @StabilityInferred(parameters = 0)
            @Keep
            class PropertyVideo {
                @SerializedName("orientation")
                var orientation: String? = null

                @SerializedName("rawVideoStatus")
                var rawVideoStatus: String? = null

                @SerializedName("uploadType")
                var uploadType: String? = null

                @SerializedName("videoMediaId")
                var videoMediaId: Long? = null

                /**
                 * The property is youTubeId, but the JSON key is the lowercase "youtubeId" shared
                 * with Video. Renaming the property is safe; changing the annotation changes the
                 * key.
                 */
                @SerializedName("youtubeId")
                var youTubeId: String? = null

                @SerializedName("youtubeUrl")
                var youtubeUrl: String? = null

                /**
                 * This defaults to "Y", so every PropertyVideo built in code sends isRecorded as
                 * "Y" unless a caller sets it. A JSON value, including an explicit null, replaces
                 * the default.
                 */
                @SerializedName("isRecorded")
                var isRecorded: String? = "Y"
            }
        }
    }
}
