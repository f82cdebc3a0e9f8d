/*
 * Implements ComponentSerializer for metro parameters. Its serialize ignores the serializer, type
 * and target it receives and returns null for any target.
 */
package ru.garratra.feature__metro.data.serialization

import java.lang.reflect.Type

import javax.annotation.CheckReturnValue

import ru.garratra.serialization.ComponentSerializer
import ru.garratra.serialization.Serializer

internal object MetroParameterAdapter : ComponentSerializer {

    @CheckReturnValue
    override fun serialize(serializer: Serializer, targetType: Type, target: Any?): String? {
        return null
    }
}
