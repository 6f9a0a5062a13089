/*
 * Collects property search criteria on a wearable pager screen. inject() reads the category and
 * search type from the intent, derives the category and mode codes, and has the component fill
 * bus, pagerAdapter and dataSyncLayer. onCreate then registers on the bus and, once the stub has
 * inflated, binds views, attaches the adapter and registers it too. Arrows and the dot indicator
 * track the selected column, and scrolling at column 1 re-checks the city on page (0, 0). A
 * search-click event folds every visible fragment into a PropertySearchCriteria and opens the
 * results screen if the city check passed. Voice input comes back as a bus event.
 */
package com.valrilix.app.searchform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.wearable.view.DotsPageIndicator;
import android.support.wearable.view.GridViewPager;
import android.support.wearable.view.WatchViewStub;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrilix.app.AppController;
import com.valrilix.app.BaseActivity;
import com.valrilix.app.R;
import com.valrilix.app.di.components.AppComponent;
import com.valrilix.app.model.wearable.PropertySearchCriteria;
import com.valrilix.app.searchform.pg.PgFragment;
import com.valrilix.app.searchresults.SearchResultsListingActivity;
import com.valrilix.app.utils.AppEvents;
import com.valrilix.app.utils.ScreenViewGAEventSyncDataLayer;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class SearchFormInputActivity extends BaseActivity {
    @BindView(R.id.pager)
    GridViewPager mGridPager;
    @BindView(R.id.page_indicator)
    DotsPageIndicator mDotsInidcator;
    @BindView(R.id.iv_left)
    ImageView mLeftArrow;
    @BindView(R.id.iv_right)
    ImageView mRightArrow;

    /**
     * Filled by the component in inject(); onCreate registers on it, so inject() must have run
     * first.
     */
    Bus bus;
    SearchFormPagerAdapter pagerAdapter;
    ScreenViewGAEventSyncDataLayer dataSyncLayer;

    /**
     * Copied into criteria.resCom and criteria.mode; with no extras (category 3, type 5) they stay
     * "R" and "S".
     */
    private String categoryCode ="R";
    private String modeCode = "S";

    /**
     * Changed only by the voice-input case of applyFragment. The results screen opens only while
     * it is true, so a failed city check blocks the search until a later click finds a city.
     */
    private boolean valid = true;

    /**
     * The extra keys must match the ones inject() and onPropertySearchClicked read back.
     */
    public static Intent createIntent(Context context, int categoryType, int searchType){
        Intent intent = new Intent(context, SearchFormInputActivity.class);
        intent.putExtra("SEARCH_CATEGORY_TYPE" ,categoryType);
        intent.putExtra("SEARCH_TYPE" ,searchType);
        return intent;
    }

    /**
     * Comma-joins without spaces, e.g. {"2", "3"} gives "2,3"; a null or empty array gives an
     * empty string.
     */
    private String joinValues(String[] strings) {
        StringBuilder stringBuilder = new StringBuilder("");
        if(strings != null && strings.length > 0) {
            boolean needSeparator = false;
            for (String searchTypeInput : strings) {
                if(needSeparator) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(searchTypeInput);
                needSeparator = true;
            }
            return stringBuilder.toString();
        }
        return stringBuilder.toString();
    }

    /**
     * Selected column, set by onPageSelected and read by the arrow clicks to step one column.
     */
    int currentPage = 0;

    private void updateArrows(int currentPage) {
        updateLeftArrow(currentPage);
        updateRightArrow(currentPage);
    }

    /**
     * Picks the criteria fields by the fragment's key; a key matching no case leaves the criteria
     * unchanged.
     */
    private void applyFragment(PropertySearchCriteria criteria, SearchFormBaseFragment fragment) {
        String[] values = fragment.getValues();
        switch (fragment.getFragmentKey()) {
            case "KEY_FRAGMENT_VOICE_INPUT":
                // An empty first value fails the city rule: a toast is shown and the pager jumps
                // back to page (0, 0).
                if (values.length > 0 && !"".equalsIgnoreCase(values[0])) {
                    criteria.keyword = values[0];
                    valid = true;
                } else {
                    Toast.makeText(this, R.string.please_enter_city, Toast.LENGTH_SHORT).show();
                    valid = false;
                    mGridPager.setCurrentItem(0, 0);
                }
                break;
            case "KEY_FRAGMENT_PG":
                // Reads the switch from the fragment itself, so a fragment with this key is
                // assumed to be a PgFragment.
                criteria.pg = ((PgFragment) fragment).isSwitchChecked();
                break;
            case "KEY_FRAGMENT_AREA_RANGE":
                criteria.areaMin = values[0];
                criteria.areaMax = values[1];
                break;
            case "KEY_FRAGMENT_PROJECT_STATUS":
                // Shares propertyType with the property-type case; if both pages are visible, the
                // later one in the list wins.
                criteria.propertyType = joinValues(values);
                break;
            case "KEY_FRAGMENT_BEDROOM_SELECTION":
                criteria.bedroomNumber = joinValues(values);
                break;
            case "KEY_FRAGMENT_PROPERTY_TYPE":
                criteria.propertyType = joinValues(values);
                break;
            case "KEY_FRAGMENT_PRICE_RANGE":
                // Budget is copied only when exactly two values exist; any other count leaves both
                // fields untouched.
                if (values.length == 2) {
                    criteria.budgetMin = values[0];
                    criteria.budgetMax = values[1];
                }
                break;
        }
    }

    private void updateLeftArrow(int currentPage) {
        if (currentPage > 0) {
            mLeftArrow.setVisibility(View.VISIBLE);
        } else {
            mLeftArrow.setVisibility(View.INVISIBLE);
        }
    }

    private void updateRightArrow(int currentPage) {
        // Hidden only on the last visible page, e.g. column 3 when visibleCount() is 4.
        if (currentPage == pagerAdapter.visibleCount() - 1) {
            mRightArrow.setVisibility(View.INVISIBLE);
        } else {
            mRightArrow.setVisibility(View.VISIBLE);
        }
    }
    private boolean hasValue(String[] values) {
        return (values.length > 0 && !"".equalsIgnoreCase(values[0]));
    }
    /**
     * Started from the layout callback; when the move_right animation ends, the animation is
     * cleared and the arrow made visible.
     */
    final void animateRightArrow() {

        Animation moveRight = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_right);
        moveRight.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mRightArrow.clearAnimation();
                mRightArrow.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mRightArrow.startAnimation(moveRight);
    }

    @Override
    public void inject() {
            // Missing extras default to category 3 and search type 5; any category other than 3
            // maps to code "C", where search type 6 is a lease ("L") instead of a rent ("R").
            int categoryType = getIntent().getIntExtra("SEARCH_CATEGORY_TYPE", 3);
            int searchType = getIntent().getIntExtra("SEARCH_TYPE", 5);
            if(categoryType != 3){
                categoryCode = "C";
            }
            if(searchType == 6 && categoryType == 3){
                modeCode = "R";
            } else if(searchType == 6){
                modeCode = "L";
            }
            // Building the component and injecting fills bus, pagerAdapter and dataSyncLayer,
            // which stay null until this runs.
            AppComponent appComponent = AppController.getInstance().getAppComponent();
            DaggerSearchFormInputComponent.builder().setAppComponent(appComponent)
                    .setSearchFormInputModule(new SearchFormInputModule(this, categoryType, searchType))
                    .build().inject(this);
    }

    @Override
    protected boolean isOverlayEnabled() {
        return true;
    }

    @Subscribe
    public void launchVoiceInputScreen(AppEvents.OnMicClickedForVoiceInputEvent event) {
        // Asks the platform speech recognizer for a single free-form result, using the event's
        // request code.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak City Name");
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        startActivityForResult(intent, event.getRequestCode());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 with RESULT_OK is handled: the first recognized phrase is posted on
        // the bus as a voice-input event, and super always runs.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> speechList = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            String result = speechList.get(0);
            bus.post(AppEvents.OnVoiceInputReceivedEvent.create(result));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.property_search_form_input_screen);
        // Registering here lets this activity receive mic and search-click events; the adapter
        // registers later, in the layout callback.
        bus.register(this);

        // stub is a wrapper layout that encapsulates the content view.
        WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
        // Views exist only after the stub inflates, so binding, adapter setup and the adapter's
        // bus registration wait for this callback; until then the view fields are null.
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
                ButterKnife.bind(SearchFormInputActivity.this);
                mGridPager.setAdapter(pagerAdapter);
                mDotsInidcator.setPager(mGridPager);
                mDotsInidcator.setDotColorSelected(getResources().getColor(R.color.material_blue_600));
                // An off-screen count equal to visibleCount() keeps all visible pages loaded.
                mGridPager.setOffscreenPageCount(pagerAdapter.visibleCount());
                bus.register(pagerAdapter);
                mLeftArrow.setVisibility(View.INVISIBLE);
                mDotsInidcator.setOnPageChangeListener(new GridViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }

                    @Override
                    public void onPageSelected(int row, int column) {
                        currentPage = column;
                        updateArrows(column);
                    }

                    @Override
                    public void onPageScrolled(
                            int row, int column, float rowOffset, float columnOffset, int rowOffsetPixels,
                            int columnOffsetPixels) {
                        // Scrolling at column 1 runs the city check, which bounces back to page
                        // (0, 0) while the city is empty.
                        if(column == 1) {
                            validateCity();
                        }
                    }

                });
                animateRightArrow();
            }
        });
        // The data layer is connected before the screen view is sent and disconnected in
        // onDestroy.
        dataSyncLayer.connect();
        dataSyncLayer.sendScreenView("Wearable Search Form Screen");
    }

    final void validateCity() {
        // Page (0, 0) is read as the city input and cast to SearchFormBaseFragment.
        SearchFormBaseFragment firstFragment = (SearchFormBaseFragment) pagerAdapter.getFragment(0, 0);
        if (!hasValue(firstFragment.getValues())) {
            mGridPager.setCurrentItem(0, 0);
            Toast.makeText(SearchFormInputActivity.this, R.string.please_enter_city, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setLayout(layoutResId, true);
    }

    @Override
    protected void onDestroy() {
        // Undoes both bus registrations from onCreate and its layout callback, then disconnects
        // the data layer before super.onDestroy().
        bus.unregister(pagerAdapter);
        bus.unregister(this);
        dataSyncLayer.disconnect();
        super.onDestroy();
    }

    @Subscribe
    public void onPropertySearchClicked(AppEvents.OnPropertySearchClickedEvent event) {
        // A new criteria object is filled on each click, in adapter order; valid changes here only
        // if a voice-input page is among the visible fragments.
        List<SearchFormBaseFragment> fragmentList = pagerAdapter.getVisibleFragments();
        PropertySearchCriteria criteria = new PropertySearchCriteria();
        for (SearchFormBaseFragment fragment : fragmentList) {
            applyFragment(criteria, fragment);
        }
        if(valid) {
            criteria.resCom = categoryCode;
            criteria.mode = modeCode;
            // type is the raw search type extra, defaulting to 5 as in inject().
            criteria.type = getIntent().getIntExtra("SEARCH_TYPE", 5);
            startActivity(SearchResultsListingActivity.createSearchIntent(getApplicationContext(), criteria));
        }
    }

    @OnClick(R.id.iv_left)
    void onLeftArrowClick() {
        // Moves one column within row 0; the left arrow is invisible on the first page, so it
        // takes no clicks there.
        mGridPager.setCurrentItem(0, currentPage - 1);
    }

    @OnClick(R.id.iv_right)
    void onRightArrowClick() {
        mGridPager.setCurrentItem(0, currentPage + 1);
    }
}
