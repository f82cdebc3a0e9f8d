/*
 * Captures ViewModelProvider.Factory as a Kodein runtime type token via TypeReference.
 */
package ru.garratra.profile.ui.main_profile

import androidx.lifecycle.ViewModelProvider

import org.kodein.type.TypeReference

class ViewModelFactoryTypeReference :
        TypeReference<ViewModelProvider.Factory>()
