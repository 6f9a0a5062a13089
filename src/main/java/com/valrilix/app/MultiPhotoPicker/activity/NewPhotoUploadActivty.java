/*
 * Hosts the album picker fragment in a container built in code and turns the done menu item into
 * the activity result. The handler finds the fragment again by the tag it was added under and
 * reads the picked images from it.
 */
package com.valrilix.app.MultiPhotoPicker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import com.valrilix.app.MultiPhotoPicker.fragment.AlbumContentsFragment;
import com.valrilix.app.MultiPhotoPicker.model.ImageModel;
import com.valrilix.app.R;
import java.util.ArrayList;

/**
 * Gallery picker for the posting form: shows the device photos in AlbumContentsFragment and, on the
 * done menu item, returns the picked photos under "selectedPhoto". With the "IS_REPLACE" extra the
 * fragment allows a single pick.
 */
public class NewPhotoUploadActivty extends AppCompatActivity {

    /**
     * The tag the done handler uses to find the picker this activity added.
     */
    private static final String PICKER_TAG = "photo_picker";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Gallery");
        }
        // Added only on first creation; after recreation the fragment manager brings back its own
        // fragments, and adding again would stack a second picker.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(container.getId(), AlbumContentsFragment.newInstance(null, new ArrayList<ImageModel>()), PICKER_TAG)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.photo_upload_done_menu) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(PICKER_TAG);
            // If no picker is found, no result is set, so the caller sees RESULT_CANCELED while
            // finish still runs.
            if (fragment instanceof AlbumContentsFragment) {
                Intent data = new Intent();
                data.putParcelableArrayListExtra("selectedPhoto", ((AlbumContentsFragment) fragment).getSelectedImages());
                setResult(RESULT_OK, data);
            }
            finish();
            return true;
        }
        // Up navigation leaves without a result, which the caller receives as a cancel.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
