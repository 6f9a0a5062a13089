/*
 * Opens the bridge listing form from a serialized PPFRequest and a form id, plus optional tracking
 * strings passed as intent extras. start writes the extras under fixed keys, and onCreate reads
 * them back under the same keys. onCreate copies each non-empty value into the view model's
 * pageIdentifierModel.customData, then hands the request and form id to PpfBridgeViewModel before
 * adding the navigation host. Results of screens started from the form come back through
 * onActivityResult and are posted to the view model's activityResult for its observers.
 */
package com.valrilix.app.ppf_revamp.views

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.google.gson.Gson
import com.valrilix.app.R
import com.valrilix.app.constants.ListingParamKeys
import com.valrilix.app.mvp.base.BaseActivity
import com.valrilix.app.ppf_revamp.helpers.PpfHelpers
import com.valrilix.app.ppf_revamp.model.PPFRequest
import com.valrilix.app.ppf_revamp.viewmodel.PpfBridgeViewModel

class PPFBridgeFormActivity : BaseActivity(){

    /**
     * Assigned in onCreate and also read in onActivityResult, which the activity lifecycle runs
     * after onCreate. It is activity-scoped, so it survives a configuration change.
     */
    lateinit var viewModel: PpfBridgeViewModel

    companion object {
        /**
         * Every optional argument is put even when null; onCreate then reads it back as null and
         * skips it. The key strings here must match the ones onCreate reads, for example
         * "DEEPLINK_FORM" is read into formKey. The activity is started without waiting for a
         * result.
         */
        fun start(
                activity: Activity,
                ppfRequest: String,
                formId: String,
                crawlingPlatform: String? = null,
                dropoutSource: String? = null,
                deeplinkForm: String? = null,
                preference: String? = null,
                rescom: String? = null,
                propertyType: String? = null,
                dropoutId: String? = null,
                userClass: String? = null,
                ref: String? = null
        ) {
            val intent = Intent(activity, PPFBridgeFormActivity::class.java)
            intent.putExtra("PPF_REQUEST", ppfRequest)
            intent.putExtra("FORM_ID", formId)
            intent.putExtra("CRAWLING_PLATFORM", crawlingPlatform)
            intent.putExtra("DROPOUT_SOURCE", dropoutSource)
            intent.putExtra("DEEPLINK_FORM", deeplinkForm)
            intent.putExtra("PREFERENCE", preference)
            intent.putExtra("RESCOM", rescom)
            intent.putExtra("PROPERTY_TYPE", propertyType)
            intent.putExtra("DROPOUT_ID", dropoutId)
            intent.putExtra("USER_CLASS", userClass)
            intent.putExtra("REF", ref)
            activity.startActivity(intent)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded as requestCode and data only; resultCode is not passed on, so
        // observers cannot tell a cancel from a success by it. Results without data are not forwarded.
        data?.let { viewModel.activityResult.postValue(Pair(requestCode, it)) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ppf_bridge_form)
        viewModel = ViewModelProvider(this).get(PpfBridgeViewModel::class.java)
        // The request JSON is parsed with Gson straight into PPFRequest, and that one parsed
        // object is passed to both initRequest and updateRequest below.
        val ppfRequest = Gson().fromJson(intent.getStringExtra("PPF_REQUEST"), PPFRequest::class.java)
        // Points the activity's pageIdentifierModel at the view model's one, whose customData the
        // checks below fill.
        pageIdentifierModel=viewModel.pageIdentifierModel
        val crawlingplatform = intent.getStringExtra("CRAWLING_PLATFORM")
        val dropoutSource = intent.getStringExtra("DROPOUT_SOURCE")
        val formKey = intent.getStringExtra("DEEPLINK_FORM")
        val preference = intent.getStringExtra("PREFERENCE")
        val resCom = intent.getStringExtra("RESCOM")
        val propertyType = intent.getStringExtra("PROPERTY_TYPE")
        val dropoutId = intent.getStringExtra("DROPOUT_ID")
        val userClass = intent.getStringExtra("USER_CLASS")
        // Unlike the other values here, the workflow id comes from PpfHelpers rather than from the
        // intent.
        val workflowIdKey = PpfHelpers.getWorkflowId()
        val ref = intent.getStringExtra("REF")
        // Each value is stored only when non-empty, so a null or "" leaves its key out of
        // customData instead of storing a blank. For example, calling start with only ppfRequest
        // and formId adds at most the workflow id entry.
        if (!crawlingplatform.isNullOrEmpty()) {
            viewModel.pageIdentifierModel.customData[ListingParamKeys.getCrawlingDataSourceKey()] = crawlingplatform
        }
        if (!dropoutSource.isNullOrEmpty()) {
            viewModel.pageIdentifierModel.customData[ListingParamKeys.getDropoutDataSourceKey()] = dropoutSource
        }
        if (!formKey.isNullOrEmpty()) {
            viewModel.pageIdentifierModel.customData[ListingParamKeys.getFormKey()] = formKey
        }
        if (!workflowIdKey.isNullOrEmpty()) {
            viewModel.pageIdentifierModel.customData[ListingParamKeys.getWorkflowIdKey()] = workflowIdKey
        }
        if (!preference.isNullOrEmpty()) {
            viewModel.pageIdentifierModel.customData[ListingParamKeys.getPreferenceKey()] = preference
        }
        if (!resCom.isNullOrEmpty()) {
            viewModel.pageIdentifierModel.customData[ListingParamKeys.getResComKey()] = resCom
        }

        if (!propertyType.isNullOrEmpty()) {
            viewModel.pageIdentifierModel.customData[ListingParamKeys.getPropertyTypeKey()] = propertyType
        }

        if (!dropoutId.isNullOrEmpty()) {
            viewModel.pageIdentifierModel.customData[ListingParamKeys.getDropoutIdKey()] = dropoutId
        }

        if (!userClass.isNullOrEmpty()) {
            viewModel.pageIdentifierModel.customData[ListingParamKeys.getClassKey()] = userClass
        }
        if (!ref.isNullOrEmpty()) {
            viewModel.pageIdentifierModel.customData[ListingParamKeys.getRefKey()] = ref
        }
        // Runs after all customData entries are in place. The request goes to initRequest and then
        // updateRequest, and the FORM_ID extra is passed on as read, which may be null.
        viewModel.initRequest(ppfRequest)
        viewModel.updateRequest(ppfRequest)
        viewModel.updateFormId(intent.getStringExtra("FORM_ID"))
        // The bridge form's fragment is the start destination of its graph.
        if (savedInstanceState == null) {
            // On recreation the fragment manager restores the existing host along with its back
            // stack. A new host is therefore made only on first creation, since replacing it again
            // would restart the graph.
            val host = NavHostFragment.create(R.xml.ppf_bridge_form_navigation)
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, host)
                .setPrimaryNavigationFragment(host).commit()
        }

    }
}
