package ru.garratra

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import ru.garratra.server.RequestService

/**
 * Base of the older view models that call the server through the application's Retrofit service.
 */
open class BaseViewModel(application: Application) : AndroidViewModel(application) {

    fun getDefaultRequestService(): RequestService =
        getApplication<MGPApplication>().defaultRequestService
}
