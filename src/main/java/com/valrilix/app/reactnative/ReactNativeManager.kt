/*
 * Holds a single ReactInstanceManager for the whole process. It is built lazily on first access
 * with the Hermes executor, the bundle file path from CodePush, the "index.android.bundle" asset
 * name and the package list below. Every accessor returns that same instance. The package objects
 * are created when the object itself initialises, even if the manager is never built.
 */
package com.valrilix.app.reactnative

import com.BV.LinearGradient.LinearGradientPackage
import com.agontuk.RNFusedLocation.RNFusedLocationPackage
import com.airbnb.android.react.lottie.LottiePackage
import com.brentvatne.react.ReactVideoPackage
import com.dylanvann.fastimage.FastImageViewPackage
import com.facebook.hermes.reactexecutor.HermesExecutorFactory
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactPackage
import com.facebook.react.common.LifecycleState
import com.facebook.react.shell.MainReactPackage
import com.horcrux.svg.SvgPackage
import com.imagepicker.ImagePickerPackage
import com.learnium.RNDeviceInfo.RNDeviceInfo
import com.microsoft.codepush.react.CodePush
import com.valrilix.app.activity.ValriLix
import com.oblador.vectoricons.VectorIconsPackage
import com.razorpay.rn.RazorpayPackage
import com.reactcommunity.rndatetimepicker.RNDateTimePickerPackage
import com.reactnativecommunity.art.ARTPackage
import com.reactnativecommunity.asyncstorage.AsyncStoragePackage
import com.reactnativecommunity.checkbox.ReactCheckBoxPackage
import com.reactnativecommunity.cookies.CookieManagerPackage
import com.reactnativecommunity.webview.RNCWebViewPackage
import com.reactnativeimagecolors.ImageColorsPackage
import com.reactnativepagerview.PagerViewPackage
import com.rnfs.RNFSPackage
import com.shopify.reactnative.flash_list.ReactNativeFlashListPackage
import com.swmansion.gesturehandler.RNGestureHandlerPackage
import com.th3rdwave.safeareacontext.SafeAreaContextPackage
import org.reactnative.maskedview.RNCMaskedViewPackage

object ReactNativeManager {
    /**
     * The renamed JVM getter keeps the Java name of this property from clashing with the explicit
     * getInstanceManager() below.
     */
    @get:JvmName("sharedInstanceManager")
    val instanceManager: ReactInstanceManager by lazy {
        // Building lazily means packages has already been initialised when addPackages reads it,
        // even though it is declared later. "PROD" == "DEV" is always false, so developer support
        // is off.
        ReactInstanceManager.builder()
            .setApplication(ValriLix.getInstance())
            .setBundleAssetName("index.android.bundle")
            .setJSBundleFile(CodePush.getJSBundleFile())
            .setJSMainModulePath("index")
            .setJavaScriptExecutorFactory(HermesExecutorFactory())
            .addPackages(packages)
            .setUseDeveloperSupport("PROD" == "DEV")
            .setInitialLifecycleState(LifecycleState.BEFORE_RESUME)
            .build()
    }

    /**
     * Each entry registers native modules or views with the React instance. The list is read only
     * once, when the manager is built.
     */
    private val packages: List<ReactPackage> = listOf(
        MainReactPackage(),
        SvgPackage(),
        RNGestureHandlerPackage(),
        SafeAreaContextPackage(),
        AppReactPackage(),
        ARTPackage(),
        VectorIconsPackage(),
        RNCWebViewPackage(),
        AsyncStoragePackage(),
        FastImageViewPackage(),
        LinearGradientPackage(),
        RNCMaskedViewPackage(),
        LottiePackage(),
        RazorpayPackage(),
        ReactCheckBoxPackage(),
        PagerViewPackage(),
        RNDeviceInfo(),
        ImageColorsPackage(),
        RNFusedLocationPackage(),
        CookieManagerPackage(),
        ReactVideoPackage(),
        CodePush("YOUR_CODEPUSH_DEPLOYMENT_KEY", io.invertase.firebase.app.ReactNativeFirebaseApp.getApplicationContext(), false),
        ReactNativeFlashListPackage(),
        ImagePickerPackage(),
        RNFSPackage(),
        RNDateTimePickerPackage(),
        com.payubiz.a()
    )

    /**
     * Renamed for the same reason, so this getter does not clash with getReactInstanceManager()
     * below.
     */
    @get:JvmName("sharedReactInstanceManager")
    val reactInstanceManager: ReactInstanceManager
        get() = instanceManager

    /**
     * This and the next two functions are aliases that return the one lazily built manager.
     */
    fun getInstanceManager(): ReactInstanceManager = instanceManager

    fun instanceManager(): ReactInstanceManager = instanceManager

    fun getReactInstanceManager(): ReactInstanceManager = instanceManager
}
