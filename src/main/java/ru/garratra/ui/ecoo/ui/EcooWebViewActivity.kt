/*
 * Shows a web page inside this activity. The URL comes from the launching intent, and the device
 * locale is added to it as a "lang" query parameter. The page gets the user's token JSON, phone
 * and email through a JavaScript bridge named "AndroidFunction". When the page asks for files, the
 * activity checks storage and camera permissions. With both granted it opens a system chooser and
 * keeps the WebView's callback until onActivityResult passes it the picked URIs; otherwise it
 * starts permission requests and declines the pick. Callers start the screen through newInstance
 * and get a result under RC_ECOO_WEBVIEW.
 */
package ru.garratra.ui.ecoo.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.ConfigurationCompat
import androidx.core.view.WindowCompat
import androidx.preference.PreferenceManager

import com.google.gson.Gson

import javax.annotation.CheckReturnValue

import kotlin.jvm.JvmStatic

import kotlinx.collections.immutable.PersistentSet
import kotlinx.collections.immutable.persistentSetOf

import org.kodein.di.instance

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.core.base.BaseActivity
import ru.garratra.base.db.UserDao
import ru.garratra.base.utils.PermissionsUtils
import ru.garratra.core__android.toolbar.HasCustomToolbar
import ru.garratra.utils.reportEvent

class EcooWebViewActivity :
    BaseActivity(
        screenName = "ecooWebview"
    ) {

    /**
     * Injected by Kodein and read once in onCreate to fill the phone and email given to the page.
     */
    private val _userDao: UserDao by instance()

    override val topLevelDestinationIds: PersistentSet<Int> =
        persistentSetOf()

    /**
     * Reports CustomToolbar.None to the base activity; the screen is closed with the layout's
     * close button, wired in setListeners.
     */
    override val defaultCustomToolbar: HasCustomToolbar = object : HasCustomToolbar {
        @CheckReturnValue
        override fun onCreateCustomToolbar(): HasCustomToolbar.CustomToolbar {
            return HasCustomToolbar.CustomToolbar.None
        }
    }

    private val cameraPermissionName = "CAMERA"
    private val readAccessPermissionName = "READ_ACCESS"
    /**
     * Maps internal keys to platform permission strings. checkPermissionByName looks keys up here,
     * and onPermissionDisabled compares against the storage entry to choose its dialog text.
     */
    private val permissions = mutableMapOf(
        cameraPermissionName to Manifest.permission.CAMERA,
        readAccessPermissionName to getStoragePermission(),
    )

    /**
     * Holds the WebView's pending file-chooser callback from onShowFileChooser until
     * onActivityResult answers it and clears it.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_ecoo_web_view)

        setListeners()
        setStatusBarColor()

        val webview = findViewById<WebView>(R.id.webview__ecoo__main)

        // JavaScript and DOM storage are on for the page, while file access is off.
        // MIXED_CONTENT_NEVER_ALLOW blocks plain-HTTP resources on an HTTPS page.
        webview.settings.apply {
            javaScriptEnabled = true
            saveFormData = true
            allowFileAccess = false
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            useWideViewPort = true
            domStorageEnabled = true
            mixedContentMode = MIXED_CONTENT_NEVER_ALLOW
        }

        // Passing true also clears disk-cached files, so each launch fetches the page again.
        webview.clearCache(true)
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webview.isVerticalScrollBarEnabled = false

        // Hides the progress bar when a page finishes loading; nothing here shows it again on
        // later navigations.
        webview.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                findViewById<ProgressBar>(R.id.webview__ecoo__progress_bar).visibility =
                    View.GONE
            }
        }

        webview.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams,
            ): Boolean {
                // Both permissions are required. Returning true means the callback is kept and
                // will be answered; returning false means it is not kept, so the page gets no
                // files.
                return if (checkPermissionByName(readAccessPermissionName) &&
                    checkPermissionByName(cameraPermissionName)
                ) {
                    // A callback still pending from an earlier chooser is answered with null
                    // first, so that request ends before the new callback replaces it.
                    if (this@EcooWebViewActivity.filePathCallback != null) {
                        this@EcooWebViewActivity.filePathCallback?.onReceiveValue(null)
                    }
                    this@EcooWebViewActivity.filePathCallback = filePathCallback
                    // Any openable file type, with multiple selection allowed, which is why
                    // onActivityResult reads both dataString and clipData.
                    val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                        addCategory(Intent.CATEGORY_OPENABLE)
                        setType("*/*")
                        putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                    }

                    // An empty array, so the chooser offers no extra targets beyond the
                    // GET_CONTENT handlers.
                    val intentArr = arrayOf<Parcelable>()
                    val chooserIntent = Intent(Intent.ACTION_CHOOSER).apply {
                        putExtra(Intent.EXTRA_INTENT, intent)
                        putExtra(Intent.EXTRA_TITLE, "Choose file")
                        putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArr)
                    }

                    startActivityForResult(chooserIntent, GET_FILE_REQUEST_CODE)
                    true
                } else {
                    // Only starts permission requests. This pick is declined, so the user must
                    // start the upload again after granting.
                    getFile()
                    false
                }
            }
        }

        // Uses the first configured locale's language tag, or "ru" if there is none. For example,
        // a link ending "page?x=1" on an en-US device loads "page?x=1&lang=en-US". Without the
        // extra, no page is loaded.
        intent.getStringExtra(WEB_VIEW_URL)?.let { link ->
            val locale =
                ConfigurationCompat.getLocales(resources.configuration)[0]?.toLanguageTag()
                    ?: "ru"
            val uri = Uri.parse(link).buildUpon()
                .appendQueryParameter("lang", locale)
                .build()

            findViewById<WebView>(R.id.webview__ecoo__main).loadUrl(uri.toString())
        }

        // With no token, a toast is shown and onCreate returns before the bridge is added. A page
        // that is already loading then has no AndroidFunction object.
        val userToken = (applicationContext as MGPApplication).userToken
            ?: run {
                Toast.makeText(this, "Empty user token (have you logged in?)", Toast.LENGTH_SHORT)
                    .show()
                return
            }

        // A missing user or a guest gets empty phone and email; isGuest set to null counts as not
        // a guest.
        val user = _userDao.getUser()
        val phone: String
        val emailJson: String = if (user != null && user.isGuest != true) {
            phone = user.phone.orEmpty()
            user.email.orEmpty()
        } else {
            phone = ""
            ""
        }

        // Only the token is wrapped in JSON, for example {"XAuthToken":"abc"}; phone and email are
        // passed as plain strings.
        val userTokenJson = Gson().toJson(
            EcooWebViewData(
                XAuthToken = userToken
            )
        )
        webview.addJavascriptInterface(
            JavaScriptInterface(
                jsonWithUserToken = userTokenJson,
                phone = phone,
                emailJson = emailJson,
                activity = this@EcooWebViewActivity
            ),
            "AndroidFunction"
        )
    }

    private fun setListeners() {
        findViewById<ImageView>(R.id.webview__ecoo__close_button)
            .setOnClickListener { finish() }
    }

    /**
     * Back closes the screen with RESULT_OK instead of going back in the web history, the same
     * result as the bridge's close(). The close button calls finish() without a result, so the
     * caller gets RESULT_CANCELED.
     */
    override fun onBackPressed() {
        setResult(RESULT_OK)
        finish()
    }

    private fun setStatusBarColor() {
        window.apply {
            // This flag is needed for the statusBarColor set below to take effect;
            // light-status-bar appearance gives dark icons on the light grey.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            statusBarColor = Color.parseColor("#F5F5F5")
            WindowCompat.getInsetsController(this, this.decorView)
                .isAppearanceLightStatusBars = true
        }
    }

    /**
     * A cancelled result or another request code leaves data null. Null is still passed to any
     * pending callback, which ends the page's pick with no files.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        var data: Array<Uri>? = null
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == GET_FILE_REQUEST_CODE) {
                if (filePathCallback == null) {
                    return
                }
                // A single pick arrives as dataString and takes precedence. A multiple pick
                // usually arrives in clipData: if dataString is null and clipData has 3 items,
                // data becomes 3 URIs.
                val clipDataString = intent?.dataString
                if (clipDataString != null) {
                    data = arrayOf(Uri.parse(clipDataString))
                } else {
                    if (intent?.clipData != null) {
                        val numFiles = intent.clipData!!.itemCount
                        // The empty-string URIs only fill the array and are all replaced in the
                        // loop below.
                        data = Array(numFiles) { Uri.parse("") }
                        for (i in 0 until numFiles) {
                            data[i] = intent.clipData!!
                                .getItemAt(i).uri
                        }
                    }
                }
            }
        }
        // Cleared after every delivery, so the next onShowFileChooser starts with no pending
        // callback.
        filePathCallback?.onReceiveValue(data)
        this.filePathCallback = null
    }

    /**
     * Asks for both permissions together only while the counter in default shared preferences is
     * below 2 (0 becomes 1, then 2). After that, or when just one is missing, it goes through
     * checkPermission one permission at a time, storage before camera. If both are granted,
     * nothing happens.
     */
    fun getFile() {
        val sharedPreferences: SharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(this)
        var count: Int = sharedPreferences.getInt(MULTIPLE_PERMISSION_PREF_KEY, 0)
        if (!checkPermissionByName(readAccessPermissionName) &&
            !checkPermissionByName(cameraPermissionName) && count < 2
        ) {
            val editor = sharedPreferences.edit()
            count++
            editor.putInt(MULTIPLE_PERMISSION_PREF_KEY, count)
            editor.apply()
            ActivityCompat.requestPermissions(
                this, arrayOf<String>(
                    getStoragePermission(),
                    Manifest.permission.CAMERA
                ), PERMISSIONS_REQUEST_CODE
            )
        } else if (!checkPermissionByName(readAccessPermissionName)) {
            checkPermission(getStoragePermission())
        } else if (!checkPermissionByName(cameraPermissionName)) {
            checkPermission(Manifest.permission.CAMERA)
        }
    }

    /**
     * Asking for the first time and asking after an earlier denial both request the permission
     * again. When it is disabled, a dialog is shown, with storage-specific text for the storage
     * permission.
     */
    private fun checkPermission(permission: String) {
        PermissionsUtils.checkPermission(this, permission, object : PermissionsUtils.PermissionAskListener {
            override fun onPermissionAsk() {
                ActivityCompat.requestPermissions(
                    this@EcooWebViewActivity,
                    arrayOf(permission),
                    PERMISSIONS_REQUEST_CODE
                )
            }

            override fun onPermissionPreviouslyDenied() {
                ActivityCompat.requestPermissions(
                    this@EcooWebViewActivity,
                    arrayOf(permission),
                    PERMISSIONS_REQUEST_CODE
                )
            }

            override fun onPermissionDisabled() {
                if (permission == permissions[readAccessPermissionName]) {
                    PermissionsUtils.showCustomPermissionDialog(
                        this@EcooWebViewActivity,
                        this@EcooWebViewActivity.getString(R.string.permission_storage_dialog_title),
                        this@EcooWebViewActivity.getString(R.string.permission_storage_dialog_description)
                    )
                } else {
                    PermissionsUtils.showCustomPermissionDialog(this@EcooWebViewActivity)
                }
            }

            override fun onPermissionGranted() {}
        })
    }

    /**
     * Returns false for an unknown key; otherwise true only if the mapped permission is currently
     * granted.
     */
    private fun checkPermissionByName(permissionNameMap: String): Boolean {
        return if (permissions.containsKey(permissionNameMap)) {
            PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(
                this, permissions[permissionNameMap] ?: return false
            )
        } else {
            false
        }
    }

    /**
     * On Android 13 (TIRAMISU) and later the image-media permission is used; earlier versions use
     * external storage read.
     */
    private fun getStoragePermission(): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
    }

    /**
     * Gson uses the property name as the JSON key, so renaming it changes the key the page reads.
     */
    data class EcooWebViewData(
        val XAuthToken: String
    )

    class JavaScriptInterface(
        private val jsonWithUserToken: String,
        private val phone: String,
        private val emailJson: String,
        private val activity: Activity
    ) {

        @JavascriptInterface
        fun getToken(): String {
            return jsonWithUserToken
        }

        @JavascriptInterface
        fun getEmail(): String {
            return emailJson
        }

        @JavascriptInterface
        fun getPhone(): String {
            return phone
        }

        /**
         * Finishes the host activity with RESULT_OK, the same result as pressing back.
         */
        @JavascriptInterface
        fun close() {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }

        @JavascriptInterface
        fun onRequestSent() {
            // Reports this analytics event when the page signals that its request was sent.
            reportEvent("ecoo_application_send_button")
        }
    }

    companion object {
        const val WEB_VIEW_URL = "WEB_VIEW_URL"
        const val RC_ECOO_WEBVIEW = 3

        /**
         * Starts the activity instead of returning one; the caller gets the outcome in its own
         * onActivityResult under RC_ECOO_WEBVIEW.
         */
        @JvmStatic
        fun newInstance(activity: Activity, url: String) {
            val intent = Intent(activity, EcooWebViewActivity::class.java)
            intent.putExtra(WEB_VIEW_URL, url)
            activity.startActivityForResult(intent, RC_ECOO_WEBVIEW)
        }

        /**
         * This code and GET_FILE_REQUEST_CODE keep permission requests and the file chooser apart
         * from each other.
         */
        private const val PERMISSIONS_REQUEST_CODE = 2
        private const val GET_FILE_REQUEST_CODE = 1
        private const val MULTIPLE_PERMISSION_PREF_KEY = "MULTIPLE_PERMISSION_PREF_KEY"
    }
}
