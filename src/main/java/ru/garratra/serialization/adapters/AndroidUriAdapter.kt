/*
 * Adds adapters for Android Uri, java.net.URI and java.net.URL to a GsonBuilder. Uri uses a
 * hierarchy adapter, so its concrete subclasses also match.
 */
package ru.garratra.serialization.adapters

import android.net.Uri
import com.google.gson.GsonBuilder
import java.net.URI
import java.net.URL

public fun GsonBuilder.registerUri(): GsonBuilder = this
	.registerTypeHierarchyAdapter(Uri::class.java, AndroidUriSerializer)
	.registerTypeAdapter(URI::class.java, URISerializer)
	.registerTypeAdapter(URL::class.java, URLSerializer)
