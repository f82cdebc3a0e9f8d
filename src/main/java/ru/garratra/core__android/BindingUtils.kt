/*
 * Inflates view bindings through a supplied inflate function, such as a generated binding's
 * inflate reference, and casts the result to the binding type the caller expects.
 */
package ru.garratra.core__android

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

object BindingUtils {
    private fun <T : ViewBinding> castTo(binding: ViewBinding): T {
        // The cast is unchecked, so a mismatched VB fails only where the caller uses the result.
        return binding as T
    }

    fun <VB : ViewBinding> createBinding(context: Context?, inflater: (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding): VB {
        return castTo(inflater(LayoutInflater.from(context), null, false))
    }

    fun <VB : ViewBinding> createBinding(
        context: Context?,
        parent: ViewGroup,
        inflater: (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding,
        attachToRoot: Boolean = false
    ): VB {
        return castTo(inflater(LayoutInflater.from(context), parent, attachToRoot))
    }
}
