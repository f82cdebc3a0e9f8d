/*
 * Base bottom sheet that inflates a data-binding layout, ties the binding to the view lifecycle,
 * then calls onCreateBinding and onPrepareObservers in that order. The binding is unbound and
 * cleared in onDestroyView.
 */
package cydator.views.databinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class DataBindingBottomSheetDialogFragment<T : ViewDataBinding>(
    @LayoutRes
    private val layoutResId: Int
) : BottomSheetDialogFragment() {
    private var _binding: T? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    val binding: T get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DataBindingUtil.inflate(inflater, layoutResId, container, false)
        // Using the view's lifecycle stops LiveData-driven updates when the view is destroyed,
        // even though the fragment survives.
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
