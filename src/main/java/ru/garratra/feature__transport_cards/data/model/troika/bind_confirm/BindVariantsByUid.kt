/*
 * Wraps the list of TroikaBindType values offered as link types.
 */
package ru.garratra.feature__transport_cards.data.model.troika.bind_confirm

import ru.garratra.feature__transport_cards.data.model.troika.bind.TroikaBindType

data class BindVariantsByUid(val linkTypes: List<TroikaBindType>)
