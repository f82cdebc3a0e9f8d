/*
 * Inflates layout resources either attached to a parent or detached from it, starting from a
 * LayoutInflater, a Context, or the parent's own context.
 */
@file:JvmName("LayoutInflaterExtensionsKt")

package ru.garratra.core__android

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * With attachToRoot set to true, LayoutInflater returns parent, not the root of the inflated
 * layout.
 */
fun LayoutInflater.inflateInto(@LayoutRes layoutId: Int, parent: ViewGroup): View =
    this.inflate(layoutId, parent, true)

/**
 * Here parent only supplies layout params, so with a null parent the inflated root gets none.
 */
fun LayoutInflater.inflateBy(@LayoutRes layoutId: Int, parent: ViewGroup?): View =
    this.inflate(layoutId, parent, false)

fun Context.inflateInto(@LayoutRes layoutId: Int, parent: ViewGroup): View =
    LayoutInflater.from(this).inflateInto(layoutId, parent)

fun Context.inflateBy(@LayoutRes layoutId: Int, parent: ViewGroup?): View =
    LayoutInflater.from(this).inflateBy(layoutId, parent)

fun inflateInto(@LayoutRes layoutId: Int, parent: ViewGroup): View =
    parent.context.inflateInto(layoutId, parent)

fun inflateBy(@LayoutRes layoutId: Int, parent: ViewGroup): View =
    parent.context.inflateBy(layoutId, parent)
