package com.valrilix.app.searchcategory;

/**
 * Component that supplies the bus to SearchCatergorySelectionActivity.
 */
public interface SearchCatergorySelectionComponent {
	/**
	 * Injects described Dependencies into a SearchCatergorySelectionActivity
	 *
	 * @param searchCatergorySelectionActivity, on to whom dependencies should inject
	 */
	void inject(SearchCatergorySelectionActivity searchCatergorySelectionActivity);
}
