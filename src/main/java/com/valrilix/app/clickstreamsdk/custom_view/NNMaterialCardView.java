/*
 * Wraps a Material card so that click listeners pass through an NNClickListner built with the
 * tracking handler's custom data. The tracking handler is held by a CustomViewEventHandlerDelegate
 * and read through a Kotlin property reference. The constructor stores the attribute set, builds
 * the delegate from it and then has the handler register a scroll observer, so the delegate must
 * exist before any handler read. Identifier, event type, custom data, top-most and
 * tracking-enabled state all fall through to the TrackableCustomView defaults, and every
 * ViewTrackingCallbacks method here has an empty body.
 */
package com.valrilix.app.clickstreamsdk.custom_view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.card.MaterialCardView;
import com.valrilix.app.clickstreamsdk.CustomViewEventHandlerDelegate;
import com.valrilix.app.clickstreamsdk.NNClickListner;
import com.valrilix.app.clickstreamsdk.PageSection;
import com.valrilix.app.clickstreamsdk.TrackableCustomView;
import com.valrilix.app.clickstreamsdk.TrackableView;
import com.valrilix.app.clickstreamsdk.ViewTrackingCallbacks;
import com.valrilix.app.clickstreamsdk.helper.EventType;

import java.util.Map;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * Card view that forwards click tracking to a CustomViewEventHandlerDelegate; tracking state such
 * as identifier, event type and custom data goes through the TrackableCustomView defaults.
 */
public final class NNMaterialCardView extends MaterialCardView implements ViewTrackingCallbacks, TrackableCustomView {
    /**
     * Holds a single entry, the reference for mCustomViewEventHandler; index 0 is the slot both
     * the private getter and setter pass to the delegate.
     */
    static final KProperty<?>[] delegatedProperties;
    private final AttributeSet attrs;
    private final CustomViewEventHandlerDelegate eventHandlerDelegate;

    // Property reference handed to the event handler delegate on every read and write.
    static {
        KProperty<?>[] properties = new KProperty<?>[1];
        MutablePropertyReference1Impl propertyReference = new MutablePropertyReference1Impl(NNMaterialCardView.class,
                "mCustomViewEventHandler",
                "getMCustomViewEventHandler()Lcom/valrilix/app/clickstreamsdk/TrackableView;", 0);
        Reflection.mutableProperty1(propertyReference);
        properties[0] = propertyReference;
        delegatedProperties = properties;
    }

    public NNMaterialCardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.attrs = attributeSet;
        // getAttrs() returns the field assigned on the line above, so the delegate receives the
        // same AttributeSet the constructor was given.
        this.eventHandlerDelegate = new CustomViewEventHandlerDelegate(this, getAttrs());
        // Reads the handler through the delegate, so this must come after the delegate is
        // assigned; the scroll observer is registered once per card, during construction.
        getMCustomViewEventHandler().registerScrollObserver();
    }

    private final TrackableView getMCustomViewEventHandler() {
        return eventHandlerDelegate.getValue(this, delegatedProperties[0]);
    }

    private final void setMCustomViewEventHandler(TrackableView handler) {
        this.eventHandlerDelegate.setValue(this, delegatedProperties[0], handler);
    }

    @Override
    public Map<String, Object> getCustomData() {
        return TrackableCustomView.super.getCustomData();
    }

    @Override
    public TrackableView getCustomViewEventHandler() {
        return getMCustomViewEventHandler();
    }

    @Override
    public EventType getEventType() {
        return TrackableCustomView.super.getEventType();
    }

    @Override
    public PageSection getIdentifier() {
        return TrackableCustomView.super.getIdentifier();
    }

    @Override
    public boolean isTopMost() {
        return TrackableCustomView.super.isTopMost();
    }

    @Override
    public void setCustomData(Map<String, Object> map) {
        TrackableCustomView.super.setCustomData(map);
    }

    @Override
    public void setEventType(EventType event) {
        TrackableCustomView.super.setEventType(event);
    }

    @Override
    public void setIdentifier(PageSection identifier) {
        TrackableCustomView.super.setIdentifier(identifier);
    }

    @Override
    public void setIdentifierWithoutObserver(PageSection identifier) {
        TrackableCustomView.super.setIdentifierWithoutObserver(identifier);
    }

    /**
     * A final field still reads null while the superclass constructor runs, which is the only time
     * the null branch below can be taken.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        if (eventHandlerDelegate == null) {
            // Called from the super constructor, before the delegate exists.
            super.setOnClickListener(onClickListener);
            return;
        }
        // The custom data is read from the handler at the moment the listener is set and handed to
        // the wrapping listener along with the caller's listener.
        super.setOnClickListener(new NNClickListner(onClickListener, getMCustomViewEventHandler().getCustomData()));
    }

    @Override
    public boolean isTrackingEnabled() {
        return TrackableCustomView.super.isTrackingEnabled();
    }

    @Override
    public void setTopMost(boolean topMost) {
        TrackableCustomView.super.setTopMost(topMost);
    }

    @Override
    public void onTrackingAttached() {
    }

    @Override
    public void onTrackingDetached() {
    }

    @Override
    public void onTrackingResumed() {
    }

    @Override
    public void onInViewChanged(boolean visible) {
    }

    @Override
    public void onTrackingPaused() {
    }

    @Override
    public void onActivityDestroy() {
    }

    /**
     * Exposes the AttributeSet given to the constructor, the same object the constructor passes
     * into the event handler delegate.
     */
    public final AttributeSet getAttrs() {
        return this.attrs;
    }
}
