package com.valrilix.app.http;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.valrilix.app.MultiPhotoPicker.model.ImageModel;
import com.valrilix.app.activity.CommercialPPFPage3;
import com.valrilix.app.model.PropertyPostingModel;
import com.valrilix.app.services.PropertyPostingHandler;
import com.valrilix.app.ui.LoadingDialog;
import com.valrilix.app.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Posts a commercial listing from its posting pages through {@link PropertyPostingHandler} and
 * acts on the answer, as the residential form does: the saving dialog is closed; on success (7)
 * an edit from manage listings ("ML") or the full form ends the page with RESULT_OK, while the
 * basic form goes on to the details page with the response; any other answer shows its message.
 */
public class CommercialPropertyPostHandler {

    private final Activity activity;
    private final String comingFrom;
    private final LoadingDialog savingDialog;

    public CommercialPropertyPostHandler(Activity activity, String comingFrom, LoadingDialog savingDialog) {
        this.activity = activity;
        this.comingFrom = comingFrom;
        this.savingDialog = savingDialog;
    }

    /**
     * mode is the listing's mode ("S" sale, else rent), formPart "basic" or "full"; the user
     * class is not part of the request.
     */
    public void submitPost(final HashMap<String, String> postParams, final ArrayList<ImageModel> selectedImages,
                           final String mode, final String pageTitle, final String formPart, String userClass) {
        Intent intent = new Intent();
        if (selectedImages != null) {
            intent.putExtra("selectedImages", selectedImages);
        }
        intent.putExtra("ServiceToCall", comingFrom);
        intent.putExtra("postParams", postParams);
        new PropertyPostingHandler().startPosting(new PostingCallback(postParams, selectedImages, mode, pageTitle, formPart), intent);
    }

    private void dismissDialog() {
        if (savingDialog != null && savingDialog.isShowing() && !activity.isFinishing()) {
            savingDialog.dismiss();
        }
    }

    /** A Context, since the photo upload after a successful post is started from it. */
    private class PostingCallback extends ContextWrapper implements PropertyPostingHandler.PropertyPostingListener {

        private final HashMap<String, String> postParams;
        private final ArrayList<ImageModel> selectedImages;
        private final String mode;
        private final String pageTitle;
        private final String formPart;

        PostingCallback(HashMap<String, String> postParams, ArrayList<ImageModel> selectedImages, String mode,
                        String pageTitle, String formPart) {
            super(activity);
            this.postParams = postParams;
            this.selectedImages = selectedImages;
            this.mode = mode;
            this.pageTitle = pageTitle;
            this.formPart = formPart;
        }

        @Override
        public void onSuccess(PropertyPostingModel model) {
            dismissDialog();
            if (!"7".equals(model.getResponseStatusCode())) {
                AppUtils.showToast(activity, model.getResponseMessage(), Toast.LENGTH_LONG);
                return;
            }
            if ("ML".equalsIgnoreCase(comingFrom) || "full".equalsIgnoreCase(formPart)) {
                AppUtils.showSuccessToast(activity, model.getResponseMessage(), Toast.LENGTH_SHORT);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                return;
            }
            Bundle extras = new Bundle();
            extras.putBoolean("IMAGES_PRESENT", selectedImages != null && !selectedImages.isEmpty());
            extras.putSerializable("RESPONSE", model);
            try {
                extras.putInt("PROPERTY_TYPE", Integer.parseInt(postParams.get("Type")));
            } catch (NumberFormatException e) {
                extras.putInt("PROPERTY_TYPE", -1);
            }
            extras.putString("ACTION_TYPE", mode);
            extras.putString("TITLEBAR", pageTitle);
            Intent next = new Intent(activity, CommercialPPFPage3.class);
            next.putExtra("EXTRAS", extras);
            activity.startActivity(next);
        }

        @Override
        public void onError(VolleyError error) {
            dismissDialog();
            AppUtils.showVolleyError(activity, error);
        }
    }
}
