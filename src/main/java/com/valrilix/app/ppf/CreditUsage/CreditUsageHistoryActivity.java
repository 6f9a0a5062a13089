/*
 * Screen for credit usage history. onCreate sets the layout, hands the incoming intent to
 * ReactScreenLauncher.openCreditUsageHistory, and finishes at once. The rest implements
 * CreditUsageHistoryView for a presenter built by ComponentFactory, which also serves as the
 * list's scroll listener. A single ListView holds everything: a lazily inflated header with the
 * credit summary and date filter, the transaction adapter, an error footer for empty or failed
 * results, and a progress footer while more pages load. Each header or footer reference is nulled
 * when its view is removed, and null checks on these references keep any of them from being added
 * twice.
 */
package com.valrilix.app.ppf.CreditUsage;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.valrilix.app.R;
import com.valrilix.app.activity.PropertyDetailActivity;
import com.valrilix.app.mvp.base.MvpActivity;
import com.valrilix.app.mvp.utils.ComponentFactory;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.Logger2;
import com.valrilix.app.utils.ReactScreenLauncher;
import com.valrilix.app.utils.ScreenTracker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CreditUsageHistoryActivity extends MvpActivity<CreditUsageHistoryPresenter> implements CreditUsageHistoryView, View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Summary and date-filter header. It is null until showInitialState inflates it and null again
     * after removal, so every setter checks it first.
     */
    private View headerView;
    private CreditTransactionAdapter adapter;
    /**
     * Holds a value only while the empty or error footer is attached to the list.
     */
    private View errorFooterView;
    /**
     * Holds a value only while the loading spinner footer is attached.
     */
    private View progressFooterView;
    private ListView listView;

    /**
     * Builds a new adapter and looks up the ListView if it is not yet known. Because there are now
     * rows to show, any error footer is removed.
     */
    private void setupListAdapter(ArrayList<CreditUsageResponse.Transaction2> transactions) {
        adapter = new CreditTransactionAdapter(this, transactions);
        if (listView == null) {
            listView = (ListView) findViewById(R.id.list_creditUsageHistory);
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        if (errorFooterView != null) {
            listView.removeFooterView(errorFooterView);
            errorFooterView = null;
        }
    }

    /**
     * With isScroll true, the page is appended, so ten rows plus a scrolled page of ten gives
     * twenty. With isScroll false, the old rows are cleared first. The presenter is registered
     * again as the scroll listener on every call.
     */
    private void refreshAdapter(ArrayList<CreditUsageResponse.Transaction2> transactions, boolean isScroll) {
        if (adapter == null) {
            setupListAdapter(transactions);
        } else {
            if (!isScroll) {
                Logger2.logInfo("AAA::", "Clear adapter");
                adapter.clear();
            }
            adapter.addAll(transactions);
            adapter.notifyDataSetChanged();
            if (errorFooterView != null) {
                ((ListView) findViewById(R.id.list_creditUsageHistory)).removeFooterView(errorFooterView);
                errorFooterView = null;
            }
        }
        listView.setOnScrollListener(getPresenter());
    }

    @Override
    public void handleNetworkError(VolleyError ve) {
        AppUtils.showVolleyError(this, ve);
    }

    @Override
    public void setSummaryVisible(boolean isVisible) {

        // Making the summary visible inflates the header first if needed, since the lookups below
        // need it. Hiding the summary removes the whole header.
        if (isVisible) {
            if (headerView == null)
                showInitialState();
            View value = headerView.findViewById(R.id.ll_creditSummary);
            value.setVisibility(View.VISIBLE);
            value = headerView.findViewById(R.id.card_showCreditUasgeHistory);
            value.setVisibility(View.VISIBLE);
        } else {
            if (headerView != null) {
                listView.removeHeaderView(headerView);
                headerView = null;
            }
        }


    }

    @Override
    public void showInitialState() {
        if (headerView == null) {
            // The header is inflated with no parent. Both date fields and the show button all send
            // their clicks to onClick.
            headerView = LayoutInflater.from(this).inflate(R.layout.creditsummary_layout, null);
            listView.addHeaderView(headerView);
            headerView.findViewById(R.id.value_startDate).setOnClickListener(this);
            headerView.findViewById(R.id.value_endDate).setOnClickListener(this);
            headerView.findViewById(R.id.btn_showCreditUasgeHistory).setOnClickListener(CreditUsageHistoryActivity.this);
        }
    }

    /**
     * Turns the end date field back on and restores its click handling.
     */
    @Override
    public void showHasMorePages() {
        if (headerView != null) {
            headerView.findViewById(R.id.value_endDate).setOnClickListener(this);
            headerView.findViewById(R.id.value_endDate).setEnabled(true);
        }

    }

    /**
     * Empties the rows and adds the error footer once, keeping the default text from its layout.
     */
    @Override
    public void showNoTransactions() {
        hideProgressView();
        if (adapter != null) {
            adapter.clear();
            adapter.notifyDataSetChanged();
        }
        if (errorFooterView == null) {
            ListView listView = (ListView) findViewById(R.id.list_creditUsageHistory);
            errorFooterView = LayoutInflater.from(this).inflate(R.layout.errorview_credithistory, null);
            listView.addFooterView(errorFooterView);
        }
    }

    @Override
    public void showTransactions(ArrayList<CreditUsageResponse.Transaction2> transactions, boolean isScroll) {
        if (adapter == null) {
            setupListAdapter(transactions);
        } else {
            refreshAdapter(transactions, isScroll);
        }
        // The presenter is told that loading has ended once the rows are in place.
        getPresenter().resetLoadingState();
    }



    @Override
    public void resetLoadingState() {
        if (progressFooterView != null) {
            listView.removeFooterView(progressFooterView);
            progressFooterView = null;
        }
    }

    /**
     * Unlike showNoTransactions, this also removes the header and fills the footer with the
     * message or a fallback text. If the footer is already attached, it keeps its earlier text.
     */
    @Override
    public void showMessage(String message) {
        hideProgressView();
        if (adapter != null) {
            adapter.clear();
            adapter.notifyDataSetChanged();
        }
        if (headerView != null) {
            listView.removeHeaderView(headerView);
            headerView = null;
        }
        if (errorFooterView == null) {
            ListView listView = (ListView) findViewById(R.id.list_creditUsageHistory);
            errorFooterView = LayoutInflater.from(this).inflate(R.layout.errorview_credithistory, null);
            View textView = errorFooterView.findViewById(R.id.errorText);
            AppUtils.setTextOrFallback(textView, message, "No credit usage history available");
            listView.addFooterView(errorFooterView);
        }
    }

    @Override
    public void openTransactionDetail(String id) {

        // The detail screen receives a one-item id list with initialItem "0", so it opens on that
        // single posting.
        Intent i = new Intent(this, PropertyDetailActivity.class);
        i.putExtra("CS_TRACKING_REFERRER", "CREDIT_USAGE_HISTORY");
        i.putExtra("initialItem", "0");
        i.putExtra("COMING_FROM", "CH");
        ArrayList<String> list = new ArrayList<>();
        list.add(id);
        i.putStringArrayListExtra("mPostingData", list);
        startActivity(i);
        ScreenTracker.overrideTransition(this, "next");
    }

    @Override
    protected void handleBackPressed() {
        // The progress view is hidden before the screen closes.
        hideProgressView();
        finish();
    }

    @Override
    protected CreditUsageHistoryPresenter createPresenter() {
        return ComponentFactory.createCreditUsage();
    }

    @Override
    public void setStartingCredit(String credit) {
        if (headerView != null) {
            View view = headerView.findViewById(R.id.value_startingCredits);
            AppUtils.setTextOrFallback(view, credit, "0");
        }
    }

    @Override
    public void setDateRangeSummary(String startDate, String endDate) {
        // This view is looked up in the activity layout, not in the header. It is hidden when
        // setTextOrFallback returns false.
        View view = findViewById(R.id.duration_creditSummary);
        if (!AppUtils.setTextOrFallback(view, startDate + " - " + endDate, "")) {
            AppUtils.setViewVisibility2(view, View.GONE);
        }
    }

    @Override
    public void setCreditConsumed(String consumedCredit) {
        if (headerView != null) {
            View view = headerView.findViewById(R.id.value_consumedCredits);
            AppUtils.setTextOrFallback(view, consumedCredit, "0");
        }
    }

    /**
     * Turns the end date field off and removes its click handling once no more pages remain.
     */
    @Override
    public void showNoMorePages() {
        if (headerView != null) {
            headerView.findViewById(R.id.value_endDate).setOnClickListener(null);
            headerView.findViewById(R.id.value_endDate).setEnabled(false);
        }

    }

    /**
     * An empty start or end value leaves that header field unchanged.
     */
    @Override
    public void setDateFilter(String startDate, String endDate) {
        if (headerView != null) {
            if (!ScreenTracker.isEmpty(startDate)) {
                View sd = headerView.findViewById(R.id.value_startDate);

                AppUtils.setTextOrFallback(sd, startDate, "");
            }
            if (!ScreenTracker.isEmpty(endDate)) {
                View sd = headerView.findViewById(R.id.value_endDate);

                AppUtils.setTextOrFallback(sd, endDate, "");
            }
        }
    }

    @Override
    public void onClick(final View v) {
        // Both header fields are parsed as dd/MM/yyyy. Text that cannot be parsed leaves the date
        // null. The calendar starts at the current date and moves to the end date when one is
        // parsed.
        String dateVal = ((TextView) headerView.findViewById(R.id.value_startDate)).getText().toString();
        final Calendar calendar = Calendar.getInstance();
        Date startDate = null;
        if (!ScreenTracker.isEmpty(dateVal)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
            try {
                startDate = simpleDateFormat.parse(dateVal);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        String endDateVal = ((TextView) headerView.findViewById(R.id.value_endDate)).getText().toString();
        Date endDate = null;
        if (!ScreenTracker.isEmpty(endDateVal)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
            try {
                endDate = simpleDateFormat.parse(endDateVal);
                if (endDate != null)
                    calendar.setTime(endDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        switch (v.getId()) {
            case R.id.value_startDate:

                // The start picker opens on the current start date and is capped at the end date.
                if (startDate != null) {
                    calendar.setTime(startDate);
                }
                DatePickerDialog dp = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The picker's month is zero-based, like Calendar.MONTH. The chosen date
                        // is formatted back to dd/MM/yyyy before it goes to the presenter.
                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.YEAR, year);
                        cal.set(Calendar.MONTH, monthOfYear);
                        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        String dateStr = new SimpleDateFormat("dd/MM/yyyy").format(cal.getTime());
                        getPresenter().updateStartDate(dateStr);

                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                // The start date cannot be after the chosen end date
                if (endDate != null) {
                    dp.getDatePicker().setMaxDate(endDate.getTime());
                }

                dp.show();
                break;
            case R.id.value_endDate:
                // The end picker opens on the current end date. It is limited to the range from
                // the start date to today only when a start date was parsed.
                if (endDate != null) {
                    calendar.setTime(endDate);
                }
                dp = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.YEAR, year);
                        cal.set(Calendar.MONTH, monthOfYear);
                        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        String dateStr = new SimpleDateFormat("dd/MM/yyyy").format(cal.getTime());
                        getPresenter().updateEndDate(dateStr);

                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                if (startDate != null) {
                    dp.getDatePicker().setMinDate(startDate.getTime());
                    dp.getDatePicker().setMaxDate(Calendar.getInstance().getTime().getTime());
                }
                dp.show();
                break;
            case R.id.btn_showCreditUasgeHistory:
                // The raw text of both fields is passed on, not the parsed dates.
                getPresenter().applyDateRange(dateVal, endDateVal);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_usage_history);
        // The list is looked up before the hand-off, and the activity then finishes right after
        // launching the other screen.
        listView = (ListView) findViewById(R.id.list_creditUsageHistory);
        ReactScreenLauncher.openCreditUsageHistory(getIntent(), this);
        finish();

    }

    @Override
    public void showLoadingMore() {
        // A plain ProgressBar is added as a footer only when none is attached.
        if (progressFooterView == null) {
            ProgressBar progressBar = new ProgressBar(this);
            progressFooterView = progressBar;
            listView.addFooterView(progressBar);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The transaction is read from the row's tag under tuple_data rather than by position,
        // which avoids the index shift that the header row adds.
        CreditUsageResponse.Transaction2 transaction = (CreditUsageResponse.Transaction2) view.getTag(R.id.tuple_data);
        getPresenter().onTransactionClicked(transaction);
    }

    @Override
    public void setCreditAdded(String credit) {
        if (headerView != null) {
            View view = headerView.findViewById(R.id.value_addedCredits);
            AppUtils.setTextOrFallback(view, credit, "0");
        }
    }

    @Override
    public void setCreditBalance(String credit) {
        if (headerView != null) {
            View view = headerView.findViewById(R.id.value_balanceCredit);
            AppUtils.setTextOrFallback(view, credit, "0");
        }
    }

    @Override
    public void onLoadFailed() {
        // A failed load is shown as an ended session, with a dialog that prompts the user to log
        // in again.
        AppUtils.showSessionEndedDialog(this, "Alert", "You have been logged out from server. Please Login again.", "Login");
    }
}
