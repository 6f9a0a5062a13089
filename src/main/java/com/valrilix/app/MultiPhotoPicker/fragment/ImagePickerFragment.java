/*
 * Shows the images of one media-store bucket in a grid and lets the user tick images up to a
 * limit, keeping the ticked list when the fragment is recreated. onCreate restores that list from
 * saved state or arguments, gives the same list to the adapter and sets up the query. Once the
 * activity exists, it either starts the loader directly or, where runtime permission applies,
 * checks or requests storage permission under request code 2 first. Loader callbacks pass the
 * cursor to the adapter. Clicks update selectedImages, selectedCount, the toolbar title and the
 * done menu item, and callers read the result through getSelectedImages.
 */
package com.valrilix.app.MultiPhotoPicker.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Point;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.valrilix.app.MultiPhotoPicker.adapter.ImageCursorAdapter;
import com.valrilix.app.MultiPhotoPicker.model.ImageModel;
import com.valrilix.app.MultiPhotoPicker.utils.PhotoPathUtils;
import com.valrilix.app.R;
import com.valrilix.app.interfaces.RetryListener;
import com.valrilix.app.model.HandlePermissionsModel;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.ImageUtils;
import com.valrilix.app.utils.PermissionHandler;
import com.valrilix.app.utils.ScreenTracker;

import java.util.ArrayList;

public class ImagePickerFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>,RetryListener {
    private ImageCursorAdapter adapter;
    /**
     * One-element array holding the bucket id from the arguments. It fills the "?" in
     * selectionClause before Android 10 and goes to BucketImageLoader otherwise.
     */
    private String[] bucketSelectionArgs;
    private GridView gridView;
    private String sortOrder = null;
    private String[] columnProjection;
    private String selectionClause = null;
    /**
     * The same list instance is handed to the adapter in onCreate, so clicks that add or remove
     * entries change what the adapter holds. It is non-null once onCreate has run.
     */
    private ArrayList<ImageModel> selectedImages;
    /**
     * Kept apart from selectedImages.size(). It is seeded in initGrid, moved by clicks and reset
     * in onResume when the list is empty.
     */
    private int selectedCount;
    /**
     * Created only when runtime permission is required; onActivityCreated branches on whether it
     * is null.
     */
    private HandlePermissionsModel permissionsModel;


    public ImagePickerFragment() {
    }

    /**
     * Runs only once storage access is available, either from onActivityCreated or after
     * permission is granted. It starts loader 0 with this fragment as callbacks and gives the
     * adapter the screen size for sizing cells.
     */
    private void initGrid() {
        getLoaderManager().initLoader(0, null, this);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        gridView.setAdapter(adapter);
        adapter.setCellSize(size);
        // A restored, non-empty selection seeds the counter. Otherwise the counter keeps its
        // current value, which is 0 on a fresh fragment.
        if (bucketSelectionArgs[0] != null && selectedImages != null && selectedImages.size() != 0) {
            selectedCount = selectedImages.size();
        }

        gridView.setOnItemClickListener((parent, view, position, id) -> onGridItemClicked(parent, view, position, id));
    }

    /**
     * Stores the title and message on the permissions model, then leaves PermissionHandler to
     * decide whether to show a rationale.
     */
    private void showPermissionErrorDialog(String dialogTitle, String dialogMessage) {

            permissionsModel.setmAlertDialogTitle(dialogTitle);
            permissionsModel.setmAlertDialogMessage(dialogMessage);
            PermissionHandler.showRationaleIfNeeded(permissionsModel, getActivity());

    }

    /**
     * Shows "N Selected" for a non-empty selection, otherwise "Gallery".
     */
    private void refreshSelectionTitle() {

        if (selectedImages != null && selectedImages.size() != 0) {
            this.updateSelectedTitle(selectedImages.size());
        } else {
            this.updateToolbarText("Gallery");
        }
    }

    /**
     * Invalidating the menu runs onPrepareOptionsMenu again, so the done item's visibility follows
     * the selection.
     */
    private void refreshOptionsMenu(){

        if(getActivity()!=null)
        {
            getActivity().invalidateOptionsMenu();
        }

    }

    /**
     * Toggles the clicked row. isSelected is true when the row's id is not yet in the list, so
     * true means add and false means remove.
     */
    private void onGridItemClicked(AdapterView<?> parent, View view, int position, long id) {
        final Cursor cursor = this.adapter.getCursor();
        cursor.moveToPosition(position);

        final String imagePath;
        final String imageId;

            // Before Android 10 the path comes from the DATA column. Otherwise it comes from a
            // "uri" column in the cursor built by BucketImageLoader.
            if(ScreenTracker.isPreAndroid10()){
                imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                imageId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            }else{
                imagePath = cursor.getString(cursor.getColumnIndex("uri"));
                imageId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            }

            // The chkBox overlay is shown only when the image is actually added, and hidden in
            // every other case.
            final RelativeLayout selectionLayout = (RelativeLayout) view.findViewById(R.id.chkBox);
        final int maxCountValue = ImageUtils.getMaxPhotoLimit();
        boolean isSelected = false;
        if (selectedImages != null) {
            isSelected = !ImageModel.containsId(selectedImages, imageId);
        }
        // Example: with a limit of 10 and 10 images picked, tapping a new image adds nothing and
        // shows the limit toast. Tapping a picked one still removes it, because that branch
        // ignores the limit.
        final boolean maxCountReached = selectedCount >= maxCountValue;
        selectionLayout.setVisibility(isSelected && !maxCountReached ? View.VISIBLE : View.GONE);
        if (isSelected && !maxCountReached) { // not present
            // The first pick refreshes the menu so the done item can appear.
            if(selectedCount==0){
                this.refreshOptionsMenu();
            }
            // Pre-increment, so the title shows the count that includes this image.
            this.updateSelectedTitle(++selectedCount);

            selectedImages.add(new ImageModel(imageId, imagePath, PhotoPathUtils.parsePath(imagePath), true));

        } else if (!isSelected) {
            // The count drops on every removal click, even when the id is not found in the list.
            selectedCount--;


                if (selectedImages != null && ImageModel.containsId(selectedImages, imageId)) {
                    ImageModel.removeObjectWithId(selectedImages, imageId);
                }



        } else if (maxCountReached) {
            ImageUtils.showUploadLimitToast(getActivity(), maxCountValue);
        }

        // After any branch, a count of 0 resets the title to "Gallery" and hides the done item;
        // otherwise the title is rewritten with the current count.
        if(selectedCount==0) {
            this.updateToolbarText("Gallery");
            this.refreshOptionsMenu();
        }else {
            this.updateSelectedTitle(selectedCount);
        }
    }

    /**
     * Request code 2 ties this request to onRequestPermissionsResult, onCancelPermissionRationale
     * and onRetryButtonClicked.
     */
    private void loadImagesWithPermission(){
        this.configurePermissionRequest();
        if (PermissionHandler.isSinglePermissionGranted(permissionsModel,
                this.getActivity())) {

            initGrid();


        } else {
            requestStoragePermission(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    2);

        }
    }

    /**
     * The "bucketId" and "selectedImages" keys are read back in onCreate and
     * restoreSelectedImages.
     */
    public static ImagePickerFragment newInstance(final String bucketId,final ArrayList<ImageModel> cacheList) {
        final ImagePickerFragment fragment = new ImagePickerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bucketId", bucketId);
        bundle.putParcelableArrayList("selectedImages", cacheList);

        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Does nothing when detached, when the host is not an AppCompatActivity, when there is no
     * support action bar, or when the text is null.
     */
    private void updateToolbarText(final String textToBeSet) {
        if(this.getActivity()!=null && this.getActivity() instanceof AppCompatActivity
                && ((AppCompatActivity) this.getActivity()).getSupportActionBar()!=null && textToBeSet!=null) {
            ((AppCompatActivity) this.getActivity()).getSupportActionBar().setTitle(textToBeSet);
        }
    }
    /**
     * Marks the fragment as the requester and as the rationale listener, so a cancelled rationale
     * reaches onCancelPermissionRationale.
     */
    private void configurePermissionRequest() {
        this.permissionsModel.setmPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        this.permissionsModel.setmRequestCode(2);
        this.permissionsModel.setFragment(true);
        this.permissionsModel.setmHandlePermissionRationaleDialogListenerFragment(this);
    }
    /**
     * Saved state takes precedence over the arguments. Falling back to an empty list lets clicks
     * add to it without null checks.
     */
    private void restoreSelectedImages(final  Bundle savedInstanceState) {

        if (savedInstanceState != null && savedInstanceState.<ImageModel>getParcelableArrayList("selectedImages") != null) {
            selectedImages = savedInstanceState.getParcelableArrayList("selectedImages");

        } else {
            selectedImages = getArguments().getParcelableArrayList("selectedImages");

        }

        if(selectedImages==null){
            selectedImages = new ArrayList<>();
        }

    }
    /**
     * The title is set before loading. With runtime permission, a present model leads to the
     * permission check, while a missing model with an activity shows the storage popup. Without
     * runtime permission the grid loads at once.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.refreshSelectionTitle();
        if (AppUtils.isRuntimePermissionRequired()) {
            if(permissionsModel!=null && getActivity()!=null) {
                loadImagesWithPermission();
            } else if (getActivity() != null) {
                AppUtils.showPopup(getActivity().getResources().getString(R.string.permission_snackbar_text_storage), getActivity().getResources().getString(R.string.permissions_toast_text_storage), getActivity(), (ViewGroup) getActivity().findViewById(R.id.gallery_layout_base_id));

            }
        }else{
            initGrid();
        }
    }

    /**
     * Declining the rationale for storage shows the same popup used when no permission model
     * exists.
     */
    @Override
    public void onCancelPermissionRationale(int requestCode) {
        if (requestCode == 2 ) {
            if (this.getActivity() != null) {
                AppUtils.showPopup(getActivity().getResources().getString(R.string.permission_snackbar_text_storage), getActivity().getResources().getString(R.string.permissions_toast_text_storage), getActivity(), (ViewGroup) getActivity().findViewById(R.id.gallery_layout_base_id));
            }
        }
    }

    /**
     * The adapter starts with a null cursor and receives one in onLoadFinished.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        this.restoreSelectedImages(savedInstanceState);
        adapter = new ImageCursorAdapter(getActivity(), null, selectedImages,null,false);
        bucketSelectionArgs = new String[1];
        bucketSelectionArgs[0] = getArguments().getString("bucketId");
        if (AppUtils.isRuntimePermissionRequired()) {
            permissionsModel = new HandlePermissionsModel();
        }

        columnProjection
                = new String[]{
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_ID
        };
        // Sorted by DATE_TAKEN; onCreateLoader appends " DESC", so the newest images come first on
        // the pre-Android-10 path.
        sortOrder = MediaStore.Images.Media.DATE_TAKEN;
        selectionClause = MediaStore.Images.Media.BUCKET_ID + "=?";

    }

    /**
     * id and args are ignored; the API level picks between the MediaStore query and
     * BucketImageLoader.
     */
    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        if(ScreenTracker.isPreAndroid10()){

            return new CursorLoader(getActivity(),
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    columnProjection,
                    selectionClause, //the WHERE clause
                    bucketSelectionArgs, //the values for the -- ? -- param (in this case bucket_id value)
                    sortOrder+" DESC");

        }else{
        return BucketImageLoader.create(getContext(), bucketSelectionArgs);
        }

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a container no view is inflated and gridView stays unset.
        if (container == null) return null;

        View view = inflater.inflate(R.layout.gallery_layout, container, false);
        gridView = (GridView) view.findViewById(R.id.imageGrid);

        return view;
    }

    /**
     * The done item is visible only while at least one image is selected.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.photo_upload_done_menu);
        if (menuItem != null) {

            if(hasSelectedImages()) {
                menuItem.setVisible(true);
            }else{
                menuItem.setVisible(false);
            }

        }
    }



    /**
     * For code 2, a grant loads the grid and a denial shows the error dialog when a model and an
     * activity exist. Other request codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {


        if (requestCode == 2 && grantResults != null && grantResults.length > 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initGrid();

            } else if (permissionsModel != null && getActivity() != null) {
                showPermissionErrorDialog(getActivity().getResources().getString(R.string.storage_permission_alert_dialog_title), getActivity().getResources().getString(R.string.storage_permission_alert_dialog_message));

            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * Realigns the counter to 0 whenever the list is empty on resume.
     */
    @Override
    public void onResume() {
        if (selectedImages == null || selectedImages.size() == 0) {
            if (selectedImages != null) {
                selectedImages.clear();
            }
            selectedCount = 0;
        }
        super.onResume();
    }

    /**
     * Saved under the same key that restoreSelectedImages reads first.
     */
    @Override
    public void onSaveInstanceState(final  Bundle outState) {
        if (selectedImages != null) {
            outState.putParcelableArrayList("selectedImages", selectedImages);
        }
        super.onSaveInstanceState(outState);
    }

    private boolean hasSelectedImages() {
        return selectedImages != null && selectedImages.size() > 0;
    }

    private void updateSelectedTitle(final int newSelectedCount) {

        this.updateToolbarText(newSelectedCount + " Selected");
    }

    private void requestStoragePermission(final String[] permission,
                                          final int requestCode) {
        this.requestPermissions(permission, requestCode);
    }

    /**
     * Returns the fragment's own list, so callers see the live selection.
     */
    public ArrayList<ImageModel> getSelectedImages() {
        return selectedImages;
    }

    @Override
    public void onCreateOptionsMenu(final  Menu menu, final  MenuInflater inflater) {
        inflater.inflate(R.menu.upload_photo_album_contents_menu, menu);
    }

    /**
     * Drops the cursor from the adapter once the loader's data is no longer valid.
     */
    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        adapter.changeCursor(null);
    }


    /**
     * Retrying repeats the storage request under code 2.
     */
    @Override
    public void onRetryButtonClicked(int requestCode) {
        if (requestCode == 2) {
            requestStoragePermission(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    2);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The click handler reads rows from whichever cursor the adapter holds, so the new data is
     * used from here on.
     */
    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        adapter.changeCursor(data);

    }
}
