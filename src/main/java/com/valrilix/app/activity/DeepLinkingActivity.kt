package com.valrilix.app.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.valrilix.app.homepage_v2.HomePageActivity
import com.valrilix.app.utils.AutoLoginHandler
import com.valrilix.app.xid_revamp.model.RawModel.XidInitParams
import com.valrilix.app.xid_revamp.view.XidActivity

/**
 * Trampoline for links into the app (launch URI, notification "DL" links, in-app banners and web
 * pages). The link comes as the intent data; the caller's extras ("CS_TRACKING_REFERRER",
 * "REFERRER_SECTION", "messageId", "comingFromNotification", "pageName", ...) travel on to the
 * screen it opens. Auto-login links (prop_id + checksum) go through AutoLoginHandler, listing
 * links ("-spid-<id>") open the property detail, project links ("-npxid-<id>") the project page,
 * other web links the in-app web view; anything else opens the home page.
 */
class DeepLinkingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri = intent?.data
        if (uri == null) {
            finish()
            return
        }
        route(uri)
    }

    private fun route(uri: Uri) {
        val link = uri.toString()
        val referrer = intent.getStringExtra("CS_TRACKING_REFERRER") ?: "DEEPLINK"
        val referrerSection = intent.getStringExtra("REFERRER_SECTION")

        if (!uri.isOpaque && !uri.getQueryParameter("prop_id").isNullOrEmpty()
            && !uri.getQueryParameter("checksum").isNullOrEmpty()
        ) {
            // The handler opens the target screen itself; this screen stays until it is done.
            AutoLoginHandler(this, object : AutoLoginHandler.LoginCallback {
                override fun onFailure() {
                    openHome(referrer, referrerSection)
                }

                override fun onSuccess() {
                    finish()
                }
            }).handleDeepLink(uri)
            return
        }

        val propertyId = idAfter(link, "-spid-")
        val projectId = idAfter(link, "-npxid-")
        val target: Intent? = when {
            propertyId != null -> {
                val list = ArrayList<String>()
                list.add(propertyId)
                Intent(this, PropertyDetailActivity::class.java).apply {
                    putExtra("mPostingData", list)
                    putExtra("initialItem", "0")
                }
            }
            projectId != null -> {
                XidActivity.createIntent(XidInitParams(this, projectId, null, referrer, referrerSection))
            }
            "http".equals(uri.scheme, true) || "https".equals(uri.scheme, true) -> {
                Intent(this, GenericWebViewActivity::class.java).apply {
                    putExtra("WEBVIEW_URL", link)
                }
            }
            else -> null
        }
        if (target == null) {
            openHome(referrer, referrerSection)
            return
        }
        intent.extras?.let { target.putExtras(it) }
        target.putExtra("CS_TRACKING_REFERRER", referrer)
        startActivity(target)
        finish()
    }

    private fun openHome(referrer: String?, referrerSection: String?) {
        HomePageActivity.start(this, -1, referrer, referrerSection)
        finish()
    }

    /** The id that follows the marker in the link, up to the next '/', '?', '&' or '#'. */
    private fun idAfter(link: String, marker: String): String? {
        val start = link.indexOf(marker)
        if (start < 0) return null
        val rest = link.substring(start + marker.length)
        val id = rest.takeWhile { it != '/' && it != '?' && it != '&' && it != '#' }
        return id.ifEmpty { null }
    }
}
