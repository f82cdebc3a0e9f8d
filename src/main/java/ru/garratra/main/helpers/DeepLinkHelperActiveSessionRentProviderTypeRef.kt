/*
 * Wraps ActiveRentProvider in a file-private Kodein TypeReference that supplies a generic type
 * token for dependency lookup.
 */
package ru.garratra.main.helpers

import org.kodein.type.TypeReference
import ru.garratra.base.active_rent.ActiveRentProvider

private typealias DeepLinkHelperActiveSessionRentProviderType = ActiveRentProvider

private class DeepLinkHelperActiveSessionRentProviderTypeRef : TypeReference<DeepLinkHelperActiveSessionRentProviderType>()
