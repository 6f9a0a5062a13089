/*
 * Runs login and registration and what follows them. Static entry points read the integer
 * "TargetActivity" from the login Bundle. When the user is already logged in, they either open the
 * destination screen directly or build a concrete manager subclass and call execute. Otherwise
 * they send the user to the login screen. A manager sends its request through Volley or the
 * DataFetcher. A successful reply sets loginResponse and calls completeLogin, which checks the
 * result, sets up the session, syncs the shortlist and tells the React Native side. Errors go to
 * the optional LoginCallback, or to a toast when there is none, and the shared progressDialog is
 * shown and dismissed around the request.
 */
package com.valrilix.app.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.valrilix.app.R;
import com.valrilix.app.activity.Boost2WVActivity;
import com.valrilix.app.activity.BuyOurServicesActivity;
import com.valrilix.app.activity.DeepLinkingActivity;
import com.valrilix.app.activity.LoginActivity;
import com.valrilix.app.activity.ManageListings;
import com.valrilix.app.activity.ManageListingsDeleteListing;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.activity.ViewResponsesActivity;
import com.valrilix.app.bocRegistration.BocRegistrationActivity;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.datafetcher.DataFetcher;
import com.valrilix.app.datafetcher.DataRequest;
import com.valrilix.app.datafetcher.interfaces.DataFetchListener;
import com.valrilix.app.db.SubuserDatabaseHelper;
import com.valrilix.app.fragment.EOIVerificationFragment;
import com.valrilix.app.fragment.OtpBottomSheetFragment;
import com.valrilix.app.fragment.login_revamped.model.LoginResponse2;
import com.valrilix.app.fragment.login_revamped.model.UserProfile;
import com.valrilix.app.homepage_v2.HomePageActivity;
import com.valrilix.app.homepage_v2.default_hp.event.NavigationEvent;
import com.valrilix.app.homepage_v2.utils.HomePageUtils;
import com.valrilix.app.interfaces.SimpleActionListener;
import com.valrilix.app.model.ApiBaseResponse;
import com.valrilix.app.model.LoginAndRegistrationResponse;
import com.valrilix.app.model.LoginResponse;
import com.valrilix.app.model.RegistrationResponse;
import com.valrilix.app.model.ResponseMetadata;
import com.valrilix.app.model.VerificationData;
import com.valrilix.app.notification.PushNotificationIntermediateActivity;
import com.valrilix.app.onBoarding.OnBoardingActivity;
import com.valrilix.app.ppf.CommercialPPFPage1.CommercialPPFPage1Activity;
import com.valrilix.app.ppf.ResidentialPPFPage1.ResidentialPPFPage1Activity;
import com.valrilix.app.ppf.UnknownSeller.UnknownSellerActivity;
import com.valrilix.app.ppf.ppfutils.PpfUtils;
import com.valrilix.app.ppf_revamp.views.PPFActivityData;
import com.valrilix.app.reactnative.ReactBridgeUtils;
import com.valrilix.app.reactnative.ReactNativeScreen;
import com.valrilix.app.reactnative.activities.BrokerOwnerConnectRNActivity;
import com.valrilix.app.reactnative.activities.BuyOurServicesRNActivity;
import com.valrilix.app.reactnative.activities.ExpertPackRNActivity;
import com.valrilix.app.reactnative.activities.ManagePaymentRNActivity;
import com.valrilix.app.reactnative.modules.HomeEventType;
import com.valrilix.app.shortlist.mvvm.ShortlistDataSourceFactory;
import com.valrilix.app.shortlist.mvvm.ShortlistSyncer;
import com.valrilix.app.ui.DialogHelper;
import com.valrilix.app.ui.LoadingDialog;
import com.valrilix.app.volley.ApiJsonRequest;
import com.valrilix.app.volley.RequestQueueHelper;
import com.valrilix.app.volley.ResponseListener;
import com.valrilix.app.volley.VolleyRequest;

import java.util.HashMap;

/**
 * T is the model the Volley reply is parsed into, given by responseClass; subclasses supply the
 * request parameters, the endpoint, validation and the session setup that completeLogin calls in
 * order.
 */
public abstract class BaseLoginManager<T extends ResponseMetadata> implements ResponseListener<T> {
  /**
   * May be null; the dispatch methods then show errors as toasts, and dispatchStatus only applies
   * the onboarding flag.
   */
  protected LoginCallback loginCallback;
  /**
   * The login Bundle this manager works from; fetchLoginV2 sends nothing while it is null, and
   * applyOnboardingFlag reads TargetActivity and the notification flag from it.
   */
  protected Bundle savedLoginData;
  /**
   * Written by onResponse, handleRegistrationResponse and the success branch of onLoginV2Response,
   * each time just before completeLogin runs.
   */
  protected T loginResponse;
  /**
   * When this equals LoginResponse.class, performLogin takes the DataFetcher path and parses a
   * LoginResponse2; any other class is handed to ApiJsonRequest to parse the Volley reply.
   */
  protected Class<T> responseClass;
  /**
   * Holds at most one tracked dialog; showProgress replaces it and dismissProgress sets it back to
   * null.
   */
  LoadingDialog progressDialog;
  private ShortlistDataSourceFactory pendingShortlistRequest = null;


  /**
   * Only the callback is kept here; savedLoginData and responseClass are left for subclasses to
   * set.
   */
  public BaseLoginManager(LoginCallback loginCompleteCallback) {
    this.loginCallback = loginCompleteCallback;
  }

  /** {@link #startLoginFlow(Activity, Bundle, LoginCallback)} for a caller that takes no callback. */
  public static void startLoginFlow(final Activity context, Bundle loginData) {
    startLoginFlow(context, loginData, null);
  }

  /**
   * A null Bundle becomes an empty one, so TargetActivity reads as 0. That means the default
   * branch (a LoginManager) when logged in, or the login screen when logged out. For example, a
   * logged-in user with target 2 gets the user class saved and then goes straight to
   * ManageListings without any request, while targets 4 and 12 skip saving the class.
   */
  public static void startLoginFlow(final Activity context, Bundle loginData, LoginCallback loginCompleteCallback) {
    if (loginData == null) {
      loginData = new Bundle();
    }

    int targetActivity = loginData.getInt("TargetActivity", 0);
    // The branch depends only on the stored login state, not on anything in the Bundle.
    if (ValriLix.isLoggedIn()) {
      switch (targetActivity) {
        case 1:
        case 8:
          new PpfLoginManager(context, loginData, loginCompleteCallback).execute();
          break;
        case 2:
        case 3:
        case 13:
          saveUserClass(ValriLix.getAppContext());
          startTargetActivity(context, loginData, targetActivity);
          break;
        case 4:
        case 12:
          startTargetActivity(context, loginData, targetActivity);
          break;
        default:
          new LoginManager(context, loginData, loginCompleteCallback).execute();
          break;
      }
    } else {
      //Special Case - target activity is PPF and the revamped PPF flow is used
      if (targetActivity == 1 && AppUtils.isPpfRevampEnabled()) {
        // This skips the login screen entirely and opens the post-property flow for a logged-out
        // user.
        launchPpfLauncher(context, loginData);
      } else {
        launchLoginActivity(context, loginData, "login");
      }
    }
  }

  /**
   * The action string tells the login screen which mode to start in, and every key of loginData is
   * copied into the intent extras.
   */
  protected static void launchLoginActivity(Context context, Bundle loginData, String action) {
    Intent loginIntent = new Intent(context, LoginActivity.class);
    loginIntent.setAction(action);
    loginIntent.putExtras(loginData);
    context.startActivity(loginIntent);
    // Deep-link and push intermediate screens only forward, so they finish once the login screen
    // is started.
    if (context instanceof DeepLinkingActivity || context instanceof PushNotificationIntermediateActivity) {
      ((Activity) context).finish();
    }
  }

  /**
   * Writes referrer "LOGIN" into the caller's own Bundle, so data must not be null and the caller
   * sees that change. The fragment replaces whatever is in viewID and is tagged "verification" so
   * removeVerificationFragment can find it. It is not added to the back stack.
   */
  public static void showVerificationFragment(FragmentActivity activity, int viewID, SimpleActionListener verificationCompleteListner, EOIVerificationFragment.ModifyNumberListener modifyButtonClickListener, Bundle data) {
    EOIVerificationFragment verificationFragment = new EOIVerificationFragment();
    data.putString("referrer", "LOGIN");
    verificationFragment.setArguments(data);
    verificationFragment.setVerificationListener(verificationCompleteListner);
    verificationFragment.setModifyListener(modifyButtonClickListener);
    FragmentManager fragmentManager = activity.getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
    fragmentTransaction.replace(viewID, verificationFragment, "verification");
    fragmentTransaction.commit();
  }

  /**
   * Builds a fresh Bundle instead of taking caller data. KEY_EOI_DATA is null,
   * KEY_LANDING_ACTIVITY is 0, and the rejected flag comes from the stored verification state. The
   * fragment is placed like in showVerificationFragment, under the same "verification" tag.
   */
  public static void showHardVerificationFragment(FragmentActivity activity,
                                                  int viewID,
                                                  SimpleActionListener verificationCompleteListner,
                                                  boolean isVerificationBlocker,
                                                  int verificationType,
                                                  EOIVerificationFragment.ModifyNumberListener modifyButtonClickListener) {
    Bundle bundle = new Bundle();
    bundle.putSerializable("KEY_EOI_DATA", null);
    bundle.putBoolean("KEY_IS_VERFICATION_BLOCKER", isVerificationBlocker);
    bundle.putInt("KEY_EOI_TYPE", verificationType);
    bundle.putBoolean("KEY_MODIFY_ON_VERIFICATIONLAYER_VISIILITY", false);
    bundle.putBoolean("KEY_REJECTED_VERIFICATION_STATUS", ValriLix.isVerificationRejected());
    bundle.putString("referrer", "LOGIN");

    new VerificationData(ValriLix.getAuthKey(), ValriLix.getMobileNumber(), "LOGIN", ValriLix.getLoginId(), isVerificationBlocker);
    bundle.putInt("KEY_LANDING_ACTIVITY", 0);


    EOIVerificationFragment verificationFragment = new EOIVerificationFragment();
    verificationFragment.setArguments(bundle);
    verificationFragment.setVerificationListener(verificationCompleteListner);
    verificationFragment.setModifyListener(modifyButtonClickListener);
    FragmentManager fragmentManager = activity.getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
    fragmentTransaction.replace(viewID, verificationFragment, "verification");
    fragmentTransaction.commit();
  }

  /**
   * Copies only the EOI type, the OTP layer source and the number key from data; the buyer profile
   * id comes from storage, and the missed-call layer is always off.
   */
  public static void showOtpBottomSheet(FragmentActivity activity, Bundle data) {

    Bundle verificationRequestData = new Bundle();
    verificationRequestData.putBoolean("KEY_MODIFY_ON_VERIFICATIONLAYER_VISIILITY",
        true);
    verificationRequestData.putInt("KEY_EOI_TYPE", data.getInt("KEY_EOI_TYPE"));
    verificationRequestData.putString("otpLayerSource", data.getString("otpLayerSource"));

    verificationRequestData.putString("KEY_EOI_V2_KNOwLARITY_NUMBER", data.getString("KEY_EOI_V2_KNOwLARITY_NUMBER"));

    verificationRequestData.putString("KEY_EOI_V2_BUYER_PROFILE_ID", AppUtils.getStoredValue(activity, "UserProfileIDInt"));


    verificationRequestData.putBoolean("KEY_EOI_V2_SHOW_MISSED_CALL_LAYER", false);
    // Takes the first two characters of the trimmed stored mobile as the country code, for example
    // "91-98765..." gives "91". A stored number shorter than two characters makes substring throw.
    verificationRequestData.putString("KEY_EOI_V2_COUNTRY_CODE", ValriLix.getMobileNumber().trim().substring(0, 2));

    OtpBottomSheetFragment bottomSheetDialogFragment =
        OtpBottomSheetFragment.newInstance(verificationRequestData);
    bottomSheetDialogFragment.show(activity.getSupportFragmentManager(), "verification");
  }

  /**
   * Acts only when the app is already logged in and the reply has no token. It then sets the
   * status to Boolean.TRUE and reuses the stored auth key as the token, so onLoginV2Response's
   * TRUE check passes. Mobile verification is true only when the stored status equals "VERIFIED".
   */
  private void applyVerifiedStatus(LoginResponse2 loginV2Response) {
    if (ValriLix.isLoggedIn() && AppUtils2.isNullOrEmpty(loginV2Response.getToken())) {
      loginV2Response.setLoginStatus(Boolean.TRUE);
      loginV2Response.setToken(ValriLix.getAuthKey());
      loginV2Response.getUserDetails().setMobileVerificationStatus(ValriLix.getMobileVerificationStatus(getContext()).equals("VERIFIED"));
    }
  }

  /**
   * The whole reply is written as Gson JSON under one key, replacing any earlier saved reply.
   */
  public static void saveLoginV2Response(LoginResponse2 loginResponse) {
    Gson gson = new Gson();
    String json = gson.toJson(loginResponse);
    AppUtils.storeKeyValue("KEY_LOGIN_RESPONSE", json);
  }

  /**
   * Marks the user as a designated seller only for tracked targets; a null Bundle or a
   * notification launch changes nothing.
   */
  private void applyOnboardingFlag(Bundle fLoginData) {
    if (fLoginData != null && isTrackedTarget(fLoginData)) {
      UserPreferenceUtils.setDesignatedSeller(getContext(), true);
    }
  }

  /**
   * Stored classes "A", "B" and "O" set the profile type to "Seller". Any other or empty class
   * leaves the profile type as it was. The onboarding-shown flag is set in every case.
   */
  public static void saveUserClass(Context context) {
    String userClass = AppUtils.getStoredValue(context, "class");
    if (!AppUtils2.isNullOrEmpty(userClass)) {
      switch (userClass) {
        case "A":
        case "B":
        case "O":
          UserPreferenceUtils.saveProfileType("Seller");
          break;
      }
    }
    UserPreferenceUtils.setOnboardingShown(true);
  }

  /**
   * Returns false for a null Bundle or a notification launch. Otherwise it checks whether
   * TargetActivity (0 when absent) is among the default filter ids.
   */
  private boolean isTrackedTarget(Bundle loginData) {
    if (loginData != null && !loginData.getBoolean("KEY_COMING_FROM_NOTIFICATION")) {
      return AppConstants.getDefaultFilterIds().contains(loginData.getInt("TargetActivity", 0));
    }
    return false;
  }

  /**
   * Syncs through data source type 2 using the current ShortlistSyncer status value, with "LOGIN"
   * as the source label.
   */
  private void syncShortlist() {
    new ShortlistDataSourceFactory(getContext()).createDataSource(2)
        .syncShortlist(ShortlistSyncer.statusCodes.getValue(), null, "LOGIN");
  }

  /**
   * Brings the screen's home view (viewID) back from the verification step: the verification
   * fragment over it is removed, as in removeVerificationFragment.
   */
  public static void selectHomeScreen(FragmentActivity activity, int viewID) {
    removeVerificationFragment(activity, viewID);
  }

  /**
   * Does nothing when no fragment is tagged "verification". Only the first two of the four
   * animation ids are applied, as enter and exit.
   */
  public static void removeVerificationFragment(FragmentActivity activity, int viewID) {
    FragmentManager fragmentMgr = activity.getSupportFragmentManager();
    Fragment verificationFragment = fragmentMgr.findFragmentByTag("verification");
    if (verificationFragment != null) {
      FragmentTransaction fragmentTransaction = fragmentMgr.beginTransaction();
      int[] animations = new int[]{R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right};
      fragmentTransaction.setCustomAnimations(animations[0], animations[1]);
      fragmentTransaction.remove(verificationFragment);
      fragmentTransaction.commit();
    }
  }

  /*
   * Launches login activity and handles rest of the flow
   * */
  public static void forwardToLogin(final Activity context, Bundle loginData, LoginCallback loginCompleteCallback) {
    // A null Bundle is replaced so launchLoginActivity can copy extras from it.
    if (loginData == null) {
      loginData = new Bundle();
    }
    launchLoginActivity(context, loginData, "login");
  }

  /*
   * Create appropriate manager for login process (ppf login or default login).
   * NOTE - This method puts the OTP layer source into loginData
   * */
  public static BaseLoginManager createLoginManager(Activity context, Bundle loginData, LoginCallback loginCompleteCallback) {
    // Writes otpLayerSource into the caller's Bundle as a side effect. For example, target 1 gives
    // "MAND_PPF_LOGIN" and a PpfLoginManager, and any other value, including a missing key (0),
    // gives "MAND_LOGIN" and a LoginManager. loginData must not be null.
    int targetActivity = loginData.getInt("TargetActivity", 0);
    if (targetActivity == 1) {
      loginData.putString("otpLayerSource", "MAND_PPF_LOGIN");
      return new PpfLoginManager(context, loginData, loginCompleteCallback);
    }
    //For other login cases, use LoginManager
    loginData.putString("otpLayerSource", "MAND_LOGIN");

    return new LoginManager(context, loginData, loginCompleteCallback);
  }

  /*
   * Create appropriate manager for register process (ppf register or default register).
   * */
  public static BaseLoginManager createRegisterManager(Activity context, Bundle loginData, LoginCallback loginCompleteCallback) throws Exception {
    // Same split as createLoginManager: target 1 gets "MAND_PPF_REGISTER" and a PpfLoginHandler,
    // and everything else gets "MAND_REGISTER" and a RegistrationManager.
    int targetActivity = loginData.getInt("TargetActivity", 0);
    if (targetActivity == 1) {
      loginData.putString("otpLayerSource", "MAND_PPF_REGISTER");

      return new PpfLoginHandler(context, loginData, loginCompleteCallback);
    } else {
      //For other register cases, use RegistrationManager

      loginData.putString("otpLayerSource", "MAND_REGISTER");

      return new RegistrationManager(context, loginData, loginCompleteCallback);
    }
  }

  /*
   * Complete the login process. Called from login/register success callbacks
   * */
  private void completeLogin(boolean isRegistration) {
    // Validation runs first; on failure nothing is stored or synced and only onValidationFailed
    // runs.
    if (isInputValid()) {
      prepareSession();
      // Runs after prepareSession, so these cookie-derived keys are removed after the subclass has
      // set up the session.
      clearSessionPrefs(getContext());
      // The flag is inverted: onResponse passes false, so the hook runs, while
      // handleRegistrationResponse passes true, so it is skipped.
      if (!isRegistration) {
        onRegistrationComplete();
      }
      saveUserClass(ValriLix.getAppContext());
      syncShortlist();
      notifyReactNativeLogin();
    } else {
      onValidationFailed();
    }
    // The dialog is dismissed on both the valid and the invalid path.
    dismissProgress();
  }

  //------ LOGIN

  private void performLogin(Context context) {
    // When the subclass returns null parameters, only a log line is written and no request is
    // sent.
    HashMap<String, String> params = buildRequestParams();
    if (params == null) {
      AppUtils2.logMessage("Api params null on LoginManager.performLogin");
    } else {
      if (responseClass == LoginResponse.class) {
        fetchLoginV2();
      } else {
        // This manager is the listener, so results come back through onResponse and
        // onErrorResponse on this instance.
        ApiJsonRequest<T> registerRequest = new ApiJsonRequest<T>(context, getEndpointUrl(), params, this, responseClass, true);
        RequestQueueHelper.addToQueue(registerRequest);
      }
    }
  }

  private void fetchLoginV2() {
    // Requires savedLoginData; without it no request is made and no callback follows.
    if (savedLoginData != null) {
      HashMap<String, String> params = buildRequestParams();
      DataRequest dataRequest = new DataRequest.Builder2(getEndpointUrl(), new DataFetchListener() {
        @Override
        public void onDataFetched(DataRequest dataFetchRequest, ApiBaseResponse response) {
          // Replies of any other type are ignored without further action.
          if (response instanceof LoginResponse2) {
            onLoginV2Response((LoginResponse2) response, Boolean.FALSE);
          }
        }

        @Override
        public void onDataFetchedError(DataRequest dataFetchRequest, VolleyError error) {
          // Errors go to onFetchError, which calls the subclass error hook and then dismisses the
          // progress dialog.
          onFetchError(error);
        }
      }, LoginResponse2.class, 153).setDataSourcePriority(3).setParams(params).build();
      DataFetcher.fetch(dataRequest);
    }
  }

  /*
   * -------- PPF ------
   * */

  protected static void launchPpfLauncher(Activity context, Bundle loginData) {
    String sellerlicense = loginData.getString("Res_Com", "R");
    String source = loginData.getString("ppfSource", null);
    Boolean isLeasetoSell = loginData.getBoolean("isLeaseToSell", false);
    Boolean isSelltoLease = loginData.getBoolean("isSellToLease", false);
    PPFActivityData mPPFActivityData = new PPFActivityData(null, false, source, sellerlicense, null);//ppf revamp
    AppUtils.openPostPropertyFlow(context, mPPFActivityData, isLeasetoSell, isSelltoLease);
  }

  /**
   * Picks the PPF screen from the stored user class. "A", "B" and "O" open the residential page,
   * or the commercial page when Res_Com is "C", and are saved as sellers. Any other class opens
   * the revamped launcher when it is enabled, which creates no intent, or else
   * UnknownSellerActivity. A new workflow id is generated on every call.
   */
  private static void routePpfActivity(Activity context, Bundle loginData) {
    PpfUtils.generateWorkflowId();
    Logger2.logDebug("PPF", "PPF is opened throght login Manager");
    String userClass = AppUtils.getStoredValueOrDefault(ValriLix.getAppContext(), "class", "");
    String sellerlicense = loginData.getString("Res_Com", "R");
    String source = loginData.getString("ppfSource", "");
    Intent ppfIntent = null;
    switch (userClass) {
      case "A":
      case "B":
      case "O":
        ppfIntent = new Intent(context, ResidentialPPFPage1Activity.class);
        if (sellerlicense.equals("C")) {
          ppfIntent = new Intent(context, CommercialPPFPage1Activity.class);
        }

        // Sources other than ManageListings are marked as coming from PPF.
        if (!"ManageListings".equalsIgnoreCase(source)) {
          loginData.putString("COMING_FROM", "PPF");
        }

        if (loginData.getBoolean("KEY_COMING_FROM_ONBOARDING", false)) {
          UserPreferenceUtils.setOnboardingShown(true);
        }
        UserPreferenceUtils.saveProfileType("Seller");
        break;
      default:
        if (AppUtils.isPpfRevampEnabled()) {
          launchPpfLauncher(context, loginData);
        } else {
          ppfIntent = new Intent(context, UnknownSellerActivity.class);
          // An apiParams value whose text contains "password" sets the referrer to "LOGIN";
          // otherwise an existing referrer is kept, converted to a String.
          if (loginData.get("apiParams") != null && loginData.get("apiParams").toString().contains("password")) {
            loginData.putString("referrer", "LOGIN");
          } else if (loginData.get("referrer") != null) {
            loginData.putString("referrer", String.valueOf(loginData.get("referrer")));
          }
        }
        break;
    }

    // An onboarding launch starts the PPF screen as the root of a fresh task.
    if (loginData.getBoolean("KEY_COMING_FROM_ONBOARDING", false) && ppfIntent != null) {
      ppfIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
          Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    if (ppfIntent != null) {
      if (loginData.get("apiParams") != null && loginData.get("apiParams").toString().contains("password")) {
        loginData.putString("referrer", "LOGIN");
      }

      loginData.putString("resOrCom", sellerlicense);
      ppfIntent.putExtras(loginData);
      loginData.putBoolean("isPPF", true);
      // source defaults to "" in this method, so contains is always safe here. setFlags replaces
      // earlier flags, so CLEAR_TOP overrides the onboarding task flags set above.
      if (source.contains("ResidentialPropertyPosting")
          || source.contains("CommercialPPF")) {
        ppfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      }

      // The SELL_RENT referrer is checked last, so its NEW_TASK|CLEAR_TOP flags win over both
      // earlier settings.
      if (loginData.getString("referrer") != null && loginData.getString("referrer").equalsIgnoreCase("SELL_RENT")) {
        ppfIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
            Intent.FLAG_ACTIVITY_CLEAR_TOP);
      }
      context.startActivity(ppfIntent);
      // Only when coming from the residential or commercial posting screens does the caller fade
      // out and finish.
      if (source.contains("ResidentialPropertyPosting")
          || source.contains("CommercialPPF")) {
        AppUtils2.overrideTransition(context, "fadein");

        context.finish();
      }
    }
  }

  /*
   * ------- Launch Target Activity -------
   * */

  public static void launchTargetActivity(Activity context, Bundle loginData) {
    // A null Bundle gives target 0, which in startTargetActivity only sets the bottom-nav flag and
    // closes a LoginActivity.
    Logger2.logDebug("LOGG::", "LoginManager - launchTargetActivity ");
    int target = 0;
    if (loginData != null) {
      target = loginData.getInt("TargetActivity", 0);
    }
    startTargetActivity(context, loginData, target);
  }

  /**
   * Every call first sets UPDATE_BOTTOM_NAV, then opens the screen chosen by targetActivity.
   * bundle may be null only for targets that never read it, such as 4, 7, 12 and unknown values.
   */
  protected static void startTargetActivity(Activity context, Bundle bundle, int targetActivity) {
    Intent targetIntent;
    AppUtils.saveBoolFlag(context, "UPDATE_BOTTOM_NAV", true);
    int launchFlags;
    switch (targetActivity) {
      case 1:
        routePpfActivity(context, bundle);
        break;
      case 2:
        launchFlags = getLaunchFlags(context, bundle);
        targetIntent = new Intent(context, ManageListings.class);
        // 0 from getLaunchFlags means the intent keeps its default flags.
        if (launchFlags != 0) {
          targetIntent.setFlags(launchFlags);
        }
        targetIntent.putExtras(bundle);
        context.startActivity(targetIntent);
        if (context instanceof LoginActivity || context instanceof PushNotificationIntermediateActivity || context instanceof DeepLinkingActivity) {

          context.finish();
        }

        break;
      case 3:
        launchFlags = getLaunchFlags(context, bundle);
        targetIntent = new Intent(context, HomePageActivity.class);
        if (launchFlags != 0) {
          targetIntent.setFlags(launchFlags);
        }
        targetIntent.putExtras(bundle);
        context.startActivity(targetIntent);
        if (context instanceof LoginActivity) {
          context.finish();
        }

        break;
      // Target 4 opens nothing and only closes the login screen, returning to whatever was beneath
      // it.
      case 4:
        if (context instanceof LoginActivity) {
          context.finish();
        }
        break;
      case 5: {
        // With React Native enabled, users outside classes A, O and B go to BOC registration. A, O
        // and B users go to the React Native services page only when logged in; if not logged in,
        // nothing is started.
        if (AppUtils.config.isReactNativeEnabled()) {
          Bundle userExtras = new Bundle();
          if (!ValriLix.getUserClass().equals("A") && !ValriLix.getUserClass().equals("O") && !ValriLix.getUserClass().equals("B")) {
            targetIntent = new Intent(context, BocRegistrationActivity.class);
            targetIntent.putExtras(bundle);
            context.startActivity(targetIntent);
            break;
          }
          //User is either A, O or B and logged in: open the react native page
          if (ValriLix.isLoggedIn()) {
            userExtras.putString("name", ValriLix.getUserName());
            userExtras.putString("email", ValriLix.getUserEmail());
            bundle.putBundle("user", userExtras);
            bundle.putString("profileId", ValriLix.getAuthKey());
            bundle.putString("userClass", ValriLix.getUserClass());
            bundle.putString("superProfileId", ValriLix.getSuperProfileId());
            for (String key : bundle.keySet()) {
              Logger2.logDebug("phar openBosRN LoginManager", bundle.getString(key));
            }
            targetIntent = new Intent(context, BuyOurServicesRNActivity.class);
            targetIntent.putExtra("launchOptions", bundle);
            targetIntent.putExtra("pageName", ReactNativeScreen.BUY_OUR_SERVICE.getIdentifier());
            context.startActivity(targetIntent);
          }
        } else {
          targetIntent = new Intent(context, BuyOurServicesActivity.class);
          targetIntent.putExtras(bundle);
          context.startActivity(targetIntent);
        }
      }
      break;
      case 6:
        Intent boost2Intent = new Intent(context, Boost2WVActivity.class);
        boost2Intent.putExtras(bundle);
        boost2Intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(boost2Intent);
        break;
      // Target 7 opens the home page and then falls into case 12 to post the HB-contacted
      // navigation event.
      case 7:
        context.startActivity(new Intent(context, HomePageActivity.class));
        // falls through: also posts the HB contacted event
      case 12:
        new NavigationEvent(HomeEventType.HbContacted.name()).post();
        break;
      case 8:
        launchFlags = getLaunchFlags(context, bundle);
        targetIntent = new Intent(context, ManageListingsDeleteListing.class);
        if (launchFlags != 0) {
          targetIntent.setFlags(launchFlags);
        }

        targetIntent.putExtras(bundle);
        context.startActivity(targetIntent);
        if (context instanceof LoginActivity || context instanceof PushNotificationIntermediateActivity || context instanceof DeepLinkingActivity) {

          context.finish();
        }

        break;
      // The Bundle is ignored here; the payment page gets its own launch options naming the
      // manage-payment screen.
      case 9: {
        Bundle extras = new Bundle();
        extras.putString("pageName", ReactNativeScreen.MANAGE_PAYMENT_PAGE.getIdentifier());
        extras.putString("key_id", ReactNativeScreen.MANAGE_PAYMENT_PAGE.getIdentifier());
        extras.putString("referrerSection", ReactNativeScreen.MANAGE_PAYMENT_PAGE.getIdentifier());

        targetIntent = new Intent(context, ManagePaymentRNActivity.class);
        targetIntent.putExtra("launchOptions", extras);
        targetIntent.putExtra("pageName", ReactNativeScreen.MANAGE_PAYMENT_PAGE.getIdentifier());
        context.startActivity(targetIntent);
      }
      break;
      case 11: {
        Bundle userExtras = new Bundle();
        // For users outside classes A, O and B, flow "BOC_PL" opens the plain services screen, and
        // any other flow opens BOC registration with flow "FROM_REGISTER_SCREEN". The Bundle must
        // carry a non-null "flow", or equals throws.
        if (!ValriLix.getUserClass().equals("A") && !ValriLix.getUserClass().equals("O") && !ValriLix.getUserClass().equals("B")) {
          String flow = bundle.getString("flow");
          if (flow.equals("BOC_PL")) {
            targetIntent = new Intent(context, BuyOurServicesActivity.class);
            targetIntent.putExtras(bundle);
            context.startActivity(targetIntent);
            break;
          }
          targetIntent = new Intent(context, BocRegistrationActivity.class);
          bundle.putString("flow", "FROM_REGISTER_SCREEN");
          targetIntent.putExtras(bundle);
          context.startActivity(targetIntent);
          break;
        }
        //User is either A, O or B: open the react native page
        if (ValriLix.isLoggedIn()) {
          userExtras.putString("userClass", ValriLix.getUserClass());
          userExtras.putString("name", ValriLix.getUserName());
          userExtras.putString("email", ValriLix.getUserEmail());
          userExtras.putString("superProfileId", ValriLix.getSuperProfileId());
          bundle.putBundle("user", userExtras);
          bundle.putString("profileId", ValriLix.getAuthKey());
        }

        // A, O and B users always reach this screen; user extras are added only when logged in.
        targetIntent = new Intent(context, BrokerOwnerConnectRNActivity.class);
        targetIntent.putExtra("launchOptions", bundle);
        targetIntent.putExtra("pageName", ReactNativeScreen.BROKER_OWNER_CONNECT.getIdentifier());
        context.startActivity(targetIntent);
      }
      break;
      case 13:
        launchFlags = getLaunchFlags(context, bundle);
        targetIntent = new Intent(context, ViewResponsesActivity.class);
        if (launchFlags != 0) {
          targetIntent.setFlags(launchFlags);
        }

        targetIntent.putExtras(bundle);
        context.startActivity(targetIntent);
        if (context instanceof LoginActivity) {
          context.finish();
        }

        break;
      case 14:
        // Users outside classes A, O and B go to BOC registration with flow "EXPERT_PACK_FLOW".
        if (!ValriLix.getUserClass().equals("A") && !ValriLix.getUserClass().equals("O") && !ValriLix.getUserClass().equals("B")) {
          targetIntent = new Intent(context, BocRegistrationActivity.class);
          bundle.putString("flow", "EXPERT_PACK_FLOW");
          targetIntent.putExtras(bundle);
          context.startActivity(targetIntent);
          break;
        }
        //User is either A, O or B: request react native to open the page
        if (ValriLix.isLoggedIn()) {
          bundle.putString("userClass", ValriLix.getUserClass());
          bundle.putString("name", ValriLix.getUserName());
          bundle.putString("email", ValriLix.getUserEmail());
          bundle.putString("superProfileId", ValriLix.getSuperProfileId());
          bundle.putString("profileId", ValriLix.getAuthKey());
          // For agent users, a positive super profile id sends a refresh event, while zero or less
          // opens the expert-pack screen. Non-agents only get the refresh event. The super profile
          // id must parse as an integer.
          if (HomePageUtils.isAgentUser()) {
            if (Integer.parseInt(ValriLix.getSuperProfileId()) > 0) {
              ReactBridgeUtils.sendEvent("refresh", bundle);
              break;
            }
            bundle.putString("key_id", ReactNativeScreen.EXPERT_SUGGEST.getIdentifier());

            targetIntent = new Intent(context, ExpertPackRNActivity.class);
            targetIntent.putExtra("launchOptions", bundle);
            context.startActivity(targetIntent);
            break;
          }
          ReactBridgeUtils.sendEvent("refresh", bundle);
        }
        break;
      default:
        break;
    }

    // Every target closes a LoginActivity caller at the end, including targets that already
    // finished it above.
    if (context instanceof LoginActivity) {
      context.finish();
    }
  }

  /*
   * Intent flags for the target activity, depending on where the user came from
   * */

  private static int getLaunchFlags(Activity context, Bundle launchBundle) {
    // An OnBoardingActivity caller is finished and gets 0. Otherwise the onboarding flag wins over
    // the notification flag: with both true the result is NEW_TASK|CLEAR_TASK, and with only
    // notification it is CLEAR_TOP|SINGLE_TOP.
    if (context != null && launchBundle != null) {
      launchBundle.getLong("START_MILLIS",
          0L);
      if (context instanceof OnBoardingActivity) {
        context.finish();
      } else {
        boolean comingFromOnboarding = launchBundle.getBoolean
            ("KEY_COMING_FROM_ONBOARDING");

        boolean comingFromNotification = launchBundle.getBoolean
            ("KEY_COMING_FROM_NOTIFICATION");

        if (comingFromOnboarding) {
          return Intent.FLAG_ACTIVITY_NEW_TASK |
              Intent.FLAG_ACTIVITY_CLEAR_TASK;
        }

        if (comingFromNotification) {
          return Intent.FLAG_ACTIVITY_CLEAR_TOP |
              Intent.FLAG_ACTIVITY_SINGLE_TOP;
        }
      }
    }
    return 0;
  }

  /**
   * A callback, when present, fully replaces the default error display.
   */
  protected void dispatchVolleyError(VolleyError error) {
    if (loginCallback != null) {
      loginCallback.onVolleyError(error);
    } else {
      AppUtils.showVolleyError(ValriLix.getAppContext(), error);
    }
  }

  /**
   * Without a callback, msg is shown as a short toast.
   */
  protected void dispatchStatusError(StatusCodeResponse status, String msg) {
    if (loginCallback != null) {
      loginCallback.onStatusMessage(status, msg);
    } else {
      AppUtils.showToast(getContext(), msg, Toast.LENGTH_SHORT);
    }
  }

  /**
   * applyOnboardingFlag runs whether or not a callback is set.
   */
  protected void dispatchStatus(StatusCodeResponse status) {
    if (loginCallback != null) {
      loginCallback.onStatusFailed(status);
    }
    applyOnboardingFlag(savedLoginData);
  }

  /* ----- BASE OPERATIONS-------
   * Methods of this group process common tasks on login/registration.
   * */

  @Override
  public void onResponse(VolleyRequest<T> request, T response) {
    // The token becomes the profile id attribute, and the contact's first mobile is copied onto
    // the user as the primary mobile.
    LoginAndRegistrationResponse.Attributes attr = new LoginAndRegistrationResponse.Attributes();
    // The parsed reply is cast to RegistrationResponse, so the runtime T must be that type; any
    // other type makes this cast throw.
    RegistrationResponse regResponse = (RegistrationResponse) response;
    attr.setProfileID(regResponse.getToken());
    if (regResponse.getContact() != null) {
      regResponse.getUser().setPrimaryMobile(regResponse.getContact().getMobile1());
    }
    regResponse.setAttributes(attr);
    loginResponse = response;
    // Passing false makes completeLogin call onRegistrationComplete.
    completeLogin(false);

  }

  /**
   * When offline, a retry dialog (or a toast without an Activity) is shown. With the dialog,
   * performLogin waits for Retry, which re-enters this method, and Cancel closes the progress
   * dialog; after the toast it still runs right away.
   */
  protected void retryOnNetwork(final Context context) {
    // When a network is present, the request is sent at once.
    if (!AppUtils.isNetworkAvailable(context)) {
      if (context instanceof Activity) {
        DialogHelper.showDialog((Activity) context, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            try {
              // Retry re-checks the network and either shows the dialog again or sends the
              // request.
              retryOnNetwork(context);
            } catch (Exception e) {
              e.printStackTrace();
              AppUtils.showToast(context, e.getMessage(), Toast.LENGTH_LONG);
            }
          }
        }, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dismissProgress();
          }
        });
        return;
      } else {
        AppUtils.showToast(context, "No internet Connectivity", Toast.LENGTH_LONG);
      }
    }
    performLogin(context);
  }

  protected void saveFreeListingCount(String sellerType, String freeListingCount) {

    String key = "FREE_LISTING_COUNT_BROKER";
    if (sellerType == "FREE_LISTING_COUNT_OWNER") {
      key = "FREE_LISTING_COUNT_OWNER";
    } else if (sellerType == "FREE_LISTING_COUNT_BUILDER") {
      key = "FREE_LISTING_COUNT_BUILDER";
    } else if (sellerType == "FREE_LISTING_COUNT_BROKER") {
      key = "FREE_LISTING_COUNT_BROKER";
    } else {
      key = "";
    }

    // An empty or null count leaves the stored value unchanged.
    if (!TextUtils.isEmpty(freeListingCount)) {
      AppUtils.storeKeyValue(key, freeListingCount);
    }


  }

  protected void saveSubUsers(LoginResponse.SubUserData[] subUsers) {
    // A null or empty array leaves the stored sub-users as they are. Otherwise the table is
    // cleared, a self entry from SUPER_PROFILE_ID comes first, and then one entry per sub-user
    // follows in array order; for example, two sub-users give three rows.
    if (subUsers != null && subUsers.length > 0) {
      SubuserDatabaseHelper helper = new SubuserDatabaseHelper(getContext());
      helper.clearTable();
      helper.close();
      ValriLix.addSubUser(getContext(), AppUtils.getStoredValue(getContext(), "SUPER_PROFILE_ID"), "", "Assign to self");

      for (int i = 0; i < subUsers.length; i++) {
        ValriLix.addSubUser(getContext(), subUsers[i].getProfileID(), subUsers[i].getEmail(), subUsers[i].getName());
      }
    }
  }

  protected void saveUserDetails(LoginAndRegistrationResponse.User response) {
    // A null user stores nothing and leaves the login flag unchanged.
    if (response == null) return;
    getContext();
    ValriLix.setUserEmail(response.getEmail());
    ValriLix.setLoggedIn(true);
    ValriLix.setUserDetails(response.toString());
    ValriLix.setUserName(response.getName());
    ValriLix.setUserMobile(response.getPrimaryMobile());


    // The profile id falls back to the super profile id when absent; when both are null, the
    // stored id is not changed.
    if (response.getProfileId() != null) {
      ValriLix.setProfileId(response.getProfileId());
    } else if (response.getSuperProfileId() != null) {
      ValriLix.setProfileId(response.getSuperProfileId());
    }

    AppUtils.saveBoolFlag(ValriLix.getAppContext(), "isDeviceRegistered", true);
    AppUtils.storeKeyValue("class", response.getUserClass());
    AppUtils.storeKeyValue("SUPER_PROFILE_ID", response.getSuperProfileId());

    AppUtils.storeKeyValue("profile_landline1", response.getPrimaryLandline());
    AppUtils.storeKeyValue("profile_countrycode", (response.getCountryCode()));
    AppUtils.storeKeyValue("profile_landline1_areacode", (response.getCityCode()));
    AppUtils.storeKeyValue("profile_altCountryCode", response.getAltCountryCode());
    AppUtils.storeKeyValue("profile_landline2_areacode", (response.getAltCityCode()));
    AppUtils.saveBoolFlag(ValriLix.getAppContext(), "launchFrequency", true);

    String secMobiles = response.getSecondaryMobiles();
    if (!AppUtils2.isNullOrEmpty(secMobiles) && secMobiles.contains(",")) {
      // Splits at the first comma only. For example, "111,222" gives mobile1 "111" and mobile2
      // "222", while "111,222,333" gives mobile2 "222,333".
      String number1 = secMobiles.substring(0, secMobiles.indexOf(","));
      String number2 = secMobiles.substring(secMobiles.indexOf(",") + 1, secMobiles.length());
      AppUtils.storeKeyValue("profile_mobile1", number1);
      AppUtils.storeKeyValue("profile_mobile2", number2);
    } else {
      // Without a comma, the whole value, possibly null or empty, becomes mobile1 and any old
      // mobile2 is removed.
      AppUtils.storeKeyValue("profile_mobile1", secMobiles);
      AppUtils.clearPref(ValriLix.getAppContext(), "profile_mobile2");
    }

    String secLandline = response.getSecondaryLandlines();
    // With a comma, this overwrites the primary landline stored above with the first part.
    if (secLandline != null && secLandline.contains(",")) {
      String number1 = secLandline.substring(0, secLandline.indexOf(","));
      String number2 = secLandline.substring(secLandline.indexOf(",") + 1, secLandline.length());
      AppUtils.storeKeyValue("profile_landline1", number1);
      AppUtils.storeKeyValue("profile_landline2", number2);
    } else {
      // Without a comma, landline1 keeps the primary landline and landline2 takes the whole value,
      // possibly null.
      AppUtils.storeKeyValue("profile_landline2", secLandline);
    }
  }

  /*
   * Stores the profile id from the response attributes.
   * */
  protected void saveAttributes(LoginAndRegistrationResponse.Attributes attr) {
    ValriLix.setAuthKey(attr.getProfileID());
  }

  protected void showProgress(Activity context) {
    // An existing dialog is dismissed first, so only one dialog is tracked at a time.
    if (progressDialog != null) {
      dismissProgress();
    }
    progressDialog = new LoadingDialog(context);
    progressDialog.show();
  }

  /**
   * Removes only the six cookie-derived keys; other stored profile data stays.
   */
  protected void clearSessionPrefs(Context context) {
    AppUtils.clearPref(context, "buyerProfileId");
    AppUtils.clearPref(context, "cookieUserProfileName");
    AppUtils.clearPref(context, "cookieUserEmail");
    AppUtils.clearPref(context, "cookieUserMobile");
    AppUtils.clearPref(context, "cookieMobileVerifiedStatus");
    AppUtils.clearPref(context, "loggedInUserChangedDetails");
  }

  protected String encryptPassword(Context context, String pwd) {
    CryptoHelper cryptoHelper = new CryptoHelper();
    try {
      // Encrypts and then encodes the result; any exception shows a toast and returns null, which
      // callers must handle.
      return CryptoHelper.encode(cryptoHelper.encrypt(pwd));
    } catch (Exception e) {
      AppUtils.showToast(context, "Password not encrypted..", Toast.LENGTH_LONG);
      return null;
    }
  }

  public void handleRegistrationResponse(RegistrationResponse loginResponse) {
    // A null reply is ignored and completeLogin does not run.
    if (loginResponse != null) {
      LoginAndRegistrationResponse.Attributes attr = new LoginAndRegistrationResponse.Attributes();
      attr.setProfileID(loginResponse.getToken());
      if (loginResponse.getContact() != null) {
        loginResponse.getUser().setPrimaryMobile(loginResponse.getContact().getMobile1());
      }
      loginResponse.setAttributes(attr);
      this.loginResponse = (T) loginResponse;
      // Passing true makes completeLogin skip onRegistrationComplete, unlike onResponse.
      completeLogin(true);

    }
  }

  @Override
  public void onErrorResponse(VolleyRequest<T> request, VolleyError error) {
    // The subclass error hook runs before the dialog is dismissed.
    onLoginError(error);
    dismissProgress();

  }

  /**
   * The DataFetcher-path equivalent of onErrorResponse.
   */
  public void onFetchError(VolleyError error) {
    onLoginError(error);
    dismissProgress();
  }

  /**
   * Continues only when user details exist and the login status is the Boolean TRUE instance,
   * possibly filled in by applyVerifiedStatus. Otherwise nothing is stored; a false status
   * dismisses the progress dialog and shows the server message.
   * Null details show a generic toast.
   */
  public void onLoginV2Response(LoginResponse2 response, Boolean isFromVcOrTc) {
    if (response != null) {
      LoginResponse2.LoginUserDetails serverDetails = response.getUserDetails();
      if (serverDetails != null) {
        applyVerifiedStatus(response);
        if (response.getLoginStatus() == Boolean.TRUE) {

          ValriLix.setLoggedIn(true);
          // The V2 reply is copied into the older LoginResponse model stored in loginResponse.
          LoginResponse loginResponse = new LoginResponse();
          LoginResponse2.LoginUserDetails userDetails = response.getUserDetails();
          loginResponse.shouldVerify = response.getShouldVerify();
          if (userDetails != null) {

            UserProfile user = userDetails.getUser();
            if (user != null) {
              loginResponse.setUser(user, userDetails.getContact());
              loginResponse.setUserType(user.getUserClass());
            }
            Boolean status = userDetails.getMobileVerificationStatus();
            // A null verification status counts as unverified, and only a TRUE status marks the
            // mobile as verified.
            loginResponse.setVerificationStatus(status == Boolean.TRUE);
            if (status == Boolean.TRUE) {
              ValriLix.markMobileVerified();
            }

          }
          loginResponse.setSubUserData(response.getSubUserDetails());
          loginResponse.setAttributes(response.getToken());
          loginResponse.setError(response.getErrorCode(), response.getErrorMessage());
          this.loginResponse = (T) loginResponse;
          // The raw V2 reply is saved before completeLogin. isFromVcOrTc is passed as
          // completeLogin's registration flag, so TRUE skips onRegistrationComplete.
          saveLoginV2Response(response);
          completeLogin(isFromVcOrTc);

        } else {
          dismissProgress();
          String msg = response.getErrorMessage();
          Toast.makeText(getContext(), AppUtils2.isNullOrEmpty(msg) ? "Something went wrong" : msg, Toast.LENGTH_SHORT).show();
        }
      } else {
        Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
      }
    }
  }


  /*
   * ------ Common Methods -----
   * */


  /*
   * Dismisses the progress dialog.
   * */
  protected void dismissProgress() {
    // Works on a local copy. An exception thrown by dismiss is only printed, and the field is
    // cleared either way, so the next showProgress starts fresh.
    Dialog dialog = progressDialog;
    if (dialog != null) {
      try {
        if (dialog.isShowing()) {
          progressDialog.dismiss();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      progressDialog = null;
    }
  }

  /**
   * Sends two bridge events. The second reuses the first Bundle, so it carries the login keys plus
   * the name, email, phone and identity fields added afterwards.
   */
  public void notifyReactNativeLogin() {
    Bundle dataBundle = new Bundle();
    dataBundle.putString("profileId", ValriLix.getProfileId());
    dataBundle.putString("appAuthKey", ValriLix.getAuthKey());
    dataBundle.putBoolean("isProfileIdDecrypted", true);
    dataBundle.putString("userClass", ValriLix.getUserClass());
    dataBundle.putString("superProfileId", ValriLix.getSuperProfileId());
    ReactBridgeUtils.sendEvent("onSuccessfullLogin", dataBundle);

    dataBundle.putString("name", ValriLix.getUserName());
    dataBundle.putString("email", ValriLix.getUserEmail());
    // Splits the stored mobile at "-": "91-9876543210" gives phone "9876543210" and country code
    // "91". With no dash, both fields get the whole number.
    dataBundle.putString("phone", ValriLix.getMobileNumber().split("-").length > 1 ? ValriLix.getMobileNumber().split("-")[1] : ValriLix.getMobileNumber());
    dataBundle.putString("countryCode", ValriLix.getMobileNumber().split("-")[0]);
    dataBundle.putString("allowMobile", "");
    dataBundle.putString("identityRadio", ValriLix.getIdentityRadio());

    ReactBridgeUtils.sendEvent("eoiUserDataUpdate", dataBundle);
  }

  /**
   * Same as the two-argument startLoginFlow: no callback, so errors appear as toasts.
   */
  public static void startLogin(Activity context, Bundle loginData) {
    startLoginFlow(context, loginData, null);
  }

  /*
   * Show error alert on server failure
   * */
  protected abstract void onLoginError(VolleyError error);

  /*
   * Show validation error
   * */
  protected abstract void onValidationFailed();

  /*
   * Called on completion of a login that did not come from registration.
   * */
  protected abstract void onRegistrationComplete();

  /*
   * Tasks to be performed on reg/login complete.
   * */
  protected abstract void prepareSession();

  /*
   * Execute login process.
   * */
  public abstract void execute();

  /*
   * Returns context
   * */
  protected abstract Context getContext();

  /*
   * Login/registration API params
   * */
  protected abstract HashMap<String, String> buildRequestParams();

  /*
   * URL of the login/registration endpoint
   * */
  protected abstract String getEndpointUrl();

  /*
   * Checks whether the login/registration result is valid
   * */
  protected abstract boolean isInputValid();

  /*
   * Specify callback function
   * */
  public interface LoginCallback {
    /**
     * Receives network or server failures in place of the default error display.
     */
    void onVolleyError(VolleyError volleyError);

    /**
     * Receives a failed status; dispatchStatus calls this before applying the onboarding flag.
     */
    void onStatusFailed(StatusCodeResponse projectTag);

    /**
     * Receives a status together with its message text, in place of a toast.
     */
    void onStatusMessage(StatusCodeResponse status, String msg);

  }

}
