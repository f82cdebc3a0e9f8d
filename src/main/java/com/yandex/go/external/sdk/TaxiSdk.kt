/*
 * Public entry point to the taxi SDK, backed by the single TaxiSdkImpl object. Call init with a
 * context and app name, then build UI components for an activity with an auth provider and
 * optional close listener.
 */
package com.yandex.go.external.sdk

import android.content.Context
import androidx.activity.ComponentActivity
import com.yandex.go.external.impl.TaxiSdkImpl

interface TaxiSdk {
    companion object {
        /**
         * Every call returns the same TaxiSdkImpl object, so state set through one reference is
         * visible through all.
         */
        @JvmStatic
        fun getInstance(): TaxiSdk = TaxiSdkImpl
    }

    fun init(
        context: Context,
        appName: String
    )

    fun createUiComponents(
        activity: ComponentActivity,
        taxiSdkAuth: TaxiSdkAuth,
        closeListener: CloseListener?
    ): TaxiUiComponents

    fun setUserIdUpdateListener(listener: UserIdUpdateListener)
}
