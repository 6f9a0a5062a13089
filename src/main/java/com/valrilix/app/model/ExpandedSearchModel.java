/*
 * Holds one search suggestion entry parsed by Gson from the JSON keys VALUE, FIELD and LABEL. Each
 * of the three strings has its own getter and setter, and none of the accessor names match their
 * field or key names.
 */
package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

public class ExpandedSearchModel {

	/**
	 * The VALUE key fills this field, which is read back through getProjectNumber and written
	 * through setProjectNumber.
	 */
	@SerializedName("VALUE")
	private String mExpandedProjectNumber;

	@SerializedName("FIELD")
	private String mEXpandedFeature;

	@SerializedName("LABEL")
	private String mExpandedDisplayString;

	public String getProjectNumber() {
		return mExpandedProjectNumber;
	}

	public void setProjectNumber(String mExpandedProjectNumber) {
		this.mExpandedProjectNumber = mExpandedProjectNumber;
	}

	public String getProjectFeature() {
		return mEXpandedFeature;
	}

	public void setProjectFeature(String mEXpandedFeature) {
		this.mEXpandedFeature = mEXpandedFeature;
	}

	public String getDisplayString() {
		return mExpandedDisplayString;
	}

	public void setDisplayString(String mExpandedDisplayString) {
		this.mExpandedDisplayString = mExpandedDisplayString;
	}
}
