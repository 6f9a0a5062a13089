/*
 * Gson model for the consolidate history reply. It holds a list of dated entries, a total count, a
 * result code and a message. ConsolidateHistoryActivity uses the count and the list to choose
 * between the list and the empty state, and uses code 0 as a logged-out signal.
 */
package com.valrilix.app.ppf;

import com.google.gson.annotations.SerializedName;
import com.valrilix.app.model.ResponseMetadata;

import java.io.Serializable;
import java.util.ArrayList;

public class ConsolidateHistoryResponse extends ResponseMetadata {

    @SerializedName("consolidateHistory")
    ArrayList<ConsolidateHistoryItem> consolidateHistoryItems;

    /**
     * -1 stands for "not set" when the JSON lacks count; the activity's list and empty branches
     * both skip that value.
     */
    @SerializedName("count")
    int consoleHistoryCount = -1;

    /**
     * Starts at -1; ConsolidateHistoryActivity treats only 0 as a logged-out session.
     */
    @SerializedName("code")
    int errorCode = -1;

    @SerializedName("msg")
    String errorMessage;

    public int getConsoleHistoryCount() {
        return consoleHistoryCount;
    }

    public ArrayList<ConsolidateHistoryItem> getConsolidateHistoryItems() {
        return consolidateHistoryItems;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "ConsolidateHistoryModel{" +
                "consolidateHistoryItems=" + consolidateHistoryItems +
                ", consoleHistoryCount=" + consoleHistoryCount +
                ", errorCode='" + errorCode + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }

    /**
     * One history row; date and count are kept as the strings found in JSON, and this "count" key
     * belongs to the item, not to the outer total.
     */
    public class ConsolidateHistoryItem implements Serializable{

        @SerializedName("date")
        String date;

        @SerializedName("count")
        String count;

        public String getCount() {
            return count;
        }

        public String getDate() {
            return date;
        }

        @Override
        public String toString() {
            return "ConsolidateHistoryItem{" +
                    "date='" + date + '\'' +
                    ", count='" + count + '\'' +
                    '}';
        }

    }
}
