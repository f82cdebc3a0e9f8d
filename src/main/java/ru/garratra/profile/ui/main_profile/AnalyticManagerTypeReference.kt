/*
 * Captures AnalyticManager as a Kodein runtime type token by subclassing TypeReference.
 */
package ru.garratra.profile.ui.main_profile

import org.kodein.type.TypeReference

import ru.garratra.core.analytic.AnalyticManager

class AnalyticManagerTypeReference :
        TypeReference<AnalyticManager>()
