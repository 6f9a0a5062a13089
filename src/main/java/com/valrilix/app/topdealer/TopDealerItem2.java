/*
 * Flat, mutable row model: TopDealerAdapter binds it, and TopDealerClickstream reads its profile
 * ids. Every field is set and read through plain accessors, with no validation.
 */
package com.valrilix.app.topdealer;

import java.util.List;

public class TopDealerItem2 {

  private List<Integer> contextLocalityIds;
  private List<String> contextLocalityLabels;
  private String memberSinceLabel;
  private String dealerCompany;
  /**
   * Primitive, so an item that is never given an id reports 0, which the clickstream turns into
   * the id "0".
   */
  private int profileId;
  private String dealerName;
  /**
   * A blank value makes the adapter show the placeholder instead of starting a load.
   */
  private String dealerPhotoUrl;

  public List<Integer> getContextLocalityIds() {
    return contextLocalityIds;
  }

  public List<String> getContextLocalityLabels() {
    return contextLocalityLabels;
  }

  public String getDealerCompany() {
    return dealerCompany;
  }

  public String getDealerName() {
    return dealerName;
  }

  public String getDealerPhotoUrl() {
    return dealerPhotoUrl;
  }

  public String getMemberSinceLabel() {
    return memberSinceLabel;
  }

  public int getProfileId() {
    return profileId;
  }

  public void setContextLocalityIds(List<Integer> contextLocalityIds) {
    this.contextLocalityIds = contextLocalityIds;
  }

  public void setContextLocalityLabels(List<String> contextLocalityLabels) {
    this.contextLocalityLabels = contextLocalityLabels;
  }

  public void setDealerCompany(String dealerCompany) {
    this.dealerCompany = dealerCompany;
  }

  public void setDealerName(String dealerName) {
    this.dealerName = dealerName;
  }

  public void setDealerPhotoUrl(String dealerPhotoUrl) {
    this.dealerPhotoUrl = dealerPhotoUrl;
  }

  public void setMemberSinceLabel(String memberSinceLabel) {
    this.memberSinceLabel = memberSinceLabel;
  }

  public void setProfileId(int profileId) {
    this.profileId = profileId;
  }

}
