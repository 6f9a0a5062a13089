package com.valrilix.app.utils.permission

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.valrilix.app.activity.ValriLix
import java.lang.ref.WeakReference

/**
 * [PermissionManager] is a simple utility class that manages runtime permission requests using the activity result API.
 *
 * You can create an instance from an [AppCompatActivity] or a [Fragment], add multiple permissions, and define callbacks
 * based on user response.
 *
 * Example usage:
 *
 * ```
 * val permissionResult = PermissionManager.create(this)
 *     .addPermissions(
 *         Manifest.permission.CAMERA,
 *         Manifest.permission.ACCESS_COARSE_LOCATION
 *     )
 *
 * permissionResult.requestWithBooleanCallback { granted ->
 *     if (granted) {
 *         // All permissions granted
 *     } else {
 *         // One or more permissions denied
 *     }
 * }
 * ```
 *
 * Use [requestWithMapCallback] if you need to handle individual permission results:
 *
 * ```
 * permissionResult.requestWithMapCallback { result ->
 *     result.forEach { (permission, isGranted) ->
 *         if (isGranted) {
 *             // Granted: $permission
 *         } else {
 *             // Denied: $permission
 *         }
 *     }
 * }
 * ```
 */
class PermissionManager private constructor(private val ownerRef: WeakReference<LifecycleOwner>) :
    DefaultLifecycleObserver {
    
    companion object {
        /**
         * Creates a new instance of [PermissionManager] associated with the given [LifecycleOwner].
         * The LifecycleOwner can be an [AppCompatActivity] or a [Fragment].
         *
         * @param owner The LifecycleOwner, typically an Activity or Fragment, for which the permission
         * requests will be managed. This provides the lifecycle context for permission operations.
         * @return A new instance of [PermissionManager] that can be used to manage permissions for the
         * specified LifecycleOwner.
         */
        fun create(owner: LifecycleOwner) = PermissionManager(WeakReference(owner))

        /** Same as [create]; the name callers use when the owner is an activity or fragment. */
        @JvmStatic
        fun from(owner: LifecycleOwner) = create(owner)

        /** Same as [create], for an activity owner. */
        @JvmStatic
        fun forActivity(owner: LifecycleOwner) = create(owner)
    }
    
    private val permissions = mutableListOf<String>()
    private var activity: AppCompatActivity? = null
    private var permissionLauncher: ActivityResultLauncher<Array<String>>? = null
    private var requested = false
    
    // Callbacks
    private var onBooleanResult: (Boolean) -> Unit = NoOpBooleanCallback
    private var onMapResult: (Map<String, Boolean>) -> Unit = NoOpMapCallback
    
    // Cache
    private var grantResults: Map<String, Boolean>? = null
    private var pendingMessage: String? = null
    
    init {
        // Observing the lifecycle lets onCreate register the launcher and onDestroy clear state.
        // The owner is held weakly so this object does not keep it alive.
        ownerRef.get()?.lifecycle?.addObserver(this)
    }
    
    /**
     * Adds one or more permission strings to the list of permissions to be requested.
     *
     * This method allows you to specify the necessary permissions that your app requires.
     * You can add permissions one at a time or provide multiple permissions at once.
     *
     * @param perm Vararg parameter that allows you to pass one or more permission strings.
     *             Each permission string should be a valid Android permission constant, such as
     *             [android.Manifest.permission.CAMERA],
     *             [android.Manifest.permission.ACCESS_COARSE_LOCATION], etc.
     * @return The current [PermissionManager] instance, allowing for method chaining.
     */
    fun addPermissions(vararg perm: String): PermissionManager {
        // Duplicates are kept. Calls accumulate until the next dispatch or reset clears the list.
        permissions.addAll(perm)
        
        return this
    }
    
    private fun reset() {
        permissions.clear()
        requested = false
        pendingMessage = null
        // Distinct no-op objects replace the callbacks, so a result arriving after reset reaches
        // no caller code.
        onBooleanResult = ResetBooleanCallback
        onMapResult = ResetMapCallback
    }
    
    // ----------------------------------------------------------------------------------------------------
    
    private fun allPermissionsGranted(activity: AppCompatActivity): Boolean {
        // An empty list yields true, so a request with no permissions is granted immediately.
        return permissions.all { permission -> isPermissionGranted(activity, permission) }
    }
    
    private fun isPermissionGranted(activity: AppCompatActivity, perm: String): Boolean {
        return ContextCompat.checkSelfPermission(activity, perm) == PackageManager.PERMISSION_GRANTED
    }
    
    private fun getPermissionArray(): Array<String> = permissions.toTypedArray()
    
    private fun deliverCachedResults() {
        grantResults?.let { onMapResult(it) }
            ?: launchRequest()
    }
    
    private fun checkAndRequest() {
        // With no activity, for example before onCreate or when a Fragment has no context, the
        // user gets a toast and no callback fires.
        val myActivity = activity ?: run {
            Toast.makeText(ValriLix.getInstance(), "Something went wrong", Toast.LENGTH_SHORT).show()
            return
        }
        
        // Permissions already held are reported as granted without launching the system dialog, so
        // the map holds true for every added permission.
        if (allPermissionsGranted(myActivity)) {
            grantAll()
        } else if (shouldShowRationale(myActivity)) {
            // When any permission needs a rationale, the boolean callback gets false and no dialog
            // is launched for the boolean-only path.
            onBooleanResult(false)
            // Only a map request sets this flag. For that path the dialog is launched so the
            // current results are delivered.
            if (requested) {
                launchRequest()
            } else {
                // Clears the list and callbacks when no launch is pending.
                reset()
            }
        } else {
            launchRequest()
        }
    }
    
    override fun onCreate(owner: LifecycleOwner) {
        // Registration must happen here in onCreate, because activity result launchers cannot be
        // registered once the owner is past CREATED.
        @Suppress("UNCHECKED_CAST")
        permissionLauncher = if (owner is AppCompatActivity) {
            owner.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
                grantResults = result
                dispatchResults(result)
            }
        } else {
            (owner as Fragment).registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
                grantResults = result
                dispatchResults(result)
            }
        }
        
        // Permission checks need an AppCompatActivity. For a Fragment it comes from its context,
        // and it stays null for any other owner type.
        activity = when (val ref = ownerRef.get()) {
            is Fragment -> ref.context?.getActivity()
            is AppCompatActivity -> ref
            else -> null
        }
        super.onCreate(owner)
    }
    
    // ----------------------------------------------------------------------------------------------------
    
    private fun launchRequest() {
        // Throws if called before onCreate has registered the launcher.
        permissionLauncher!!.launch(getPermissionArray())
    }
    
    private fun grantAll() {
        dispatchResults(getPermissionArray().associateWith { true })
    }
    
    private fun dispatchResults(result: Map<String, Boolean>) {
        // An empty result counts as all granted, so a request with no permissions added reports
        // true to the boolean callback.
        val allGranted = result.isEmpty() || result.values.all { it }
        onBooleanResult(allGranted)
        onMapResult(result)
        // Runs after both callbacks, so each request delivers at most once and the next request
        // starts from an empty permission list.
        reset()
    }
    
    private fun shouldShowRationale(activity: AppCompatActivity): Boolean {
        // True if the system wants a rationale for at least one of the permissions.
        return permissions.any { activity.shouldShowRequestPermissionRationale(it) }
    }
    
    /**
     * Requests multiple permissions and returns detailed results using a map callback.
     *
     * This function requests the specified permissions and provides a callback
     * that delivers a map of permission names to boolean values indicating whether
     * each permission was granted or denied. The callback allows you to handle
     * the results on a per-permission basis, enabling more granular control.
     *
     * @param callback A lambda function that takes in a Map<String, Boolean>
     *                 where the key is the permission string and the value is
     *                 a boolean indicating if the permission was granted or not.
     *
     * Example of how to use this function:
     *
     * ```
     * requestWithMapCallback { result ->
     *     result.forEach { (permission, resultCallback) ->
     *         if (resultCallback) {
     *             // Handle the permission being granted.
     *         } else {
     *             // Handle the permission being denied.
     *         }
     *     }
     * }
     * ```
     */
    fun requestWithMapCallback(callback: (Map<String, Boolean>) -> Unit) {
        onMapResult = callback
        // Marks this as a map request so the rationale branch still delivers a per-permission map.
        requested = true
        checkAndRequest()
    }
    
    /**
     * Requests multiple permissions and returns a boolean result indicating
     * whether all permissions were granted.
     *
     * This function is useful when you want to check if all permissions in the set
     * have been granted. It does not return the details of each individual permission;
     * instead, it provides a simple true/false based on the grant status of all permissions.
     *
     * @param result A lambda function that takes a Boolean parameter indicating
     *               whether all requested permissions were granted (true) or not
     *               (false).
     *
     * Example of how to use this function:
     *
     * ```
     * requestWithBooleanCallback { arePermissionsGranted ->
     *     if (arePermissionsGranted) {
     *         // All permissions are granted
     *     } else {
     *         // At least one permission is denied
     *     }
     * }
     * ```
     */
    fun requestWithBooleanCallback(result: (Boolean) -> Unit) {
        onBooleanResult = result
        checkAndRequest()
    }
    
    /**
     * Clears the requested permissions and resets the callbacks.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Drops callbacks so a result arriving after the owner is destroyed reaches no caller
        // code.
        reset()
    }
    
    private object NoOpBooleanCallback : (Boolean) -> Unit {
        override fun invoke(value: Boolean) {}
    }
    
    private object NoOpMapCallback : (Map<String, Boolean>) -> Unit {
        override fun invoke(value: Map<String, Boolean>) {}
    }
    
    private object ResetBooleanCallback : (Boolean) -> Unit {
        override fun invoke(value: Boolean) {}
    }
    
    private object ResetMapCallback : (Map<String, Boolean>) -> Unit {
        override fun invoke(value: Map<String, Boolean>) {}
    }
    
    // ----------------------------------------------------------------------------------------------------
    
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }
    
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }
    
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }
    
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }
}

/** The AppCompatActivity this context is, or wraps; null when there is none. */
private fun Context.getActivity(): AppCompatActivity? {
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is AppCompatActivity) return context
        context = context.baseContext
    }
    return null
}
