package com.valrilix.app.services

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.xid_revamp.event.BrochureDownloadedEvent
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * Downloads a project's brochure (the pdf at the "BROCHURE_URL" extra) in the background. The file
 * is written to "temp_brochure.pdf" while it downloads and becomes "brochure.pdf" when complete,
 * with a copy in the cache where the brochure viewer reads it; then BrochureDownloadedEvent is
 * posted. A failed download leaves no brochure behind.
 */
class PDFDownloadService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val brochureUrl = intent?.getStringExtra(BROCHURE_URL_KEY)
        if (brochureUrl.isNullOrEmpty()) {
            stopSelf(startId)
            return START_NOT_STICKY
        }
        Thread {
            try {
                if (download(brochureUrl)) BrochureDownloadedEvent().post()
            } finally {
                stopSelf(startId)
            }
        }.start()
        return START_NOT_STICKY
    }

    private fun download(brochureUrl: String): Boolean {
        val tempFile = AppUtils.getFileInFilesDir(TEMP_FILE_NAME)
        val brochureFile = AppUtils.getFileInFilesDir(FILE_NAME)
        var connection: HttpURLConnection? = null
        return try {
            connection = URL(brochureUrl).openConnection() as HttpURLConnection
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            if (connection.responseCode !in 200..299) return false
            connection.inputStream.use { input -> tempFile.outputStream().use { input.copyTo(it) } }
            if (brochureFile.exists()) brochureFile.delete()
            if (!tempFile.renameTo(brochureFile)) return false
            brochureFile.copyTo(AppUtils.getCacheFile(FILE_NAME), overwrite = true)
            true
        } catch (e: Exception) {
            AppLog.logDebug(TAG, "Brochure download failed: ${e.message}")
            deleteQuietly(tempFile)
            false
        } finally {
            connection?.disconnect()
        }
    }

    private fun deleteQuietly(file: File) {
        if (file.exists()) file.delete()
    }

    private companion object {
        const val TAG = "PDFDownloadService"
        const val BROCHURE_URL_KEY = "BROCHURE_URL"
        const val TEMP_FILE_NAME = "temp_brochure.pdf"
        const val FILE_NAME = "brochure.pdf"
        const val TIMEOUT_MS = 30_000
    }
}
