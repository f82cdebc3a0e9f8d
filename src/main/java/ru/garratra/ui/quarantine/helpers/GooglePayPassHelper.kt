/*
 * Saves a QR pass into the Google Pay wallet and deals with the wallet app. toGooglePass turns the
 * pass fields into a LoyaltyWalletObject, sends a create request through the Wallet objects client
 * and lets AutoResolveHelper finish it, which delivers the outcome to the calling activity's
 * onActivityResult under SAVE_TO_ANDROID. alertAddedModal and isGPInstalled use the same wallet
 * package name: one to launch it, the other to test whether it is present.
 */
package ru.garratra.ui.quarantine.helpers

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager

import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.CreateWalletObjectsRequest
import com.google.android.gms.wallet.LoyaltyWalletObject
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.wobs.LoyaltyPoints
import com.google.android.gms.wallet.wobs.LoyaltyPointsBalance

import ru.garratra.R

object GooglePayPassHelper {
    /**
     * Request code that the calling activity must match in onActivityResult to pick up the save
     * result.
     */
    const val SAVE_TO_ANDROID = 888

    fun toGooglePass(
            ctx: Activity,
            code: String,
            codeId: String,
            programName: String,
            titleLabel: String? = null,
            titleDescription: String? = null,
            codeDescription: String? = null,
    ) {
        val walletObject = generateOfferWalletObject(code, codeId, programName, titleLabel, titleDescription, codeDescription)
        val request = CreateWalletObjectsRequest(walletObject)
        val walletOptions = Wallet.WalletOptions.Builder()
                .setTheme(1)
                .setEnvironment(1)
                .build()
        val walletObjectsClient = Wallet.getWalletObjectsClient(ctx, walletOptions)
        val task = walletObjectsClient.createWalletObjects(request)
        // Any resolution dialog or result is routed back to ctx, so ctx must be an Activity that
        // handles this request code.
        AutoResolveHelper.resolveTask(task, ctx, SAVE_TO_ANDROID)
    }

    private fun generateOfferWalletObject(code: String,
                                          codeId: String,
                                          programName: String,
                                          titleLabel: String?,
                                          titleDescription: String?,
                                          codeDescription: String?,
    ): LoyaltyWalletObject {
        // The points block is built only when both label and description are present; if either is
        // null the object carries no loyalty points.
        val loyaltyPoints = if (titleLabel != null && titleDescription != null) {
            val loyaltyPointsBuilder = LoyaltyPoints.newBuilder().apply {
                titleLabel?.let {
                    setLabel(it)
                }
                titleDescription?.let {
                    setBalance(LoyaltyPointsBalance.newBuilder()
                            .setString(it)
                            .build())
                }
            }
            loyaltyPointsBuilder
                    .setType("points")
                    .build()
        } else {
            null
        }
        return LoyaltyWalletObject.newBuilder()
                .setClassId("YOUR_ISSUER_ID.mostransportcard1")
                .setId("YOUR_ISSUER_ID.${codeId}vv")
                .setIssuerName("Moscow Department of Transport")
                .setProgramName(programName)
                .setState(1)
                .setBarcodeType("qrCode")
                .setBarcodeValue(code).also {
                    loyaltyPoints?.let { l ->
                        it.setLoyaltyPoints(l)
                    }
                    // When given, codeDescription is shown as the text beside the barcode;
                    // otherwise none is set.
                    codeDescription?.let { d ->
                        it.setBarcodeAlternateText(d)
                    }
                }.build()
    }

    fun alertAddedModal(ctx: Context) {
        val builder = AlertDialog.Builder(ctx)
        builder.setMessage(ctx.getString(R.string.pass_google_pay_add))
        builder.setCancelable(true)
        builder.setPositiveButton(
                R.string.good_lower_case
        ) { dialog, _ ->
            dialog.cancel()
        }
        builder.setNegativeButton(
                R.string.go_to_rent_route_card
        ) { dialog, _ ->
            dialog.cancel()
            // If the package has no launch intent, for example when it is not installed, this
            // button only closes the dialog.
            val sendIntent = ctx.packageManager.getLaunchIntentForPackage("com.google.android.apps.walletnfcrel")
            if (sendIntent != null) {
                ctx.startActivity(sendIntent)
            }
        }
        val alert = builder.create()
        alert.show()
    }

    fun isGPInstalled(ctx: Context): Boolean {
        val sendIntent = ctx.packageManager

        return try {
            // getPackageInfo throws NameNotFoundException for an absent package, which becomes
            // false; any other exception still propagates.
            sendIntent.getPackageInfo("com.google.android.apps.walletnfcrel", PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
