package com.valrilix.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.ViewDataBinding;

import com.valrilix.app.R;

/**
 * Binding of layout owner_prefrences_dialog: its root and the views the owner preference dialog
 * uses, looked up once by id. DataBindingUtil builds it through the (View) constructor.
 */
public class OwnerPrefrencesDialogBinding extends ViewDataBinding {
    public final LinearLayout confirmationLayout;
    public final LinearLayout optionsLayout;
    public final RadioButton limitDealerResponsesOption;
    public final RadioButton shareContactOption;
    public final RadioGroup responseOptionsGroup;
    public final View showMoreButton;
    public final View closeButton;
    public final View submitButton;
    public final View cancelButton;
    public final View dismissButton;
    public final View callButton;

    public OwnerPrefrencesDialogBinding(View root) {
        super(root);
        confirmationLayout = root.findViewById(R.id.confirmationLayout);
        optionsLayout = root.findViewById(R.id.optionsLayout);
        limitDealerResponsesOption = root.findViewById(R.id.limitDealerResponsesOption);
        shareContactOption = root.findViewById(R.id.shareContactOption);
        submitButton = root.findViewById(R.id.submitButton);
        cancelButton = root.findViewById(R.id.cancelButton);
        callButton = root.findViewById(R.id.callButton);
        // These ids are not among the app's resources yet, so they are looked up by name.
        responseOptionsGroup = root.findViewById(idNamed(root, "responseOptionsGroup"));
        showMoreButton = root.findViewById(idNamed(root, "showMoreButton"));
        closeButton = root.findViewById(idNamed(root, "closeButton"));
        dismissButton = root.findViewById(idNamed(root, "dismissButton"));
    }

    private static int idNamed(View root, String name) {
        return root.getResources().getIdentifier(name, "id", root.getContext().getPackageName());
    }

    public static OwnerPrefrencesDialogBinding bind(View root) {
        return new OwnerPrefrencesDialogBinding(root);
    }
}
