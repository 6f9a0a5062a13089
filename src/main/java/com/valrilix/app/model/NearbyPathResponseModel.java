package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the directions API for a route from the property to a nearby place: routes, each
 * made of legs, each made of steps with an encoded polyline; a leg also carries its distance and
 * duration as display text.
 */
public class NearbyPathResponseModel extends ApiBaseResponse {

    @SerializedName("routes")
    private List<Routes> mRouteList;

    public List<Routes> getmRouteList() {
        return mRouteList;
    }

    public static class Routes {

        @SerializedName("legs")
        private List<Legs> mLegsList;

        public List<Legs> getmLegsList() {
            return mLegsList;
        }

        public static class Legs {

            @SerializedName("distance")
            private Distance mDistance;

            @SerializedName("duration")
            private Duration mDuration;

            @SerializedName("steps")
            private List<Steps> mStepsList;

            public Distance getmDistance() {
                return mDistance;
            }

            public Duration getmDuration() {
                return mDuration;
            }

            public List<Steps> getmStepsList() {
                return mStepsList;
            }

            public static class Distance {
                @SerializedName("text")
                private String mDistanceValue;

                public String getmDistanceValue() {
                    return mDistanceValue;
                }
            }

            public static class Duration {
                @SerializedName("text")
                private String mDurationValue;

                public String getmDurationValue() {
                    return mDurationValue;
                }
            }

            public static class Steps {
                @SerializedName("polyline")
                private Polyline mPolyline;

                public Polyline getmPolyline() {
                    return mPolyline;
                }
            }

            /** An encoded polyline of one step. */
            public static class Polyline {
                @SerializedName("points")
                private String points;

                public String getPoints() {
                    return points;
                }
            }
        }
    }
}
