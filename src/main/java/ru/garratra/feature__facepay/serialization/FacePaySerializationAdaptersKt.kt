/*
 * Adds the three face-pay result adapters to a GsonBuilder and returns the same builder, so
 * further configuration can be chained.
 */
@file:JvmName("FacePaySerializationAdaptersKt")

package ru.garratra.feature__facepay.serialization

import com.google.gson.GsonBuilder
import ru.garratra.feature__facepay.ui.profile.biometric_action.BiometricActionResult
import ru.garratra.feature__facepay.ui.profile.edit_profile.FacePayEditProfileResult
import ru.garratra.feature__facepay.ui.profile.manage_card.FacePayManageCardResult

/**
 * registerTypeAdapter binds each adapter to the exact base class, so Gson uses it only where the
 * declared type is that base class and not a subtype.
 */
fun GsonBuilder.registerFacePaySerializationAdapters(): GsonBuilder = this
    .registerTypeAdapter(
        FacePayEditProfileResult::class.java,
        FacePayEditProfileResultAdapter
    )
    .registerTypeAdapter(
        BiometricActionResult::class.java,
        BiometricActionResultAdapter
    )
    .registerTypeAdapter(
        FacePayManageCardResult::class.java,
        FacePayManageCardResultAdapter
    )
