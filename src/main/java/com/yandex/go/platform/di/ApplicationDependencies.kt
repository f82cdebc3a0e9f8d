/*
 * Creates a fresh ActivityResultChannel, its only public member, and keeps the deeplink analytics,
 * app id, event reporter and feature toggles read from ApplicationDependencies2 at construction.
 */
package com.yandex.go.platform.di

import activity.ActivityResultChannel
import app.model.Toggle
import app.service.EventReporter
import app.deeplink.DeeplinkAnalytics

internal class ApplicationDependencies(private val platformComponent: ApplicationDependencies2) {
    val activityResultChannel = ActivityResultChannel()
    private val deeplinkAnalytics: DeeplinkAnalytics = platformComponent.deeplinkAnalytics
    private val appId = platformComponent.appConfig.appId
    private val metrica: EventReporter = platformComponent.metricaDelegate
    private val platformFeatures: Toggle = platformComponent.platformFeatures
}
