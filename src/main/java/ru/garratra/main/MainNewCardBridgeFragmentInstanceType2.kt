/*
 * Kodein TypeReference subclass capturing the MapActionsRouter type as a token.
 */
package ru.garratra.main

import org.kodein.type.TypeReference

import ru.garratra.feature__main.maprouter.MapActionsRouter

class MainNewCardBridgeFragmentInstanceType2 :
        TypeReference<MapActionsRouter>()
