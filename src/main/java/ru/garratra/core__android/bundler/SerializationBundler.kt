/*
 * Keeps a value as the string the provider's serializer makes of it, under the one key given at
 * construction, in a Bundle, an Intent extra or account user data, and reads it back through the
 * provider's deserializer. A read must use the same key and a type that matches the written one.
 */
package ru.garratra.core__android.bundler

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Intent
import android.os.Bundle
import java.lang.reflect.Type
import ru.garratra.serialization.SerializationProvider
import ru.garratra.utils.bundler.Bundler

/**
 * Keeps the value as its serialized string under the key, so one bundle, intent or account holds
 * one value of this bundler.
 */
class SerializationBundler(
    private val _serializationProvider: SerializationProvider,
    private val _key: String,
) : Bundler() {

    private fun serialize(type: Type, value: Any?): String? = _serializationProvider.serializer.serialize(type, value)

    /**
     * The cast is unchecked: through erasure, a wrong T fails only where the caller uses the
     * result.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> deserialize(type: Type, data: String?): T? = _serializationProvider.deserializer.deserialize(type, data) as T?

    override fun intoBundle(type: Type, value: Any?, bundle: Bundle): Bundle =
        bundle.apply { putString(_key, serialize(type, value)) }

    override fun <T> fromBundle(type: Type, bundle: Bundle): T? = deserialize(type, bundle.getString(_key))

    override fun intoIntent(type: Type, value: Any?, intent: Intent): Intent =
        intent.putExtra(_key, serialize(type, value))

    override fun <T> fromIntent(type: Class<T>, intent: Intent): T? = deserialize(type, intent.getStringExtra(_key))

    override fun toUserData(type: Type, value: Any?, accountManager: AccountManager, account: Account) {
        // A null value skips the serializer and stores null, while the bundle and intent paths
        // hand null to the serializer.
        accountManager.setUserData(account, _key, value?.let { serialize(type, it) })
    }

    override fun <T> fromUserData(type: Type, accountManager: AccountManager, account: Account): T? =
        deserialize(type, accountManager.getUserData(account, _key))
}
