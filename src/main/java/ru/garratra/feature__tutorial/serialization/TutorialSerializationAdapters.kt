/*
 * Registers TutorialResultAdapter for exactly the TutorialResult type on a GsonBuilder and returns
 * the builder for chaining.
 */
package ru.garratra.feature__tutorial.serialization

import com.google.gson.GsonBuilder
import ru.garratra.base.data.model.api.tutorial.TutorialResult
import ru.garratra.serialization.JsonAdapter

/** Зарегистрировать в [GsonBuilder] все адаптеры из фича-модуля `tutorial`. */
internal fun GsonBuilder.registerTutorialSerializationAdapters(): GsonBuilder {
    return registerTypeAdapter(TutorialResult::class.java, TutorialResultAdapter as JsonAdapter<TutorialResult>)
}
