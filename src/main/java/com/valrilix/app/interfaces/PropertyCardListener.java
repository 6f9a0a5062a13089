/*
 * Extends ImageToggleListener with like and share callbacks for a PropertiesModel at a position.
 */
package com.valrilix.app.interfaces;

import com.valrilix.app.model.PropertiesModel;

public interface PropertyCardListener extends  ImageToggleListener {
    void onCardLiked(PropertiesModel propertiesModel, int position);
    void onCardShared(PropertiesModel propertiesModel, int position);
}
