/*
 * Wraps BaseActivity in a file-private Kodein TypeReference that supplies a generic type token for
 * lookup.
 */
package ru.garratra.main.helpers

import org.kodein.type.TypeReference
import ru.garratra.base.core.base.BaseActivity

private typealias DeepLinkHelperActiveSessionActivityType = BaseActivity

private class DeepLinkHelperActiveSessionActivityTypeRef : TypeReference<DeepLinkHelperActiveSessionActivityType>()
