/*
 * A search-form watch screen with a single property-search icon that, when tapped, switches its
 * image and posts a click event on the injected bus. Injection builds a fresh component from the
 * application component. The icon field is bound only when the watch view stub finishes inflating
 * its layout, so it is null between onCreateView and that callback.
 */
package com.valrilix.app.searchform.search;

import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrilix.app.AppController;
import com.valrilix.app.R;
import com.valrilix.app.searchform.SearchFormBaseFragment;
import com.valrilix.app.utils.AppEvents;
import com.squareup.otto.Bus;
import android.widget.TextView;
import butterknife.ButterKnife;

public class SearchFragment extends SearchFormBaseFragment
{
    /**
     * Set by SearchFragment_MembersInjector. It is null until inject has run, so a click before
     * then fails in onPropertySearchClicked.
     */
    Bus bus;
    @BindView(R.id.iv_property_search_icon)
    ImageView mPropertySearchView;
    
    public static SearchFragment newInstance() {
        return new SearchFragment();
    }
    
    @Override
    public void inject() {
        if (!this.isCreated()) {
            DaggerSearchComponent.builder().setAppComponent(AppController.getInstance().getAppComponent()).build().inject(this);
        }
    }
    
    @Override
    public String[] getValues() {
    	// Restores the plain arrow icon and contributes no values, so callers get null from this
    	// screen rather than an array.
    	mPropertySearchView.setImageResource(R.drawable.right_arrow);
        return null;
    }
    
    @Override
    public String getFragmentKey() {
        return "KEY_FRAGMENT_SEARCH_PROPERTY";
    }
    
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The header and icon live in the stub's inflated layout, so binding waits for
        // SearchFragment$1 instead of happening here.
        final View view = inflater.inflate(R.layout.layout_fragment_property_search, container, false);
        ((WatchViewStub)view.findViewById(R.id.watch_view_stub)).setOnLayoutInflatedListener(new SearchFragment$1(this, view));
        return view;
    }
    
    @OnClick({ R.id.iv_property_search_icon })
    public void onPropertySearchClicked() {
        // Shows the pressed icon before posting; getValues later puts the plain arrow back.
        this.mPropertySearchView.setImageResource(R.drawable.ic_right_arrow_ia);
        // Posts the shared singleton event, so subscribers cannot tell one click from another by
        // identity.
        this.bus.post(AppEvents.OnPropertySearchClickedEvent.INSTANCE);
    }
    
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		
	}

static class SearchFragment$1 implements WatchViewStub.OnLayoutInflatedListener
{
    final SearchFragment fragment;
    
    final View view;
    
    SearchFragment$1(final SearchFragment fragment, final View view) {
        this.fragment = fragment;
        this.view = view;
    }
    
    @Override
    public void onLayoutInflated(final WatchViewStub stub) {
        // Binds against the stub, whose inflated children now include the icon; the header text is
        // then set through the outer view.
        ButterKnife.bind(this.fragment, stub);
        ((TextView)this.view.findViewById(R.id.header)).setText(this.view.getResources().getString(R.string.search));
    }
}
}
