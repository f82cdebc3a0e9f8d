@file:JvmName("BundlerExtensionsKt")

package ru.garratra.utils.bundler

import android.os.Bundle

inline fun <reified T> T.intoBundle(bundler: Bundler): Bundle = bundler.intoBundle(this)

inline fun <reified T> Bundle.fromBundle(bundler: Bundler): T? = bundler.fromBundle<T>(this)

/**
 * Null when there are no arguments or they hold no value.
 */
inline fun <reified T> Bundle?.getParams(bundler: Bundler): T? = this?.let { bundler.fromBundle<T>(it) }

/**
 * Throws when there are no arguments or they hold no value.
 */
inline fun <reified T> Bundle?.getRequiredParams(bundler: Bundler): T =
    requireNotNull(getParams<T>(bundler)) { "Missing required params" }
