/*
 * Shows one dialog at a time with an error message and a call-sales button, and reports a button
 * press to a listener. showErrorDialog stores the message and then shows the fragment under a
 * fixed tag. onCreateDialog later builds the AlertDialog from that stored message, so the message
 * must be set before show is called. The fragment itself handles the button click and passes it to
 * the stored listener.
 */
package com.valrilix.app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.valrilix.app.R;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils2;

public class AppDialogFragment extends DialogFragment implements View.OnClickListener {

    private final String TAG = "AppDialogFragment";
    private CallSalesListener listener;
    private String errorMessage;

    /**
     * Only buildDialog calls this, passing the field itself, so the check and the shown text use
     * the same value. An empty message leaves the text as it was inflated.
     */
    private void setErrorMessage(View view, String errorMessage) {
        if (view != null && !AppUtils2.isEmpty(this.errorMessage)) {
            TextView tvErrorMessage = view.findViewById(R.id.dialog_error_message);
            if (tvErrorMessage != null) {
                tvErrorMessage.setText(errorMessage);
            }
        }
    }
    private AlertDialog buildDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View layout = inflater.inflate(R.layout.zero_listing_city_dialog_layout, null);
        setErrorMessage(layout, this.errorMessage);
        builder.setView(layout);

        View view = layout.findViewById(R.id.call_sales_button);
        if (view != null) {
            view.setOnClickListener(this);
        }
        return builder.create();
    }

    public void showErrorDialog(FragmentManager fManager, String errorMessage, CallSalesListener listener) {
        if (!fManager.isDestroyed()) {
            try {
                String dailogTag = TAG;
                // If a fragment with this tag is already attached, nothing happens, and neither
                // the message nor the listener is replaced.
                if (fManager.findFragmentByTag(dailogTag) == null) {
                    this.errorMessage = errorMessage;
                    super.show(fManager, dailogTag);
                    this.listener = listener;
                }
            } catch (Exception e) {
                AppLog.logDebug(TAG, "showDialog : exception ::" + e);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.call_sales_button:
                // Without a listener the click does nothing, and the dialog is not dismissed here
                // either way.
                if (listener != null) {
                    listener.onCallSalesClicked();
                }
                break;
        }
    }

    public interface CallSalesListener {
        void onCallSalesClicked();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return buildDialog();
    }
}
