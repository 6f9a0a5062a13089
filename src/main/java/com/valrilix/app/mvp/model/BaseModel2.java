package com.valrilix.app.mvp.model;

/**
 * Marker of the data side (model) of a screen in the app's model-view-presenter screens.
 */
public interface BaseModel2 {
}
