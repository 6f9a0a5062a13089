package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of the seller's responses API: the responses by kind - queries (enquiries), clicks to
 * view the contact, webinar registrations - each with its total, how many are new and the list.
 */
public class ResponsesDetailsModel extends ApiBaseResponse {

    @SerializedName("queries")
    private ResponseSection queries;

    @SerializedName("clicksToView")
    private ResponseSection clicksToView;

    @SerializedName("webinar")
    private ResponseSection webinar;

    public ResponseSection getQueries() {
        return queries;
    }

    public ResponseSection getClicksToView() {
        return clicksToView;
    }

    public ResponseSection getWebinar() {
        return webinar;
    }

    /** The responses of one kind: total, new ones and the list. */
    public static class ResponseSection implements Serializable {

        @SerializedName("count")
        private int count;

        @SerializedName("newCount")
        private int newCount;

        @SerializedName("responseList")
        private ArrayList<ViewResponseTupleDataModel> responseList;

        public int getCount() {
            return count;
        }

        public int getNewCount() {
            return newCount;
        }

        public ArrayList<ViewResponseTupleDataModel> getResponseList() {
            return responseList;
        }
    }
}
