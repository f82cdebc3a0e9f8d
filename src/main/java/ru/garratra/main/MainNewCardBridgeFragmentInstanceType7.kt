/*
 * Kodein TypeReference subclass capturing the MainNewCardBridgeBackstack type as a token.
 */
package ru.garratra.main

import org.kodein.type.TypeReference

class MainNewCardBridgeFragmentInstanceType7 :
        TypeReference<MainNewCardBridgeBackstack>()
