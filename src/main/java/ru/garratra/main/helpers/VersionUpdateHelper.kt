/*
 * Checks for a newer app version in the background and, when the server returns one, shows a store
 * dialog. checkVersion sends the platform and version string to the request service held by the
 * application, so the context's application must be MGPApplication or the cast throws. The
 * callback either hands a non-null answer to showUpdateDialog or stops; nothing is kept between
 * calls.
 */
package ru.garratra.main.helpers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.appcompat.app.AlertDialog

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.data.version.Version

/**
 * The version check without Google Play's in-app update: the server names a newer version, and a
 * dialog offers the store page. A critical version can't be dismissed.
 */
object VersionUpdateHelper {

    @JvmStatic
    fun checkVersion(ctx: Context) {
        (ctx.applicationContext as MGPApplication).defaultRequestService
            .getVersion("android", "9.8.1")
            .enqueue(object : Callback<Version?> {
                override fun onResponse(call: Call<Version?>, response: Response<Version?>) {
                    // Retrofit's body() is null for an empty answer and for any non-2xx status, so
                    // both end here without a dialog.
                    val version = response.body() ?: return
                    // A finishing activity cannot host a new dialog window, so the answer is
                    // dropped; a non-activity context skips this check.
                    if (ctx is Activity && ctx.isFinishing) return
                    showUpdateDialog(ctx, version)
                }

                override fun onFailure(call: Call<Version?>, t: Throwable) {
                    // A failed request is only logged; there is no retry and the user sees
                    // nothing.
                    t.printStackTrace()
                }
            })
    }

    private fun showUpdateDialog(ctx: Context, version: Version) {
        val builder = AlertDialog.Builder(ctx)
            .setTitle(ctx.getString(R.string.version) + " " + version.version)
            .setMessage(version.changelog)
            .setCancelable(!version.critical)
            .setPositiveButton(R.string.version_dialog_ok) { _, _ ->
                ctx.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ctx.packageName))
                )
            }
        // When the version is critical, no cancel button is added, and setCancelable(false) above
        // also blocks back and outside taps.
        if (!version.critical) {
            builder.setNegativeButton(R.string.version_dialog_cancel) { dialog, _ -> dialog.dismiss() }
        }
        builder.show()
    }
}
