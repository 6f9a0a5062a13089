/*
 * A search-form screen where a mic tap asks the presenter to start voice input, or the user picks
 * a city from a list; getValues reports the city or the spoken text depending on the flags.
 * Injection builds a component whose module holds this fragment as the presenter's view, so the
 * presenter can call showVoiceInputText and showSelectedOption. The presenter is attached in
 * onCreate and detached in onDestroy. Views are bound only when the watch view stub finishes
 * inflating, which is also when the adapter is attached and earlier spoken text is restored.
 */
package com.valrilix.app.searchform.voiceinput;

import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.support.wearable.view.WearableListView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrilix.app.AppController;
import com.valrilix.app.R;
import com.valrilix.app.di.components.AppComponent;
import com.valrilix.app.searchform.SearchFormBaseFragment;
import com.valrilix.app.utils.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import butterknife.ButterKnife;

public class VoiceInputFragment extends SearchFormBaseFragment implements VoiceInputScreenContract.VoiceInputScreenView
{
    CityListAdapter cityListAdapter;
    VoiceInputScreenContract.VoiceInputScreenPresenter presenter;
    /**
     * Set by showVoiceInputText and cleared by showSelectedOption. The stub callback uses it to
     * put spoken text back into a freshly inflated view.
     */
    boolean hasSpokenValue;
    /**
     * Holds the raw spoken text or, after a city pick, the value looked up for that city.
     * getValues reads it only in the city case.
     */
    String spokenValue;
    /**
     * Drives getValues: set to true by showSelectedOption and reset by a mic tap.
     */
    private boolean hasSelectedCity;
    @BindView(R.id.tv_voice_input_values)
    TextView mVoiceInputValuesView;
    @BindView(R.id.iv_mic)
    ImageView mmic;
    @BindView(R.id.city_list)
    WearableListView mWearableCityList;
    @BindView(R.id.relmic)
    RelativeLayout mMicLayout;
    
    public static VoiceInputFragment newInstance(final int n) {
        final VoiceInputFragment voiceInputFragment = new VoiceInputFragment();
        final Bundle arguments = new Bundle();
        // The request code is stored in the arguments under voice_input_request_code.
        arguments.putInt("voice_input_request_code", n);
        voiceInputFragment.setArguments(arguments);
        return voiceInputFragment;
    }
    
    @Override
    public void inject() {
        if (!this.isCreated()) {
            final DaggerVoiceInputComponent.Builder builder = DaggerVoiceInputComponent.builder();
            final AppController instance = AppController.getInstance();
            final AppComponent appComponent = instance.getAppComponent();
            final DaggerVoiceInputComponent.Builder configuredBuilder = builder.setAppComponent(appComponent);
            // The module takes this fragment as its view, so the presenter it builds holds a
            // reference to this fragment.
            final VoiceInputModule voiceInputModule = new VoiceInputModule(this);
            final VoiceInputComponent component = configuredBuilder.setVoiceInputModule(voiceInputModule).build();
            component.inject(this);
        }
    }
    
    @Override
    public void showVoiceInputText(final String spokenValue) {
        this.mVoiceInputValuesView.setText(spokenValue);
        this.hasSpokenValue = true;
        this.spokenValue = spokenValue;
        // New speech clears any city highlight, so the list and the text never both look chosen.
        this.cityListAdapter.clearSelection();
    }
    
    @Override
    public void showSelectedOption(final String s) {
        // The city key is mapped through Constants.values and the text view is emptied, so
        // getValues sends the mapped value instead of encoded text.
        this.spokenValue = Constants.values.get(s);
        this.mVoiceInputValuesView.setText("");
        this.hasSelectedCity = true;
        this.hasSpokenValue = false;
    }
    
    @Override
    public String[] getValues() {
        // A picked city wins over the spoken text; the spoken text is sent URL-encoded.
        if (this.hasSelectedCity) {
            return new String[] { this.spokenValue };
        }
        try {
            // Encodes the text as shown; for example, new delhi becomes new+delhi, and an empty
            // view gives an array holding one empty string.
            return new String[] { URLEncoder.encode(this.mVoiceInputValuesView.getText().toString(), "UTF-8") };
        }
        catch (UnsupportedEncodingException ex) {
            // The encoding exception is only printed, and control falls through to the final
            // return of one empty string. Any other failure, such as an unbound text view, also
            // yields one empty string.
            ex.printStackTrace();
        }
        catch (Throwable ex) {
            return new String[] { "" };
        }
        return new String[] { "" };
    }
    
    @Override
    public String getFragmentKey() {
        return "KEY_FRAGMENT_VOICE_INPUT";
    }
    
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // presenter is null until inject has run, so inject must happen before this call.
        this.presenter.attach();
    }
    
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.layout_fragment_voice_input, container, false);
        ((WatchViewStub)view.findViewById(R.id.watch_view_stub)).setOnLayoutInflatedListener(new VoiceInputFragment$1(this));
        return view;
    }
    
    @Override
    public void onDestroy() {
        // Detached before the superclass teardown, mirroring attach after super.onCreate.
        this.presenter.detach();
        super.onDestroy();
    }
    
    @OnClick({ R.id.iv_mic })
    public void onMicClicked() {
        this.presenter.startVoiceInput();
        // Cleared after input starts, so getValues falls back to the text view until another city
        // is picked.
        this.hasSelectedCity = false;
    }
    
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		
	}

static class VoiceInputFragment$1 implements WatchViewStub.OnLayoutInflatedListener
{
    final VoiceInputFragment fragment;
    
    VoiceInputFragment$1(final VoiceInputFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onLayoutInflated(final WatchViewStub stub) {
        ButterKnife.bind(this.fragment, stub);
        // The adapter comes from injection, so inject must have run before the stub finishes
        // inflating.
        this.fragment.mWearableCityList.setAdapter(this.fragment.cityListAdapter);
        this.fragment.mWearableCityList.setGreedyTouchMode(true);
        // Restores spoken text into the new text view, for example when the view is recreated
        // while the fragment survives.
        if (this.fragment.hasSpokenValue) {
            this.fragment.mVoiceInputValuesView.setText(this.fragment.spokenValue);
        }
    }
}
}
