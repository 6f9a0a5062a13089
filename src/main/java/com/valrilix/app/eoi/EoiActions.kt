/*
 * Routes every EOI entry point to one of two implementations, EoiFlowHelper or EoiManager, based
 * on a version string from RemoteConfigManager. All routes live in the companion EoiRouter, so
 * callers use them statically. The dispatch methods hold the branching, and the names further down
 * are aliases that forward to them. Each dispatch method that takes an EOIData or EOINPData sets
 * its currentVersion before branching, so the chosen flow sees the version that picked it. The two
 * branches treat null arguments differently, so a null can reach one implementation but be dropped
 * or replaced on the other.
 */
package com.valrilix.app.eoi

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.valrilix.app.model.AddEOIResponseModel
import com.valrilix.app.model.AdvertisersModel
import com.valrilix.app.model.ContactDetails
import com.valrilix.app.model.EOIAdvertiserInfo
import com.valrilix.app.model.EOIData
import com.valrilix.app.model.EOINPData
import com.valrilix.app.model.EOIPropertyData
import com.valrilix.app.model.EOISellerInfo
import com.valrilix.app.model.EOIUserData
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.remoteconfig.RemoteConfigManager
import com.valrilix.app.xid_revamp.model.UiModel.EoiData

class EoiActions {

    companion object EoiRouter {

        /**
         * This is read once, when the companion is first initialized, and stays fixed for the rest
         * of the process. A later remote config change does not switch the route. The comparison
         * ignores case, so "V1" also picks EoiFlowHelper, while "v2" goes to EoiManager.
         */
        private val version: String = RemoteConfigManager.getEoiVersion()

        // "v1" routes to EoiFlowHelper, anything else to the EoiManager flow
        private fun isNewEoiVersion(): Boolean = "v1".equals(version, ignoreCase = true)

        @JvmStatic
        fun dispatchEoiData(data: EOIData?, caller: String?, activity: FragmentActivity) {
            // The version is set before branching so either flow sees it. A null data is passed
            // unchanged to whichever flow runs.
            data?.currentVersion = version
            if (isNewEoiVersion()) {
                EoiFlowHelper.dialOwnerAndAskFeedback(data, caller, activity)
            } else {
                EoiManager.onContactSuccess(caller, data)
            }
        }

        /**
         * Only the new flow receives the Activity; EoiManager gets just the layout id and the
         * view.
         */
        @JvmStatic
        fun dispatchEoiView(layout: Int, f: View, ac: Activity) {
            if (isNewEoiVersion()) {
                EoiFlowHelper.applyFooterStateVisible(layout, f, ac)
            } else {
                EoiManager.showFeedbackView(layout, f)
            }
        }

        /**
         * This works like dispatchEoiView, but the flag is also forwarded to whichever flow runs.
         */
        @JvmStatic
        fun dispatchEoiViewFlag(layout: Int, f: View, ac: Activity, flag: Boolean) {
            if (isNewEoiVersion()) {
                EoiFlowHelper.applyFooterState(layout, f, ac, flag)
            } else {
                EoiManager.showFeedbackView(layout, f, flag)
            }
        }

        fun dispatchNpData(ac: Context, data: EOINPData?) {
            data?.currentVersion = version
            if (isNewEoiVersion()) {
                EoiFlowHelper.downloadBrochure(ac, data)
            } else {
                data?.let { EoiManager.sendNpEoi(it) }
            }
        }

        @JvmStatic
        fun dispatchEoiAction(layout: Int, f: View, ac: Activity) {
            if (isNewEoiVersion()) {
                EoiFlowHelper.enableFooterItems(layout, f, ac)
            } else {
                EoiManager.showNpView(layout, f)
            }
        }

        /**
         * A null list goes to EoiFlowHelper as it is, while EoiManager gets a new empty list
         * instead.
         */
        @JvmStatic
        fun dispatchAdvertisers(advertisers: ArrayList<AdvertisersModel>?): ArrayList<EOIAdvertiserInfo>? {
            return if (isNewEoiVersion()) {
                EoiFlowHelper.toAdvertiserInfoList(advertisers)
            } else {
                EoiManager.getAdvertiserInfoList(advertisers ?: ArrayList())
            }
        }

        /**
         * On the EoiManager path a null info returns null without calling EoiManager at all.
         */
        @JvmStatic
        fun dispatchSellerInfo(info: ContactDetails?): EOISellerInfo? {
            return if (isNewEoiVersion()) {
                EoiFlowHelper.toSellerInfo(info)
            } else {
                info?.let { EoiManager.getSellerInfo(it) }
            }
        }

        /**
         * This returns whatever string the chosen flow maps the type to, and that string can be
         * null.
         */
        @JvmStatic
        fun dispatchEoiMessage(type: Int): String? {
            return if (isNewEoiVersion()) {
                EoiFlowHelper.getOtpLayerSource(type)
            } else {
                EoiManager.getEoiTypeLabel(type)
            }
        }

        @JvmStatic
        fun dispatchEoiPage(ac: FragmentActivity, data: EOIData?, eoiData: PageIdentifierModel?) {
            data?.currentVersion = version
            if (isNewEoiVersion()) {
                EoiFlowHelper.openAdvertiserContact(ac, data, eoiData)
            } else {
                EoiManager.startEoiFlow(ac, data, eoiData)
            }
        }

        @JvmStatic
        fun dispatchEoiSummary(ac: FragmentActivity, data: EOIData?, eoiData: PageIdentifierModel?) {
            data?.currentVersion = version
            if (isNewEoiVersion()) {
                EoiFlowHelper.trackAndOpenEoi(ac, data, eoiData)
            } else {
                EoiManager.addToCart(ac, data, eoiData)
            }
        }

        @JvmStatic
        fun dispatchEoiEnabled(): Boolean {
            return if (isNewEoiVersion()) {
                EoiFlowHelper.isUserIdentified()
            } else {
                EoiManager.isEoiEnabled()
            }
        }

        @JvmStatic
        fun dispatchPropertyEoi(item: EOIPropertyData, act: FragmentActivity?) {
            if (isNewEoiVersion()) {
                EoiFlowHelper.shareOnWhatsApp(item, act)
            } else {
                EoiManager.openWhatsApp(item, act)
            }
        }

        @JvmStatic
        fun dispatchSubmitEoi(
            ac: FragmentActivity?, data: EOIData?,
            eoiData: EOIUserData?, scr: Boolean, errView: View?
        ) {
            data?.currentVersion = version
            if (isNewEoiVersion()) {
                EoiFlowHelper.sendEoiRequest(ac, data, eoiData, scr, errView)
            } else {
                EoiManager.submitEoiWithUser(ac, data, eoiData, scr, errView)
            }
        }

        fun dispatchProjectEoi(
            ac: FragmentActivity?, projectModel: ProjectModel?,
            eoi: EoiData?, pageIdentifierModel: PageIdentifierModel?
        ) {
            if (isNewEoiVersion()) {
                EoiFlowHelper.fetchProjectConfigAndOpenEoi(ac, projectModel, eoi, pageIdentifierModel)
            } else {
                EoiManager.fetchProjectAdvertisers(ac, projectModel, eoi, pageIdentifierModel)
            }
        }

        @JvmStatic
        fun dispatchAdvertiserEoi(
            ac: FragmentActivity?, data: EOIData?, scr: Boolean,
            ad: java.util.ArrayList<AddEOIResponseModel.AdvertiserDetails>?,
        ) {
            data?.currentVersion = version
            if (isNewEoiVersion()) {
                EoiFlowHelper.handleEoiSuccess(ac, data, scr, ad)
            } else {
                // The old flow needs both an activity and data. If either is null the method
                // returns without doing anything, while the new flow would receive the nulls.
                EoiManager.handleLoginEoi(ac ?: return, data ?: return, scr, ad)
            }
        }

        /**
         * The string is forwarded unchanged. The new flow also gets the Context, but the old flow
         * gets only the string.
         */
        @JvmStatic
        fun dispatchEoiUrl(act: Context, url: String?) {
            if (isNewEoiVersion()) {
                EoiFlowHelper.saveMobileVerifiedStatus(act, url)
            } else {
                EoiManager.logEoi(url)
            }
        }

        // The names the screens call the routes by.

        /** This router itself, for callers that reach the routes through `EoiActions.router`. */
        @JvmField
        val router: EoiRouter = this

        /**
         * The aliases below forward straight to the dispatch methods, and several names share one
         * route. For example, openEoiSummary, openProjectEoiSummary, openEoiLayer and showEoi all
         * call dispatchEoiSummary.
         */
        @JvmStatic
        fun openEoi(data: EOIData?, caller: String?, activity: FragmentActivity) = dispatchEoiData(data, caller, activity)

        /**
         * Both startEoiFlow and openEoiPage route to dispatchEoiPage, so on the old flow each ends
         * in EoiManager.startEoiFlow.
         */
        @JvmStatic
        fun startEoiFlow(ac: FragmentActivity, data: EOIData?, eoiData: PageIdentifierModel?) = dispatchEoiPage(ac, data, eoiData)

        @JvmStatic
        fun openEoiPage(ac: FragmentActivity, data: EOIData?, eoiData: PageIdentifierModel?) = dispatchEoiPage(ac, data, eoiData)

        @JvmStatic
        fun openEoiSummary(ac: FragmentActivity, data: EOIData?, eoiData: PageIdentifierModel?) = dispatchEoiSummary(ac, data, eoiData)

        @JvmStatic
        fun openProjectEoiSummary(ac: FragmentActivity, data: EOIData?, eoiData: PageIdentifierModel?) = dispatchEoiSummary(ac, data, eoiData)

        @JvmStatic
        fun openEoiLayer(ac: FragmentActivity, data: EOIData?, eoiData: PageIdentifierModel?) = dispatchEoiSummary(ac, data, eoiData)

        @JvmStatic
        fun showEoi(ac: FragmentActivity, data: EOIData?, eoiData: PageIdentifierModel?) = dispatchEoiSummary(ac, data, eoiData)

        @JvmStatic
        fun isEoiEnabled(): Boolean = dispatchEoiEnabled()

        @JvmStatic
        fun getEoiMessage(type: Int): String? = dispatchEoiMessage(type)

        @JvmStatic
        fun mapAdvertisers(advertisers: ArrayList<AdvertisersModel>?): ArrayList<EOIAdvertiserInfo>? = dispatchAdvertisers(advertisers)

        @JvmStatic
        fun openPropertyEoi(item: EOIPropertyData, act: FragmentActivity?) = dispatchPropertyEoi(item, act)

        /**
         * This is the same route as openPropertyEoi.
         */
        @JvmStatic
        fun startWhatsAppChat(item: EOIPropertyData, act: FragmentActivity?) = dispatchPropertyEoi(item, act)

        @JvmStatic
        fun submitEoi(ac: FragmentActivity?, data: EOIData?, eoiData: EOIUserData?, scr: Boolean, errView: View?) =
            dispatchSubmitEoi(ac, data, eoiData, scr, errView)

        @JvmStatic
        fun openProjectEoi(
            ac: FragmentActivity?, projectModel: ProjectModel?,
            eoi: EoiData?, pageIdentifierModel: PageIdentifierModel?
        ) = dispatchProjectEoi(ac, projectModel, eoi, pageIdentifierModel)

        @JvmStatic
        fun sendAdvertiserEoi(
            ac: FragmentActivity?, data: EOIData?, scr: Boolean,
            ad: java.util.ArrayList<AddEOIResponseModel.AdvertiserDetails>?
        ) = dispatchAdvertiserEoi(ac, data, scr, ad)

        /** The verification status goes where dispatchEoiUrl sends its second value. */
        @JvmStatic
        fun launchEoiUrl(act: Context, status: String?) = dispatchEoiUrl(act, status)

        /**
         * This is the same route as launchEoiUrl.
         */
        @JvmStatic
        fun handleVerificationStatus(act: Context, status: String?) = dispatchEoiUrl(act, status)

    }

}
