/*
 * Data-binding helpers: a ViewStub callback that passes the inflated view's binding, and a marquee
 * adapter.
 */
@file:JvmName("DataBindingKt")

package cydator.views.databinding.adapter

import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewStubProxy

fun <T : ViewDataBinding> ViewStubProxy.doOnInflateBinding(block: (T) -> Unit) {
    // The !! throws unless the stub's layout is a data-binding layout.
    setOnInflateListener { _, v -> block(DataBindingUtil.bind(v)!!) }
}

@BindingAdapter("app:marquee")
fun TextView.bindMarquee(value: Boolean) {
    // A TextView only scrolls its marquee while it is selected.
    isSelected = value
}
