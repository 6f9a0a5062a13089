/*
 * Renders and drives a form's expected-price section, inside a FrameLayout that inflates
 * ppf_expected_price. bind() reads the other sections of formMap to set the form kind, the
 * placeholder, the area bases that can yield a price per unit, and which checkboxes appear, and
 * then wires the listeners. Each edit of the price box goes through a text watcher: it checks the
 * amount, reformats the text with a currency prefix, writes the raw digits back to the ui model,
 * and refreshes the price per unit and the price-in-words line. Every view is reached through
 * findCachedView, which memoises findViewById results. Click handlers either post events or copy
 * checkbox states into the model.
 */
package com.valrilix.app.ppf_revamp.customViewHolders

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.custom_view.NNCheckbox
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.customviews.materialComponents.MaterialInputView
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.show
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.constant.FurnishConstants
import com.valrilix.app.ppf_revamp.event.AreaTypeClickEvent
import com.valrilix.app.ppf_revamp.event.PriceEstimatorEvent
import com.valrilix.app.ppf_revamp.event.PriceInfoClickEvent
import com.valrilix.app.ppf_revamp.event.PricingDetailEvent
import com.valrilix.app.ppf_revamp.helpers.PpfHelpers
import com.valrilix.app.ppf_revamp.model.AreaType
import com.valrilix.app.ppf_revamp.model.uimodels.AreaDetailsField
import com.valrilix.app.ppf_revamp.model.uimodels.PPFExpectedPriceUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.RangeFieldUiModel
import com.valrilix.app.utils.AmountFormatter
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.NumberToWords

class PpfExpectedPriceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), PpfFieldBinding<PPFExpectedPriceUiModel> {

    /**
     * bind() sets this to POST_FOR_SELL or POST_FOR_RENT when formMap holds that key. Within this
     * class it is assigned only there, so a value from an earlier bind stays when a later map
     * holds neither key or is null.
     */
    var formIdentifier : String? = null
    /**
     * Filled by updatePriceHint(). It is copied into priceField.serverValue whenever the price box
     * is empty or holds an accepted amount.
     */
    var expectedPricePlaceHolder : String? = null

    /**
     * Binds one PPFInputBoxView to a RangeFieldUiModel and shows the stored raw value, formatted,
     * after the rupee-symbol prefix. A null field returns before the box is touched, and a null
     * box turns every step into a no-op. The text is set without the watcher, so this first fill
     * does not run formatExpectedPrice. The listener attached last reformats the text on every
     * later edit.
     */
    private fun setupPriceField(
        nn_ed_price1: PPFInputBoxView?,
        secondaryField: RangeFieldUiModel?,
        uiModel: PPFExpectedPriceUiModel,
        formMap: Map<String, PPFFormUiModel>?
    ) {
        val field = secondaryField ?: return

        nn_ed_price1?.bind(field, formMap.orEmpty())
        nn_ed_price1?.resetInput()

        val formattedPrice = nn_ed_price1?.formatValue(field, field.selectedValueRaw)
        val price = formattedPrice?.let {
            AppUtils.getAppString(R.string.rupee_symbol) + it
        }

        nn_ed_price1?.setTextWithoutInvokingTextWatcher(price)

        nn_ed_price1?.setTextChangedListener { input ->
            updateExpectedPrice(
                this, nn_ed_price1, field,
                input, uiModel, formMap
            )
        }
    }

    /**
     * Empties the shown price per unit and hides its section. The value in the model's
     * secondaryField is left as it is.
     */
    private fun clearPricePerUnit() {
        val pricePerUnit = findCachedView(ViewIds.pricePerUnit) as? PPFInputBoxView
        pricePerUnit?.text = null
        hide(findCachedView(ViewIds.pricePerUnitSection) as? RelativeLayout)
    }

    /**
     * Gives the price-per-unit box a read-only look and behaviour: the end icon is cleared with
     * -1, the background turns grey and input is disabled. bind() calls this when pricingCode is
     * 92 or 91.
     */
    private fun styleDisabledPricePerUnit(){
        (findCachedView(ViewIds.pricePerUnit) as PPFInputBoxView).refreshInput()
        ((findCachedView(ViewIds.pricePerUnit) as PPFInputBoxView).findViewById<MaterialInputView>(ViewIds.userInput)).setEndIconDrawable(-1)
        ((findCachedView(ViewIds.pricePerUnit) as PPFInputBoxView).findViewById<MaterialInputView>(ViewIds.userInput)).setBackgroundColor(ContextCompat.getColor(context, R.color.Ng200))
        ((findCachedView(ViewIds.pricePerUnit) as PPFInputBoxView).findViewById<MaterialInputView>(ViewIds.userInput)).disableInput()
    }

    /**
     * Makes the area-type picker non-interactive and greys its text. The down-arrow drawable is
     * still set at the end.
     */
    private fun styleDisabledAreaType(){
        // Disable areaType field
        (findCachedView(ViewIds.areaType) as TextView).isEnabled = false
        (findCachedView(ViewIds.areaType) as TextView).setTextColor(
            ContextCompat.getColor(
                context,
                R.color.Ng400
            )
        )

        val arrowDrawable = ContextCompat.getDrawable(
            context,
            R.drawable.ic_arrow_down_with_padding_bottom
        )
        (findCachedView(ViewIds.areaType) as TextView).setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            arrowDrawable,
            null
        )
    }

    /**
     * Rewrites the box with the field's raw value, formatted and prefixed, and puts the caret
     * back. It then stores the text, stripped of separators, as the field's value and refreshes
     * the dependent views. A null field leaves the text null and stores nothing.
     */
    private fun formatExpectedPrice(
        nn_ed_price1: PPFInputBoxView,
        secondaryField: RangeFieldUiModel?,
        s: Editable?,
        uiModel: PPFExpectedPriceUiModel,
        formMap: Map<String, PPFFormUiModel>?
    ) {
        val field = secondaryField
        val oldLength = nn_ed_price1.text.orEmpty().length
        val oldSelection = nn_ed_price1.selection
        val formattedPrice = field?.let {
            nn_ed_price1.formatValue(it, it.selectedValueRaw)?.let { formatted ->
                AppUtils.getAppString(R.string.rupee_symbol) + formatted
            }
        }
        nn_ed_price1.setTextWithoutInvokingTextWatcher(formattedPrice)
        // Keeps the caret at the same distance from the end of the text, because adding or
        // removing separators changes the length.
        val newLength = nn_ed_price1.text.orEmpty().length
        // Example: text of length 8 with the caret at 5 (3 from the end) becomes length 9 after
        // formatting, so the caret moves to 9 - 3 = 6. coerceIn keeps it inside 0..newLength when
        // the text shrinks a lot.
        nn_ed_price1.selection = (newLength - (oldLength - oldSelection)).coerceIn(0, newLength)
        // Strips commas and any Unicode currency symbol, so "₹1,250" is stored as "1250".
        field?.updateSelectedValue(
            nn_ed_price1.text?.replace(("[,\\p{Sc}]").toRegex(), "")
        )
        // The model is updated before refreshField, so the dependent views read the new value.
        refreshField(uiModel, formMap)
    }

    /**
     * Picks the placeholder. A known form identifier decides first; otherwise the first
     * comma-separated value of BASIC_DETAIL's PREFERENCE field decides. Example: a selection "S,L"
     * yields "S" and the sell text. L, R and P give the rent text. Anything else, including a
     * missing BASIC_DETAIL section, falls back to priceField.serverValue.
     */
    private fun updatePriceHint(uiModel: PPFExpectedPriceUiModel, formMap: Map<String, PPFFormUiModel>?){
        val infoMap = formMap
        if (formIdentifier == "POST_FOR_SELL") {
            expectedPricePlaceHolder =
                AppUtils.getAppString(R.string.rupee_symbol) + " " + AppUtils.getAppString(R.string.pricing_detail_placeholder_sell)
        } else if (formIdentifier == "POST_FOR_RENT") {
            expectedPricePlaceHolder =
                AppUtils.getAppString(R.string.rupee_symbol) + " " + AppUtils.getAppString(R.string.pricing_detail_placeholder_rent)
        } else {
            val basicFields = infoMap?.get("BASIC_DETAIL")?.fields
            val preference = basicFields?.get(FieldType.PREFERENCE.name)?.getSelectedValue()?.split(",")?.firstOrNull()
            when (preference) {
                    "L" -> {
                    expectedPricePlaceHolder =
                        AppUtils.getAppString(R.string.rupee_symbol) + " " + AppUtils.getAppString(R.string.pricing_detail_placeholder_rent)
                }

                    "S" -> {
                    expectedPricePlaceHolder =
                        AppUtils.getAppString(R.string.rupee_symbol) + " " + AppUtils.getAppString(R.string.pricing_detail_placeholder_sell)
                }

                "R", "P" -> expectedPricePlaceHolder = AppUtils.getAppString(R.string.rupee_symbol) + " " + AppUtils.getAppString(R.string.pricing_detail_placeholder_rent)
                else -> expectedPricePlaceHolder = uiModel.priceField?.serverValue
            }
        }
    }

    /**
     * Compares the entered price with the estimator range and shows either a lower-price or a
     * higher-price prompt, or the matching thank-you note once selectedIndices is non-empty. The
     * thank-you section is hidden first. The prompt section keeps its previous visibility when no
     * branch applies. Nothing more runs when minAmount is null or not positive.
     */
    private fun updatePriceEstimator(uiModel: PPFExpectedPriceUiModel) {
        hide(findCachedView(ViewIds.thankyouSection) as? RelativeLayout)
        uiModel.minAmount?.takeIf { it > 0 }?.let { minAmount ->
            (findCachedView(ViewIds.avgPriceLabel) as TextView).text = "Similar listing are prices at " +
                    AppUtils.getAppString(R.string.rupee_symbol) + uiModel.maxAmount?.let { AmountFormatter().formatAbbreviated(it.toDouble()) } + " - " +
                    AppUtils.getAppString(R.string.rupee_symbol) + uiModel.minAmount?.let {
                AmountFormatter().formatAbbreviated(it.toDouble())
            } + " as per HomeScout price estimator."
            // A raw value that is not a whole number gives null, which skips both comparisons.
            val selectedPrice = uiModel.priceField?.selectedValueRaw?.toLongOrNull()

            // This check comes before the minAmount check and returns, so it takes precedence.
            // Example with minAmount 40 and maxAmount 60: a price of 50 is below 60 and takes this
            // branch. A price of 70 falls through and, being above 40, takes the higher-price
            // branch.
            if (selectedPrice != null && selectedPrice < (uiModel.maxAmount ?: 0L)) {
                    if (uiModel.selectedIndices.isEmpty()) {
                    show(findCachedView(ViewIds.showPriceEstimator) as? RelativeLayout)
                    (findCachedView(ViewIds.descLabel) as TextView).text = AppUtils.getAppString(R.string.price_estimator_lower_price_description_label)
                    (findCachedView(ViewIds.tvButton) as TextView).text = AppUtils.getAppString(R.string.price_estimator_lower_price_button)
                    }
                        else{
                    hide(findCachedView(ViewIds.showPriceEstimator) as? RelativeLayout)
                    (findCachedView(ViewIds.thankyouLabel) as TextView).text = AppUtils.getAppString(R.string.price_estimator_lower_price_thankyou_label)
                    show(findCachedView(ViewIds.thankyouSection) as? RelativeLayout)
                    }

               return
            }
            if (selectedPrice != null && selectedPrice > minAmount) {
                if (uiModel.selectedIndices.isEmpty()) {
                    show(findCachedView(ViewIds.showPriceEstimator) as? RelativeLayout)
                    (findCachedView(ViewIds.descLabel) as TextView).text = AppUtils.getAppString(R.string.price_estimator_higher_price_description_label)
                    (findCachedView(ViewIds.tvButton) as TextView).text = AppUtils.getAppString(R.string.price_estimator_higher_price_button)
                } else {
                    hide(findCachedView(ViewIds.showPriceEstimator) as? RelativeLayout)
                    (findCachedView(ViewIds.thankyouLabel) as TextView).text = AppUtils.getAppString(R.string.price_estimator_higher_price_thankyou_label)
                    show(findCachedView(ViewIds.thankyouSection) as? RelativeLayout)
                }
                }
            }
    }

    /**
     * The price per unit is expectedPrice integer-divided by areaVal. Example: 5,000,000 over
     * 1,250 gives 4,000, which goes to both the box and secondaryField. A null or non-positive
     * area, a null price, or a quotient of 0 (999 over 1,000) empties the box and leaves the model
     * unchanged.
     */
    private fun updatePricePerUnit(expectedPrice: Long?, areaVal: Int?, uiModel: PPFExpectedPriceUiModel){
          val pricePerUnit = if(areaVal != null){
                if(areaVal>0){
                     val totalArea = expectedPrice?.div(areaVal)
                         totalArea ?: 0L
                }else{
                    0L
                }
            }else{
                0L
            }
            if (pricePerUnit > 0) {
                val nn_ed_price2 = findCachedView(ViewIds.pricePerUnit) as? PPFInputBoxView
                nn_ed_price2?.text = pricePerUnit.toString()
                uiModel.secondaryField?.updateSelectedValue(pricePerUnit.toString())
        } else {
                val nn_ed_price2 = findCachedView(ViewIds.pricePerUnit) as? PPFInputBoxView
            nn_ed_price2?.text = null
        }

    }

    /**
     * Recomputes the price per unit for the selected area basis. Each id reads its own area field:
     * BUILTUP_AREA reads superBuiltUpArea, SUPERBUILTUP_AREA reads builtUpArea, and SUPER_AREA
     * reads plotArea, matching the ids bind() adds for those fields. An empty price clears and
     * hides the section. A null selectedPair or any other id does nothing.
     */
    private fun updatePricePerUnitForArea(uiModel: PPFExpectedPriceUiModel){
        when(uiModel.selectedPair?.first){
            "CARPET_AREA" -> {
                 if(!uiModel.priceField?.selectedValueRaw.isNullOrEmpty()){
                     val expectedPrice = uiModel.priceField?.selectedValueRaw?.toLong()
                     // The area text is parsed as a Double and truncated, so "1250.7" divides as
                     // 1250. Unparseable text gives null, which leaves the box empty.
                     val carpetArea = uiModel.fieldOptions?.carpetArea?.getSelectedValue()?.toDoubleOrNull()?.toInt()
                     updatePricePerUnit(expectedPrice, carpetArea, uiModel)
                    show(findCachedView(ViewIds.pricePerUnitSection) as? RelativeLayout)
                 }else{
                     clearPricePerUnit()
                 }
            }
            "BUILTUP_AREA" -> {
                if(!uiModel.priceField?.selectedValueRaw.isNullOrEmpty()){
                    val expectedPrice = uiModel.priceField?.selectedValueRaw?.toLong()
                    val superarea = uiModel.fieldOptions?.superBuiltUpArea?.getSelectedValue()?.toDoubleOrNull()?.toInt()
                    updatePricePerUnit(expectedPrice, superarea, uiModel)
                   show(findCachedView(ViewIds.pricePerUnitSection) as? RelativeLayout)
                }else{
                    clearPricePerUnit()
                }
            }
            "SUPERBUILTUP_AREA" -> {
                if(!uiModel.priceField?.selectedValueRaw.isNullOrEmpty()){
                    val expectedPrice = uiModel.priceField?.selectedValueRaw?.toLong()
                    val builtarea = uiModel.fieldOptions?.builtUpArea?.getSelectedValue()?.toDoubleOrNull()?.toInt()
                    updatePricePerUnit(expectedPrice, builtarea, uiModel)
                    show(findCachedView(ViewIds.pricePerUnitSection) as? RelativeLayout)
                }else{
                    clearPricePerUnit()
                }
            }

            "SUPER_AREA" -> {
                if(!uiModel.priceField?.selectedValueRaw.isNullOrEmpty()){
                    val expectedPrice = uiModel.priceField?.selectedValueRaw?.toLong()
                    val plotarea = uiModel.fieldOptions?.plotArea?.getSelectedValue()?.toDoubleOrNull()?.toInt()
                    updatePricePerUnit(expectedPrice, plotarea, uiModel)
                    show(findCachedView(ViewIds.pricePerUnitSection) as? RelativeLayout)
                }else{
                    clearPricePerUnit()
                }
            }
            "User Input" -> {
                // A typed rate is never recomputed here. The section is only shown, or cleared
                // when there is no price.
                val expectedPrice = uiModel.priceField?.selectedValueRaw
                if(expectedPrice.isNullOrEmpty()){
                    clearPricePerUnit()
                }else{
                    show(findCachedView(ViewIds.pricePerUnitSection) as? RelativeLayout)
                }

            }
        }
    }

    /**
     * An empty or "0" price hides the words line. The words are shown only when the price does not
     * exceed amount. A larger price hides the line, and a null amount leaves it as it was.
     */
    private fun updatePriceInWords(s: String, amount: Double?)
    {
        if (s == "0" || s == "") {
            hide(findCachedView(ViewIds.priceInWords) as? AppCompatTextView)
        } else {
            amount?.let {
                // The price is compared as a Double but truncated to a Long before it is spelled
                // out, so "1500.9" reads as 1500.
                if (s.toDouble() <= it) {
                    (findCachedView(ViewIds.priceInWords) as AppCompatTextView).text = AppUtils.getAppString(R.string.rupee_symbol) + " " + NumberToWords.toWords(
                        s.toDouble().toLong()
                    )
                    show(findCachedView(ViewIds.priceInWords) as? AppCompatTextView)
                } else {
                    hide(findCachedView(ViewIds.priceInWords) as? AppCompatTextView)
                }
            }
        }
    }

    /**
     * Delegates the check to the model. The result's showErrorOnSubFields sets both error
     * visibility and validation on later interaction. The price box then gets onFieldUpdated when
     * the error is to be shown, and onFieldValidated otherwise.
     */
    override fun validate(
        field: PPFExpectedPriceUiModel,
        formMap: Map<String, PPFFormUiModel>?,
        showErrorOnSubFields: Boolean
    ): Boolean {
        val type = field.validate(formMap)
        val reasonShow = type.showErrorOnSubFields
            field.isErrorVisible = reasonShow
            field.shouldValidateOnFieldInteraction = reasonShow
            if(reasonShow){
                (findCachedView(ViewIds.expectedPrice) as PPFInputBoxView).onFieldUpdated(field)
        } else {
                (findCachedView(ViewIds.expectedPrice) as PPFInputBoxView).onFieldValidated(field)
            }

        return false
        }

    /**
     * Order matters. formIdentifier is settled first because the hint, heading, dependency list
     * and checkbox visibility below all branch on it. The placeholder must also exist before
     * serverValue is filled from it. applyBindings runs only when formMap is non-null and holds
     * neither form key.
     */
    override fun bind(field: PPFExpectedPriceUiModel, formMap: Map<String, PPFFormUiModel>?) {
        if(formMap != null){
            if(formMap.containsKey("POST_FOR_SELL")){
                formIdentifier = "POST_FOR_SELL"
            }else if(formMap.containsKey("POST_FOR_RENT")){
                formIdentifier = "POST_FOR_RENT"
            }else{
                applyBindings(this, field, formMap)
            }
        }
        
        updatePriceHint(field, formMap)
        
        // Sell and rent forms fix the heading and their checkboxes here. For any other form the
        // heading is left untouched, and visibility is decided later from proptype and preference.
        if(formIdentifier == "POST_FOR_SELL"){
            hide(findCachedView(ViewIds.addMorePricingDetail) as? NNTextView)
            show(findCachedView(ViewIds.showPriceInclusive) as? LinearLayout)
            show(findCachedView(ViewIds.taxExcluded) as? NNCheckbox)
            show(findCachedView(ViewIds.priceNegotiable) as? NNCheckbox)
            setupPriceField(findCachedView(ViewIds.pricePerUnit) as? PPFInputBoxView, field.secondaryField, field, formMap)
            field.heading = AppUtils.getAppString(R.string.price_detail_heading_sell)

        }else if(formIdentifier == "POST_FOR_RENT"){
            field.heading = AppUtils.getAppString(R.string.pricing_detail_heading_rent)
            show(findCachedView(ViewIds.electricityExcluded) as? NNCheckbox)
            show(findCachedView(ViewIds.priceNegotiable) as? NNCheckbox)
            hide(findCachedView(ViewIds.addMorePricingDetail) as? NNTextView)
            }

        // Once the box holds text, serverValue is cleared. An empty box gets the placeholder
        // instead.
        val nn_ed_price1 = findCachedView(ViewIds.expectedPrice) as? PPFInputBoxView
        val userInput = (nn_ed_price1?.findViewById<View>(ViewIds.userInput) as? MaterialInputView)?.hasText()
        if(isTrue(userInput)){
            field.priceField?.serverValue = null
        }else {
            field.priceField?.serverValue = expectedPricePlaceHolder
        }
        setHeader(
            field,
            findCachedView(ViewIds.ppfFieldHeaderSection) as ConstraintLayout,
            findCachedView(ViewIds.header) as AppCompatTextView,
            findCachedView(ViewIds.sub_header) as AppCompatTextView,
            findCachedView(ViewIds.infoIcon) as NNImageView,
            findCachedView(ViewIds.tvOptional) as AppCompatTextView
        )
        val infoMap = formMap

        // Each code is the first comma-separated value of a BASIC_DETAIL field, or null when the
        // map, the section or the field is absent.
        val proptype = infoMap?.get("BASIC_DETAIL")?.fields?.get(FieldType.RES_COM.name)?.getSelectedValue()?.split(",")?.firstOrNull()
        val preference = infoMap?.get("BASIC_DETAIL")?.fields?.get(FieldType.PREFERENCE.name)?.getSelectedValue()?.split(",")?.firstOrNull()
        val pricingCode =  infoMap?.get("BASIC_DETAIL")?.fields?.get(FieldType.OFFICE_PROP_TYPE.name)?.getSelectedValue()?.split(",")?.firstOrNull()
        val areaDetailsfields = (infoMap?.get("PROPERTY_DETAIL")?.fields?.get(FieldType.AREA.name))
        val areaFields = areaDetailsfields as? AreaDetailsField
        // The list is rebuilt from scratch on every bind, so entries never pile up across binds.
        field.dependencies = ArrayList()
        // Each area field that is filled and visible adds an entry, in the fixed order SUPER_AREA,
        // SUPERBUILTUP_AREA, BUILTUP_AREA, CARPET_AREA, and User Input always follows. A selection
        // that points at an area no longer offered is dropped. Sell forms skip this block.
        if(areaFields != null && formIdentifier!="POST_FOR_SELL"){
            if(!areaFields.plotArea?.selectedValueRaw.isNullOrEmpty() && isTrue(areaFields.plotArea?.isVisible)){
                (field.dependencies as ArrayList<AreaType>?)?.add(
                    AreaType(
                        "SUPER_AREA",
                        FurnishConstants.getAreaTypeLabels()["SUPER_AREA"].orEmpty()
                    )
                )
            }else{
                if(field.selectedPair?.first == "SUPER_AREA"){
                    field.selectedPair = null
                }
            }
            if(!areaFields.builtUpArea?.selectedValueRaw.isNullOrEmpty() && isTrue(areaFields.builtUpArea?.isVisible)) {
                (field.dependencies as ArrayList<AreaType>?)?.add(
                    AreaType(
                        "SUPERBUILTUP_AREA",
                        FurnishConstants.getAreaTypeLabels()["SUPERBUILTUP_AREA"].orEmpty()
                    )
                )
            }else{
                if(field.selectedPair?.first == "SUPERBUILTUP_AREA"){
                    field.selectedPair = null
                }
            }
            if(!areaFields.superBuiltUpArea?.selectedValueRaw.isNullOrEmpty() && isTrue(areaFields.superBuiltUpArea?.isVisible)) {
                (field.dependencies as ArrayList<AreaType>?)?.add(
                    AreaType(
                        "BUILTUP_AREA",
                        FurnishConstants.getAreaTypeLabels()["BUILTUP_AREA"].orEmpty()
                    )
                )
            }else{
                if(field.selectedPair?.first == "BUILTUP_AREA"){
                    field.selectedPair = null
                }
            }
            if(!areaFields.carpetArea?.selectedValueRaw.isNullOrEmpty() && isTrue(areaFields.carpetArea?.isVisible)) {
            (field.dependencies as ArrayList<AreaType>?)?.add(
                AreaType(
                    "CARPET_AREA",
                    FurnishConstants.getAreaTypeLabels()["CARPET_AREA"].orEmpty()
                )
            )
            }else{
                if(field.selectedPair?.first == "CARPET_AREA"){
                    field.selectedPair = null
                }
            }
            (field.dependencies as ArrayList<AreaType>?)?.add(
                AreaType(
                    "User Input",
                    FurnishConstants.getAreaTypeLabels()["User Input"].orEmpty()
                )
            )
            // With no surviving selection, the first entry is chosen. Example: only carpet area
            // filled and visible gives [CARPET_AREA, User Input], so CARPET_AREA is selected. With
            // no area filled, the first entry is User Input and the selection stays null.
            if(field.selectedPair==null){
                val initialSelectedIndex = field.dependencies?.get(0)?.id
                if(initialSelectedIndex != "User Input"){
                    val initialSelectedLabel = field.dependencies?.get(0)?.label
                    field.selectedPair =  Pair(initialSelectedIndex.orEmpty(), initialSelectedLabel.orEmpty())
                }else{
                    field.selectedPair =  null
                }
            }
        }else{
            // Without an AreaDetailsField, only User Input is listed, and unlike the branch above
            // it becomes the selection, replacing any earlier one. Sell forms get an empty list
            // and keep their selection.
            if(formIdentifier != "POST_FOR_SELL") {
                (field.dependencies as ArrayList<AreaType>?)?.add(
                    AreaType(
                        "User Input",
                        FurnishConstants.getAreaTypeLabels()["User Input"].orEmpty()
                    )
                )
                val initialSelectedIndex = field.dependencies?.get(0)?.id
                val initialSelectedLabel = field.dependencies?.get(0)?.label
                field.selectedPair = Pair(initialSelectedIndex.orEmpty(), initialSelectedLabel.orEmpty())
            }
        }
        // These codes override whatever was chosen above. They also lock both the picker and the
        // price-per-unit box, so the basis cannot be switched.
        if(pricingCode == "92") {
            field.selectedPair = Pair("SUPERBUILTUP_AREA", FurnishConstants.getAreaTypeLabels()["SUPERBUILTUP_AREA"].orEmpty())
            styleDisabledAreaType()
            styleDisabledPricePerUnit()  //super built-up area
        }else if(pricingCode == "91"){
            field.selectedPair = Pair("CARPET_AREA", FurnishConstants.getAreaTypeLabels()["CARPET_AREA"].orEmpty())
            styleDisabledAreaType()
            styleDisabledPricePerUnit() //carpet
        }

        updatePriceEstimator(field)
        
        (findCachedView(ViewIds.expectedPrice) as? PPFInputBoxView)?.also { nn_ed_price1 ->
            setupPriceField(nn_ed_price1, field.priceField, field,formMap)
        }

        // A missing raw price becomes "", which hides the words line.
        val priceText = field.priceField?.selectedValueRaw ?: ""
        val amount = field.priceField?.maxAmount?.toDouble()

        updatePriceInWords(priceText, amount)

        (findCachedView(ViewIds.areaType) as TextView).apply {
            text = field.selectedPair?.second
        }
        // The price-per-unit row and the area picker appear only when a price per unit is stored
        // and the form is a sell form or the preference is S or L.
        val pricePerUnit = field.secondaryField?.getSelectedValue()
        if (!pricePerUnit.isNullOrEmpty() && (preference == "S" || preference == "L" || formIdentifier == "POST_FOR_SELL")) {
            show(findCachedView(ViewIds.pricePerUnitText) as? TextView)
            show(findCachedView(ViewIds.areaType) as? TextView)
            updatePricePerUnitForArea(field)
        }

        (findCachedView(ViewIds.priceInfoIcon) as ImageView).apply {
            setOnClickListener { v -> onPriceInfoClick(v) }
        }

        (findCachedView(ViewIds.expectedPrice) as PPFInputBoxView).also { nn_ed_price1 ->
            nn_ed_price1.setTextChangedListener { editable ->
                val text = editable?.toString()
                    ?.replace(("[,\\p{Sc}]").toRegex(), "")

                // Runs on every edit of the price box: it checks the amount first, then reformats
                // and stores it, then refreshes the dependent views. Text that does not parse
                // counts as 0.
                val expectedPrice = text?.toLongOrNull() ?: 0L
                // An empty box shows the required-price error but still takes the placeholder.
                // Otherwise the minimum is 25,000 when preference is S and 500 otherwise. Example:
                // "₹12,000" gives 12000, too low for S but accepted for L. With proptype R and
                // preference S a value of 0 passes, while the other two conditions reject it. The
                // error branch leaves serverValue unchanged.
                if (text.isNullOrEmpty()) {
                         (findCachedView(ViewIds.expectedPrice) as PPFInputBoxView).setErrorMessage(AppUtils.getAppString(R.string.error_label_expected_price))
                        (findCachedView(ViewIds.expectedPrice) as PPFInputBoxView).onFieldValidated(field)
                        field.priceField?.serverValue = expectedPricePlaceHolder
                    }
                else if((proptype == "R" && preference == "S" && expectedPrice!=0L && expectedPrice < 25000L)
                    || (proptype != "R" && preference == "S" && expectedPrice < 25000L) || (preference !="S" && expectedPrice < 500L)){
                        (findCachedView(ViewIds.expectedPrice) as PPFInputBoxView).setErrorMessage(AppUtils.getAppString(R.string.error_label_too_less_price))
                        (findCachedView(ViewIds.expectedPrice) as PPFInputBoxView).onFieldUpdated(
                            field
                        )

                }else{
                        (findCachedView(ViewIds.expectedPrice) as PPFInputBoxView).onFieldValidated(field)
                        field.priceField?.serverValue = expectedPricePlaceHolder
                    }

                updateExpectedPrice(this, findCachedView(ViewIds.expectedPrice) as? PPFInputBoxView, field.priceField, editable, field, formMap)
                // Uses the same preference-or-sell condition as at bind time, but without
                // requiring a stored price per unit.
                if(preference == "S" || preference == "L"|| formIdentifier == "POST_FOR_SELL") {
                    (findCachedView(ViewIds.areaType) as TextView).apply {
                        this.text = field.selectedPair?.second
                    }
                    updatePricePerUnitSection(this, field)
                }
                val s = field.priceField?.selectedValueRaw ?: ""
                val amount = field.priceField?.maxAmount?.toDouble()
                updatePriceWords(this, s, amount)
                }

            // Focusing the box hides both estimator panels. In this class only
            // updatePriceEstimator shows them again, and it runs only from bind().
            nn_ed_price1.setOnFocusChangeListener { v, hasFocus ->
                if(hasFocus){
                    hide(findCachedView(ViewIds.showPriceEstimator) as? RelativeLayout)
                    hide(findCachedView(ViewIds.thankyouSection) as? RelativeLayout)
                }
            }

        }
        (findCachedView(ViewIds.expectedPrice) as PPFInputBoxView).setBottomMargin(R.dimen.s)
        (findCachedView(ViewIds.expectedPrice) as PPFInputBoxView).setHorizontalMargins(
            R.dimen.zeroDp
        )
        (findCachedView(ViewIds.pricePerUnit) as PPFInputBoxView).setBottomMargin(R.dimen.s)
        (findCachedView(ViewIds.pricePerUnit) as PPFInputBoxView).setHorizontalMargins(R.dimen.zeroDp)

        // Sets checkbox visibility by proptype and preference, on top of the sell and rent
        // settings above rather than resetting them. For proptype R with S, and for every C case,
        // the price-per-unit box is bound to secondaryField again.
        if (proptype == "R") {
                if (preference == "S") {
                show(findCachedView(ViewIds.showPriceInclusive) as? LinearLayout)
                show(findCachedView(ViewIds.priceNegotiable) as? NNCheckbox)
                show(findCachedView(ViewIds.taxExcluded) as? NNCheckbox)

                     val pricePerUnitInput = findCachedView(ViewIds.pricePerUnit) as? PPFInputBoxView


                setupPriceField(pricePerUnitInput, field.secondaryField, field, formMap)
                    } else if (preference == "R") {
                    show(findCachedView(ViewIds.electricityExcluded) as? NNCheckbox)
                    show(findCachedView(ViewIds.priceNegotiable) as? NNCheckbox)
                     }
                }else if(proptype == "C"){
                    val officePropType = PpfHelpers.getOfficePropType(formMap)
                val propTypeCode = infoMap?.get("BASIC_DETAIL")?.fields?.get(FieldType.PROP_TYPE.name)?.getSelectedValue()
                // Branches are tried in order. Code 92 wins over the propTypeCode lists, and a
                // plain L preference wins over code 91.
                if(officePropType == "92"){
                    show(findCachedView(ViewIds.priceNegotiable) as? NNCheckbox)
                    show(findCachedView(ViewIds.taxExcluded) as? NNCheckbox)
                }
                else if((propTypeCode == "3" || propTypeCode=="1001" || propTypeCode=="1002" || propTypeCode=="1003" || propTypeCode=="1000") && preference == "L"){
                    show(findCachedView(ViewIds.priceNegotiable) as? NNCheckbox)
                    hide(findCachedView(ViewIds.inclusivePrice) as? NNCheckbox)
                    show(findCachedView(ViewIds.electricityExcluded) as? NNCheckbox)
                    hide(findCachedView(ViewIds.taxExcluded) as? NNCheckbox)
                }
                else if((propTypeCode == "3" || propTypeCode=="1001" || propTypeCode=="1002" || propTypeCode=="1003" || propTypeCode=="1000") && preference == "S"){
                    show(findCachedView(ViewIds.priceNegotiable) as? NNCheckbox)
                    hide(findCachedView(ViewIds.inclusivePrice) as? NNCheckbox)
                    hide(findCachedView(ViewIds.electricityExcluded) as? NNCheckbox)
                    show(findCachedView(ViewIds.taxExcluded) as? NNCheckbox)

                }else if (preference == "L") {
                        hide(findCachedView(ViewIds.inclusivePrice) as? NNCheckbox)
                        show(findCachedView(ViewIds.upsIncluded) as? NNCheckbox)
                        show(findCachedView(ViewIds.electricityExcluded) as? NNCheckbox)
                        show(findCachedView(ViewIds.priceNegotiable) as? NNCheckbox)
                   }else if(officePropType == "91"){
                        hide(findCachedView(ViewIds.inclusivePrice) as? NNCheckbox)
                        show(findCachedView(ViewIds.upsIncluded) as? NNCheckbox)
                        show(findCachedView(ViewIds.priceNegotiable) as? NNCheckbox)
                        show(findCachedView(ViewIds.taxExcluded) as? NNCheckbox)
                    }
                else{
                        show(findCachedView(ViewIds.upsIncluded) as? NNCheckbox)
                        show(findCachedView(ViewIds.electricityExcluded) as? NNCheckbox)
                        show(findCachedView(ViewIds.priceNegotiable) as? NNCheckbox)
                    }

                  val pricePerUnitInput = findCachedView(ViewIds.pricePerUnit) as? PPFInputBoxView


                setupPriceField(pricePerUnitInput, field.secondaryField, field, formMap)
            }


        (findCachedView(ViewIds.pricePerUnit) as PPFInputBoxView).setOnKeyListener1 {
                view, i, keyEvent ->
            if(field.selectedPair?.first != "User Input"){
                // key codes 7..16 are the digit keys 0-9
                if(keyEvent != null && i in 7..16){
                    AppLog.logDebug("KEY_EVENT", "zero is pressed")
                    field.selectedPair =  Pair("User Input", FurnishConstants.getAreaTypeLabels()["User Input"].orEmpty())
                    (findCachedView(ViewIds.areaType) as TextView).apply {
                        text = FurnishConstants.getAreaTypeLabels()["User Input"].orEmpty()
                    }

                }
            }
            return@setOnKeyListener1 false
        }

        (findCachedView(ViewIds.tvButton) as TextView).apply {
            // The estimator button and the edit button below post the same PriceEstimatorEvent.
            setOnClickListener { v ->
                onPriceEstimatorClick(field, v)
            }
        }
        (findCachedView(ViewIds.tvEditButton) as TextView).apply {
            setOnClickListener { v -> onEditPriceClick(field, v) }
        }

        (findCachedView(ViewIds.close) as ImageView).apply {
            setOnClickListener { v -> onCloseEstimatorClick(this@PpfExpectedPriceView, v) }
        }

        (findCachedView(ViewIds.thankyouClose) as ImageView).apply {
            setOnClickListener { v -> onThankyouCloseClick(this@PpfExpectedPriceView, v) }
        }

        (findCachedView(ViewIds.areaType) as TextView).apply {
            setOnClickListener { v -> onAreaTypeClick(field, v) }
        }

        (findCachedView(ViewIds.inclusivePrice) as NNCheckbox).apply {
            // Each checkbox is bound both ways to one model flag: inclusivePrice to optionalFlag,
            // upsIncluded to subFieldFlag, electricityExcluded to defaultPeriod, priceNegotiable
            // to secondaryFlag, and taxExcluded to defaultType. Each one's enabled state comes
            // from a separate model property (locked, enabled, mandatory, readOnly, hidden)
            // through isNullOrFalse.
            setButtonTintColors(R.color.P500, R.color.Ng400)
            setChecked(field.optionalFlag)
            setEnabled(field.locked.isNullOrFalse())
            setOnClickListener { v -> onInclusivePriceClick(field, v) }
        }

        (findCachedView(ViewIds.upsIncluded) as NNCheckbox).apply {
            setButtonTintColors(R.color.P500, R.color.Ng400)
            setChecked(field.subFieldFlag)
            setEnabled(field.enabled.isNullOrFalse())
            setOnClickListener { v -> onUpsIncludedClick(field, v) }
        }

        (findCachedView(ViewIds.electricityExcluded) as NNCheckbox).apply {
            setButtonTintColors(R.color.P500, R.color.Ng400)
            setChecked(field.defaultPeriod)
            setEnabled(field.mandatory.isNullOrFalse())
            setOnClickListener { v -> onElectricityExcludedClick(field, v) }
        }

        (findCachedView(ViewIds.priceNegotiable) as NNCheckbox).apply {
            setButtonTintColors(R.color.P500, R.color.Ng400)
            setChecked(field.secondaryFlag)
            setEnabled(field.readOnly.isNullOrFalse())
            setOnClickListener { v -> onPriceNegotiableClick(field, v) }
        }

        (findCachedView(ViewIds.taxExcluded) as NNCheckbox).apply {
            setButtonTintColors(R.color.P500, R.color.Ng400)
            setChecked(field.defaultType)
            setEnabled(field.hidden.isNullOrFalse())
            setOnClickListener { v -> onTaxExcludedClick(field, v) }
        }

        (findCachedView(ViewIds.addMorePricingDetail) as NNTextView).apply {
            setOnClickListener { v -> onAddPricingDetailClick(field, v) }
        }

        // Skipped validation also locks the area picker, independent of the pricing-code case
        // above.
        if(field.validationSkipped){
            styleDisabledAreaType()
        }

        (findCachedView(ViewIds.expectedPrice) as PPFInputBoxView).setIdentifierAndEventType(
            SectionType.EXPECTED_PRICE.sectionName,
            EventType.CLICK
        )
        (findCachedView(ViewIds.pricePerUnit) as PPFInputBoxView).setIdentifierAndEventType(
            SectionType.PRICE_PER_SQ_FT.sectionName,
            EventType.CLICK
        )

        // Called last, once every view and listener has been set.
        clearFirstTimeBind(field, formMap)
        }

    /**
     * Keyed by view id. Only non-null lookups are stored, so an id that is not found is searched
     * again on each call. It is declared above the init block, so it exists before any view can be
     * looked up.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    init {
        // Attaches the layout to this view (attachToRoot true), so every ViewIds lookup resolves
        // inside it.
        LayoutInflater.from(context).inflate(R.layout.ppf_expected_price, this, true)
    }

    fun findCachedView(id: Int): View? =
        viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }

    /**
     * These handlers and bridges take the view as an explicit self. A companion object can reach
     * its class's private members, which is how they call formatExpectedPrice,
     * updatePricePerUnitForArea and updatePriceInWords.
     */
    companion object {
        private fun onPriceInfoClick(view: View) {
            PriceInfoClickEvent().post()
        }

        /**
         * Skips formatting when the box is null.
         */
        fun updateExpectedPrice(
            self: PpfExpectedPriceView,
            nn_ed_price1: PPFInputBoxView?,
            secondaryField: RangeFieldUiModel?,
            s: Editable?,
            uiModel: PPFExpectedPriceUiModel,
            formMap: Map<String, PPFFormUiModel>?
        ) {
            if (nn_ed_price1 != null) {
                self.formatExpectedPrice(
                    nn_ed_price1,
                    secondaryField,
                    s,
                    uiModel,
                    formMap
                )
            }
        }

        private fun onPriceEstimatorClick(uiModel: PPFExpectedPriceUiModel, view: View) {
            PriceEstimatorEvent(uiModel).post()
        }

        fun updatePricePerUnitSection(self : PpfExpectedPriceView, uiModel:  PPFExpectedPriceUiModel) {
            self.updatePricePerUnitForArea(uiModel)
        }

        fun updatePriceWords(
            self: PpfExpectedPriceView,
            expectedPrice: String,
            expectedPriceValue: Double?
        ) = self.updatePriceInWords(expectedPrice, expectedPriceValue)

        private fun onEditPriceClick(uiModel: PPFExpectedPriceUiModel, view: View) {
            PriceEstimatorEvent(uiModel).post()

        }

        /**
         * Hides only the prompt panel. The thank-you panel has its own close handler below.
         */
        private fun onCloseEstimatorClick(self: PpfExpectedPriceView, view: View) {
            hide(self.findCachedView(ViewIds.showPriceEstimator) as? RelativeLayout)
        }


        private fun onThankyouCloseClick(self: PpfExpectedPriceView, view: View) {
            hide(self.findCachedView(ViewIds.thankyouSection) as? RelativeLayout)
        }

        private fun onAddPricingDetailClick(uiModel: PPFExpectedPriceUiModel, view : View){
            PricingDetailEvent(uiModel).post()
        }

        /**
         * Posts an event carrying the model. The picker's text is not changed here.
         */
        private fun onAreaTypeClick(uiModel: PPFExpectedPriceUiModel, view: View) {
                 AreaTypeClickEvent(uiModel).post()
        }

        /**
         * Copies the checkbox state after the click has toggled it. The cast requires the clicked
         * view to be a CheckBox, as are the ones bound in bind().
         */
        private fun onInclusivePriceClick(uiModel: PPFExpectedPriceUiModel, view: View) {
            uiModel.optionalFlag = (view as CheckBox).isChecked
        }

        private fun onUpsIncludedClick(uiModel: PPFExpectedPriceUiModel, view: View) {
            uiModel.subFieldFlag = (view as CheckBox).isChecked
        }

        private fun onElectricityExcludedClick(uiModel: PPFExpectedPriceUiModel, view: View) {
            uiModel.defaultPeriod = (view as CheckBox).isChecked
        }

        private fun onPriceNegotiableClick(uiModel: PPFExpectedPriceUiModel, view: View) {
            uiModel.secondaryFlag = (view as CheckBox).isChecked
        }

        private fun onTaxExcludedClick(uiModel: PPFExpectedPriceUiModel, view: View) {
            uiModel.defaultType = (view as CheckBox).isChecked

        }

    }

}
