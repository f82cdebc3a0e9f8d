/*
 * Factories for most Text variants, plus a nullable String extension.
 */
@file:JvmName("TextKt")

package cydator.views.wrapper

import android.text.SpannableString
import androidx.annotation.StringRes

fun Text(text: String) = Text.Raw(text)
fun Text(@StringRes resourceId: Int) = Text.Resource(resourceId)

fun Text(text: SpannableString) = Text.Spannable(text)

/**
 * Unlike the class, which takes Any?, this factory accepts only non-null args.
 */
fun Text(@StringRes resourceId: Int, vararg args: Any): Text.ResourceWithArgs {
    return Text.ResourceWithArgs(resourceId, *args)
}

/**
 * A null string stays null, so optional strings bind as no text.
 */
fun String?.asText(): Text?{
    return this?.let { Text(it) }
}
