/*
 * Kodein type reference that keeps SharedPreferences available at runtime.
 */
package ru.garratra.feature__main.ui.building_transport_route.on_way_route

import android.content.SharedPreferences

import org.kodein.type.TypeReference

class SharedPreferencesTypeRef : TypeReference<SharedPreferences>()
