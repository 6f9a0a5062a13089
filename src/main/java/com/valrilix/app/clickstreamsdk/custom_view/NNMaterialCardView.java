package com.valrilix.app.clickstreamsdk.custom_view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.card.MaterialCardView;
import com.valrilix.app.clickstreamsdk.CustomViewEventHandlerDelegate;
import com.valrilix.app.clickstreamsdk.CustomViewTracking;
import com.valrilix.app.clickstreamsdk.CustomViewTrackingEventListner;
import com.valrilix.app.clickstreamsdk.TrackingCallbacks;
import com.valrilix.app.clickstreamsdk.TrackingClickListener;
import com.valrilix.app.clickstreamsdk.ViewIdentifier;
import com.valrilix.app.clickstreamsdk.events.EventType;

import java.util.Map;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * Card view that forwards click tracking to a CustomViewEventHandlerDelegate; tracking state such
 * as identifier, event type and custom data goes through CustomViewTracking.DefaultImpls.
 */
public final class NNMaterialCardView extends MaterialCardView implements CustomViewTracking, TrackingCallbacks {
    static final KProperty<?>[] delegatedProperties;
    private final AttributeSet attrs;
    private final CustomViewEventHandlerDelegate eventHandlerDelegate;

    // Property reference handed to the event handler delegate on every read and write.
    static {
        KProperty<?>[] properties = new KProperty<?>[1];
        MutablePropertyReference1Impl propertyReference = new MutablePropertyReference1Impl(NNMaterialCardView.class,
                "mCustomViewEventHandler",
                "getMCustomViewEventHandler()Lcom/valrilix/app/clickstreamsdk/CustomViewTrackingEventListner;", 0);
        Reflection.mutableProperty1(propertyReference);
        properties[0] = propertyReference;
        delegatedProperties = properties;
    }

    /**
     * Stores the attribute set before the delegate is built, because the delegate reads it through
     * getAttrs(); assigning attrs later would hand it null.
     */
    public NNMaterialCardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.attrs = attributeSet;
        this.eventHandlerDelegate = new CustomViewEventHandlerDelegate(this, getAttrs());
        // The handler is initialized once per view, right after the delegate exists, so later
        // reads see a ready handler.
        getMCustomViewEventHandler().initialize();
    }

    private final CustomViewTrackingEventListner getMCustomViewEventHandler() {
        // Every read passes the same property reference from the static block; index 0 is the only
        // entry in delegatedProperties.
        return eventHandlerDelegate.getValue(this, delegatedProperties[0]);
    }

    private final void setMCustomViewEventHandler(CustomViewTrackingEventListner handler) {
        this.eventHandlerDelegate.setValue(this, delegatedProperties[0], handler);
    }

    @Override
    public Map<String, Object> getCustomData() {
        return CustomViewTracking.DefaultImpls.getCustomData(this);
    }

    @Override
    public CustomViewTrackingEventListner getCustomViewEventHandler() {
        return getMCustomViewEventHandler();
    }

    @Override
    public EventType getEventType() {
        return CustomViewTracking.DefaultImpls.getEventType(this);
    }

    @Override
    public ViewIdentifier getIdentifier() {
        return CustomViewTracking.DefaultImpls.getIdentifier(this);
    }

    @Override
    public boolean isTopMost() {
        return CustomViewTracking.DefaultImpls.isTopMost(this);
    }

    @Override
    public void setCustomData(Map<String, ? extends Object> map) {
        CustomViewTracking.DefaultImpls.setCustomData(this, map);
    }

    @Override
    public void setEventType(EventType event) {
        CustomViewTracking.DefaultImpls.setEventType(this, event);
    }

    @Override
    public void setIdentifier(ViewIdentifier identifier) {
        CustomViewTracking.DefaultImpls.setIdentifier(this, identifier);
    }

    @Override
    public void setIdentifierWithoutObserver(ViewIdentifier identifier) {
        CustomViewTracking.DefaultImpls.setIdentifierWithoutObserver(this, identifier);
    }

    /**
     * Wraps the caller's listener so each click also reaches the tracking click handler; a null
     * listener is still wrapped rather than clearing the click listener.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        super.setOnClickListener(new TrackingClickListener(onClickListener, getMCustomViewEventHandler().getClickHandler()));
    }

    public void setTopMost(boolean topMost) {
        CustomViewTracking.DefaultImpls.setTopMost(this, topMost);
    }

    /**
     * Lifecycle callbacks are left as no-ops for this view.
     */
    @Override
    public void onViewAttached() {
    }

    @Override
    public void onViewDetached() {
    }

    @Override
    public void onViewVisible() {
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
    }

    @Override
    public void onViewHidden() {
    }

    @Override
    public void onViewScrolled() {
    }

    public final AttributeSet getAttrs() {
        return this.attrs;
    }
}
