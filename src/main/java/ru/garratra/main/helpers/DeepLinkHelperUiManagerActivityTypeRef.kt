/*
 * Wraps BaseActivity in a file-private Kodein TypeReference that supplies a generic type token.
 */
package ru.garratra.main.helpers

import org.kodein.type.TypeReference
import ru.garratra.base.core.base.BaseActivity

private typealias DeepLinkHelperUiManagerActivityType = BaseActivity

private class DeepLinkHelperUiManagerActivityTypeRef : TypeReference<DeepLinkHelperUiManagerActivityType>()
