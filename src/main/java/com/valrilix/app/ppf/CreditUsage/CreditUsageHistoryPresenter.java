/*
 * Drives the credit usage history screen between a CreditUsageHistoryView and a
 * CreditUsageHistoryFetcher. onCreate sets up or restores the fetcher and then either redisplays
 * saved rows or loads the current page; fetcher callbacks update the header summary, the list and
 * the loading indicators. Downward scrolls near the end of the list request the next page, guarded
 * by loadingInProgress so scrolling does not start a second page request while one is pending.
 * Date-range changes restart from page 1, and onSaveInstanceState writes the same keys onCreate
 * reads back.
 */
package com.valrilix.app.ppf.CreditUsage;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.android.volley.VolleyError;
import com.valrilix.app.mvp.base.BasePresenter;
import com.valrilix.app.utils.AppUtils2;

import java.util.ArrayList;

public class CreditUsageHistoryPresenter extends BasePresenter<CreditUsageHistoryView> implements AbsListView.OnScrollListener, CreditUsageHistoryFetcher.FetchListener {

    /**
     * Previous first visible index and first child's top offset, compared in onScroll to tell the
     * scroll direction.
     */
    private int lastFirstVisibleItem;
    private int lastScrollTop;
    private CreditUsageHistoryFetcher fetcher;
    /**
     * Set when a scroll-triggered next-page fetch starts; cleared by the error, no-history and
     * failure callbacks, by an empty result, or by resetLoadingState.
     */
    private boolean loadingInProgress;

    private void loadInitialPage() {
        getView().showProgressView();
        fetcher.fetchCurrentPage(this);
    }

    private void loadNextPageIfNeeded(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Half a page: with 20 results per page the threshold is 10.
        int scrollFetchThreshold = fetcher.getResultsPerPage()/2;
        // Loads when no fetch is pending, the list has not grown past the server's total, and the
        // rows below the visible window are at most the threshold. With 40 rows, 8 visible and
        // first visible 22: 40 - 8 = 32 and 22 + 10 = 32, so the next page is requested.
        if (totalItemCount <= fetcher.getTotalResults() &&
                !loadingInProgress && (totalItemCount - visibleItemCount <= firstVisibleItem + scrollFetchThreshold)) {
            loadingInProgress = true;
            getView().showLoadingMore();
            fetcher.fetchNextPage(this);
        }
    }

    private void updateHeader() {
        // The credit summary is shown only for the history without a prop id; with a prop id it is
        // hidden.
        if (AppUtils2.isNullOrEmpty(fetcher.getPropId())) {
            getView().setSummaryVisible(true);
            getView().setCreditAdded(fetcher.getCreditAdded());
            getView().setCreditConsumed(fetcher.getCreditConsumed());
            getView().setStartingCredit(fetcher.getStartingCredit());
            getView().setDateRangeSummary(fetcher.getStartDate(), fetcher.getEndDate());
            getView().setCreditBalance(fetcher.getCreditBalance());
            getView().setDateFilter(fetcher.getStartDate(), fetcher.getEndDate());
        } else {
            getView().setSummaryVisible(false);
        }
    }

    @Override
    public void onNetworkError(VolleyError error) {
        getView().hideProgressView();
        getView().handleNetworkError(error);
        loadingInProgress = false;
        getView().resetLoadingState();
    }

    @Override
    public void onNoHistory() {
        getView().hideProgressView();
        getView().showMessage("No credit usage history available");
        loadingInProgress = false;
        getView().resetLoadingState();
    }

    @Override
    public void onTransactionsFetched(ArrayList<CreditUsageResponse.Transaction2> transactions, boolean fetchedNewPage) {
        getView().hideProgressView();
        // The header is refreshed on each batch because the fetcher overwrites its totals on every
        // successful response.
        updateHeader();
        if (!AppUtils2.isEmptyList(transactions)) {
            getView().showTransactions(transactions, fetchedNewPage);
            // Which of showHasMorePages or showNoMorePages runs follows the response's
            // enableEndDate flag, not the paging counts.
            if(fetcher.isEndDateEnabled()){
                getView().showHasMorePages();
            }else {
                getView().showNoMorePages();
            }
        } else {
            getView().showNoTransactions();
            loadingInProgress = false;
            getView().resetLoadingState();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle extras, @Nullable Bundle savedInstanceState) {
        // An existing fetcher is kept, so a reused presenter keeps its accumulated rows and
        // counters.
        if (fetcher == null) {
            fetcher = new CreditUsageHistoryFetcher();
        }
        ArrayList<CreditUsageResponse.Transaction2> savedTransactions = null;
        if (null != savedInstanceState) {
            if (savedInstanceState.getSerializable("CREDIT_TRANSACTION") != null) {
                try {
                    // A value that cannot be cast is ignored, and the screen then falls back to a
                    // network load.
                    savedTransactions = (ArrayList<CreditUsageResponse.Transaction2>) savedInstanceState.getSerializable("CREDIT_TRANSACTION");
                } catch (Exception e) {
                    // Ignore.
                }
            }
            fetcher.setEndDate(savedInstanceState.getString("CREDIT_HISTORY_END_DATE"));
            fetcher.setStartDate(savedInstanceState.getString("CREDIT_HISTORY_START_DATE"));
            // The page is restored before addTransactions below, so the fetcher appends or
            // replaces according to the restored page.
            fetcher.setCurrentPage(savedInstanceState.getInt("CREDIT_HISTORY_CURRENT_PAGE"));
            fetcher.setPropId(savedInstanceState.getString("CREDIT_HISTORY_PROPID"));
        } else if (extras != null) {
            fetcher.setPropId(extras.getString("CREDIT_HISTORY_PROPID"));
        }
        // Without a prop id the screen starts in its initial state with an empty list before any
        // data arrives.
        if (AppUtils2.isNullOrEmpty(fetcher.getPropId())) {
            getView().showInitialState();
            getView().showTransactions(new ArrayList<CreditUsageResponse.Transaction2>(), false);
        }
        getView().setDateFilter(fetcher.getStartDate(), fetcher.getEndDate());
        // Restored rows are shown at once without a request; only when none were saved is the
        // current page fetched from the network.
        if (!AppUtils2.isEmptyList(savedTransactions)) {
            fetcher.addTransactions(savedTransactions);
            onTransactionsFetched(fetcher.getTransactions(), false);
        } else {
            loadInitialPage();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("CREDIT_TRANSACTION", fetcher.getTransactions());
        outState.putString("CREDIT_HISTORY_END_DATE", fetcher.getEndDate());
        outState.putString("CREDIT_HISTORY_START_DATE", fetcher.getStartDate());
        outState.putInt("CREDIT_HISTORY_CURRENT_PAGE", fetcher.getCurrentPage());
        outState.putString("CREDIT_HISTORY_PROPID", fetcher.getPropId());
        super.onSaveInstanceState(outState);
    }

    /**
     * Public path to clear the loading flag, which onTransactionsFetched leaves set when rows
     * arrive.
     */
    public void resetLoadingState() {
        loadingInProgress = false;
        getView().resetLoadingState();
    }


    /**
     * Rows without a prop id do nothing on click.
     */
    public void onTransactionClicked(CreditUsageResponse.Transaction2 transaction) {
        if (transaction != null && !AppUtils2.isNullOrEmpty(transaction.getPropId()))
            getView().openTransactionDetail(transaction.getPropId());
    }

    public void applyDateRange(String startDate, String endDate) {
        if (!AppUtils2.isNullOrEmpty(startDate) && !AppUtils2.isNullOrEmpty(endDate)) {
            // The comparison ignores case and skips the request when the range is unchanged. A new
            // range is stored on the fetcher first so later next-page requests use it, and page 1
            // is requested so a response reporting page 1 replaces the accumulated rows.
            if(!fetcher.getStartDate().equalsIgnoreCase(startDate) || !fetcher.getEndDate().equalsIgnoreCase(endDate)) {
                getView().showProgressView();
                fetcher.setStartDate(startDate);
                fetcher.setEndDate(endDate);
                fetcher.fetchPage(CreditUsageHistoryPresenter.this, startDate, endDate, 1);
            }
        } else {
            getView().showToast("Please select start and end dates", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean scrollUp;
        int top = 0;
        final View child = view.getChildAt(0);
        if (null != child) {
            top = child.getTop();
        }
        // With the same first item, direction comes from the first child's top offset: a larger
        // top means the content moved down, so the list is scrolling up; an unchanged offset
        // returns without any loading check.
        if (firstVisibleItem == lastFirstVisibleItem) {
            if (top > lastScrollTop) {
                scrollUp = true;
            } else if (top < lastScrollTop) {
                scrollUp = false;
            } else {
                return;
            }
            lastFirstVisibleItem = firstVisibleItem;
            lastScrollTop = top;

        } else if (firstVisibleItem < lastFirstVisibleItem) {
            scrollUp = true;
            lastFirstVisibleItem = firstVisibleItem;
            lastScrollTop = top;
        } else {
            scrollUp = false;
            lastFirstVisibleItem = firstVisibleItem;
            lastScrollTop = top;
        }
        // Only downward scrolling can trigger a next-page load.
        if (scrollUp) {
            onScrolledUp(firstVisibleItem,visibleItemCount,totalItemCount);
        } else {
            loadNextPageIfNeeded(firstVisibleItem, visibleItemCount, totalItemCount);
        }

    }

    private void onScrolledUp(int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onFetchFailed() {
        getView().hideProgressView();
        getView().onLoadFailed();
        loadingInProgress = false;
        getView().resetLoadingState();
    }

    public void updateEndDate(String date) {
        getView().setDateFilter("",date);
    }

    public void updateStartDate(String date) {
        getView().setDateFilter(date,"");
    }
}
