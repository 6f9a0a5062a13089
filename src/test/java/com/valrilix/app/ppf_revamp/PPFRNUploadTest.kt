/*
 * Opens PPFRNActivity the way PPFRNModule's openPPFWithDropOut does, then hands the module the
 * photo and video maps the form's JS would send. form adds a listing for the logged-in profile and
 * resumes a ReactApplicationContext on a plain caller activity, so the module can start the form.
 * It then builds the form from the intent the caller received and resumes the context on the form,
 * so later module calls run against it. Uploads are queued on WorkManager under a tag,
 * AppLogin.runWork runs them, and results are read back from PostedProperties or the property
 * page.
 */
package com.valrilix.app.ppf_revamp

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.valrilix.app.AppLogin
import com.valrilix.app.R
import com.valrilix.app.StartPhoneApp
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.pd_revamp.viewholder.PDMediaViewHolder
import com.valrilix.app.ppf_revamp.views.PPFRNActivity
import com.valrilix.app.reactnative.modules.PPFRNModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.PostedProperties
import java.io.File

/**
 * The React posting form's host: it opens as its module opens it, and the photos and the video its JS hands to the
 * module are uploaded to the stand-in by the app's upload workers.
 */
@RunWith(RobolectricTestRunner::class)
class PPFRNUploadTest {

    private val app: Context get() = RuntimeEnvironment.getApplication()

    /**
     * Searches the view tree depth first and returns the first ReactRootView found, or null if
     * there is none.
     */
    private fun rootView(view: View): ReactRootView? = view as? ReactRootView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { rootView(group.getChildAt(it)) } }

    /** The owner's listing [id], and the form opened as the module's openPPFWithDropOut opens it. */
    private fun form(id: String): Pair<ReactApplicationContext, PPFRNActivity> {
        AppLogin.started(app)
        AppLogin.logIn()
        // After the id come city, locality, "S", "R", type, a count, price and area, then the
        // logged-in user's profile id, so the listing belongs to this user.
        PostedProperties.add(id, "1", "102", "S", "R", "Apartment", "2", "6000000", "1000", ValriLix.getProfileId(), "",
            "2 BHK by the lake, photos to come")
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        val context = ReactApplicationContext(app)
        // Resuming the context on caller makes it the current activity, which the module starts
        // the form from.
        context.onHostResume(caller)
        PPFRNModule(context).openPPFWithDropOut("MANAGE_LISTING")
        // The form is built from the intent the module started on the caller.
        val form = Robolectric.buildActivity(PPFRNActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        // From here on, module calls in the tests run against the form.
        context.onHostResume(form)
        return context to form
    }

    @Test
    fun aPhotoTheFormUploadsShowsOnThePropertyPage() {
        val (context, form) = form("P9601")
        assertFalse(form.isFinishing)
        // The form's ReactRootView carries key_id "PPF" in its app properties.
        assertEquals("PPF", rootView(form.window.decorView)!!.appProperties!!.getString("key_id"))

        // The file holds plain text, and only its path is handed to the module.
        val photo = File(app.cacheDir, "balcony.jpg").apply { writeText("a photo of the balcony") }
        PPFRNModule(context).uploadImages(Arguments.createArray().apply {
            pushMap(Arguments.createMap().apply {
                putString("uiId", "1")
                putString("pid", "P9601")
                putBoolean("coverPhoto", true)
                putString("tag", "BALCONY")
                putString("path", photo.path)
            })
        })
        // runWork is called only once the upload work is queued under PPF_PHOTO_UPLOAD_TAG.
        AppLogin.idleUntil { WorkManager.getInstance(app).getWorkInfosByTag("PPF_PHOTO_UPLOAD_TAG").get().isNotEmpty() }
        assertEquals(listOf(ListenableWorker.Result.success()), AppLogin.runWork(app, "PPF_PHOTO_UPLOAD_TAG"))

        val (_, photos) = AppLogin.propertyPageSection<PDMediaViewHolder>("P9601")
        // The photo's BALCONY tag shows on the property page as "Balcony".
        assertEquals(listOf("Balcony", "1"), StartPhoneApp.texts(photos.itemView.findViewById(R.id.ll_tour_images_container)))
    }

    @Test
    fun aVideoTheFormUploadsInChunksIsHeld() {
        val (context, form) = form("P9602")
        // "0123456789" repeated 30 times gives 300 characters, longer than the chunkSize of 128
        // handed to the module.
        val video = File(app.cacheDir, "walkthrough.mp4").apply { writeText("0123456789".repeat(30)) }
        PPFRNModule(context).startRawVideoUploadRn(Arguments.createMap().apply {
            // The form's videoUploadToken is the tag the work is queued under, and runWork reads
            // it back below.
            putString("tag", form.videoUploadToken)
            putString("serverUrl", ApiUrls.getVideoUploadUrl())
            putString("fileUrl", video.path)
            putMap("params", Arguments.createMap().apply { putString("checksum", "walkthrough-1") })
            putMap("chunkConfig", Arguments.createMap().apply {
                putBoolean("enabled", true)
                putInt("retryCount", 1)
                putInt("chunkSize", 128)
            })
            putInt("attempt", 1)
            putMap("videoValidationConfig", Arguments.createMap().apply {
                putBoolean("compression", false)
                putInt("networkTimeoutApps", 20000)
            })
        })
        assertEquals(listOf(ListenableWorker.Result.success()), AppLogin.runWork(app, form.videoUploadToken))
        // With its first column dropped, some video row must equal the checksum "walkthrough-1"
        // and the file's length "300".
        assertTrue(PostedProperties.videos().toString(), listOf("walkthrough-1", "300") in PostedProperties.videos().map { it.drop(1) })
    }

    /** The JS's cancel (it hands over the raw video's address) stops the upload the form started under its token. */
    @Test
    fun cancellingTheFormsVideoUploadCancelsItsWork() {
        val (context, form) = form("P9603")
        val video = File(app.cacheDir, "hallway.mp4").apply { writeText("0123456789".repeat(30)) }
        PPFRNModule(context).startRawVideoUploadRn(Arguments.createMap().apply {
            putString("tag", form.videoUploadToken)
            putString("serverUrl", ApiUrls.getVideoUploadUrl())
            putString("fileUrl", video.path)
            putMap("params", Arguments.createMap().apply { putString("checksum", "hallway-1") })
            putMap("chunkConfig", Arguments.createMap().apply {
                putBoolean("enabled", true)
                putInt("retryCount", 1)
                putInt("chunkSize", 128)
            })
            putInt("attempt", 1)
            putMap("videoValidationConfig", Arguments.createMap().apply {
                putBoolean("compression", false)
                putInt("networkTimeoutApps", 20000)
            })
        })
        // Queries the work's states afresh on each call, so the waits below see changes.
        val work = { WorkManager.getInstance(app).getWorkInfosByTag(form.videoUploadToken).get().map { it.state } }
        AppLogin.idleUntil { work().isNotEmpty() }
        // The cancel names the raw video by its path, not by the token the work was queued under.
        PPFRNModule(context).cancelRawVideoUpload(video.path)
        // Waits until the only work under the token has been cancelled.
        AppLogin.idleUntil { work() == listOf(WorkInfo.State.CANCELLED) }
        assertEquals(listOf(WorkInfo.State.CANCELLED), work())
    }
}
