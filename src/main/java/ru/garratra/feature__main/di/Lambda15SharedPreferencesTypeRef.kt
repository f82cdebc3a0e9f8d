/*
 * Kodein type token that names Android's SharedPreferences for bindings and lookups.
 */
package ru.garratra.feature__main.di

import android.content.SharedPreferences
import org.kodein.type.TypeReference

class Lambda15SharedPreferencesTypeRef : TypeReference<SharedPreferences>()
