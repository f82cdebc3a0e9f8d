/*
 * A type token so that Kodein keeps the full generic type of the map-to-cards PublishProcessor
 * binding.
 */
package ru.garratra.feature__main.common.cards

import io.reactivex.processors.PublishProcessor

import org.kodein.type.TypeReference

import ru.garratra.feature__main.data.model.MainMapToCardsEvents

class MainMapToCardsEventsProcessorTypeRef : TypeReference<PublishProcessor<MainMapToCardsEvents>>()
