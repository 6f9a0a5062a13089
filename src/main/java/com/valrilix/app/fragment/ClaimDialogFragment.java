/*
 * Frameless, translucent dialog that shows a duplicate seller profile's message and reports the
 * user's choice through a DuplicateProfileCallback. newInstance stores the profile in a static
 * field and the listener and claim source on the instance. onViewCreated wires three buttons and
 * fills the message from the profile. Each button maps to one callback and then dismisses the
 * dialog, and cancelling the dialog reports the same outcome as the back button.
 */
package com.valrilix.app.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.valrilix.app.R;
import com.valrilix.app.model.DuplicateSelerProfile;
import com.valrilix.app.utils.DuplicateProfileCallback;

public class ClaimDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Static, so every instance shares it, and the latest newInstance or setDuplicateProfile call
     * decides which profile any open dialog shows and reports.
     */
    private static DuplicateSelerProfile duplicateProfile;

    /**
     * Defaults to "MAND" and is replaced by whatever newInstance receives.
     */
    private String claimSource = "MAND";

    private DuplicateProfileCallback claimListener;


    public static ClaimDialogFragment newInstance(String claimSource, DuplicateSelerProfile selerDetailsModel, DuplicateProfileCallback listener) {
        duplicateProfile = selerDetailsModel;
        ClaimDialogFragment fragment = new ClaimDialogFragment();
        fragment.setClaimSource(claimSource);
        fragment.setClaimListener(listener);
        ClaimDialogFragment.setDuplicateProfile(selerDetailsModel);
        return fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Covers dismissal by the system back key or a touch outside the dialog, which does not go
        // through onClick.
        if (claimListener != null) {
            claimListener.onDuplicateDialogCancelled();
        }

    }

    @Override
    public void onClick(View v) {

        // btn_FeedBack reports the profile as chosen, btn_Claim reports it as rejected, and
        // btn_back reports a cancel. Any other id reports nothing.
        switch (v.getId()) {
            case R.id.btn_FeedBack:
                if (claimListener != null) {
                    claimListener.onDuplicateProfileChosen(duplicateProfile);
                }
                break;
            case R.id.btn_Claim:
                if (claimListener != null) {
                    claimListener.onDuplicateProfileRejected(duplicateProfile);
                }
                break;
            case R.id.btn_back:
                if (claimListener != null) {
                    claimListener.onDuplicateDialogCancelled();
                }
                break;
        }

        // Runs after every click, including unmatched ids. dismiss() does not trigger onCancel, so
        // the back button's cancel is reported only once.
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no frame and a translucent theme, the dialog shows only what the layout draws
        // itself.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.btn_FeedBack).setOnClickListener(this);
        view.findViewById(R.id.btn_Claim).setOnClickListener(this);
        view.findViewById(R.id.btn_back).setOnClickListener(this);

        // Without a profile the buttons still work, but the message stays empty and the claim
        // button keeps its layout visibility.
        if (duplicateProfile != null) {

            // The claim button is shown only when the profile allows claiming the number, and
            // nothing here hides it again.
            if (duplicateProfile.isCanClaimNumber()) {
                view.findViewById(R.id.btn_Claim).setVisibility(View.VISIBLE);
            }

            ((TextView) view.findViewById(R.id.tv_ErrorMsg)).setText(duplicateProfile.getMessage());


        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_claim_dialog, null);
    }

    public static void setDuplicateProfile(DuplicateSelerProfile duplicateProfileData) {
        duplicateProfile = duplicateProfileData;
    }

    public void setClaimListener(DuplicateProfileCallback claimListener) {
        this.claimListener = claimListener;
    }

    public void setClaimSource(String claimSource) {
        this.claimSource = claimSource;
    }
}
