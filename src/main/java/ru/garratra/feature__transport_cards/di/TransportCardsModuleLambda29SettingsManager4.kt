/*
 * Type token capturing SettingsManager through its generic superclass for Kodein retrieval.
 */
package ru.garratra.feature__transport_cards.di

import org.kodein.type.TypeReference

import ru.garratra.base.core.settings.SettingsManager

class TransportCardsModuleLambda29SettingsManager4 :
    TypeReference<SettingsManager>() {}
