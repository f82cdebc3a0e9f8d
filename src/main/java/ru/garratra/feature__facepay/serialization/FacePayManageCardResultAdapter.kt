/*
 * Lets Gson store and restore FacePayManageCardResult. OpenChangeCard and DeleteCard hold no
 * fields, so the payload for each is JsonNull, and restoring one needs only the KClass that the
 * SealedClassJsonAdapter base passes in.
 */
package ru.garratra.feature__facepay.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type
import kotlin.reflect.KClass
import ru.garratra.feature__facepay.ui.profile.manage_card.FacePayManageCardResult
import ru.garratra.serialization.adapters.SealedClassJsonAdapter

internal object FacePayManageCardResultAdapter :
    SealedClassJsonAdapter<FacePayManageCardResult>(FacePayManageCardResult::class) {

    /**
     * This when is exhaustive over the sealed subtypes, so a new subtype must be added here before
     * the code compiles.
     */
    override fun serializeInstance(
        src: FacePayManageCardResult,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ) = when (src) {
        is FacePayManageCardResult.OpenChangeCard -> JsonNull.INSTANCE
        is FacePayManageCardResult.DeleteCard -> JsonNull.INSTANCE
    }

    /**
     * The json argument is unused. An unlisted class, such as a subtype added without a branch
     * here, ends in a JsonParseException.
     */
    override fun deserializeInstance(
        json: JsonElement,
        typeOfT: Type,
        type: KClass<out FacePayManageCardResult>,
        context: JsonDeserializationContext
    ) = when (type) {
        FacePayManageCardResult.OpenChangeCard::class -> FacePayManageCardResult.OpenChangeCard
        FacePayManageCardResult.DeleteCard::class -> FacePayManageCardResult.DeleteCard
        else -> throw JsonParseException("Unknown type: `$type`.")
    }
}
