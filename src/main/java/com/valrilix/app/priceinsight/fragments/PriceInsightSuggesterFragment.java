/*
 * Search screen where the user types a society or project name. An AutoSuggestWatcher on the input
 * calls back into onSuggestionSelected, which fills a ListView through an AutoSuggestAdapter.
 * Tapping a row builds a Society from the suggestion and, after a 200 ms pause, hands it to the
 * inherited listener with action code 1. The adapterAttached flag records whether the current
 * view's list already has an adapter. onDestroyView resets it, so a recreated view gets a new
 * adapter.
 */
package com.valrilix.app.priceinsight.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.valrilix.app.R;
import com.valrilix.app.adapter.AutoSuggestAdapter;
import com.valrilix.app.interfaces.AutosuggestListener;
import com.valrilix.app.model.Autosuggestor;
import com.valrilix.app.model.Society;
import com.valrilix.app.model.Suggestions;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AutoSuggestWatcher;
import com.valrilix.app.utils.SuggestionList;

public class PriceInsightSuggesterFragment extends PriceInsightBaseFragment implements AutosuggestListener
{


    private SuggestionList       suggestionList;
    private EditText             searchInput;
    private AutoSuggestAdapter   suggestionAdapter;
    private TextInputLayout      searchContainer;
    /**
     * True once an adapter has been set on the current list. It decides between refilling the
     * existing adapter and creating a new one.
     */
    private boolean              adapterAttached;




    private void selectSociety(Society society)
    {
        // Blocks the calling thread, here the item-click thread, for 200 ms before the selection
        // is dispatched.
        sleepMillis(200);

        if (listener != null)
        {
            Bundle bundle = new Bundle();
            bundle.putSerializable("SELECTED_SOCIETY", society);
            listener.onActionTriggered(1, bundle);
        }

    }

    public static PriceInsightSuggesterFragment newInstance()
    {
        PriceInsightSuggesterFragment fragment = new PriceInsightSuggesterFragment();
        Bundle                        args     = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void updateErrorState(boolean enable)
    {
        // The error appears only for input longer than two characters: "abc" shows it, "ab" does
        // not.
        if (enable && searchInput.getText().length() > 2)
        {
            searchContainer.setError(getString(R.string.no_society_found_error));
            searchContainer.setErrorEnabled(true);
        }
        else
        {
            searchContainer.setErrorEnabled(false);
            searchContainer.setError(null);
        }
    }

    @Override
    public void onSuggestionSelected(final Autosuggestor autoSuggestor)
    {
        // The list and the error are reset first, so each callback starts from an empty state
        // whatever the outcome.
        suggestionList.clear();
        updateErrorState(false);
        try
        {
            if (autoSuggestor != null && autoSuggestor.getSuggest().size() > 0)
            {
                final ListView listView = (ListView) getView().findViewById(R.id.listView1);
                if (AppUtils.shouldDrawSelectorOnTop())
                    listView.setDrawSelectorOnTop(true);
                else
                    listView.setDrawSelectorOnTop(false);

                suggestionList.setSuggestions(autoSuggestor.getSuggest());
                if (adapterAttached)
                {
                    // clearSuggestions also clears the error and notifies the adapter, and then
                    // the adapter is refilled with the new results.
                    clearSuggestions();
                    suggestionAdapter.clearSuggestions(); suggestionAdapter.addSuggestions(suggestionList.getSuggestions());
                }
                else
                {
                    adapterAttached = true;
                    listView.setAdapter(suggestionAdapter = new AutoSuggestAdapter(getContext(), suggestionList.getSuggestions()));
                }

                // The click listener is set again on every non-empty result. Clicks read from
                // suggestionAdapter, so they always use the current items.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                        Suggestions suggestion = suggestionAdapter.getItem(position);
                        Society society = new Society();
                        society.setId(suggestion.getProject());
                        society.setName(suggestion.getName());
                        society.setLoc_id(suggestion.getLocality());
                        society.setCity(suggestion.getCity());
                        selectSociety(society);
                    }
                });
                return;
            }
            else
            {
                // Covers both a null result and an empty one: the list is emptied and the
                // not-found error is shown, given enough typed text.
                clearSuggestions();
                updateErrorState(true);
            }
        }
        catch (Exception ex)
        {

        }


    }

    public void clearSuggestions()
    {
        updateErrorState(false);
        // Before the first result arrives there is no adapter, so only the error state is reset.
        if (adapterAttached && suggestionAdapter != null)
        {
            suggestionAdapter.clearSuggestions();
            suggestionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSuggestionRemoved(int position)
    {
    }



    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);


    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        suggestionList = new SuggestionList();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        return inflater.inflate(R.layout.price_insight_suggester, container, false);
    }


    @Override
    public void onDestroyView()
    {
        // Hides the keyboard while searchInput still has its window token, before the view is torn
        // down.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        adapterAttached = false;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState)
    {

        searchContainer = (TextInputLayout) view.findViewById(R.id.input_search_container);
        searchContainer.setHint("Please type a society/project name");

        searchInput = (EditText) view.findViewById(R.id.inputSearch);
        searchContainer.performClick();


        // The watcher receives this fragment as its AutosuggestListener, which is how results
        // reach onSuggestionSelected.
        searchInput.addTextChangedListener(new AutoSuggestWatcher(getActivity(), this, "S", "R", "PriceInsight"));

        searchInput.setImeOptions(EditorInfo.IME_ACTION_DONE);

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {

                // Returning true marks Done as handled, so TextView's default Done handling does
                // not run.
                if (actionId == EditorInfo.IME_ACTION_DONE)
                {
                    return true;
                }
                return false;
            }
        });


        InputFilter allowBaseCharsFilter = new InputFilter()
        {
            private boolean isAllowed(CharSequence source, int start, int end)
            {
                for (int i = start; i < end; i++)
                {
                    // Letters, digits, space and the listed punctuation are accepted. If any
                    // character in the inserted range falls outside this set, the whole insertion
                    // is rejected. For example, pasting "Park & Co" adds nothing because of "&".
                    if (!"abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 ,'-.()/\\:\"".contains(source.subSequence(i, i + 1)))
                    {
                        return false;
                    }
                }
                return true;
            }


            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend)
            {


                // An empty source is a deletion, and returning "" keeps it a deletion.
                if (source.length() == 0)
                {
                    return "";
                }
                else if (!isAllowed(source, start, end))
                {
                    return "";
                }


                // Returning null accepts the inserted text unchanged.
                return null;
            }
        };




        // The character filter runs first, then LengthFilter caps the input at 50 characters.
        searchInput.setFilters(new InputFilter[]{allowBaseCharsFilter,new InputFilter.LengthFilter(50)});

        // Focuses the input and asks for the soft keyboard, so typing can start at once.
        searchInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * InterruptedException is caught, so an interrupt just ends the pause early.
     */
    private void sleepMillis(int millisecond)
    {
        try
        {
            Thread.sleep(millisecond);
        }
        catch (InterruptedException e)
        {

        }
    }

}
