/*
 * Captures the String type as a Gson TypeToken for generic type lookup.
 */
package ru.garratra.feature__tickets.ui.fragments

import com.google.gson.reflect.TypeToken

private class TicketsCppkFragmentViewCreatedParamsType : TypeToken<String>()
