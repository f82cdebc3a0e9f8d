/*
 * Captures the ScooterId type for Gson through TypeToken subclassing.
 */
package ru.garratra.base.data.serialization

import com.google.gson.reflect.TypeToken

import ru.garratra.base.data.model.ScooterId

class SerializeScooterIdType : TypeToken<ScooterId>()
