/*
 * Shows a list of projects as stories and returns where the user stopped. start packs the list,
 * start position, tracking map and page identifier into an intent and launches it for a result.
 * onCreate copies these into ProjectEnquiryViewModel and hands them to the story view. Stories
 * play, and bus events arrive, only between onStart and onStop. A view-detail event opens the
 * project detail screen and a call event opens an EOI summary. A cross event, back press or
 * finished story returns the (project position, story index) pair to the caller.
 */
package com.valrilix.app.srp.listing

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.valrilix.app.R
import com.valrilix.app.customviews.storyview.SingleStoryView
import com.valrilix.app.eoi.EoiActions
import com.valrilix.app.eventbus.EventBus
import com.valrilix.app.homepage_v2.default_hp.event.EoiRequest
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.mvp.base.BaseActivity
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.xid_revamp.model.RawModel.XidInitParams
import kotlinx.android.synthetic.main.story_activity.*
import org.greenrobot.eventbus.Subscribe

class StoryActivity : BaseActivity(), SingleStoryView.StoryCompletionListener {

    /**
     * Assigned in onCreate; any earlier access throws because it is lateinit.
     */
    lateinit var viewModel: ProjectEnquiryViewModel

    companion object {
        fun start(
            context: Activity,
            list: ArrayList<ProjectModel>?,
            position: Int?,
            xidMap: HashMap<String, String>?,
            requestCode: Int,
            pageIdentifierModel: PageIdentifierModel?
        ) {
            val intent = Intent(context, StoryActivity::class.java).apply {
                // Each key here must match the one onCreate reads back with getSerializableExtra
                // or getIntExtra.
                putExtra("PROJECT_LIST", list)
                putExtra("position", position)
                putExtra("KEY_DATA", xidMap)
                putExtra("KEY_PAGE_IDENTIFIER_MODEL", pageIdentifierModel)
                context.startActivityForResult(this, requestCode)
            }
        }
    }

    /**
     * Result extras hold Pair(start position, current story index) under "KEY_DATA". Example:
     * opened at project 2 and closed on story 3, the caller gets Pair(2, 3) with RESULT_OK.
     */
    private fun finishWithResult() {
        val data = Intent()
        val bundle = Bundle()
        bundle.putSerializable(
            "KEY_DATA",
            Pair(viewModel.position, storyView.getCurrentIndex())
        )
        data.putExtras(bundle)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.story_activity)

        viewModel = ViewModelProvider(this).get(ProjectEnquiryViewModel::class.java)

        intent.apply {
            viewModel.projects =
                getSerializableExtra("PROJECT_LIST") as? List<ProjectModel>
            // Falls back to 0 when the extra is absent.
            viewModel.position = getIntExtra("position", 0 /* default */)
            viewModel.trackingParams =
                getSerializableExtra("KEY_DATA") as? Map<String, String>
            // Builds a new PageIdentifierModel from the passed one, so the section name set here
            // is used in this screen's impressions.
            this@StoryActivity.pageIdentifierModel =
                PageIdentifierModel(getSerializableExtra("KEY_PAGE_IDENTIFIER_MODEL") as? PageIdentifierModel).apply {
                    this.sectionName = "NPSRP_WIDGET.STORY"
                }
        }

        storyView.setStories(viewModel.projects, viewModel.position)
        storyView.listener = this
        AppUtils.sendLayerImpression(
            this.pageIdentifierModel,
            "SECTION_VIEW",
            StoryActivity::class.java.canonicalName
        )
    }

    override fun onStart() {
        super.onStart()

        // Registration here and unregistration in onStop must stay paired, so the @Subscribe
        // handlers below only run while the screen is started.
        EventBus.getDefault().register(this)
        storyView.startCurrentStory()
    }

    override fun onStop() {
        super.onStop()

        EventBus.getDefault().unregister(this)
        storyView.pauseCurrentStory()
    }

    @Subscribe
    fun onViewDetail(event: ProjectViewEvent) {
        // An event without a project is ignored.
        event.project?.let { parent ->
            pageIdentifierModel.sectionName = "NPSRP_WIDGET.TUPLE"
            AppUtils.sendLayerImpression(
                pageIdentifierModel,
                "CLICK",
                parent.javaClass.canonicalName
            )

            // Each tracking value is null when the map is absent or lacks its key.
            val property_type =
                if (viewModel.trackingParams != null) viewModel.trackingParams?.get(
                    "property_type"
                ) else null
            val bedroom_num =
                if (viewModel.trackingParams != null) viewModel.trackingParams?.get("bedroom_num") else null
            val mode =
                if (viewModel.trackingParams != null) viewModel.trackingParams?.get("Mode") else null

            val projectDetailsIntentData = XidInitParams(
                this,
                parent.projId,
                parent.projRescom,
                property_type,
                mode,
                bedroom_num,
                "XID", null
            ).apply {
                mKeyXIDProjectData = parent
                this.advertiserIds = parent.campaignAdv?.let { ArrayList(it) }
                // Forwards the detail screen's result to whoever started this activity, because
                // this one finishes right after. The bundle carries the same position/index pair
                // that finishWithResult returns.
                flag = Intent.FLAG_ACTIVITY_FORWARD_RESULT
                bundle.putSerializable(
                    "KEY_DATA",
                    Pair(viewModel.position, storyView.getCurrentIndex())
                )
            }
            AppUtils.openXidScreen(projectDetailsIntentData)
            finish()
        }
    }

    @Subscribe
    fun onCallButtonClicked(event: ProjectClickEvent) {
        // Finishes without setResult, so the caller receives RESULT_CANCELED and no position pair.
        EoiActions.openEoiSummary(
            this,
            viewModel.createEoiData(2, event.project),
            pageIdentifierModel
        )
        finish()
    }

    /**
     * Skips super so that finishing always carries the position/index result.
     */
    override fun onBackPressed() {
        finishWithResult()
    }

    @Subscribe
    fun onCrossClicked(request: EoiRequest) {
        // Overwrites the section name, which onViewDetail may have changed, before logging the
        // close click.
        pageIdentifierModel.sectionName = "NPSRP_WIDGET"
        AppUtils.sendLayerImpression(
            pageIdentifierModel,
            "CLICK",
            StoryActivity::class.java.canonicalName
        )
        finishWithResult()
    }

    override fun onStoryFinished() {
        finishWithResult()
    }
}
