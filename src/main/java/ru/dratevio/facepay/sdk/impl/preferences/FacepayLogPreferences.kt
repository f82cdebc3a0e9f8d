/*
 * Keeps one long property, lastWeekTime, backed by the long delegate from the Preferences base
 * class.
 */
package ru.dratevio.facepay.sdk.impl.preferences

import android.content.Context
import cydator.preferences.Preferences
import cydator.preferences.long

internal class FacepayLogPreferences(context: Context) : Preferences(context) {

    var lastWeekTime by preferences.long()
}
