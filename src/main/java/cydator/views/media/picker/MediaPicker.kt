package cydator.views.media.picker

import androidx.fragment.app.Fragment

/**
 * Fragment shortcuts building single- and multiple-item media pickers bound to that fragment.
 */
fun Fragment.createSingleMediaPicker() = SingleMediaPicker(this)
fun Fragment.createMultipleMediaPicker() = MultipleMediaPicker(this)
