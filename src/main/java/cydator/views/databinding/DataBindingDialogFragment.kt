/*
 * Base dialog fragment that inflates a data-binding layout, ties it to the view lifecycle and runs
 * onCreateBinding before onPrepareObservers. onDestroyView unbinds the binding and drops it.
 */
package cydator.views.databinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment

abstract class DataBindingDialogFragment<T : ViewDataBinding>(
    @LayoutRes
    private val layoutResId: Int
) : DialogFragment() {
    private var _binding: T? = null
    /**
     * Throws NullPointerException outside the span from onCreateView to onDestroyView.
     */
    val binding: T get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DataBindingUtil.inflate(inflater, layoutResId, container, false)
        // Observers follow the view lifecycle, so they stop when the dialog's view goes away.
        binding.lifecycleOwner = viewLifecycleOwner
        onCreateBinding(binding)
        onPrepareObservers()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding?.unbind()
        _binding = null
    }

    open fun onCreateBinding(binding: T) {}

    open fun onPrepareObservers() {}
}
