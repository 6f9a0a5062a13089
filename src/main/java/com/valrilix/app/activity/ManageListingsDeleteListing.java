package com.valrilix.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.volley.RequestQueueHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks whether to delete the listing "Prop_Id" and, when confirmed, asks the server to delete it.
 * The result is RESULT_OK with the "ListingPosition" extra once it is deleted, RESULT_CANCELED
 * otherwise.
 */
public class ManageListingsDeleteListing extends Activity {

    private String propId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        propId = getIntent().getStringExtra("Prop_Id");
        new AlertDialog.Builder(this)
                .setMessage("Delete " + propId + "?")
                .setPositiveButton("Delete", (dialog, which) -> deleteListing())
                .setNegativeButton("Cancel", (dialog, which) -> close(RESULT_CANCELED))
                .setOnCancelListener(dialog -> close(RESULT_CANCELED))
                .show();
    }

    private void deleteListing() {
        StringRequest request = new StringRequest(Request.Method.POST, ApiUrls.getDeleteListingUrl(ValriLix.getSessionToken()),
                response -> close(RESULT_OK),
                error -> {
                    Toast.makeText(this, "The listing could not be deleted", Toast.LENGTH_SHORT).show();
                    close(RESULT_CANCELED);
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("propId", propId);
                params.put("listingType", getIntent().getStringExtra("ListingType"));
                return params;
            }
        };
        RequestQueueHelper.addToQueue(request);
    }

    private void close(int resultCode) {
        Intent data = new Intent();
        data.putExtra("ListingPosition", getIntent().getIntExtra("ListingPosition", -1));
        setResult(resultCode, data);
        finish();
    }
}
