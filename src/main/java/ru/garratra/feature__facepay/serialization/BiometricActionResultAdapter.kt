/*
 * Converts BiometricActionResult values to Gson JSON and back for SealedClassJsonAdapter. Neither
 * subtype carries data, so each one is written as JsonNull and read back only from the subtype
 * class that the base adapter supplies.
 */
package ru.garratra.feature__facepay.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type
import kotlin.reflect.KClass
import ru.garratra.feature__facepay.ui.profile.biometric_action.BiometricActionResult
import ru.garratra.serialization.adapters.SealedClassJsonAdapter

internal object BiometricActionResultAdapter :
    SealedClassJsonAdapter<BiometricActionResult>(BiometricActionResult::class) {

    /**
     * Because this when is an expression over a sealed class, it must cover every subtype, so
     * adding a subtype fails compilation until it is listed here.
     */
    override fun serializeInstance(
        src: BiometricActionResult,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ) = when (src) {
        is BiometricActionResult.OpenTakePhoto -> JsonNull.INSTANCE
        is BiometricActionResult.OpenTakePhotoTutorial -> JsonNull.INSTANCE
    }

    /**
     * json is never read, and any KClass other than the two listed throws a JsonParseException
     * that names it.
     */
    override fun deserializeInstance(
        json: JsonElement,
        typeOfT: Type,
        type: KClass<out BiometricActionResult>,
        context: JsonDeserializationContext
    ) = when (type) {
        BiometricActionResult.OpenTakePhoto::class -> BiometricActionResult.OpenTakePhoto
        BiometricActionResult.OpenTakePhotoTutorial::class -> BiometricActionResult.OpenTakePhotoTutorial
        else -> throw JsonParseException("Unknown type: `$type`.")
    }
}
