/*
 * Kodein TypeReference subclass capturing the Router type as a token.
 */
package ru.garratra.main

import org.kodein.type.TypeReference

import ru.garratra.base.router.Router

class MainNewCardBridgeFragmentInstanceType6 :
        TypeReference<Router>()
