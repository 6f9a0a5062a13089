package com.valrilix.app.mvp.model;

/**
 * Marker of the data side (model) of the older model-view-presenter screens.
 */
public interface BaseModel {
}
