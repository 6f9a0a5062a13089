/*
 * Shows no layout of its own: onCreate opens a confirmation dialog at once, and every way out of
 * it ends in close, which sets the result and finishes. The Delete button, the Cancel button and
 * cancelling the dialog each lead there. Delete first goes through deleteListing, which queues a
 * request to the server; its success or error answer then picks the result code.
 */
package com.valrilix.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.volley.ApiStringRequest;
import com.valrilix.app.volley.RequestQueueHelper;
import com.valrilix.app.volley.ResponseListener;
import com.valrilix.app.volley.VolleyRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks whether to delete the listing "Prop_Id" and, when confirmed, asks the server to delete it.
 * The result is RESULT_OK with the "ListingPosition" extra once it is deleted, RESULT_CANCELED
 * otherwise.
 */
public class ManageListingsDeleteListing extends Activity {

    /**
     * Read once in onCreate and used both in the prompt and in the request. It is null when no
     * "Prop_Id" extra was given, and is then sent as it is.
     */
    private String propId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        propId = getIntent().getStringExtra("Prop_Id");
        // Back or a touch outside cancels the dialog and reaches the cancel listener, so that path
        // also ends with RESULT_CANCELED.
        new AlertDialog.Builder(this)
                .setMessage("Delete " + propId + "?")
                .setPositiveButton("Delete", (dialog, which) -> deleteListing())
                .setNegativeButton("Cancel", (dialog, which) -> close(RESULT_CANCELED))
                .setOnCancelListener(dialog -> close(RESULT_CANCELED))
                .show();
    }

    private void deleteListing() {
        Map<String, String> params = new HashMap<>();
        params.put("propId", propId);
        // Taken straight from the "ListingType" extra; null when the caller did not set it.
        params.put("listingType", getIntent().getStringExtra("ListingType"));
        // The session token goes into the URL, while propId and listingType travel as request
        // params. The dialog is already closed by now, so the activity stays open until one of the
        // two callbacks calls close.
        RequestQueueHelper.addToQueue(new ApiStringRequest(this, ApiUrls.getDeleteListingUrl(ValriLix.getSessionToken()), params,
                new ResponseListener<String>() {
                    @Override
                    public void onResponse(VolleyRequest<String> request, String response) {
                        // Any successful answer counts as deleted; the body is not read.
                        close(RESULT_OK);
                    }

                    @Override
                    public void onErrorResponse(VolleyRequest<String> request, VolleyError error) {
                        Toast.makeText(ManageListingsDeleteListing.this, "The listing could not be deleted", Toast.LENGTH_SHORT).show();
                        close(RESULT_CANCELED);
                    }
                }));
    }

    private void close(int resultCode) {
        Intent data = new Intent();
        // The caller's position is sent back with both result codes, -1 when none was given, so
        // the caller can tell which row the result is about.
        data.putExtra("ListingPosition", getIntent().getIntExtra("ListingPosition", -1));
        setResult(resultCode, data);
        finish();
    }
}
