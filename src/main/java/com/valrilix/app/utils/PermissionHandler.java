/*
 * Runs the runtime-permission flow around a HandlePermissionsModel. It shows a rationale dialog
 * when the platform says one is due, requests one or several permissions, and, after a permission
 * result, picks a mapping key and shows a titled alert that leads back into the rationale dialog.
 * The model is shared mutable state: showAlertDialogAndRequest writes the dialog title and message
 * into it, and requestUngrantedPermissions rewrites its permission array. Later steps read those
 * values, so those writes must happen first. PermissionRationaleCallback turns the dialog's choice
 * into a new request or a cancel callback. The internal check treats CALL_PHONE as granted.
 */
package com.valrilix.app.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.valrilix.app.R;
import com.valrilix.app.interfaces.BooleanListener;
import com.valrilix.app.interfaces.PermissionRationaleListener;
import com.valrilix.app.interfaces.RetryListener;
import com.valrilix.app.model.HandlePermissionsModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionHandler {

  /**
   * Chooses its listener once, in the constructor, from the fragment or activity getter according
   * to isFragment. Changing the model's flag afterwards does not change which listener receives
   * the result.
   */
  private static class PermissionRationaleCallback implements BooleanListener {
    private HandlePermissionsModel permissionsModel;
    private PermissionRationaleListener rationaleListener;
    private Activity activity;

    /**
     * The model must be non-null here, because isFragment is called on it directly; both static
     * callers check for null before constructing this.
     */
    public PermissionRationaleCallback(HandlePermissionsModel handlePermissionsModel, Activity activity) {
      permissionsModel = handlePermissionsModel;
      if (handlePermissionsModel.isFragment()) {
        rationaleListener = handlePermissionsModel.getmHandlePermissionRationaleDialogListenerFragment();
      } else {
        rationaleListener = handlePermissionsModel.getmHandlePermissionRationaleDialogListener();
      }
      this.activity = activity;
    }

    @Override
    public void onBooleanChanged(boolean retry) {
      // If the model, the listener or the activity is missing, both retry and cancel are dropped
      // without any callback.
      if (permissionsModel != null && rationaleListener != null && activity != null) {
        if (retry) {
          // In the fragment path no ActivityCompat request is made here. Ungranted permissions are
          // pruned from the model, and the request code is passed to onRetryButtonClicked. A
          // listener that is not a RetryListener receives nothing on retry.
          if (permissionsModel.isFragment()) {
            if (rationaleListener instanceof RetryListener) {

              if (permissionsModel.getmPermissionsArrayForMultiplePermissions() != null) {
                requestUngrantedPermissions(permissionsModel, activity);
              }

              ((RetryListener) rationaleListener).onRetryButtonClicked(
                permissionsModel.getmRequestCode());
            }

          } else {

            if (permissionsModel.getmPermissionsArrayForMultiplePermissions() != null) {
              // Granted entries are pruned first so that the request that follows asks only for
              // permissions still missing. This holds only when runtime permissions are required; otherwise the
              // list is rewritten unchanged.
              requestUngrantedPermissions(permissionsModel, activity);
              requestMultiplePermissions(permissionsModel, activity);
            } else {
              // Without an array, the model's single permission is requested;
              // requestSinglePermission does nothing when that permission is null or empty.
              requestSinglePermission(permissionsModel, activity);
            }
          }
          // Retry asking for permission
        } else {
          // Reached from the negative button, and also directly when no rationale should be shown,
          // so the listener cannot tell the two cases apart.
          rationaleListener.onCancelPermissionRationale(permissionsModel.getmRequestCode());
          // Cancel the permission request
        }
      }
    }
  }

  /**
   * Returns true only when nothing more needs handling: both of two permissions granted, a single
   * permission granted, or the only denied permission has CONTACTS in its name. Otherwise it may
   * show an alert keyed either by toBeMapped or by the denied permission's name, and it returns
   * false.
   */
  public static boolean handlePermissionsResult(@NonNull int[] grantResults, @NonNull String[] permissions, Activity activity, HandlePermissionsModel handlePermissionsModel, String toBeMapped) {
    Map<String, Integer> perms = new HashMap<String, Integer>();
    if (permissions.length > 0 && grantResults.length > 0) {

      for (int index = 0; index < permissions.length; ++index) {
        // grantResults is read at every index of permissions, so it must be at least as long as
        // permissions.
        perms.put(permissions[index], grantResults[index]);
      }

      // The size counts distinct names, so two equal entries in permissions give size 1 and are
      // handled as a single permission.
      if (perms.size() == 2) {
        /*BOTH GRANTED*/
        if (perms.get(permissions[0]) == PackageManager.PERMISSION_GRANTED
                && perms.get(permissions[1]) == PackageManager.PERMISSION_GRANTED) {
          return true;
          /*BOTH DENIED*/
        } else if (perms.get(permissions[0]) != PackageManager.PERMISSION_GRANTED
                && perms.get(permissions[1]) != PackageManager.PERMISSION_GRANTED) {
          // When both are denied the alert is keyed by the caller's label; for example "Call and
          // contact" selects the combined call-and-contacts title and message.
          showPermissionAlertForMapping(grantResults, permissions, activity, handlePermissionsModel, toBeMapped);
          /*FIRST DENIED BUT SECOND GRANTED*/
        } else if (perms.get(permissions[0]) != PackageManager.PERMISSION_GRANTED
                && perms.get(permissions[1]) == PackageManager.PERMISSION_GRANTED) {
          if (!permissions[0].contains("CONTACTS")) {
            // Keyed by the denied permission's own name, for example android.permission.CAMERA. A
            // name with no case in showPermissionAlertForMapping shows nothing, and false is still
            // returned.
            showPermissionAlertForMapping(grantResults, permissions, activity, handlePermissionsModel, permissions[0]);
          } else {
            return true; //Do not handle if contacts permission at first index has denied permission
          }
          /*FIRST GRANTED BUT SECOND DENIED*/
        } else if (perms.get(permissions[0]) == PackageManager.PERMISSION_GRANTED
                && perms.get(permissions[1]) != PackageManager.PERMISSION_GRANTED) {
          if (!permissions[1].contains("CONTACTS")) {
            showPermissionAlertForMapping(grantResults, permissions, activity, handlePermissionsModel, permissions[1]);
          } else {
            return true; //Do not handle if contacts permission at second index has denied permission
          }

        }
      } else if (perms.size() == 1) {
        if (perms.get(permissions[0]) != PackageManager.PERMISSION_GRANTED) {
          if (!permissions[0].contains("CONTACTS")) {
            showPermissionAlertForMapping(grantResults, permissions, activity, handlePermissionsModel, permissions[0]);
          } else {
            return true; //Do not handle if contacts permission has denied permission
          }
        } else {
          return true; //Do not change anything if permission grant has already been allowed.
        }
      } else {
        // Show alert dialog once and request for permissions.
        showPermissionAlertForMapping(grantResults, permissions, activity, handlePermissionsModel, toBeMapped);
      }
    }

    // Reached after any alert is shown, and also when either array is empty, in which case nothing
    // is shown.
    return false;
  }

  /**
   * CALL_PHONE is reported as granted without asking the platform. Every other name goes to
   * ContextCompat.checkSelfPermission.
   */
  private static boolean isPermissionGranted(Context context, String permission) {
    if (!TextUtils.isEmpty(permission) && permission.equals(Manifest.permission.CALL_PHONE)) {
      return true;
    } else {
      return ContextCompat.checkSelfPermission(context,permission) == PackageManager.PERMISSION_GRANTED;
    }
  }

  /**
   * Picks the permission that is still missing and turns it into a request code through
   * getRequestCodeForMapping. The model's array must be non-null, because its length is read
   * directly. A null model, or an array whose length is not 1 or 2, gives 0.
   */
  public static int getRetryRequestCode(HandlePermissionsModel handlePermissionsModel, Context context,
                                        String toBeMapped) {
    if (handlePermissionsModel != null) {
      switch (handlePermissionsModel.getmPermissionsArrayForMultiplePermissions().length) {
        case 1:
          // With one permission that is already granted, a toast is shown and 0 is returned after
          // the break.
          if (!isPermissionGranted(context, handlePermissionsModel.getmPermissionsArrayForMultiplePermissions()[0])) {
            return getRequestCodeForMapping(handlePermissionsModel.getmPermissionsArrayForMultiplePermissions()[0]);
          } else {
            AppUtils.showToastWithDuration(context,
                    context.getResources().getString(R.string.action_unavailable_string), Toast.LENGTH_LONG);
          }
          break;
        case 2:
          // When exactly one of two permissions is missing, that one decides. For example,
          // [CAMERA, WRITE_EXTERNAL_STORAGE] with only storage granted gives 18. Because
          // CALL_PHONE always counts as granted, [CALL_PHONE, CAMERA] with camera missing also
          // gives 18.
          if (!isPermissionGranted(context, handlePermissionsModel.getmPermissionsArrayForMultiplePermissions()[0])
              && isPermissionGranted(context, handlePermissionsModel.getmPermissionsArrayForMultiplePermissions()[1])) {
            return getRequestCodeForMapping(handlePermissionsModel.getmPermissionsArrayForMultiplePermissions()[0]);
          } else if (isPermissionGranted(context, handlePermissionsModel.getmPermissionsArrayForMultiplePermissions()[0])
              && !isPermissionGranted(context, handlePermissionsModel.getmPermissionsArrayForMultiplePermissions()[1])) {
            return getRequestCodeForMapping(handlePermissionsModel.getmPermissionsArrayForMultiplePermissions()[1]);
          } else {
            // When both permissions are missing or both are granted, the caller's label decides
            // instead.
            return getRequestCodeForMapping(toBeMapped);
          }
      }
    }

    return 0;
  }





  /**
   * Works on the model's single permission only. A null or empty permission does nothing at all,
   * not even the cancel callback.
   */
  public static void showRationaleIfNeeded(HandlePermissionsModel handlePermissionsModel, Activity activity) {
    if (handlePermissionsModel != null) {
      String permission = handlePermissionsModel.getmPermission();
      PermissionRationaleCallback callback = new PermissionRationaleCallback(handlePermissionsModel, activity);

      if (!AppUtils2.isNullOrEmpty(permission)
          && permission != "") {
        // The platform returns false both before the first request and after a permanent denial,
        // so both cases go straight to onCancelPermissionRationale.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
          showRationaleDialog(activity, handlePermissionsModel.getmAlertDialogTitle(),
              handlePermissionsModel.getmAlertDialogMessage(), activity.getString(R.string.permission_sure_button),
              activity.getString(R.string.permission_retry_button), callback);
        } else {
          callback.onBooleanChanged(false);
        }
      }
    }

  }

  /**
   * Shows the rationale for the model's permissions: for any of its permission array when it has
   * one, else for its single permission.
   */
  public static void showPermissionDialog(HandlePermissionsModel handlePermissionsModel, Activity activity) {
    // A null model falls through to showRationaleIfNeeded, which ignores it.
    if (handlePermissionsModel != null && handlePermissionsModel.getmPermissionsArrayForMultiplePermissions() != null
        && handlePermissionsModel.getmPermissionsArrayForMultiplePermissions().length > 0) {
      showRationaleForAnyPermission(handlePermissionsModel, activity);
    } else {
      showRationaleIfNeeded(handlePermissionsModel, activity);
    }
  }

  /**
   * One permission needing a rationale is enough to show the dialog, which uses the title and
   * message already stored in the model. A null or empty array does nothing, not even the cancel
   * callback.
   */
  public static void showRationaleForAnyPermission(HandlePermissionsModel handlePermissionsModel, Activity activity) {
    if (handlePermissionsModel != null) {
      String[] permissionsArray = handlePermissionsModel.getmPermissionsArrayForMultiplePermissions();
      PermissionRationaleCallback callback = new PermissionRationaleCallback(handlePermissionsModel, activity);
      int count = 0;
      if (permissionsArray != null && permissionsArray.length > 0) {
        for (int i = 0;i < permissionsArray.length; i++) {
          if (!AppUtils2.isNullOrEmpty(permissionsArray[i]) && permissionsArray[i] != ""
              && ActivityCompat.shouldShowRequestPermissionRationale
              (activity, permissionsArray[i])) {
            count++;
          }
        }
        if (count > 0) {
          showRationaleDialog(activity, handlePermissionsModel.getmAlertDialogTitle(),
              handlePermissionsModel.getmAlertDialogMessage(), activity.getString(R.string.permission_sure_button),
              activity.getString(R.string.permission_retry_button), callback);
        } else {
          callback.onBooleanChanged(false);
        }

      }
    }
  }

  /**
   * Returns true when the model is null or, where runtime permissions are required, when every permission is granted.
   * Otherwise it rewrites the model's array to the remaining permissions and returns false, so it
   * mutates its input.
   */
  public static boolean requestUngrantedPermissions(HandlePermissionsModel handlePermissionsModel, Context context) {
    if (handlePermissionsModel != null) {
      String[] permissionsArray = handlePermissionsModel.getmPermissionsArrayForMultiplePermissions();
      if (permissionsArray != null && permissionsArray.length > 0) {
        // A mutable copy, so granted names can be removed while the loop walks the original array.
        List<String> permissions = new ArrayList<>(Arrays.asList(permissionsArray));
        if (AppUtils.isRuntimePermissionRequired() && permissionsArray.length > 0) {
          int noOfPermissionGranted = 0;
          for (int i=0; i<permissionsArray.length; i++) {
            // CALL_PHONE is always removed here, because isPermissionGranted reports it as
            // granted.
            if (isPermissionGranted(context, permissionsArray[i])) {
              noOfPermissionGranted++;
              permissions.remove(permissionsArray[i]);
            }
          }
          // Example: [CAMERA, WRITE_EXTERNAL_STORAGE] with only camera granted leaves
          // [WRITE_EXTERNAL_STORAGE] in the model and returns false.
          if (noOfPermissionGranted == permissionsArray.length) {
            return true;
          } else {
            updatePendingPermissions(permissionsArray, handlePermissionsModel, permissions);
            return false;
          }
        } else {
          updatePendingPermissions(permissionsArray, handlePermissionsModel, permissions);
          return false;
        }
      }
    } else {
      return true;
    }
    // A null or empty array returns false and leaves the model untouched.
    return false;
  }

  /**
   * Reports granted whenever runtime permissions are not required or the model is null. A real check is made only
   * where runtime permissions are required.
   */
  public static boolean isSinglePermissionGranted(HandlePermissionsModel handlePermissionsModel, Context context) {
    if (handlePermissionsModel != null) {
      String permission = handlePermissionsModel.getmPermission();
      if (AppUtils.isRuntimePermissionRequired()) {
        // A CALL_PHONE model always counts as granted here too.
        return  isPermissionGranted(context, permission);
      }
    }
    return true;
  }

  /**
   * The "sure" label goes on the negative button and reports false (cancel); the "retry" label
   * goes on the positive button and reports true. No cancel listener is set, so dismissing the
   * dialog with back reports nothing.
   */
  private static void showRationaleDialog(final Activity context, String title, String message, String sure,
                                          String retry, final BooleanListener listener) {
    new AlertDialog.Builder(context).setTitle(title).setMessage(message)
        .setNegativeButton(sure, new DialogInterface.OnClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int which) {
            listener.onBooleanChanged(false);
          }
        }).setPositiveButton(retry, new DialogInterface.OnClickListener() {

      @Override
      public void onClick(DialogInterface dialog, int which) {
        listener.onBooleanChanged(true);
      }
    }).create().show();
  }

  /**
   * Sends the model's array as it stands, so any pruning by requestUngrantedPermissions must
   * happen first. An array left empty by pruning sends no request.
   */
  public static void requestMultiplePermissions(HandlePermissionsModel handlePermissionsModel, Activity activity) {
    if (handlePermissionsModel != null) {
      String[] permissionsArray = handlePermissionsModel.getmPermissionsArrayForMultiplePermissions();
      int requestCode = handlePermissionsModel.getmRequestCode();
      if (permissionsArray != null && permissionsArray.length > 0) {
        ActivityCompat.requestPermissions(activity, permissionsArray, requestCode);
      }
    }
  }

  public static void requestSinglePermission(HandlePermissionsModel handlePermissionsModel, Activity activity) {
    if (handlePermissionsModel != null) {
      String permission = handlePermissionsModel.getmPermission();
      int requestCode = handlePermissionsModel.getmRequestCode();
      // A null or empty permission sends no request.
      if (!AppUtils2.isNullOrEmpty(permission)) {
        ActivityCompat.requestPermissions(activity, new String[]{permission},
            requestCode);
      }
    }
  }

  /**
   * Keys are either full permission names or combined labels such as "Storage and camera". A
   * matching key sets its title and message and enters the rationale flow; any other key does
   * nothing.
   */
  private static void showPermissionAlertForMapping(@NonNull int[] grantResults,
                                                    @NonNull String[] permissions, Activity activity,
                                                    HandlePermissionsModel handlePermissionsModel,
                                                    String toBeMapped) {
    // A null activity shows nothing. toBeMapped must not be null, because a switch on a null
    // String throws NullPointerException.
    if (activity != null)
      switch (toBeMapped) {
        case "android.permission.CALL_PHONE":
          showAlertDialogAndRequest(activity.getResources().getString(R.string.call_permission_alert_dialog_title),
              activity.getResources().getString(R.string.call_permission_alert_dialog_message),
              handlePermissionsModel, activity);
          break;

        case "Call and contact":
          showAlertDialogAndRequest(activity.getResources().getString(R.string.call_and_contacts_permission_alert_dialog_title),
              activity.getResources().getString(R.string.call_and_contacts_permission_alert_dialog_message),
              handlePermissionsModel, activity);
          break;

        case "android.permission.WRITE_EXTERNAL_STORAGE":
          showAlertDialogAndRequest(activity.getResources().getString(R.string.storage_permission_alert_dialog_title),
              activity.getResources().getString(R.string.storage_permission_alert_dialog_message),
              handlePermissionsModel, activity);
          break;

        case "Storage and contact":
          showAlertDialogAndRequest(activity.getResources().getString(R.string.storage_and_contacts_permission_alert_dialog_title),
              activity.getResources().getString(R.string.storage_and_contacts_permission_alert_dialog_message), handlePermissionsModel, activity);
          break;

        case "Storage and camera":
          showAlertDialogAndRequest(activity.getResources().getString(R.string.storage_and_camera_permission_alert_dialog_title),
              activity.getResources().getString(R.string.storage_and_camera_permission_alert_dialog_message), handlePermissionsModel, activity);
          break;

        case "android.permission.CAMERA":
          showAlertDialogAndRequest(activity.getResources().getString(R.string.camera_permission_alert_dialog_title),
              activity.getResources().getString(R.string.camera_permission_alert_dialog_message), handlePermissionsModel, activity);
          break;

        case "android.permission.ACCESS_FINE_LOCATION":
          showAlertDialogAndRequest(activity.getResources().getString(R.string.location_permission_alert_dialog_title),
              activity.getResources().getString(R.string.location_permission_alert_dialog_message), handlePermissionsModel, activity);
          break;
        default:
          break;
      }
  }

  private static void updatePendingPermissions(String[] permissionsArray, HandlePermissionsModel handlePermissionsModel,
                                               List<String> permissions) {
    // Replaces the model's array with a new array holding the list's entries in their original
    // order.
    handlePermissionsModel.setmPermissionsArrayForMultiplePermissions(
        permissions.toArray(new String[permissions.size()]));
  }

  /**
   * Writes title and message into the model before showRationaleForAnyPermission reads them, so
   * the mapping's text replaces whatever the model held. A permission request follows only if the
   * user taps retry.
   */
  private static void showAlertDialogAndRequest(String dialogTitle, String alertDialogMessage,
                                                HandlePermissionsModel handlePermissionsModel,
                                                Activity activity) {
    if (handlePermissionsModel != null && activity != null) {
      handlePermissionsModel.setmAlertDialogTitle(dialogTitle);
      handlePermissionsModel.setmAlertDialogMessage(alertDialogMessage);
      showRationaleForAnyPermission(handlePermissionsModel, activity);
      }
  }

  /**
   * Returns 0 for any key not listed, including android.permission.ACCESS_FINE_LOCATION, which has
   * an alert but no code here. A null key throws NullPointerException from the String switch.
   */
  private static int getRequestCodeForMapping(String toBeMapped) {
    switch (toBeMapped) {
      case "android.permission.CALL_PHONE":
        return 12;

      case "Call and contact":
        return 14;

      case "android.permission.WRITE_EXTERNAL_STORAGE":
        return 15;

      case "Storage and contact":
        return 16;

      case "Storage and camera":
        return 19;

      case "android.permission.CAMERA":
        return 18;

      default:
        return 0;
    }
  }
}
