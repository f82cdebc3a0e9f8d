/*
 * Gson type token for Int, seen on the JVM as a boxed Integer.
 */
package ru.garratra.feature__transport_cards.ui.viewer

import com.google.gson.reflect.TypeToken

internal class IntegerToken : TypeToken<Int>()
