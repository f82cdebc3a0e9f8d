/*
 * Kodein type token that names ViewModelParams for bindings and lookups.
 */
package ru.garratra.feature__main.di

import org.kodein.type.TypeReference
import ru.garratra.core__android.di.ViewModelParams

class ViewModelParamsTypeRef : TypeReference<ViewModelParams>()
