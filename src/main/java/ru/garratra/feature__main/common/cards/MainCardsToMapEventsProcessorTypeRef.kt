/*
 * A type token that lets Kodein bind and resolve the generic card-to-map PublishProcessor without
 * losing its type argument.
 */
package ru.garratra.feature__main.common.cards

import io.reactivex.processors.PublishProcessor

import org.kodein.type.TypeReference

import ru.garratra.feature__main.data.model.MainCardsToMapEvents

class MainCardsToMapEventsProcessorTypeRef : TypeReference<PublishProcessor<MainCardsToMapEvents>>()
