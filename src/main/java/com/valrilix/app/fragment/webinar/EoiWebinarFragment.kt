/*
 * Shows webinar details with a set of questions to answer, under the section name
 * WEBINAR_THANK_YOU, and forwards a close tap to a host Listener. newInstance stores the data and
 * its page identifier as arguments, and onCreate reads them back into a WebinarViewModel and
 * observes four LiveData streams, each value handled once through takeOnce. onViewCreated starts
 * the detail load and wires the clicks. Detail data binds the text, two Glide images, tag views
 * and asynchronously inflated question rows. Answers from the dropdown sheet or a chip group go
 * into viewModel.updateAnswer, and a submit response swaps the questions for the thank-you
 * section.
 */
package com.valrilix.app.fragment.webinar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.android.material.snackbar.Snackbar
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.custom_view.NNButton
import com.valrilix.app.clickstreamsdk.custom_view.NNConstraintLayout
import com.valrilix.app.customviews.ChipAction
import com.valrilix.app.customviews.ChipGroupView
import com.valrilix.app.customviews.FilterOption
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.setVisible
import com.valrilix.app.extensions.show
import com.valrilix.app.fragment.BasePageFragment
import com.valrilix.app.interfaces.BackPressListener
import com.valrilix.app.model.EOIWebinarData
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.srp.listing.LoadState
import com.valrilix.app.srp.listing.NetworkState
import com.valrilix.app.srp.listing.LoadStatus
import com.valrilix.app.utils.AppUtils
import java.util.ArrayList

/**
 * Implements WebinarOptionsSheet.AnswerListener so the dropdown sheet it opens as a child can
 * report picks through onAnswerSubmitted.
 */
class EoiWebinarFragment : BasePageFragment(), WebinarOptionsSheet.AnswerListener, BackPressListener {

    /**
     * Set in onCreate; any access before that throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: WebinarViewModel
    /**
     * Resolved in onAttach; stays null when neither the activity nor the parent fragment
     * implements Listener, and then the cross tap does nothing.
     */
    private var listener: Listener? = null

    override fun createPresenter() {
        // Only names the section; no presenter object is built here.
        setSection("WEBINAR_THANK_YOU")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.eoi_ty_webinar_layout, container, false)

    companion object {
        @JvmStatic
        fun newInstance(data: EOIWebinarData): EoiWebinarFragment {
            // The page identifier is stored apart from the whole data object because onCreate
            // casts it without a null check, so building the fragment any other way fails in
            // onCreate.
            return EoiWebinarFragment().apply {
                arguments = Bundle().also {
                    with(data) {
                        it.putSerializable("KEY_PAGE_IDENTIFIER_MODEL", pageIdentifierModel)
                        it.putSerializable("KEY_EOI_DATA", this)
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity is checked first; the parent fragment is used only when the activity is not
        // a Listener.
        when {
            context is Listener -> listener = context
            parentFragment is Listener -> listener = parentFragment as Listener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(WebinarViewModel::class.java)

        // The safe cast turns a missing or wrong-typed argument into null, which the view model
        // then receives as its data.
        val eoiWebinarData: EOIWebinarData? = arguments?.getSerializable("KEY_EOI_DATA") as? EOIWebinarData
        viewModel.webinarData = eoiWebinarData

        (arguments?.getSerializable("KEY_PAGE_IDENTIFIER_MODEL") as PageIdentifierModel).let {
            // A fresh map replaces the model's custom data, so it holds webinar_id only when both
            // the data and its id are non-null and is empty otherwise.
            val customData = hashMapOf<String, Any?>()
            if (null!=eoiWebinarData)
                eoiWebinarData.webinarId?.let { id -> customData["webinar_id"] = id }
            it.customData = customData
            pageIdentifierModel = it
        }

        // Observers use the fragment as lifecycle owner, active from onStart to onStop while the
        // view exists for requireView(); takeOnce yields a value only the first time, so a
        // redelivered event is not handled twice.
        viewModel.statusState.observe(this, Observer { value -> value.takeOnce()?.let(::dispatchSubmitState) })
        // The submit button is visible exactly when the view model reports answers.
        viewModel.hasAnswers.observe(this, Observer { value -> value.takeOnce()?.let { requireView().findViewById<NNButton>(ViewIds.submit).setVisible(it) } })
        viewModel.detailState.observe(this, Observer { value -> value.takeOnce()?.let(::dispatchWebinarDetails) })
        // A submit response hides the heading, the question rows and the submit button, and
        // reveals the thank-you section.
        viewModel.submitResponse.observe(this, Observer { value -> value.takeOnce()?.let { with(requireView()){
            findViewById<AppCompatTextView>(ViewIds.questionsSectionHeading).hide()
            findViewById<LinearLayout>(ViewIds.questionAnswersSection).hide()
            findViewById<NNButton>(ViewIds.submit).hide()
            findViewById<RelativeLayout>(ViewIds.thankyouSection).show()
        } } })

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ViewModel decides whether the details still need loading, so recreating the view is
        // expected not to refetch on its own. Details already loaded, even if an earlier view
        // consumed them, are bound to this view here and marked consumed for the observer.
        viewModel.loadDetailIfNeeded()
        viewModel.detailState.value?.let { it.takeOnce(); dispatchWebinarDetails(it.value) }
        with(requireView()){
            // Submit only asks the view model to send; progress and errors come back through
            // statusState.
            requireView().findViewById<NNButton>(ViewIds.submit).setOnClickListener(::onSubmitClicked)
            requireView().findViewById<AppCompatImageView>(ViewIds.thankyouClose).setOnClickListener(::onThankYouCloseClicked)
            requireView().findViewById<AppCompatImageView>(ViewIds.cross).setOnClickListener(::onCrossClicked)
            requireView().findViewById<AppCompatTextView>(ViewIds.tvVideoGuideKnowMore).setOnClickListener(::showGuideSheet)
        }
    }

    /**
     * The row is found by its tag, which bindDropdownQuestion sets to the question text; answers
     * are joined without spaces, so ["A","B"] shows as "A,B". The answer is stored in the view
     * model only when the question is non-null.
     */
    override fun onAnswerSubmitted(question: String?, answers: List<String>) {
        with(requireView()) {
            findViewById<LinearLayout>(ViewIds.questionAnswersSection).findViewWithTag<View>(question)?.findViewById<TextView>(R.id.tvSelectionList)?.let {
                it.text = answers.joinToString(",")
            }
        }
        question?.let { viewModel.updateAnswer(it, answers) }
    }

    /**
     * Returns false so the back press is not consumed here.
     */
    override fun onBackPressed(): Boolean = false

    private fun dispatchSubmitState(state: NetworkState) = requireView().handleSubmitState(state)

    private fun dispatchWebinarDetails(uiData: WebinarTYUIData) = requireView().bindWebinarDetails(uiData)

    /**
     * Runs for each detail emission and once from onViewCreated for details already loaded.
     */
    @SuppressLint("SetTextI18n")
    private fun View.bindWebinarDetails(uiData: WebinarTYUIData) {
        findViewById<ConstraintLayout>(ViewIds.webinarDetail).show()
        findViewById<ConstraintLayout>(ViewIds.webinarKnowMoreSection).show()
        findViewById<AppCompatTextView>(ViewIds.tvWebinarDate).text = uiData.webinarDetails.dayDate
        findViewById<AppCompatTextView>(ViewIds.tvWebinarTime).text = uiData.webinarDetails.startAndEndTime
        findViewById<AppCompatTextView>(ViewIds.tvPersonName).text = uiData.webinarDetails.personName
        findViewById<AppCompatTextView>(ViewIds.tvPersonDesignation).text = uiData.webinarDetails.personDesignation
        // A null or empty image URL hides the view; otherwise Glide loads it center-cropped and
        // circle-cropped with a circle placeholder.
        if (uiData.webinarDetails.personImage.isNullOrEmpty()) findViewById<AppCompatImageView>(ViewIds.imageViewPersonPic).hide()
        else Glide.with(findViewById<AppCompatImageView>(ViewIds.imageViewPersonPic)).applyDefaultRequestOptions(RequestOptions.centerCropTransform().placeholder(R.drawable.shape_circle_ng300).circleCrop()).load(uiData.webinarDetails.personImage)
                .listener(object : RequestListener<Drawable> {
                    // Returning false lets Glide still deliver the drawable to the target after it
                    // is set and shown here.
                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        with(findViewById<AppCompatImageView>(ViewIds.imageViewPersonPic)){
                            setImageDrawable(resource)
                            show()
                        }
                        return false
                    }

                    // Returning true marks the failure as handled, so Glide does not apply its own
                    // failure handling to the target; the image stays hidden.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {findViewById<AppCompatImageView>(ViewIds.imageViewPersonPic).hide(); return true}
                }).into(findViewById<AppCompatImageView>(ViewIds.imageViewPersonPic))
        // Same handling as the person picture, for the company logo.
        if (uiData.webinarDetails.companyImage.isNullOrEmpty()) findViewById<AppCompatImageView>(ViewIds.imageViewCompanyLogo).hide()
        else Glide.with(findViewById<AppCompatImageView>(ViewIds.imageViewCompanyLogo)).applyDefaultRequestOptions(RequestOptions.centerCropTransform().placeholder(R.drawable.shape_circle_ng300).circleCrop()).load(uiData.webinarDetails.companyImage)
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        with(findViewById<AppCompatImageView>(ViewIds.imageViewCompanyLogo)){
                            setImageDrawable(resource)
                            show()
                        }
                        return false
                    }

                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {findViewById<AppCompatImageView>(ViewIds.imageViewCompanyLogo).hide(); return true}
                }).into(findViewById<AppCompatImageView>(ViewIds.imageViewCompanyLogo))

        // Each tag view is inflated with the section as parent only for layout params, then added
        // by hand; a null tag list adds none.
        with(LayoutInflater.from(findViewById<LinearLayout>(ViewIds.tagsSection).context)) {
            uiData.webinarDetails.tags?.forEach { tag ->
                (inflate(R.layout.webinar_tag, findViewById(ViewIds.tagsSection), false) as TextView).let {
                    it.text = tag.text
                    // bgShape, textColor and leftDrawable are resource ids resolved against the
                    // view's context.
                    it.background = ContextCompat.getDrawable(it.context, tag.bgShape)
                    it.setTextColor(ContextCompat.getColor(it.context, tag.textColor))
                    tag.leftDrawable?.let {res ->
                        it.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(findViewById<LinearLayout>(ViewIds.tagsSection).context, res), null, null, null)
                    }
                    findViewById<LinearLayout>(ViewIds.tagsSection).addView(it)
                }

            }

        }
        findViewById<AppCompatTextView>(ViewIds.questionsSectionHeading).text = uiData.questionSectionHeading
        findViewById<LinearLayout>(ViewIds.questionAnswersSection).run {
            // Rows appear when their async inflation finishes, not during this bind.
            renderQuestions(uiData.questionAndOptions)
        }

    }

    /**
     * RUNNING shows progress; FAILED and every other status hide it, and only FAILED also shows an
     * indefinite snackbar with the state message.
     */
    private fun View.handleSubmitState(state: NetworkState) {
        when (state.status) {
            LoadStatus.RUNNING -> showProgressView()
            LoadStatus.FAILED -> {
                hideProgressView()
                // The retry action text is shown only when a retry action exists
                val actionText = if (viewModel.retryAction != null) getString(R.string.retry_text) else null
                // The action reads retryAction when tapped, so it runs whatever retry the view
                // model holds at that moment.
                AppUtils.showSnackbar(findViewById<NNConstraintLayout>(ViewIds.rootView), state
                        .msg, Snackbar.LENGTH_INDEFINITE, actionText) { viewModel.retryAction?.invoke() }
                // Unit keeps every branch of the when the same type.
                Unit
            }
            else -> {
                hideProgressView()
                Unit
            }
        }
    }

    /**
     * Called on the main thread by AsyncLayoutInflater once the row is inflated; the tag set below
     * is what onAnswerSubmitted uses to find this row.
     */
    private fun bindDropdownQuestion(question: WebinarQuestionOptionsUi, view: View, resId:Int, parent:ViewGroup?) {

        val tvQuestionHeading = view.findViewById<TextView>(R.id.tvQuestionHeading)
        tvQuestionHeading.text = question.question

        val tvSelectionList = view.findViewById<View>(R.id.tvSelectionList)
        // Tapping the selection opens the options sheet for this question.
        tvSelectionList.setOnClickListener {
            showDropdownSheet(question, it)
        }

        view.tag = question.question
        requireView().findViewById<LinearLayout>(ViewIds.questionAnswersSection).addView(view)
    }

    private fun bindChipQuestion(question: WebinarQuestionOptionsUi, view: View, resId:Int, parent:ViewGroup?) {

        val tvQuestionHeading = view.findViewById<TextView>(R.id.tvChipQuestionHeading)
        tvQuestionHeading.text = question.question

        val optionsSection = view.findViewById<ChipGroupView>(R.id.optionsSection)
        // Max lines and single or multi choice are set before the items so they apply when the
        // chips are built.
        optionsSection.setMaxLines(0)
        optionsSection.setMultiSelected(question.isMultiSelectable)
        optionsSection.setItems("",question.toOptionItems(), object:  ChipGroupView.ChipSelectionListener{
            // Each change clears the error view and replaces the stored answer with the labels of
            // all selected options; in multi mode, selecting "X" then "Y" stores ["X","Y"].
            override fun onChipSelectionChanged(chipView: View, index: Int, options: List<FilterOption>, action: ChipAction, state: Boolean, renderStyle: String?, level: Int) {
                chipView.findViewById<View>(R.id.tvQuestionAnswerSectionError).hide()
                viewModel.updateAnswer((question.question), (options.filter { it.isSelected }.map { it.label }))
            }
        })
        requireView().findViewById<LinearLayout>(ViewIds.questionAnswersSection).addView(view)
    }

    /**
     * One async inflation per question; types other than "dropdown" and "chips" are skipped, and a
     * null list renders nothing.
     */
    private fun View.renderQuestions(questions: List<WebinarQuestionOptionsUi>?) {
        val questionViewInflater = AsyncLayoutInflater(context)
        questions?.forEach { question ->
            when(question.type) {
                "dropdown" -> questionViewInflater.inflate(R.layout.eoi_webinar_questions_with_dropdown_options, requireView().findViewById(ViewIds.questionAnswersSection)) { view, resId, parent -> bindDropdownQuestion(question, view, resId, parent) }
                "chips" -> questionViewInflater.inflate(R.layout.eoi_webinar_questions_with_chips_options, requireView().findViewById(ViewIds.questionAnswersSection)) { view, resId, parent -> bindChipQuestion(question, view, resId, parent) }
            }
        }
    }

    /**
     * Implemented by the host activity or parent fragment; onAttach picks the one that is used.
     */
    interface Listener {
        fun onClose()
    }

    private fun onSubmitClicked(view: View) = viewModel.submitAnswers()
    /**
     * Only hides the thank-you section; the question rows stay hidden.
     */
    private fun onThankYouCloseClicked(view: View) = requireView().findViewById<RelativeLayout>(ViewIds.thankyouSection).hide()
    private fun onCrossClicked(view: View) {
        listener?.onClose()
    }

    /**
     * isNullOrFalse is true when no sheet has this tag or it is not added; the current answers are
     * passed so the sheet opens with them.
     */
    private fun showDropdownSheet(question: WebinarQuestionOptionsUi, view: View) {
        val tag = "EOIWebinarDropDownOptionBottomSheet"
        with(childFragmentManager) {
            // Show the sheet only when it isn't already added
            val canShow = findFragmentByTag(tag)?.isAdded.isNullOrFalse()
            if (canShow) {
                val questionText: String = question.question
                // The options are copied into an ArrayList for newInstance.
                val list = ArrayList(question.options)
                WebinarOptionsSheet.newInstance(questionText, list, viewModel.getAnswers(question.question)).show(this, tag)
            }
        }
    }

    /**
     * Uses the same tag guard as the dropdown sheet and passes the view model's getHelplineNumber2
     * value.
     */
    private fun showGuideSheet(view: View) {
        val tag = "EOIWebinarGuideBottomSheet"
        with(childFragmentManager) {
            // Show the sheet only when it isn't already added
            val canShow = findFragmentByTag(tag)?.isAdded.isNullOrFalse()
            if (canShow) {
                WebinarHelplineFragment.newInstance(viewModel.getHelplineNumber2()).show(this, tag)
            }
        }
    }
}
