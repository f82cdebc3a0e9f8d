/*
 * Wraps Context in a file-private Kodein TypeReference that supplies a generic type token for
 * lookup.
 */
package ru.garratra.main.helpers

import android.content.Context
import org.kodein.type.TypeReference

private typealias DeepLinkHelperActiveSessionContextType = Context

private class DeepLinkHelperActiveSessionContextTypeRef : TypeReference<DeepLinkHelperActiveSessionContextType>()
