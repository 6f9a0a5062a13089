/*
 * Walks the revamped posting form under Robolectric. The first test takes a logged-in owner to
 * step 3 and hands back a photo as the picker's result. It then follows the form to the upload
 * grid, runs the queued upload work and posts the listing. Last, it checks the posted row and the
 * property page's media section. The second test feeds the view model two content URIs whose sizes
 * come from cursors registered on the content resolver, and checks the compression flag each
 * pending upload gets. Both tests open screens through `pages`, which `close` releases after each
 * test.
 */
package com.valrilix.app.ppf_revamp

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import com.valrilix.app.AppLogin
import com.valrilix.app.MultiPhotoPicker.activity.NewPhotoUploadActivty
import com.valrilix.app.MultiPhotoPicker.model.ImageModel
import com.valrilix.app.Pages
import com.valrilix.app.Pages.Companion.findText
import com.valrilix.app.Pages.Companion.tap
import com.valrilix.app.R
import com.valrilix.app.VideoUpload.model.VideoValidationConfig
import com.valrilix.app.StartPhoneApp
import com.valrilix.app.pd_revamp.viewholder.PDMediaViewHolder
import com.valrilix.app.ppf_revamp.model.StaticAttributeImageTagsResponse
import com.valrilix.app.ppf_revamp.model.uimodels.PPFExpectedPriceUiModel
import com.valrilix.app.ppf_revamp.viewmodel.PPFActivityViewModel
import com.valrilix.app.ppf_revamp.adapter.MediaItemViewHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboCursor
import server.PostedProperties
import java.io.File
import java.time.Duration

/** The revamped form's photos field (step 3): the picker's photos go to the upload grid, are uploaded, and are posted with the listing. */
@RunWith(RobolectricTestRunner::class)
class RevampedFormPhotoTest {
    /**
     * A getter, not a stored value, so each read returns the application Robolectric set up for
     * the running test.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()
    private val pages = Pages()

    @After
    fun close() = pages.closeAll()

    @Test
    fun aPhotoPickedInTheThirdStepIsUploadedAndPostedWithTheListing() {
        AppLogin.started(app)
        // Camera and media-read permissions are granted before the form opens, so the add-photos
        // tap does not depend on a permission answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        // The area 1234 typed here is the value checked against column 8 of the posted row further
        // down.
        val form = pages.formAtItsSecondStep("Apartment", "1234")
        val root = form.window.decorView
        val nav = (form.supportFragmentManager.primaryNavigationFragment as NavHostFragment).navController
        // Goes straight to the photo and pricing destination instead of passing through step 2's
        // Next.
        nav.navigate(R.id.photo_pricing)
        AppLogin.idleUntil { findText(root, "STEP 3 OF 3") != null }

        tap(root.findViewById(R.id.tv_add_photos))
        AppLogin.idle()
        // Takes the picker's launch off the shadow's queue of activities started for a result; the
        // form itself is what started it.
        val picker = shadowOf(form).nextStartedActivityForResult
        assertEquals(NewPhotoUploadActivty::class.java.name, picker.intent.component?.className)
        // Only the path travels in the ImageModel below; the file's text content is arbitrary.
        val photo = File(app.cacheDir, "balcony.jpg").apply { writeText("a photo of the balcony") }
        val picked = Intent().putParcelableArrayListExtra("selectedPhoto", arrayListOf(ImageModel("1", photo.path, 0, false)))
        // Replays the picker finishing with RESULT_OK and the picked list, delivered to the form
        // against the intent that started it.
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, picked)
        // the step opens the grid a moment after the result
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        AppLogin.idleUntil { nav.currentDestination?.id == R.id.photo_upload }
        assertEquals(R.id.photo_upload, nav.currentDestination?.id)

        val grid = root.findViewById<RecyclerView>(R.id.albumGrid)
        assertEquals(2, grid.adapter!!.itemCount) // the photo, then the add tile
        // A lambda, so each call looks up the holder at position 0 again; a holder fetched once
        // could be a stale one after the adapter rebinds.
        val tile = { grid.findViewHolderForAdapterPosition(0) as MediaItemViewHolder }
        assertEquals(View.VISIBLE, tile().coverCard.visibility)
        assertEquals(View.VISIBLE, tile().progressWheel.visibility)
        // The upload must be enqueued under this tag before runWork, or there would be no work to
        // run.
        AppLogin.idleUntil { WorkManager.getInstance(app).getWorkInfosByTag("PPF_PHOTO_UPLOAD_TAG").get().isNotEmpty() }
        // A single success in the result list means exactly one upload job ran for the one photo
        // picked.
        assertEquals(listOf(ListenableWorker.Result.success()), AppLogin.runWork(app, "PPF_PHOTO_UPLOAD_TAG"))
        AppLogin.idleUntil { tile().progressWheel.visibility == View.GONE }
        assertEquals(View.GONE, tile().progressWheel.visibility) // uploaded: the tile stops its wheel

        tap(root.findViewById(R.id.tv_continue))
        AppLogin.idleUntil { nav.currentDestination?.id == R.id.photo_pricing }
        // Sets the price on the view model's field directly, because the test never types into the
        // price box.
        val price = ViewModelProvider(form)[PPFActivityViewModel::class.java].formDataLiveData.value?.value
            ?.get("PHOTO_PRICING")?.fields?.get("EXPECTED_PRICE") as PPFExpectedPriceUiModel
        price.priceField!!.updateSelectedValue("6400000")
        // amenities navigates to the amenities step; its Next posts, and the form finishing marks
        // the post as done.
        tap(findText(amenities(form), "Next")!!)
        AppLogin.idleUntil { form.isFinishing }
        // Column 0 holds the listing's id, which is used to open its property page.
        val id = PostedProperties.last()[0]
        assertEquals("1234", PostedProperties.last()[8])
        val (_, photos) = AppLogin.propertyPageSection<PDMediaViewHolder>(id)
        // The uploaded photo reaches the property page: the image container's texts read "Others"
        // then "1".
        assertEquals(listOf("Others", "1"), StartPhoneApp.texts(photos.itemView.findViewById(R.id.ll_tour_images_container)))
    }

    /** A video under 20 MB is uploaded uncompressed; a larger one picked after it is still compressed. */
    @Test
    fun aLargeVideoPickedAfterASmallOneIsCompressed() {
        AppLogin.started(app)
        val form = pages.openPostingForm()
        val model = ViewModelProvider(form)[PPFActivityViewModel::class.java]
        // Video validation is switched off for this config, so the flag each upload gets is
        // checked against the video's size alone.
        model.staticAttributesLiveData.value = StaticAttributeImageTagsResponse(null, null, emptyList(), null, null, VideoValidationConfig(enabled = false))
        // Each call builds a content URI and registers a one-row cursor for it with the display
        // name and size columns, which is where the model can read the video's size.
        val video = { name: String, size: Long ->
            Uri.parse("content://videos/$name").also { uri ->
                shadowOf(app.contentResolver).setCursor(uri, RoboCursor().apply {
                    setColumnNames(listOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE))
                    setResults(arrayOf(arrayOf(name, size)))
                })
            }
        }
        // 5 × 1024 × 1024 = 5,242,880 bytes, below the 20 MB line, so the upload is expected to be
        // uncompressed.
        model.startRawVideoUpload(video("kitchen.mp4", 5L * 1024 * 1024))
        assertEquals(false, model.pendingUpload!!.videoValidationConfig.compression)
        // 30 MB = 31,457,280 bytes. The second upload replaces pendingUpload, and it must not
        // carry over the first video's uncompressed setting.
        model.startRawVideoUpload(video("walkthrough.mp4", 30L * 1024 * 1024))
        assertTrue(model.pendingUpload!!.videoValidationConfig.compression)
    }
}
