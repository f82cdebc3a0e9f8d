/*
 * Kodein TypeReference capturing the full PublishProcessor<MainCardsToMapEvents> generic type as a
 * token.
 */
package ru.garratra.main

import io.reactivex.processors.PublishProcessor

import org.kodein.type.TypeReference

import ru.garratra.feature__main.data.model.MainCardsToMapEvents

class MainNewCardBridgeFragmentInstanceType1 :
        TypeReference<PublishProcessor<MainCardsToMapEvents>>()
