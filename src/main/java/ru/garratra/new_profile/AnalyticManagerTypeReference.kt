/*
 * Captures AnalyticManager as a Kodein generic type token by subclassing TypeReference.
 */
package ru.garratra.new_profile

import org.kodein.type.TypeReference

import ru.garratra.core.analytic.AnalyticManager

class AnalyticManagerTypeReference : TypeReference<AnalyticManager>()
