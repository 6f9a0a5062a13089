/*
 * Single callback that receives a loaded SubUserModel.
 */
package com.valrilix.app.interfaces;

import com.valrilix.app.model.SubUserModel;

public interface SubUserListener {
    void onSubUserLoaded(SubUserModel response);
}
