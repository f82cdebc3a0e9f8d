package ru.garratra.utils.bundler

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Intent
import android.os.Bundle
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * Puts typed values into bundles, intents and account user data and reads them back. The reified
 * forms take the type from the type argument, so generic types keep their arguments.
 */
abstract class Bundler {

    abstract fun intoBundle(type: Type, value: Any?, bundle: Bundle): Bundle

    /**
     * Null when the bundle holds no value of this bundler.
     */
    abstract fun <T> fromBundle(type: Type, bundle: Bundle): T?

    abstract fun intoIntent(type: Type, value: Any?, intent: Intent): Intent

    abstract fun <T> fromIntent(type: Class<T>, intent: Intent): T?

    abstract fun toUserData(type: Type, value: Any?, accountManager: AccountManager, account: Account)

    abstract fun <T> fromUserData(type: Type, accountManager: AccountManager, account: Account): T?

    inline fun <reified T> intoBundle(value: T, bundle: Bundle = Bundle()): Bundle =
        intoBundle(object : TypeToken<T>() {}.type, value, bundle)

    inline fun <reified T> fromBundle(bundle: Bundle): T? =
        fromBundle(object : TypeToken<T>() {}.type, bundle)

    @JvmName("intoReceiverBundle")
    inline fun <reified T> Bundle.intoBundle(value: T): Bundle =
        intoBundle(object : TypeToken<T>() {}.type, value, this)

    @JvmName("fromReceiverBundle")
    inline fun <reified T> Bundle.fromBundle(): T? =
        fromBundle(object : TypeToken<T>() {}.type, this)

    inline fun <reified T> toUserData(value: T?, accountManager: AccountManager, account: Account) =
        toUserData(object : TypeToken<T>() {}.type, value, accountManager, account)

    inline fun <reified T, A : Account> fromUserData(accountManager: AccountManager, account: A): T? =
        fromUserData(object : TypeToken<T>() {}.type, accountManager, account)
}
