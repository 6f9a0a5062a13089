/*
 * Aggregates the parts of one top dealer's detail, each bound to a JSON key: company,
 * registration, localities, user, score and media. It also carries a project info model and a
 * builder flag that have no key annotation. The presenter hands the whole object to the view, and
 * TopDealerCVResponseHandler reads user, company and media from it.
 */
package com.valrilix.app.topdealer.topdealercv.model;

import com.google.gson.annotations.SerializedName;
import com.valrilix.app.pd_revamp.model.UiModel.PDProjectInfoUiModel;

import java.io.Serializable;

@SuppressWarnings("CanBeFinal")
public class TopDealerDetail implements Serializable{

    /**
     * Each nested part starts as an empty instance rather than null. The handler dereferences
     * getUser(), getCompany() and getMedia() without checks, so passing null to those setters
     * would make its getters throw.
     */
    @SerializedName("company")
    private CompanyInfo company = new CompanyInfo();

    /**
     * Keys such as "dealer.rera" are single JSON property names that contain a dot, not paths into
     * nested objects.
     */
    @SerializedName("dealer.rera")
    private ReraDetail rera = new ReraDetail();

    @SerializedName("top-dealer.localities")
    private TopDealerLocalities localities = new TopDealerLocalities();

    @SerializedName("user")
    private DealerUser user = new DealerUser();

    @SerializedName("dealer.ri-score")
    private RiScore riScore = new RiScore();

    @SerializedName("dealer.media")
    private TopDealerMedia media = new TopDealerMedia();

    private PDProjectInfoUiModel projectInfo;

    /**
     * Boxed but defaulting to false, so the getter returns false rather than null until a setter
     * changes it.
     */
    private Boolean pseudoPdByBuilder = false;

    public CompanyInfo getCompany() {
        return company;
    }

    public RiScore getRiScore() {
        return riScore;
    }

    public PDProjectInfoUiModel getProjectInfo() {
        return projectInfo;
    }

    public Boolean getPseudoPdByBuilder() {
        return pseudoPdByBuilder;
    }

    public TopDealerLocalities getLocalities() {
        return localities;
    }

    public TopDealerMedia getMedia() {
        return media;
    }

    public ReraDetail getRera() {
        return rera;
    }

    public DealerUser getUser() {
        return user;
    }

    public void setCompany(CompanyInfo company) {
        this.company = company;
    }

    public void setRiScore(RiScore dealerRiScore) {
        this.riScore = dealerRiScore;
    }

    public void setProjectInfo(PDProjectInfoUiModel projectInfoUiModel) {
        this.projectInfo = projectInfoUiModel;
    }

    public void setPseudoPdByBuilder(Boolean pseudoPdByBuilder) {
        this.pseudoPdByBuilder = pseudoPdByBuilder;
    }

    public void setLocalities(TopDealerLocalities topDealerListingDetail) {
        this.localities = topDealerListingDetail;
    }

    public void setRera(ReraDetail topDealerRera) {
        this.rera = topDealerRera;
    }

    public void setUser(DealerUser user) {
        this.user = user;
    }
}
