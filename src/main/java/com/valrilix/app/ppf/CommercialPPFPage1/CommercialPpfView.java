/*
 * View contract for the commercial page that adds to PpfPage1View the root view and property-count
 * inputs the presenter reads, along with the outputs it drives, such as the form hand-off, error
 * clearing and tab switching.
 */
package com.valrilix.app.ppf.CommercialPPFPage1;

import android.view.View;

import com.valrilix.app.MultiPhotoPicker.model.ImageModel;
import com.valrilix.app.ppf.BaseClassesPPFPage1.PpfPage1View;

import java.util.ArrayList;
import java.util.HashMap;

public interface CommercialPpfView extends PpfPage1View {

    View getRootView();

    void showFormData(HashMap<String, String> params, ArrayList<ImageModel> allImagePaths);

    String getPropertyCount();

    boolean isMultiProperty();

    void setCityId(String cityId);

    void clearErrors();

    void setSharingVisibility(int visibility);

    void setTab(int tab);
}
