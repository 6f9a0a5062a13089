/*
 * Shows the images of one media bucket in a grid and lets the user tick them, up to a limit, into
 * a selection list of ImageModel entries. onCreate restores that list from saved state or
 * arguments and builds the adapter; onActivityCreated checks storage permission, and initGridView
 * then starts the loader whose cursor reaches the adapter through onLoadFinished. Taps on cells
 * add or remove entries and keep selectedCount, the toolbar title and the options menu in step. A
 * denied request leads to a permission dialog, and its retry callback asks for the same
 * permissions again under request code 2.
 */
package com.valrilix.app.MultiPhotoPicker.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Point;
import android.os.Build;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.valrilix.app.MultiPhotoPicker.adapter.PhotoGridAdapter;
import com.valrilix.app.MultiPhotoPicker.model.ImageModel;
import com.valrilix.app.MultiPhotoPicker.utils.PhotoPathUtils;
import com.valrilix.app.R;
import com.valrilix.app.interfaces.RetryListener;
import com.valrilix.app.model.HandlePermissionsModel;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.ImageUtils;
import com.valrilix.app.utils.PermissionHandler;

import java.util.ArrayList;

public class AlbumContentsFragment extends Fragment
        implements LoaderManager.LoaderCallbacks<Cursor>, RetryListener {
    /**
     * Argument keys; SELECTED_IMAGES is also the saved-state key, which lets restoreSelectedImages
     * fall back from one bundle to the other.
     */
    private static final String BUCKET_ID = "bucketId";
    private static final String SELECTED_IMAGES = "selectedImages";
    private GridView gridView;
    private PhotoGridAdapter adapter;
    /**
     * Number of picks as counted by the click handler. initGridView seeds it from the restored
     * list, and onResume resets it to 0 when the list is empty.
     */
    private int selectedCount;
    /**
     * Holds one element so it can be passed as the selection arguments for the "=?" clause, or
     * handed to BucketImageLoader.
     */
    private String[] bucketIds;
    final String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE, MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID};
    /**
     * onCreateLoader appends " DESC", so the newest photos come first.
     */
    final String sortOrder = MediaStore.Images.Media.DATE_TAKEN;
    final String selection = MediaStore.Images.Media.BUCKET_ID + "=?";
    /**
     * Created in onCreate only when runtime permissions are required; while it is null,
     * onActivityCreated skips the permission check.
     */
    private HandlePermissionsModel permissionsModel;
    private ArrayList<ImageModel> selectedImages;

    /**
     * Fills the model first because PermissionHandler reads the permissions from it. Below API 33
     * it checks the single write permission, and from 33 on it checks the two media permissions.
     * If they are granted the grid loads at once; otherwise the answer arrives in
     * onRequestPermissionsResult under code 2.
     */
    private void checkStoragePermission() {
        setupPermissionModel();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (PermissionHandler.isSinglePermissionGranted(this.permissionsModel, getActivity())) {
                initGridView();
            } else {
                requestPermissionsCompat(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else if (PermissionHandler.requestUngrantedPermissions(this.permissionsModel, getActivity())) {
            initGridView();
        } else {
            requestPermissionsCompat(
                    new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO},
                    2);
        }
    }

    /**
     * onCreate reads both the bucket id and the selection from these arguments, so instances
     * should be built through this factory.
     */
    public static AlbumContentsFragment newInstance(String bucketId, ArrayList<ImageModel> selectedImages) {
        AlbumContentsFragment albumContentsFragment = new AlbumContentsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BUCKET_ID, bucketId);
        bundle.putParcelableArrayList(SELECTED_IMAGES, selectedImages);
        albumContentsFragment.setArguments(bundle);
        return albumContentsFragment;
    }

    /**
     * Request code 2 must match the code checked in onRequestPermissionsResult,
     * onCancelPermissionRationale and onRetryButtonClicked. Registering this fragment as the
     * rationale listener routes the cancel and retry callbacks back here.
     */
    private void setupPermissionModel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            this.permissionsModel.setmPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            this.permissionsModel.setmPermissionsArrayForMultiplePermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO});
        }
        this.permissionsModel.setmRequestCode(2);
        this.permissionsModel.setFragment(true);
        this.permissionsModel.setmHandlePermissionRationaleDialogListenerFragment(this);
    }

    /**
     * Prefers the list saved by onSaveInstanceState and falls back to the arguments. If neither
     * holds one, it ends with an empty list, so later add calls always have a list to use.
     */
    private void restoreSelectedImages(Bundle bundle) {
        if (bundle == null || bundle.getParcelableArrayList(SELECTED_IMAGES) == null) {
            this.selectedImages = getArguments().getParcelableArrayList(SELECTED_IMAGES);
        } else {
            this.selectedImages = bundle.getParcelableArrayList(SELECTED_IMAGES);
        }
        if (this.selectedImages == null) {
            this.selectedImages = new ArrayList<>();
        }
    }

    /**
     * Starts loader 0 with this fragment as its callback; the adapter has no rows until
     * onLoadFinished. The display size is passed to the adapter for sizing the cells.
     */
    private void initGridView() {
        getLoaderManager().initLoader(0, null, this);
        Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        this.gridView.setAdapter(this.adapter);
        this.adapter.setCellSize(point);

        // Seeds the counter from the existing selection; for example, with 3 images passed in, the
        // next tap is counted as the 4th.
        if (bucketIds[0] != null && selectedImages != null && selectedImages.size() != 0) {
            this.selectedCount = selectedImages.size();
        }
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String imageId;
                String path;
                String size;
                // The adapter is backed by the loaded cursor, so a cell position is used directly
                // as a row position.
                Cursor cursor = AlbumContentsFragment.this.adapter.getCursor();
                cursor.moveToPosition(position);
                // With legacy storage the path comes from DATA; the other cursor is read for a
                // column named "uri" instead.
                if (AppUtils2.isLegacyStorage()) {
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    imageId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                    size = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                } else {
                    path = cursor.getString(cursor.getColumnIndex("uri"));
                    imageId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                    size = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                }
                // The byte size is divided by 1048576 with integer division. For example,
                // 10,900,000 gives 10 and passes, while 11,534,336 gives 11 and shows the toast. A
                // missing size is let through.
                if (size == null || Long.parseLong(size) / 1048576 <= 10) {
                    RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.chkBox);
                    int maxCount;
                    // An activity opened with IS_REPLACE set to true allows only one pick.
                    if (AlbumContentsFragment.this.getActivity().getIntent().getBooleanExtra("IS_REPLACE", false)) {
                        maxCount = 1;
                    } else {
                        maxCount = ImageUtils.getMaxPhotoLimit();
                    }
                    // A tap counts as a new pick only when its id is not already selected;
                    // otherwise it is treated as a deselect.
                    boolean isNewSelection = false;
                    if (AlbumContentsFragment.this.selectedImages != null) {
                        if (!ImageModel.containsId(AlbumContentsFragment.this.selectedImages, cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID)))) {
                            isNewSelection = true;
                        }
                    }
                    // The check overlay shows only for an accepted new pick and hides on a
                    // deselect or when the limit is reached.
                    relativeLayout.setVisibility(isNewSelection && AlbumContentsFragment.this.selectedCount < maxCount ? View.VISIBLE : View.GONE);
                    if (isNewSelection) {
                        if (AlbumContentsFragment.this.selectedCount < maxCount) {
                            // Going from 0 to 1 pick invalidates the menu so that
                            // onPrepareOptionsMenu can show the done item.
                            if (AlbumContentsFragment.this.selectedCount == 0) {
                                AlbumContentsFragment.this.invalidateMenu();
                            }
                            AlbumContentsFragment.this.selectedCount = AlbumContentsFragment.this.selectedCount + 1;
                            AlbumContentsFragment.this.updateSelectedCount(AlbumContentsFragment.this.selectedCount);
                            ImageModel imageModel = new ImageModel(imageId, path, PhotoPathUtils.parsePath(path), true);
                            imageModel.setUploaded(false);
                            AlbumContentsFragment.this.selectedImages.add(imageModel);
                        } else {
                            ImageUtils.showUploadLimitToast(AlbumContentsFragment.this.getActivity(), maxCount);
                        }
                    } else {
                        // On a deselect the counter drops first, and the entry is then removed by
                        // id if it is present.
                        AlbumContentsFragment.this.selectedCount = AlbumContentsFragment.this.selectedCount - 1;
                        if (!(AlbumContentsFragment.this.selectedImages == null || !ImageModel.containsId(AlbumContentsFragment.this.selectedImages, cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID))))) {
                            ImageModel.removeObjectWithId(AlbumContentsFragment.this.selectedImages, imageId);
                        }
                    }
                    // When the count is back to zero, the title resets and the menu is rebuilt to
                    // hide the done item. Otherwise the title shows "N Selected", and this also
                    // runs after the limit toast with the count unchanged.
                    if (AlbumContentsFragment.this.selectedCount == 0) {
                        AlbumContentsFragment.this.updateToolbarText("Add Photos");
                        AlbumContentsFragment.this.invalidateMenu();
                        return;
                    }
                    AlbumContentsFragment.this.updateSelectedCount(AlbumContentsFragment.this.selectedCount);
                    return;
                }
                Toast.makeText(AlbumContentsFragment.this.getContext(), "File size should not be greater than 10MB.", Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * The dialog's cancel and retry outcomes come back through onCancelPermissionRationale and
     * onRetryButtonClicked.
     */
    private void showPermissionAlert(String title, String message) {
        this.permissionsModel.setmAlertDialogTitle(title);
        this.permissionsModel.setmAlertDialogMessage(message);
        PermissionHandler.showPermissionDialog(this.permissionsModel, getActivity());
    }

    private void updateToolbarText(String text) {
        // Does nothing unless the host is an AppCompatActivity with a support action bar and the
        // text is non-null.
        if (getActivity() != null && (getActivity() instanceof AppCompatActivity) && ((AppCompatActivity) getActivity()).getSupportActionBar() != null && text != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(text);
        }
    }

    /**
     * Works from the list size rather than selectedCount, which initGridView has not yet seeded
     * when onActivityCreated calls this.
     */
    private void refreshToolbarTitle() {
        ArrayList<ImageModel> arrayList = this.selectedImages;
        if (arrayList == null || arrayList.size() == 0) {
            updateToolbarText("Add Photos");
        } else {
            updateSelectedCount(this.selectedImages.size());
        }
    }

    private void invalidateMenu() {
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Sets the title first. If runtime permission is required and the model exists, it checks
     * permission; if the model is null, it shows the storage snackbar instead. Without runtime
     * permissions the grid loads directly.
     */
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        refreshToolbarTitle();
        if (AppUtils.isRuntimePermissionRequired()) {
            if (this.permissionsModel == null || getActivity() == null) {
                if (getActivity() != null) {
                    AppUtils.showPermissionSnackbar(getActivity().getResources().getString(R.string.permission_snackbar_text_storage), getActivity().getResources().getString(R.string.permissions_toast_text_storage), getActivity(), (ViewGroup) getActivity().findViewById(R.id.gridContainer));
                }
            } else {
                checkStoragePermission();
            }
        } else {
            initGridView();
        }
    }

    public void onCancelPermissionRationale(int requestCode) {
        if (requestCode == 2 && getActivity() != null) {
            AppUtils.showPermissionSnackbar(getActivity().getResources().getString(R.string.permission_snackbar_text_storage), getActivity().getResources().getString(R.string.permissions_toast_text_storage), getActivity(), (ViewGroup) getActivity().findViewById(R.id.gridContainer));
        }
    }

    /**
     * The selection is restored before the adapter is built because the adapter is handed
     * selectedImages.
     */
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
        restoreSelectedImages(bundle);
        this.adapter = new PhotoGridAdapter(getActivity(), null, this.selectedImages, null, false);
        this.bucketIds = new String[1];
        this.bucketIds[0] = getArguments().getString(BUCKET_ID);
        if (AppUtils.isRuntimePermissionRequired()) {
            this.permissionsModel = new HandlePermissionsModel();
        }
    }

    /**
     * With legacy storage it queries external images where BUCKET_ID matches bucketIds[0], sorted
     * by DATE_TAKEN descending. Otherwise BucketImageLoader supplies the cursor.
     */
    public Loader onCreateLoader(int id, Bundle args) {
        if (AppUtils2.isLegacyStorage()) {
            return new CursorLoader(getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, this.projection, this.selection, this.bucketIds, this.sortOrder + " DESC");
        }
        return BucketImageLoader.create(getContext(), this.bucketIds);
    }

    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Returns no view when there is no container; gridView is assigned only here.
        if (viewGroup == null) {
            return null;
        }
        View inflate = layoutInflater.inflate(R.layout.newalbumcontents, viewGroup, false);
        this.gridView = (GridView) inflate.findViewById(R.id.albumGrid);
        return inflate;
    }

    /**
     * The done item is visible only while the selection is non-empty; each invalidateMenu call
     * re-runs this check.
     */
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem findItem = menu.findItem(R.id.photo_upload_done_menu);
        if (findItem != null) {
            if (hasSelectedImages()) {
                findItem.setVisible(true);
            } else {
                findItem.setVisible(false);
            }
        }
    }

    /**
     * Only code 2 with at least one result is handled here, and the first result alone decides the
     * outcome (READ_MEDIA_IMAGES on API 33 and later). Other codes go to super.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 2 && grantResults != null && grantResults.length > 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initGridView();
            } else if (this.permissionsModel != null) {
                if (getActivity() != null) {
                    showPermissionAlert(getActivity().getResources().getString(R.string.storage_permission_alert_dialog_title), getActivity().getResources().getString(R.string.storage_permission_alert_dialog_message));
                }
            }
        }
        else
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * An empty selection forces the counter back to 0 so it matches the list.
     */
    public void onResume() {
        if (this.selectedImages == null || this.selectedImages.size() == 0) {
            if (this.selectedImages != null) {
                this.selectedImages.clear();
            }
            this.selectedCount = 0;
        }
        super.onResume();
    }

    /**
     * Requests the same permissions as checkStoragePermission, chosen by API level.
     */
    public void onRetryButtonClicked(int requestCode) {
        if (requestCode == 2) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                requestPermissionsCompat(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            } else {
                requestPermissionsCompat(
                        new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO},
                        2);
            }
        }
    }

    /**
     * Saved under the key that restoreSelectedImages checks first.
     */
    public void onSaveInstanceState(Bundle bundle) {
        if (this.selectedImages != null) {
            bundle.putParcelableArrayList(SELECTED_IMAGES, this.selectedImages);
        }
        super.onSaveInstanceState(bundle);
    }

    private void requestPermissionsCompat(String[] permissions, int requestCode) {
        requestPermissions(permissions, requestCode);
    }

    private void updateSelectedCount(int count) {
        updateToolbarText(count + " Selected");
    }

    private boolean hasSelectedImages() {
        ArrayList<ImageModel> arrayList = this.selectedImages;
        return arrayList != null && arrayList.size() > 0;
    }

    /**
     * Hands the loaded cursor to the adapter; the click handler reads rows back through
     * adapter.getCursor().
     */
    public void onLoadFinished(Loader loader, Cursor cursor) {
        this.adapter.changeCursor(cursor);
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.upload_photo_album_contents_menu, menu);
    }

    /**
     * Clears the adapter's cursor when the loader is reset.
     */
    public void onLoaderReset(Loader loader) {
        this.adapter.changeCursor(null);
    }

    public void onStop() {
        super.onStop();
    }

    /**
     * Returns the field itself, so the caller works with the same list the fragment edits.
     */
    public ArrayList<ImageModel> getSelectedImages() {
        return this.selectedImages;
    }
}
