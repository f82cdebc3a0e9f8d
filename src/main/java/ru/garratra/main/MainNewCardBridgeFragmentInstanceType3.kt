/*
 * Kodein TypeReference subclass capturing the AnalyticManager type as a token.
 */
package ru.garratra.main

import org.kodein.type.TypeReference

import ru.garratra.core.analytic.AnalyticManager

class MainNewCardBridgeFragmentInstanceType3 :
        TypeReference<AnalyticManager>()
