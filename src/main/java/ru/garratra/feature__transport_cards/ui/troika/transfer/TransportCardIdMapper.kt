/*
 * Turns a fragment result Bundle into the TransportCardId it carries, reading it through Bundler
 * with the TransportCardIdParamType token. Any error thrown while reading is rethrown through
 * Exceptions.propagate, which wraps checked exceptions in RuntimeException.
 */
package ru.garratra.feature__transport_cards.ui.troika.transfer

import android.os.Bundle

import io.reactivex.exceptions.Exceptions

import ru.garratra.feature__transport_cards.data.model.TransportCardId
import ru.garratra.utils.bundler.Bundler

internal class TransportCardIdMapper(
    private val bundler: Bundler,
) : Function1<Bundle, TransportCardId> {

    override fun invoke(bundle: Bundle): TransportCardId {
        val id = try {
            bundler.fromBundle(TransportCardIdParamType().type, bundle) as TransportCardId?
        } catch (e: Throwable) {
            throw Exceptions.propagate(e)
        }
        // If Bundler yields null, a RuntimeException naming the bundle and the expected type is
        // thrown instead of returning null.
        return id
            ?: throw RuntimeException(
                "Invalid fragment result (bundle: `$bundle`, expected type: `${TransportCardId::class}`)."
            )
    }
}
