/*
 * Kodein type token that names Retrofit for bindings and lookups.
 */
package ru.garratra.feature__main.di

import org.kodein.type.TypeReference
import retrofit2.Retrofit

class Lambda0RetrofitTypeRef : TypeReference<Retrofit>()
