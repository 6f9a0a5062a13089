/*
 * Carries one shortlist action with its entity, its action, tracking details and, optionally, the
 * full property, project or locality model. Its values are fixed at build time:
 * ShortlistRequestBuilder takes six required values in its constructor and the rest through
 * chained setters, and createShortlistRequest copies them into the private constructor. To change
 * a request, cloneShortlistRequest returns a builder already loaded with its values. The
 * click-stream model is the only part set after construction, made on first read.
 */
package com.valrilix.app.model;

import com.valrilix.app.clickstream.model.CsAction;
import com.valrilix.app.clickstream.model.TrackingModel2;
import com.valrilix.app.rei.localityzone.models.rawmodels.LocalityItem;

import java.io.Serializable;

/**
 * A request to shortlist (task 1) or un-shortlist (task 2) a property (entity type 1), a project
 * (2) or a locality (3), with where it was made from for tracking. Built with
 * {@link ShortlistRequestBuilder}.
 */
public class ShortlistRequest implements Serializable {

    /**
     * Every field but the tracking model is final, so a built request never changes; the models
     * are held by reference, as the builder passed them.
     */
    private final String id;
    private final int task;
    private final String source;
    private final int entityType;
    private final String screenNameForGAEvent;
    private final String page;
    private final String resCom;
    private final String csReferrer;
    private final String csReferrerSection;
    private final boolean localResponse;
    private final boolean fromRemote;
    private final boolean shouldPrefetch;
    private final String tag;
    private final ProjectModel projectModel;
    private final PropertiesModel propertiesModel;
    private final LocalityItem localityModel;
    /**
     * Transient, so Java serialization leaves it out and a deserialized request rebuilds it on the
     * next getCsTrackingModel call from page, csReferrerSection and csReferrer, which are kept.
     */
    private transient TrackingModel2 csTrackingModel;

    /**
     * Reachable only through createShortlistRequest, so every request comes from a builder.
     */
    private ShortlistRequest(ShortlistRequestBuilder builder) {
        this.id = builder.id;
        this.task = builder.task;
        this.source = builder.source;
        this.entityType = builder.entityType;
        this.screenNameForGAEvent = builder.screenNameForGAEvent;
        this.page = builder.page;
        this.resCom = builder.resCom;
        this.csReferrer = builder.csReferrer;
        this.csReferrerSection = builder.csReferrerSection;
        this.localResponse = builder.localResponse;
        this.fromRemote = builder.fromRemote;
        this.shouldPrefetch = builder.shouldPrefetch;
        this.tag = builder.tag;
        this.projectModel = builder.projectModel;
        this.propertiesModel = builder.propertiesModel;
        this.localityModel = builder.localityModel;
    }

    /** The id of the property, project or locality. */
    public String getID() {
        return id;
    }

    /** 1 to shortlist, 2 to remove from the shortlist. */
    public int getTask() {
        return task;
    }

    public String getSource() {
        return source;
    }

    /** 1 property, 2 project, 3 locality. */
    public int getEntityType() {
        return entityType;
    }

    public String getScreenNameForGAEvent() {
        return screenNameForGAEvent;
    }

    public String getResCom() {
        return resCom;
    }

    public String getCsReferrer() {
        return csReferrer;
    }

    /** Answered at once from the local store, before the server confirms. */
    public boolean isLocalResponse() {
        return localResponse;
    }

    /** Already known to the server (read back from it), so it needs no sync. */
    public boolean isFromRemote() {
        return fromRemote;
    }

    public String getTag() {
        return tag;
    }

    public ProjectModel getProjectModel() {
        return projectModel;
    }

    public PropertiesModel getPropertiesModel() {
        return propertiesModel;
    }

    public LocalityItem getLocalityModel() {
        return localityModel;
    }

    /** The click-stream event of this action, on the page it was made from. */
    public TrackingModel2 getCsTrackingModel() {
        // Built once and cached: page with the action "CLICK" and the referrer section form the
        // action, then the referrer is set on the model. Later calls return the same object, so
        // changes a caller makes to it persist.
        if (csTrackingModel == null) {
            CsAction action = new CsAction.ActionBuilder(page, "CLICK")
                    .withReferrerSection(csReferrerSection)
                    .build();
            csTrackingModel = new TrackingModel2(action);
            csTrackingModel.setReferrer(csReferrer);
        }
        return csTrackingModel;
    }

    /** A builder holding everything this request holds, to make a changed copy. */
    public ShortlistRequestBuilder cloneShortlistRequest() {
        // Copies every stored value, so calling createShortlistRequest on the result unchanged
        // gives a request with the same values; the cached tracking model is not passed on, so the
        // copy makes its own.
        return new ShortlistRequestBuilder(id, task, source, entityType, screenNameForGAEvent, page)
                .resCom(resCom)
                .csReferrer(csReferrer)
                .csReferrerSection(csReferrerSection)
                .localResponse(localResponse)
                .isFromRemote(fromRemote)
                .shouldPrefetch(shouldPrefetch)
                .tag(tag)
                .projectModel(projectModel)
                .propertiesModel(propertiesModel)
                .localityModel(localityModel);
    }

    /**
     * Collects the values for a ShortlistRequest; the first six are fixed by its constructor, and
     * the others may be set in any order before createShortlistRequest.
     */
    public static class ShortlistRequestBuilder {

        private final String id;
        private final int task;
        private final String source;
        private final int entityType;
        private final String screenNameForGAEvent;
        private final String page;
        private String resCom;
        private String csReferrer;
        private String csReferrerSection;
        /**
         * Defaults to true, so a request is answered from the local store unless
         * localResponse(false) is called; the other flags default to false.
         */
        private boolean localResponse = true;
        private boolean fromRemote;
        private boolean shouldPrefetch;
        private String tag;
        private ProjectModel projectModel;
        private PropertiesModel propertiesModel;
        private LocalityItem localityModel;

        /**
         * The id, action, source, entity type, GA screen name and click-stream page are required,
         * and they are stored as given, with no checks.
         */
        public ShortlistRequestBuilder(String id, int task, String source, int entityType,
                                       String screenNameForGAEvent, String page) {
            this.id = id;
            this.task = task;
            this.source = source;
            this.entityType = entityType;
            this.screenNameForGAEvent = screenNameForGAEvent;
            this.page = page;
        }

        /**
         * Each setter returns this builder so calls chain; setting a value twice keeps the last
         * one.
         */
        public ShortlistRequestBuilder resCom(String resCom) {
            this.resCom = resCom;
            return this;
        }

        public ShortlistRequestBuilder csReferrer(String csReferrer) {
            this.csReferrer = csReferrer;
            return this;
        }

        public ShortlistRequestBuilder csReferrerSection(String csReferrerSection) {
            this.csReferrerSection = csReferrerSection;
            return this;
        }

        public ShortlistRequestBuilder localResponse(boolean localResponse) {
            this.localResponse = localResponse;
            return this;
        }

        public ShortlistRequestBuilder isFromRemote(boolean fromRemote) {
            this.fromRemote = fromRemote;
            return this;
        }

        public ShortlistRequestBuilder shouldPrefetch(boolean shouldPrefetch) {
            this.shouldPrefetch = shouldPrefetch;
            return this;
        }

        public ShortlistRequestBuilder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public ShortlistRequestBuilder projectModel(ProjectModel projectModel) {
            this.projectModel = projectModel;
            return this;
        }

        public ShortlistRequestBuilder propertiesModel(PropertiesModel propertiesModel) {
            this.propertiesModel = propertiesModel;
            return this;
        }

        public ShortlistRequestBuilder localityModel(LocalityItem localityModel) {
            this.localityModel = localityModel;
            return this;
        }

        /**
         * Each call makes a new request from the builder's current values, so one builder can
         * produce several requests.
         */
        public ShortlistRequest createShortlistRequest() {
            return new ShortlistRequest(this);
        }
    }
}
