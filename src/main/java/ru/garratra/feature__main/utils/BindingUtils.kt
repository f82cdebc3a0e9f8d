/*
 * Inflates a ViewBinding from a Context with a caller-supplied inflate function, never attached to
 * a parent, and casts it to the caller's binding type.
 */
package ru.garratra.feature__main.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

object BindingUtils {

    fun<VB : ViewBinding> createBinding(
        context: Context?,
        inflater: (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding
        ): VB {
        return inflater.invoke(LayoutInflater.from(context), null, false).castTo()
    }

    fun<VB : ViewBinding> createBinding(
        context: Context?,
        parent: ViewGroup,
        inflater: (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding
    ): VB {
        // The parent only supplies layout params for the root; the caller must add the view
        // itself.
        return inflater.invoke(LayoutInflater.from(context), parent, false).castTo()
    }

    /**
     * The cast is unchecked, so a mismatch between VB and the inflater's binding fails later,
     * where the result is used as VB.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T: ViewBinding> ViewBinding.castTo(): T {
        return this as T
    }
}
