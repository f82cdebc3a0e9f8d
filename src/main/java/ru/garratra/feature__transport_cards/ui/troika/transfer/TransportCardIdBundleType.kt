/*
 * Type token that lets Bundler write a TransportCardId into a fragment result Bundle.
 */
package ru.garratra.feature__transport_cards.ui.troika.transfer

import com.google.gson.reflect.TypeToken

import ru.garratra.feature__transport_cards.data.model.TransportCardId

class TransportCardIdBundleType : TypeToken<TransportCardId>()
