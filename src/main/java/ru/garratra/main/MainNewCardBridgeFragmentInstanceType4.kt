/*
 * Kodein TypeReference subclass capturing the Bundler type as a token.
 */
package ru.garratra.main

import org.kodein.type.TypeReference

import ru.garratra.utils.bundler.Bundler

class MainNewCardBridgeFragmentInstanceType4 :
        TypeReference<Bundler>()
