/*
 * Subclassing Kodein's TypeReference captures the AnalyticManager type for DI binding and lookup.
 */
package ru.garratra.feature__facepay.ui.profile

import org.kodein.type.TypeReference

import ru.garratra.core.analytic.AnalyticManager

class AnalyticManagerTypeReference : TypeReference<AnalyticManager>()
