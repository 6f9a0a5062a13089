/*
 * Shows a two-thumb slider for an area range on a Wear screen and reports the chosen bounds as
 * URL-encoded text. The presenter and a Context are injected through a component built from the
 * app component. onCreate starts the presenter, onViewCreated has it push the initial range and
 * labels back through showRange, showMinLabel and showMaxLabel, and the layout-inflated callback
 * then builds or reattaches the seek bar from the stored range. Slider moves go back to the
 * presenter, which formats labels and calls into the view again. getValues reads the label texts,
 * not the slider.
 */
package com.valrilix.app.searchform.arearange;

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

public class AreaRangeFragment extends SearchFormBaseFragment implements AreaRangeScreenContract.AreaRangeInputView {

    @BindView(R.id.tv_range_min_label)
    TextView mMinRangeLabel;
    @BindView(R.id.tv_range_max_label)
    TextView mMaxRangeLabel;
    @BindView(R.id.ll_range_seek_bar_container)
    ViewGroup mSeekBarContainer;
    /**
     * Updated on each slider move as decimal strings of the selected indexes; getValues reads the
     * labels instead.
     */
    String minValue = "0";
    String maxValue = "";
    RangeSeekBar rangeSeekBar;
    /**
     * Bounds stored by showRange and read only when the seek bar is first created, so showRange
     * must run before that.
     */
    private int minSelection;
    private int maxSelection;
    /**
     * Last label texts, kept so they can be applied once the labels are bound, because
     * showMinLabel and showMaxLabel may run before binding.
     */
    String minLabelText;
    String maxLabelText;

    /**
     * Injected Context used to construct the seek bar.
     */
    Context context;

    AreaRangeScreenContract.AreaRangeInputPresenter presenter;

    public static AreaRangeFragment newInstance() {
        return new AreaRangeFragment();
    }


    /**
     * Keeps one seek bar across view recreations. An existing bar is detached from its old parent
     * and added to the new container only if that container is empty; otherwise a new bar is built
     * from the stored bounds and wired to the presenter.
     */
    final void setupSeekBar() {
        if (rangeSeekBar != null) {
            ViewGroup vParent = ((ViewGroup) rangeSeekBar.getParent());
            if (vParent != null) {
                vParent.removeView(rangeSeekBar);
            }
            if (mSeekBarContainer.getChildCount() == 0) {
                mSeekBarContainer.addView(rangeSeekBar);
            }
        } else {
            rangeSeekBar = new RangeSeekBar(minSelection, maxSelection, context);

            rangeSeekBar.setNotifyWhileDragging(true);
            // Fires during drags too. Each change records the selected indexes and asks the
            // presenter to reformat both labels, which ends in showMinLabel and showMaxLabel.
            rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
                @Override
                public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                    // handle changed range values
                    AreaRangeFragment.this.minValue = Integer.toString((Integer) rangeSeekBar.getSelectedMinValue());
                    AreaRangeFragment.this.maxValue = Integer.toString((Integer) rangeSeekBar.getSelectedMaxValue());
                    presenter.updateMinLabel((Integer) rangeSeekBar.getSelectedMinValue());
                    presenter.updateMaxLabel((Integer) rangeSeekBar.getSelectedMaxValue());
                }
            });
            mSeekBarContainer.addView(rangeSeekBar);
        }

    }

    @Override
    public void injectDependencies() {
        // Skipped once isCreated reports true, so a repeated call does not replace the presenter
        // and Context.
        if (!isCreated()) {
            AppComponent appComponent = AppController.getInstance().getAppComponent();
            DaggerAreaRangeInputComponent.builder()
                    .setAppComponent(appComponent)
                    .setAreaRangeInputModule(new AreaRangeInputModule(this))
                    .build()
                    .inject(this);
        }
    }

    @Override
    public void showRange(int minSelection, int maxSelection) {
        this.minSelection = minSelection;
        this.maxSelection = maxSelection;
    }

    @Override
    public void showMinLabel(String value) {
        minLabelText = value;
        // The label is null before binding; the stored text is applied later in onLayoutInflated.
        if (mMinRangeLabel != null) {
            mMinRangeLabel.setText(minLabelText);
        }
    }

    @Override
    public void showMaxLabel(String value) {
        maxLabelText = value;
        if (mMaxRangeLabel != null) {
            mMaxRangeLabel.setText(maxLabelText);
        }
    }

    @Override
    public String[] getValues() {
        // The result always has two slots, min then max, and requires the labels to be bound. A
        // label containing "+", such as the top value "6000+", is sent as an empty string, while
        // plain digits like "1200" come through encoding unchanged. If encoding throws, the failed
        // slot and any after it stay null in the array.
        List<String> values = new ArrayList<>(2);
        try {
            values.add(URLEncoder.encode(mMinRangeLabel.getText().toString().contains("+") ? "" : mMinRangeLabel.getText().toString(), "UTF-8"));
            values.add(URLEncoder.encode(mMaxRangeLabel.getText().toString().contains("+") ? "" : mMaxRangeLabel.getText().toString(), "UTF-8"));
        } catch (UnsupportedEncodingException exception) {
            exception.printStackTrace();
        }
        return values.toArray(new String[2]);
    }

    @Override
    public String getFragmentKey() {
        return "KEY_FRAGMENT_AREA_RANGE";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must already be injected here; start registers it on the bus, and stop in
        // onDestroy undoes that.
        presenter.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.layout_fragment_price_range, container, false);
        final WatchViewStub stub = view.findViewById(R.id.watch_view_stub);

        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
                ButterKnife.bind(AreaRangeFragment.this, stub);
                TextView textView = view.findViewById(R.id.header);
                textView.setText(view.getContext().getResources().getString(R.string.areasqft));
                // Captured before setupSeekBar, which creates the bar when it is absent. Only a
                // reused bar needs its labels recomputed from its current selection, because a new
                // bar's labels come from the text stored during onViewCreated.
                boolean reusedSeekBar = rangeSeekBar != null;
                setupSeekBar();
                // Applies text that may have been stored before the labels were bound.
                mMinRangeLabel.setText(minLabelText);
                mMaxRangeLabel.setText(maxLabelText);
                if (reusedSeekBar) {
                    presenter.updateMinLabel((Integer) rangeSeekBar.getSelectedMinValue());
                    presenter.updateMaxLabel((Integer) rangeSeekBar.getSelectedMaxValue());
                }
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        presenter.stop();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Triggers showRange and both labels, which the inflated-layout callback depends on when
        // it first builds the bar.
        presenter.onViewCreated();
    }

}
