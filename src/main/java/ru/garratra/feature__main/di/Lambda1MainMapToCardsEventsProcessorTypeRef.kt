/*
 * Kodein type token keeping PublishProcessor<MainMapToCardsEvents> with its type argument, so it
 * stays distinct from the cards-to-map processor type.
 */
package ru.garratra.feature__main.di

import io.reactivex.processors.PublishProcessor
import org.kodein.type.TypeReference
import ru.garratra.feature__main.data.model.MainMapToCardsEvents

class Lambda1MainMapToCardsEventsProcessorTypeRef :
    TypeReference<PublishProcessor<MainMapToCardsEvents>>()
