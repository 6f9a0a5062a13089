/*
 * Sets up SMS-based one-time code autofill for a host activity. checkAutofill decides from stored
 * preferences whether autofill is on, updates the "Autofill_userType" preference and, when
 * autofill is on, starts the Play services SMS Retriever. When the retriever task succeeds, a
 * fresh SmsOtpReceiver is registered for the SMS_RETRIEVED broadcast and given the callback passed
 * to the constructor. showDialog and dismissDialog manage a single loading dialog, and
 * unregisterSmsReceiver releases the receiver.
 */
package com.valrilix.app.fragment;

import android.content.IntentFilter;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.valrilix.app.receiver.SmsOtpReceiver;
import com.valrilix.app.ui.LoadingDialog;
import com.valrilix.app.utils.AppUtils;

import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

@StabilityInferred(parameters = 0)
public final class SmsAutofillHelper {
   /**
    * Handed to each receiver created in handleRetrieverResult.
    */
   private final SmsOtpReceiver.OtpReceiverCallback receiverCallback;
   private final FragmentActivity activity;
   /**
    * The last retriever task started, checked so that a new one starts only after it completes.
    */
   private Task<Void> retrievalTask;
   private LoadingDialog progressDialog;
   /**
    * At most one receiver is registered at a time, and it is replaced on each successful retrieval
    * start.
    */
   private SmsOtpReceiver smsReceiver;

   public SmsAutofillHelper(FragmentActivity activity, SmsOtpReceiver.OtpReceiverCallback callback) {
      this.receiverCallback = callback;
      this.activity = activity;
   }

   // Autofill is on when the stored value lies within 1..percent.
   private final boolean isAutofillEnabled() {
      Integer autofillValue;
      if (this.activity != null) {
         autofillValue = AppUtils.helper.getPreferenceInt(this.activity, "99ab_autofill_value", 100);
      } else {
         autofillValue = null;
      }

      Integer autofillPercent = this.activity != null
            ? Integer.valueOf(AppUtils.helper.getPreferenceInt(this.activity, "99ab_autofill_percent", 0))
            : null;
      // With the defaults, value 100 and percent 0, the range 1..0 is empty, so autofill is off.
      // With percent 30, a value of 12 is inside 1..30 and turns autofill on, while 100 does not.
      IntRange range = new IntRange(1, autofillPercent);
      return autofillValue != null && range.contains(autofillValue);
   }

   // Starts a new retrieval only when none has been started or the last one has completed.
   private final void startSmsRetrieval() {
      SmsRetrieverClient client;
      if (this.activity != null) {
         client = SmsRetriever.getClient(this.activity);
      } else {
         client = null;
      }

      OnCompleteListener<Void> onCompleteListener = task -> handleRetrieverResult(this, task);
      Task<Void> currentTask = this.retrievalTask;
      // Skips starting while a previous task is still pending, so repeated checkAutofill calls do
      // not stack retrievers.
      if (currentTask == null) {
         this.retrievalTask = client != null ? client.startSmsRetriever() : null;
         this.retrievalTask.addOnCompleteListener(onCompleteListener);
      } else if (currentTask.isComplete()) {
         this.retrievalTask = client != null ? client.startSmsRetriever() : null;
         this.retrievalTask.addOnCompleteListener(onCompleteListener);
      }
   }

   /**
    * Static, so it takes the helper explicitly. A failed or null task leaves any existing receiver
    * in place.
    */
   private static final void handleRetrieverResult(SmsAutofillHelper helper, Task<Void> task) {
      if (task != null && task.isSuccessful()) {
         IntentFilter filter = new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
         SmsOtpReceiver s = helper.smsReceiver;
         if (s != null) {
            if (helper.activity != null) {
               // The old receiver is unregistered before the new one replaces it, so two receivers
               // never listen at once.
               helper.activity.unregisterReceiver(s);
            }

            helper.smsReceiver = null;
         }

         SmsOtpReceiver receiver = helper.smsReceiver = new SmsOtpReceiver();
         if (helper.activity != null) {
            // SEND_PERMISSION limits delivery to broadcasters holding that permission.
            helper.activity.registerReceiver(receiver, filter, SmsRetriever.SEND_PERMISSION, null);
         }

         helper.smsReceiver.setCallback(helper.receiverCallback);
      }
   }

   public final void dismissDialog() {
      LoadingDialog dialog = this.progressDialog;
      // Dismisses only while the activity is still alive; otherwise the dialog and its reference
      // are kept.
      if (dialog != null && dialog.isShowing()) {
         if (this.activity != null && !this.activity.isFinishing()) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
         }
      }
   }

   public final void checkAutofill() {
      AppUtils.Helpers helpers = AppUtils.helper;
      if (helpers.isSupportedDevice()) {
         if (this.isAutofillEnabled()) {
            String userType = this.activity != null
                  ? helpers.getPreference(this.activity, "Autofill_userType", "MAND")
                  : null;
            // A stored type of "B", compared ignoring case, is switched to "A" once autofill is
            // on.
            if (StringsKt.equals("B", userType, true)) {
               helpers.putStringPref("Autofill_userType", "A");
            }

            this.startSmsRetrieval();
         } else {
            // Records "B" whenever autofill is off on a supported device; unsupported devices
            // change nothing.
            helpers.putStringPref("Autofill_userType", "B");
         }
      }
   }

   public final void showDialog() {
      // An existing dialog that is showing is left as is, and a hidden one is replaced only while
      // the activity is alive. With no dialog yet, a new one is created without checking the
      // activity state.
      LoadingDialog dialog = this.progressDialog;
      if (dialog != null) {
         if (dialog.isShowing()) {
            return;
         }

         if (!(this.activity != null && !this.activity.isFinishing())) {
            return;
         }
      }

      (this.progressDialog = new LoadingDialog(this.activity)).show();
   }

   public final void unregisterSmsReceiver() {
      // Exceptions from unregistering, such as the IllegalArgumentException for a receiver that is
      // not registered, are caught and ignored. In that case smsReceiver keeps its old value.
      try {
         SmsOtpReceiver receiver = this.smsReceiver;
         if (receiver != null) {
            if (this.activity != null) {
               this.activity.unregisterReceiver(receiver);
            }

            this.smsReceiver = null;
         }
      } catch (Exception e) {
      }
   }
}
