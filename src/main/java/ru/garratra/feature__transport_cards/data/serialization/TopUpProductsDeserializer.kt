/*
 * Turns a top-up products JSON element into the TopUpProducts model in two steps. First Gson reads
 * the element as TopUpProductsBody. Then each body product becomes a Ticket and the optional
 * wallet becomes a Balance. Fields are copied across unchanged, and none is checked or converted
 * here.
 */
package ru.garratra.feature__transport_cards.data.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import javax.annotation.CheckReturnValue

import kotlinx.collections.immutable.PersistentList

import ru.garratra.core.create
import ru.garratra.feature__transport_cards.data.model.troika.top_up.Balance
import ru.garratra.feature__transport_cards.data.model.troika.top_up.Ticket
import ru.garratra.feature__transport_cards.data.model.troika.top_up.TopUpProducts

internal object TopUpProductsDeserializer : JsonDeserializer<TopUpProducts> {

    @CheckReturnValue
    override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
    ): TopUpProducts {

        // Asks the context for the body type rather than TopUpProducts, so Gson does not route
        // back into this deserializer. A JSON null makes the context return null, which is turned
        // into a JsonParseException.
        val body =
                context.deserialize<TopUpProductsBody>(json, object : TypeToken<TopUpProductsBody>() {}.type)
                        ?: throw JsonParseException("Required value is null of type '${TopUpProductsBody::class}'.")

        // The fold starts from the list that create returns for availableProducts and appends one
        // Ticket per product. PersistentList.add returns a new list, so the products keep their
        // order: products A and B give tickets A and B.
        return TopUpProducts(
                tickets = body.availableProducts.fold(
                        initial = body.availableProducts.create<Ticket>(),
                        operation = { accumulator: PersistentList<Ticket>, product: TopUpProductsBody.Product ->
                            accumulator.add(
                                    element = Ticket(
                                            id = product.id,
                                            name = product.name,
                                            icon = product.icon,
                                            price = product.price,
                                            saleType = product.saleType
                                    )
                            )
                        }
                ),

                balance = body.availableWallet?.let {

                    // Built only when availableWallet is present; otherwise balance is null.
                    Balance(
                            id = it.id,
                            saleType = it.saleType,
                            priceMin = it.priceMin,
                            priceMax = it.priceMax,
                            name = it.name
                    )
                }
        )
    }
}
