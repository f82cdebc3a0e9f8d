/*
 * Wraps UrentManager in a file-private Kodein TypeReference that supplies a generic type token for
 * dependency lookup.
 */
package ru.garratra.main.helpers

import org.kodein.type.TypeReference
import ru.garratra.ui.scooters.urent.profile.history.UrentManager

private typealias DeepLinkHelperScooterHistoryUrentManagerType = UrentManager

private class DeepLinkHelperScooterHistoryUrentManagerTypeRef : TypeReference<DeepLinkHelperScooterHistoryUrentManagerType>()
