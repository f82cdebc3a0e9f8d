/*
 * Maps FacePayEditProfileResult to Gson JSON and back through SealedClassJsonAdapter and treats
 * OpenChangeName and DeleteProfile as markers: serializing either one yields JsonNull, and
 * deserializing ignores the element and returns the singleton chosen by the given KClass.
 */
package ru.garratra.feature__facepay.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type
import kotlin.reflect.KClass
import ru.garratra.feature__facepay.ui.profile.edit_profile.FacePayEditProfileResult
import ru.garratra.serialization.adapters.SealedClassJsonAdapter

internal object FacePayEditProfileResultAdapter : SealedClassJsonAdapter<FacePayEditProfileResult>(
    FacePayEditProfileResult::class
) {

    /**
     * The when has no else branch, so the compiler requires a branch for each subtype of the
     * sealed class.
     */
    override fun serializeInstance(
        src: FacePayEditProfileResult,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ) = when (src) {
        is FacePayEditProfileResult.OpenChangeName -> JsonNull.INSTANCE
        is FacePayEditProfileResult.DeleteProfile -> JsonNull.INSTANCE
    }

    /**
     * Unlike serialization, this match is over an open KClass value, so the else branch is
     * required; it rejects unknown classes with a JsonParseException.
     */
    override fun deserializeInstance(
        json: JsonElement,
        typeOfT: Type,
        type: KClass<out FacePayEditProfileResult>,
        context: JsonDeserializationContext
    ) = when (type) {
        FacePayEditProfileResult.OpenChangeName::class -> FacePayEditProfileResult.OpenChangeName
        FacePayEditProfileResult.DeleteProfile::class -> FacePayEditProfileResult.DeleteProfile
        else -> throw JsonParseException("Unknown type: `$type`.")
    }
}
