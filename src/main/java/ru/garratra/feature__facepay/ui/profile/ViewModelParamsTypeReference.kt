/*
 * Subclassing Kodein's TypeReference captures the ViewModelParams type for DI binding and lookup.
 */
package ru.garratra.feature__facepay.ui.profile

import org.kodein.type.TypeReference

import ru.garratra.core__android.di.ViewModelParams

class ViewModelParamsTypeReference : TypeReference<ViewModelParams>()
