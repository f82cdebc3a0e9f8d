/*
 * Wraps UiManager in a file-private Kodein TypeReference that supplies a generic type token.
 */
package ru.garratra.main.helpers

import org.kodein.type.TypeReference
import ru.garratra.base.ui.manager.UiManager

private typealias DeepLinkHelperUiManagerInstanceType = UiManager

private class DeepLinkHelperUiManagerInstanceTypeRef : TypeReference<DeepLinkHelperUiManagerInstanceType>()
