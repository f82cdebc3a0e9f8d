/*
 * Kodein type token keeping PublishProcessor<MainCardsToMapEvents> with its type argument, the
 * same type as Lambda19MainCardsToMapEventsProcessorTypeRef.
 */
package ru.garratra.feature__main.di

import io.reactivex.processors.PublishProcessor
import org.kodein.type.TypeReference
import ru.garratra.feature__main.data.model.MainCardsToMapEvents

class Lambda1MainCardsToMapEventsProcessorTypeRef :
    TypeReference<PublishProcessor<MainCardsToMapEvents>>()
