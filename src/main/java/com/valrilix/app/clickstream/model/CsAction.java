/*
 * Describes the user action behind a click-stream event. Page and event come from the caller, the
 * other fields are optional, and stage starts as FINAL. Instances come from the public
 * two-argument constructor or from ActionBuilder, and only the builder path sets requestSource to
 * CITY_PAGE_MOBILE. toBuilder turns an existing action back into a builder. The Parcelable methods
 * write and read the same seven fields in the same order.
 */
package com.valrilix.app.clickstream.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.valrilix.app.utils.AppUtils2;

public class CsAction implements Parcelable {

  @SerializedName("section") private String section;

  @SerializedName("source") private String source;
  @SerializedName("page") private String page;
  @SerializedName("event") private String event;
  @SerializedName("referrer_section") private String referrerSection;
  @SerializedName("workflow") private String workflow;
  @SerializedName("trigger") private String trigger;
  /**
   * Keeps FINAL when the two-argument constructor is used. On the builder path, the builder's
   * stage replaces it, and that may be null if withStage was given null.
   */
  @SerializedName("stage") private String stage = "FINAL";
  @SerializedName("requestSource") private String requestSource;
  /**
   * This write order must match the read order in CsAction(Parcel), or values land in the wrong
   * fields.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
	dest.writeString(this.page);
	dest.writeString(this.stage);
	dest.writeString(this.event);
	dest.writeString(this.section);
	dest.writeString(this.referrerSection);
	dest.writeString(this.workflow);
	dest.writeString(this.trigger);
  }

  /**
   * Every other field stays null except stage, which keeps FINAL. requestSource is not set on this
   * path.
   */
  public CsAction(String page, String event) {
	this.page = page;
	this.event = event;
  }

  private CsAction(String page, String event, String section,
	  String stage, String referrerSection, String workflow,
	  String trigger, String source, String requestSource) {
	this.page = page;
	this.event = event;
	this.section = section;
	this.stage = stage;
	this.referrerSection = referrerSection;
	this.workflow = workflow;
	this.trigger = trigger;
	this.source = source;
	this.requestSource = requestSource;
  }

  protected CsAction(Parcel in) {
	this.page = in.readString();
	this.stage = in.readString();
	this.event = in.readString();
	this.section = in.readString();
	this.referrerSection = in.readString();
	this.workflow = in.readString();
	this.trigger = in.readString();
  }

  /**
   * The new builder carries page, event, referrer section, section and stage. Its requestSource is
   * CITY_PAGE_MOBILE from the builder constructor, and its workflow, trigger and source start
   * null.
   */
  public ActionBuilder toBuilder(){
	return new ActionBuilder(page, event)
							.withReferrerSection(referrerSection).withSection(section).withStage(stage);
	}

  public String getEvent() {
	return event;
  }

  public String getPage() {
	return page;
  }

  public static class ActionBuilder {
	private String page;
	private String section;
	private String stage = "FINAL";
	private String event;
	private String referrerSection;
	private String workflow;
	private String trigger;
	private String source;
	private String requestSource;

	public ActionBuilder(String page, String event) {
	  this.page = page;
	  this.event = event;
	  this.requestSource = "CITY_PAGE_MOBILE";
	}

	/**
	 * A null or empty section is ignored and keeps any earlier value. The other with-methods
	 * assign whatever they get, null included.
	 */
	public ActionBuilder withSection(String section) {
	  if (AppUtils2.isNullOrEmpty(section)) {
		return this;
	  }
	  this.section = section;
	  return this;
	}

	public CsAction build(){
	  return new CsAction(this.page, this.event,this.section,
		  this.stage, this.referrerSection, this.workflow,
		  this.trigger, this.source, this.requestSource);
	}

	public ActionBuilder withReferrerSection(String referrerSection) {
	  this.referrerSection = referrerSection;
	  return this;
	}

	public ActionBuilder withSource(String source) {
	  this.source = source;
	  return this;
	}

	public ActionBuilder withStage(String stage) {
	  this.stage = stage;
	  return this;
	}

	public ActionBuilder withTrigger(String trigger) {
	  this.trigger = trigger;
	  return this;
	}

	public ActionBuilder withWorkflow(String workflow) {
	  this.workflow = workflow;
	  return this;
	}
  }

  @Override public int describeContents() {
	return 0;
  }

  public static final Parcelable.Creator<CsAction> CREATOR = new Parcelable.Creator<CsAction>() {
	@Override public CsAction createFromParcel(Parcel source) {
	  return new CsAction(source);
	}

	@Override public CsAction[] newArray(int size) {
	  return new CsAction[size];
	}
  };

  @Override public String toString() {
	return "CsAction{" +
		"page='" + page + '\'' +
		", stage='" + stage + '\'' +
		", event='" + event + '\'' +
		", section='" + section + '\'' +
		", referrerSection='" + referrerSection + '\'' +
		", workflow='" + workflow + '\'' +
		", trigger='" + trigger + '\'' +
		'}';
  }
}
