/*
 * Base fragment that inflates a data-binding layout, sets the view lifecycle owner, then calls
 * onCreateBinding and onPrepareObservers in that order. The binding is unbound and released in
 * onDestroyView.
 */
package cydator.views.databinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

abstract class DataBindingFragment<T : ViewDataBinding>(
    @LayoutRes
    private val layoutResId: Int
) : Fragment() {
    private var _binding: T? = null
    /**
     * Throws NullPointerException before the view exists or after it is destroyed.
     */
    val binding: T get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DataBindingUtil.inflate(inflater, layoutResId, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        onCreateBinding(binding)
        onPrepareObservers()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unbinding and clearing the binding stops the fragment from holding a destroyed view
        // hierarchy.
        _binding?.unbind()
        _binding = null
    }

    open fun onCreateBinding(binding: T) {}

    open fun onPrepareObservers() {}
}
