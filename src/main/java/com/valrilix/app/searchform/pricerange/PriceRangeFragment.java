/*
 * Lets the user choose a price range on a two-thumb RangeSeekBar and returns the shown labels as
 * URL-encoded query values. injectDependencies builds a component that sets presenter and context;
 * onCreate starts the presenter on the bus and onDestroy stops it. onViewCreated asks the
 * presenter to restore its range, which calls back showRange and the two label methods. These
 * values are cached in fields because the labels and the seek bar container are bound only once
 * the WatchViewStub inflates, when onLayoutInflated builds the seek bar and reapplies the labels.
 */
package com.valrilix.app.searchform.pricerange;

import android.content.Context;
import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrilix.app.AppController;
import com.valrilix.app.R;
import com.valrilix.app.di.components.AppComponent;
import com.valrilix.app.searchform.SearchFormBaseFragment;
import com.valrilix.app.utils.RangeSeekBar;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class PriceRangeFragment extends SearchFormBaseFragment implements PriceRangeScreenContract.PriceRangeInputView{

    Context context;

    @BindView(R.id.tv_range_min_label) TextView mMinRangeLabel;

    @BindView(R.id.tv_range_max_label) TextView mMaxRangeLabel;

    @BindView(R.id.ll_range_seek_bar_container) ViewGroup mSeekBarContainer;

    PriceRangeScreenContract.PriceRangeInputPresenter presenter;

    RangeSeekBar rangeSeekBar;

    String minLabel;

    String maxLabel;

    /**
     * Seek bar bounds stored by showRange; they are read only when setupSeekBar first creates the
     * seek bar, so later changes do not reach an existing one.
     */
    private int minValue;

    private int maxValue;

    String minSelection = "0";

    String maxSelection = "";
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment PriceRangeFragment.
     */
    public static PriceRangeFragment newInstance(int searchType) {
        PriceRangeFragment fragment = new PriceRangeFragment();
        Bundle args = new Bundle();
        args.putInt("SEARCH_TYPE", searchType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns the rent budget text when the SEARCH_TYPE argument is 6 and the buy budget text
     * otherwise, including when args is null.
     */
    private String getMaxBudgetLabel(Bundle args, Context context) {
        String label = context.getResources().getString(R.string.max_bud_buy);

        if(null != args && (6 ==args.getInt("SEARCH_TYPE") ||
                6 ==args.getInt("SEARCH_TYPE"))) {
            label = context.getResources().getString(R.string.max_bud_rent);
        }
        return label;
    }

    public void setMinProgress(int min) {

    }

    /**
     * Needs mSeekBarContainer to be bound already. On a recreated view the existing seek bar is
     * detached from its old parent and added to the new container only if that container is empty,
     * so it keeps its bounds and selection. On first use it is built from minValue and maxValue as
     * last set by showRange; both are 0 if showRange has not run.
     */
    final void setupSeekBar(){
        if (rangeSeekBar != null){
            ViewGroup parent = (ViewGroup) rangeSeekBar.getParent();
            if (parent != null)
                parent.removeView(rangeSeekBar);
            if (mSeekBarContainer.getChildCount() == 0){
                mSeekBarContainer.addView(rangeSeekBar);
            }
        }else{
            rangeSeekBar = new RangeSeekBar(minValue, maxValue, context);         rangeSeekBar.setNotifyWhileDragging(true);
            // Every change, including during a drag, stores the selected positions as text and
            // forwards them to the presenter. The presenter then looks up the matching labels and
            // pushes them back.
            rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
                @Override
                public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                    minSelection = Integer.toString((int)rangeSeekBar.getSelectedMinValue());
                    maxSelection = Integer.toString((int)rangeSeekBar.getSelectedMaxValue());
                    presenter.onMinValueChanged((int)rangeSeekBar.getSelectedMinValue());
                    presenter.onMaxValueChanged((int)rangeSeekBar.getSelectedMaxValue());
                }
            });
            mSeekBarContainer.addView(rangeSeekBar);
        }
    }

    public void setMaxProgress(int max) {

    }

    public PriceRangeFragment() {
    }

    @Override
    public void injectDependencies() {
        // Builds the component only when isCreated() returns false; each build creates a new
        // component and so a new presenter instance.
        if(!isCreated()) {
            int mSearchType = getArguments().getInt("SEARCH_TYPE");
            AppComponent appComponent = AppController.getInstance().getAppComponent();
            DaggerPriceRangeInputComponent.builder().setAppComponent(appComponent)
                    .setPriceRangeInputModule(new PriceRangeInputModule(this, mSearchType)).build().inject(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must already be injected here, or this throws NullPointerException; start
        // registers it on the event bus.
        presenter.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.layout_fragment_price_range, container, false);
        final WatchViewStub stub = (WatchViewStub) view.findViewById(R.id.watch_view_stub);
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
                ButterKnife.bind(PriceRangeFragment.this, stub);
                TextView header = (TextView) view.findViewById(R.id.header);
                header.setText(view.getResources().getString(R.string.price_range));
                TextView maxRangeLabel = (TextView) view.findViewById(R.id.tv_range_max_label);
                maxRangeLabel.setText(getMaxBudgetLabel(getArguments(), view.getContext()));
                // The seek bar can only be set up here, once the container exists. The cached
                // labels are then applied in case the presenter pushed them before the TextViews
                // were bound.
                setupSeekBar();
                mMinRangeLabel.setText(minLabel);
                mMaxRangeLabel.setText(maxLabel);
            }
        });
        return view;
    }

    @Override
    public void showMinLabel(String label) {
        minLabel = label;
        if (null != mMinRangeLabel) {
            mMinRangeLabel.setText(minLabel);
        }
    }

    @Override
    public void showMaxLabel(String label) {
        maxLabel = label;
        if (null != mMaxRangeLabel) {
            mMaxRangeLabel.setText(label);
        }
    }

    /**
     * Reads the label text currently shown, not the slider positions. A label containing "+"
     * becomes an empty string; others are URL-encoded, so "5 Lacs" becomes "5+Lacs" and "10,000"
     * becomes "10%2C000". The "+" test runs on the raw text before encoding, so encoded spaces
     * never trigger it. Throws NullPointerException if called before the labels are bound.
     */
    @Override
    public String[] getValues() {
        List<String> values = new ArrayList<>(2);

        try {
            values.add(URLEncoder.encode(((mMinRangeLabel.getText().toString().contains("+")) ? "" : mMinRangeLabel.getText().toString()), "UTF-8"));
            values.add(URLEncoder.encode(((mMaxRangeLabel.getText().toString().contains("+")) ? "" : mMaxRangeLabel.getText().toString()), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return values.toArray(new String[2]);
    }

    @Override
    public String getFragmentKey() {
        return "KEY_FRAGMENT_PRICE_RANGE";
    }

    @Override
    public void showRange(int min, int max) {
        minValue = min;
        maxValue = max;
    }

    @Override
    public void onDestroy() {
        // Pairs with start in onCreate.
        presenter.stop();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Replays the presenter's stored selection so the labels match it; with a fresh presenter
        // this is the full range from the first to the last position.
        presenter.restoreRange();
    }
}
