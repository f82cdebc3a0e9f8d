/*
 * Wraps ViewModelProvider.Factory in an internal TypeReference whose superType the factory
 * provider turns into a token.
 */
package ru.garratra.main.helpers

import androidx.lifecycle.ViewModelProvider
import org.kodein.type.TypeReference

internal typealias DeepLinkHelperSocialTaxiViewModelFactoryType = ViewModelProvider.Factory

internal class DeepLinkHelperSocialTaxiViewModelFactoryTypeRef : TypeReference<DeepLinkHelperSocialTaxiViewModelFactoryType>()
