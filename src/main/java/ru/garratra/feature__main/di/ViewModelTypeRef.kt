/*
 * Kodein type token for the base ViewModel type that the factory's tagged binding uses.
 */
package ru.garratra.feature__main.di

import androidx.lifecycle.ViewModel
import org.kodein.type.TypeReference

class ViewModelTypeRef : TypeReference<ViewModel>()
