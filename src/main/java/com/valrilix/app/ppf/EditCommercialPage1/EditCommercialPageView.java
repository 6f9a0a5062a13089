/*
 * Screen contract for the commercial edit page, added to the shared page view. The presenter uses
 * it to show errors, to show, hide or read the property-count field, to upload params with images
 * on publish, and to open the next page with a serializable map on draft.
 */
package com.valrilix.app.ppf.EditCommercialPage1;

import com.valrilix.app.MultiPhotoPicker.model.ImageModel;
import com.valrilix.app.ppf.BaseClassesPPFEditPage1.PpfEditPage1View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public interface EditCommercialPageView extends PpfEditPage1View {

    void showError(String error);

    void setPropertyNumberText(String text);

    void submitWithImages(HashMap<String, String> postParams, ArrayList<ImageModel> selectedImages);

    void clearPropertyCountError();

    void setViewVisibility(int visibility);

    String getPropertyCountText();

    void openNextPage(HashMap<String, Serializable> stringSerializableHashMap);

}
