/*
 * Gson mapping of the credit usage history response, each field bound to its JSON key through
 * SerializedName. The fetcher reads the code to detect failure, copies the credit totals and the
 * enableEndDate flag, converts the Paging strings to ints, and accumulates the Transaction2 rows
 * that the adapter displays.
 */
package com.valrilix.app.ppf.CreditUsage;

import com.google.gson.annotations.SerializedName;
import com.valrilix.app.model.ApiBaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class CreditUsageResponse extends ApiBaseResponse {

    /**
     * The fetcher treats a value of "0" as a failed request.
     */
    @SerializedName("code")
    String code;
    @SerializedName("msg")
    String message;

    @SerializedName("totalRows")
    private String totalRows;

    @SerializedName("creditBalance")
    private String creditBalance;

    @SerializedName("creditAdded")
    private String creditAdded;

    @SerializedName("creditConsumed")
    private String creditConsumed;

    /**
     * Gson matches keys case-sensitively, so the differing capitalisation here and on PAGING is
     * significant.
     */
    @SerializedName("StartingCredit")
    private String startingCredit;

    @SerializedName("PAGING")
    private Paging paging;

    @SerializedName("enableEndDate")
    private boolean endDateEnabled;

    @SerializedName("data")
    private ArrayList<Transaction2> transactions;

    public String getCreditAdded() {
        return creditAdded;
    }

    public String getCreditBalance() {
        return creditBalance;
    }

    public String getCreditConsumed() {
        return creditConsumed;
    }

    public Paging getPaging() {
        return paging;
    }

    public String getStartingCredit() {
        return startingCredit;
    }

    public ArrayList<Transaction2> getTransactions() {
        return transactions;
    }

    public String getCode() {
        return code;
    }

    public boolean isEndDateEnabled() {
        return endDateEnabled;
    }

    /**
     * Paging counts arrive as strings; the fetcher converts them to ints, falling back to 0 or its
     * own page size.
     */
    public class Paging {

        @SerializedName("total_results_count")
        String totalResultsCount;

        @SerializedName("current_page_no")
        String currentPageNo;

        @SerializedName("page_size")
        String pageSize;

        public String getCurrentPageNo() {
            return currentPageNo;
        }

        public String getPageSize() {
            return pageSize;
        }

        public String getTotalResultsCount() {
            return totalResultsCount;
        }
    }

    /**
     * Serializable so the presenter can store the accumulated list in a Bundle across recreation.
     */
    public class Transaction2 implements Serializable {

        @SerializedName("DATE")
        String date;

        @SerializedName("SUBID")
        String subId;

        @SerializedName("TRANS_ID")
        String transactionId;

        /**
         * A leading "+" is shown in green by the adapter; any other value, including null, is
         * shown in red.
         */
        @SerializedName("CREDITS_CONSUMED")
        String creditsConsumed;

        @SerializedName("ACTION")
        String action;

        @SerializedName("PRODUCT_KEY_NAME")
        String productKeyName;

        @SerializedName("PRODUCT_ID")
        String productId;

        @SerializedName("CODE")
        String code;

        /**
         * This value, not ACTION, fills the action column of each row.
         */
        @SerializedName("USERACTION")
        String userAction;

        /**
         * A non-empty prop id makes a row open a detail screen on click and colours its product id
         * blue.
         */
        @SerializedName("PROP_ID")
        String propId;

        @SerializedName("PRODUCT_TYPE")
        String productType;

        public String getCreditsConsumed() {
            return creditsConsumed;
        }

        public String getDate() {
            return date;
        }

        public String getProductId() {
            return productId;
        }

        public String getPropId() {
            return propId;
        }

        public String getTransactionId() {
            return transactionId;
        }

        public String getUserAction() {
            return userAction;
        }
    }
}
