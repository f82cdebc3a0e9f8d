/*
 * Kodein type token that keeps the full generic type PublishProcessor<MainCardsToMapEvents>, which
 * erasure would otherwise drop.
 */
package ru.garratra.feature__main.di

import io.reactivex.processors.PublishProcessor
import org.kodein.type.TypeReference
import ru.garratra.feature__main.data.model.MainCardsToMapEvents

class Lambda19MainCardsToMapEventsProcessorTypeRef :
    TypeReference<PublishProcessor<MainCardsToMapEvents>>()
