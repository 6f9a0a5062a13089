/*
 * Pages through credit usage history for a date range and accumulates the rows. A caller starts
 * with fetchCurrentPage, fetchNextPage or fetchPage, which builds the request parameters from the
 * dates, page number, page size and optional prop id and hands the request to DataFetcher with
 * this object as callback. onDataFetched then stores the summary totals and paging counters,
 * merges the page into the shared transactions list and reports to whichever listener made the
 * latest fetch. The presenter reads the totals and counters back through the getters.
 */
package com.valrilix.app.ppf.CreditUsage;

import com.android.volley.VolleyError;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.datafetcher.DataFetcher;
import com.valrilix.app.datafetcher.DataRequest;
import com.valrilix.app.datafetcher.interfaces.DataFetchListener;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.model.ApiBaseResponse;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Responsible for paginatedly fetching the credit usage history.
 * Make calls to the web wheever transactions needs to be fetched for some date range.
 * It holds the complete set of transactions that has been fetched from the network, in the order
 * of ascending page number.
 */
public class CreditUsageHistoryFetcher implements DataFetchListener {

    /**
     * Both dates are kept in dd/MM/yyyy form, the format the constructor writes and buildParams
     * parses.
     */
    private String endDate;
    private String startDate;

    private String creditAdded;
    private String creditBalance;
    private String creditConsumed;
    private String startingCredit;
    private String propId;
    private boolean endDateEnabled;
    /**
     * Rows accumulated across pages; addTransactions clears it when the current page is 1 and
     * appends otherwise.
     */
    private ArrayList<CreditUsageResponse.Transaction2> transactions;

    private final int pageSize = 20;
    /**
     * Overwritten from the response's paging block, so after a fetch it holds the page the server
     * reported, not necessarily the one requested; a response with no paging block leaves it
     * unchanged.
     */
    private int currentPage = 1;
    private int totalResults = 0;
    /**
     * Starts at pageSize and is replaced by the server's page size; it is sent as resultPerPage
     * and the presenter derives its scroll threshold from it.
     */
    private int resultsPerPage = pageSize;

    /**
     * Replaced on every fetchPage call, so responses always report to the most recent caller.
     */
    private FetchListener listener;

    public interface FetchListener {

        void onNetworkError(VolleyError error);

        void onTransactionsFetched(ArrayList<CreditUsageResponse.Transaction2> transactions, boolean fetchedNewPage);

        void onFetchFailed();

        void onNoHistory();
    }

    /**
     * Defaults the range to the 30 days ending today; Calendar.add with a negative day offset
     * crosses month and year boundaries as needed.
     */
    public CreditUsageHistoryFetcher() {
        DateFormat displayFormat = new SimpleDateFormat("dd/MM/yyyy");
        Calendar cal = Calendar.getInstance();
        endDate = displayFormat.format(cal.getTime());
        cal.add(Calendar.DAY_OF_MONTH, -30);
        startDate = displayFormat.format(cal.getTime());
        transactions = new ArrayList<>();
    }

    /**
     * Builds the form parameters for one page request. toDate is parsed as dd/MM/yyyy and
     * re-formatted as dd-MM-yyyy; if parsing fails the slashes are simply swapped for dashes, and
     * an empty toDate leaves endDate out entirely. fromDate only gets the slash-to-dash swap, and
     * prop_id is added only when a prop id is set.
     */
    private HashMap<String, String> buildParams(String fromDate, String toDate, int pageNo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("profile_id", ValriLix.getEmptyUserProfile());
        params.put("current_page", pageNo + "");
        if (!AppUtils2.isNullOrEmpty(toDate)) {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat displaySdf = new SimpleDateFormat("dd/MM/yyyy");
            Date dateInOut;
            try {
                dateInOut = displaySdf.parse(toDate);
                if (dateInOut != null) {
                    calendar.setTime(dateInOut);
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                    params.put("endDate", sdf.format(calendar.getTime()));
                }
            } catch (ParseException e) {
                e.printStackTrace();
                params.put("endDate", toDate.replace("/", "-"));
            }
        }
        params.put("startDate", fromDate.replace("/", "-"));
        params.put("resultPerPage", resultsPerPage + "");
        if (!AppUtils2.isNullOrEmpty(propId)) {
            params.put("prop_id", propId);
        }
        return params;
    }

    /**
     * The caller is registered as listener before sending, since the response arrives later
     * through onDataFetched or onDataFetchedError.
     */
    public void fetchPage(FetchListener contextListener, String fromDate, String toDate, int pageNo) {
        listener = contextListener;
        DataRequest creditUsageRequest = new DataRequest.Builder2(ApiUrls.getCreditUsageHistoryUrl(), CreditUsageHistoryFetcher.this, CreditUsageResponse.class, 119).
                setParams(buildParams(fromDate, toDate, pageNo)).
                setDataSourcePriority(3).setTag("REQUEST_TAG_CREDIT_USAGE_HISTORY ").build();
        DataFetcher.fetch(creditUsageRequest);
    }

    public void fetchNextPage(CreditUsageHistoryPresenter contextListener) {
        AppLog.logDebug("AAA:::", "CreditUsageHistoryActivity--->fetchNextPage: currentPage=" + currentPage + " next= " + (currentPage + 1));
        // Uses the stored range rather than one passed in, so a new range must be set through
        // setStartDate and setEndDate first.
        fetchPage(contextListener, startDate, endDate, currentPage + 1);
    }

    @Override
    public void onDataFetched(DataRequest apiRequest, ApiBaseResponse response) {
        if (response instanceof CreditUsageResponse) {
            CreditUsageResponse creditUsageResponse = (CreditUsageResponse) response;
            // A response code of "0" is reported as a failed fetch and leaves all stored totals,
            // counters and rows unchanged.
            if ("0".equalsIgnoreCase(creditUsageResponse.getCode())) {
                if (listener != null) {
                    listener.onFetchFailed();
                }
            } else {
                creditAdded = creditUsageResponse.getCreditAdded();
                creditBalance = creditUsageResponse.getCreditBalance();
                creditConsumed = creditUsageResponse.getCreditConsumed();
                startingCredit = creditUsageResponse.getStartingCredit();
                endDateEnabled = creditUsageResponse.isEndDateEnabled();

                CreditUsageResponse.Paging paging = creditUsageResponse.getPaging();
                if (paging != null) {
                    currentPage = AppUtils.getIntPref(paging.getCurrentPageNo(), 0);
                    totalResults = AppUtils.getIntPref(paging.getTotalResultsCount(), 0);
                    resultsPerPage = AppUtils.getIntPref(paging.getPageSize(), pageSize);
                }
                // Merging happens before the listener runs, so the empty check below looks at the
                // accumulated list, not just this page.
                addTransactions(creditUsageResponse.getTransactions());
                if (listener != null) {
                    if (AppUtils2.isEmptyList(transactions)) {
                        listener.onNoHistory();
                    } else {
                        // Page 1 sends the whole list with fetchedNewPage false; later pages send
                        // only the new rows with true. With 20 rows per page, after page 2 the
                        // stored list holds 40 rows while the listener receives 20.
                        if (currentPage == 1) {
                            listener.onTransactionsFetched(transactions, false);
                        } else {
                            listener.onTransactionsFetched(creditUsageResponse.getTransactions(), true);
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onDataFetchedError(DataRequest apiRequest, VolleyError error) {
        if (listener != null)
            listener.onNetworkError(error);
    }

    /**
     * Public so the presenter can seed the list with restored rows; the clear-or-append choice
     * reads currentPage, so setCurrentPage has to run before it.
     */
    public void addTransactions(ArrayList<CreditUsageResponse.Transaction2> newTransactions) {
        if (currentPage == 1) {
            transactions.clear();
        }
        if (!AppUtils2.isEmptyList(newTransactions))
            transactions.addAll(newTransactions);
    }

    /**
     * Re-requests the page held in currentPage, which is 1 on a fresh fetcher.
     */
    public void fetchCurrentPage(CreditUsageHistoryPresenter presenter) {
        fetchPage(presenter, startDate, endDate, currentPage);
    }

    public String getCreditAdded() {
        return creditAdded;
    }

    public String getCreditBalance() {
        return creditBalance;
    }

    public String getCreditConsumed() {
        return creditConsumed;
    }

    public ArrayList<CreditUsageResponse.Transaction2> getTransactions() {
        return transactions;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getResultsPerPage() {
        return resultsPerPage;
    }

    public String getPropId() {
        return propId;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartingCredit() {
        return startingCredit;
    }

    public int getTotalResults() {
        return totalResults;
    }

    public boolean isEndDateEnabled() {
        return endDateEnabled;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setPropId(String propId) {
        this.propId = propId;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
