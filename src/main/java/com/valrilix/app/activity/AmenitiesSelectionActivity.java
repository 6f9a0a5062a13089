package com.valrilix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valrilix.app.model.AmenitiesData;

/**
 * The amenities screen of the posting form. The form starts it with request code 100 and reads
 * back AMENITIES_DATA and TOTAL_SELECTED_AMENITIES when it answers with result code 100.
 */
public class AmenitiesSelectionActivity extends AppCompatActivity {

    private AmenitiesData.AmenitiesAdapterData amenitiesData;
    private int selectedAmenitiesCount;

    public static Intent createIntent(Context context, AmenitiesData.AmenitiesAdapterData amenitiesData,
                                      int selectedAmenitiesCount, String comingFrom, String resCom,
                                      String propertyType) {
        Intent intent = new Intent(context, AmenitiesSelectionActivity.class);
        intent.putExtra("AMENITIES_DATA", amenitiesData);
        intent.putExtra("TOTAL_SELECTED_AMENITIES", selectedAmenitiesCount);
        intent.putExtra("COMING_FROM", comingFrom);
        intent.putExtra("rescom", resCom);
        intent.putExtra("Type", propertyType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        amenitiesData = (AmenitiesData.AmenitiesAdapterData) getIntent().getSerializableExtra("AMENITIES_DATA");
        selectedAmenitiesCount = getIntent().getIntExtra("TOTAL_SELECTED_AMENITIES", 0);
    }

    /** Hands the selection back to the form, with the result code the form waits for. */
    @Override
    public void onBackPressed() {
        if (amenitiesData != null) {
            Intent result = new Intent();
            result.putExtra("AMENITIES_DATA", amenitiesData);
            result.putExtra("TOTAL_SELECTED_AMENITIES", amenitiesData.getTotalSelectedAmenitiesCount());
            setResult(100, result);
        }
        super.onBackPressed();
    }
}
