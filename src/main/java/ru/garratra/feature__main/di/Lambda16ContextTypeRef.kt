/*
 * Kodein type token that names Android's Context for bindings and lookups.
 */
package ru.garratra.feature__main.di

import android.content.Context
import org.kodein.type.TypeReference

class Lambda16ContextTypeRef : TypeReference<Context>()
