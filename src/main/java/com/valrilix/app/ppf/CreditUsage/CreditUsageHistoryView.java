/*
 * Display operations the credit usage history presenter drives: progress and loading-more
 * indicators, the transaction list, the credit summary header, the date filter fields, error and
 * message output, and navigation to a transaction's detail.
 */
package com.valrilix.app.ppf.CreditUsage;

import com.android.volley.VolleyError;
import com.valrilix.app.mvp.view.BaseView;

import java.util.ArrayList;

public interface CreditUsageHistoryView extends BaseView {
    void showInitialState();

    /**
     * With fetchedNewPage false the list is the full set of rows; with true it holds only the
     * newly fetched page.
     */
    void showTransactions(ArrayList<CreditUsageResponse.Transaction2> transactions, boolean fetchedNewPage);

    void showNoTransactions();

    void showLoadingMore();

    void resetLoadingState();

    void onLoadFailed();

    void showMessage(String msg);

    void openTransactionDetail(String propID);

    void handleNetworkError(VolleyError error);

    void setSummaryVisible(boolean summaryVisible);

    void setCreditAdded(String creditAdded);

    void setCreditBalance(String creditBalance);

    void setCreditConsumed(String creditConsumed);

    void setStartingCredit(String startingCredit);

    void setDateRangeSummary(String startDate, String endDate);

    void setDateFilter(String startDate, String endDate);

    void showHasMorePages();
    void showNoMorePages();
}
