/*
 * Exposes SIM listing and SMS sending to JavaScript. getSimNames counts the active subscriptions
 * and joins their carrier names. The bridged sendMessage checks the SEND_SMS and READ_PHONE_STATE
 * permissions, stores its promise in the promise field and calls the unbridged sendMessage. That
 * overload picks a subscription by position, checks airplane mode and sends the text. The promise
 * field links the two overloads, so the bridged one must set it before the other runs, and each
 * later call overwrites it.
 */
package com.valrilix.app.reactnative.modules

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.SmsManager
import android.telephony.SubscriptionManager
import android.text.TextUtils
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableNativeMap
import com.valrilix.app.utils.AppUtils

class SmsSenderModule(context:ReactApplicationContext):
    ReactContextBaseJavaModule(context) {
    var promise:Promise? = null
    /**
     * Resolves with simCount and simNames, where each carrier name is followed by "_". Two SIMs
     * named A and B give a count of 2 and "A_B_"; no SIM gives 0 and "".
     */
    @ReactMethod
    fun getSimNames(promise: Promise){
        var simNum = 0;
        var simNames = ""
        val subscriptionManager: SubscriptionManager =
            reactApplicationContext.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
        // The list can be null when no SIM is active or READ_PHONE_STATE is missing; that counts as no SIM.
        for (subInfo in subscriptionManager.getActiveSubscriptionInfoList().orEmpty()) {
            simNum++
            simNames =  simNames + (subInfo.carrierName).toString();
            simNames = simNames + "_"
        }
        var mapReturn = WritableNativeMap()
        mapReturn.putInt("simCount", simNum)
        mapReturn.putString("simNames", simNames)
        promise.resolve(mapReturn)
    }

    /**
     * Reads the airplane-mode setting as an int. Any nonzero value means on, and an unset value
     * counts as off.
     */
    fun isAirplaneModeOn(context: Context): Boolean {
        return Settings.System.getInt(
            context.contentResolver,
            Settings.Global.AIRPLANE_MODE_ON,
            0
        ) != 0
    }

    /**
     * Settles the promise that the bridged overload stored. A phone containing any non-digit
     * character, such as "12-34", only shows a toast. subId is a position in the
     * active-subscription list, not a subscription id: subId 1 picks the second active SIM.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    fun sendMessage(msg:String, phone:String, subId:Int){
        if(TextUtils.isDigitsOnly(phone)) {
            val SENT = "msgSent"
            val DELIVERED = "msgDelivered"
            // Both PendingIntents use request code 0 and are immutable, as Android 12 requires a
            // mutability flag.
            val sentPI = PendingIntent.getBroadcast(reactApplicationContext, 0,
                Intent(SENT), PendingIntent.FLAG_IMMUTABLE
            )
            val deliveredPI = PendingIntent.getBroadcast(reactApplicationContext, 0,
                Intent(DELIVERED), PendingIntent.FLAG_IMMUTABLE
            )

            var subscriptionManager: SubscriptionManager =
                reactApplicationContext.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager

            // With no active SIM at subId the send is refused with code "NO_SIM".
            val subInfo = subscriptionManager.getActiveSubscriptionInfoList()?.getOrNull(subId)
            if (subInfo == null) {
                promise?.reject("NO_SIM", "No active SIM")
                return
            }
            val smsManager = SmsManager.getSmsManagerForSubscriptionId(subInfo.getSubscriptionId())
            // Airplane mode is checked only after the SIM lookup, so when both problems occur the
            // caller gets NO_SIM.
            if(isAirplaneModeOn(reactApplicationContext)){
                promise?.reject("airplane", "Airplane Mode On")
                return
            }
            // The promise resolves with the "msgSent" action string as soon as the message is
            // handed to SmsManager, not when the sent or delivered broadcast arrives.
            smsManager.sendTextMessage(phone, null, msg, sentPI, deliveredPI)
            AppUtils.helper.showToast(reactApplicationContext, "Message Sent", Toast.LENGTH_SHORT)
            promise?.resolve(SENT)
        }
        else{
            AppUtils.helper.showToast(reactApplicationContext, "Please enter the correct number", Toast.LENGTH_SHORT)
        }

    }

    @ReactMethod
    fun sendMessage(msg:String, phone:String, subId:Int,promise:Promise){
        this.promise = promise
        // The rejection code names each missing permission: "SEND_SMS", "PHONE_STATE" or
        // "SEND_SMS&PHONE_STATE".
        var readPhoneState = ContextCompat.checkSelfPermission(reactApplicationContext,Manifest.permission.SEND_SMS)
        // readPhoneState holds the SEND_SMS check and phoneState the READ_PHONE_STATE check. Both
        // must be granted before anything is sent.
        var phoneState = ContextCompat.checkSelfPermission(reactApplicationContext,Manifest.permission.READ_PHONE_STATE)
        if(readPhoneState == PackageManager.PERMISSION_GRANTED && phoneState == PackageManager.PERMISSION_GRANTED)
            sendMessage(msg, phone, subId)
        else{
            var permissionString = ""
            if (readPhoneState != PackageManager.PERMISSION_GRANTED)
                permissionString += "SEND_SMS"
            if (phoneState != PackageManager.PERMISSION_GRANTED) {
                if(permissionString != "")
                    permissionString += '&'
                permissionString += "PHONE_STATE"
            }
            promise.reject(permissionString, "Permission required")
        }
    }

    override fun getName(): String {
        return SmsSenderModule::class.java.getSimpleName()
    }
}
