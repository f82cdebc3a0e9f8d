/*
 * Shows a bottom sheet of menu rows built from a request that a subclass reads out of an injected
 * Bundler, and sends the tapped row's result back through that same Bundler. onCreate applies the
 * context-menu style, onCreateDialog drops the title and sets the sheet to skip its collapsed
 * state, onCreateView inflates the container, and onViewCreated fills it with one row per item.
 * Subclasses supply getRequest and setResult. If getRequest returns null, an error is logged and
 * the sheet stays empty.
 */
package ru.garratra.base.common.context_menu

import android.app.Dialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.kodein.di.instance
import ru.garratra.base.R
import ru.garratra.base.core.base.BaseBottomSheetDialogFragment
import ru.garratra.base.databinding.CommonContextMenuBinding
import ru.garratra.base.databinding.CommonContextMenuItemBinding
import ru.garratra.core__android.BindingUtils
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.setDrawableLeft
import ru.garratra.utils.bundler.Bundler
import timber.log.Timber

/**
 * BottomSheet фрагмент с контекстным меню
 */
abstract class ContextMenuBottomSheetDialogFragment<Result, Item>(
    screenName: String
) : BaseBottomSheetDialogFragment(screenName = screenName) {
    /**
     * The binding is held through onDestroyNullable, so it is only valid between onCreateView and
     * the destruction of the view.
     */
    private var binding: CommonContextMenuBinding by onDestroyNullable()
    private val _bundler by instance<Bundler>()

    /**
     * Called each time the view is created; returning null leaves the sheet with no rows.
     */
    abstract fun getRequest(bundler: Bundler): ContextMenuRequest<Result, Item>?
    abstract fun setResult(requestKey: String, result: Result, bundler: Bundler)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(
            STYLE_NORMAL,
            R.style.Application_BottomSheet_ContextMenu
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast throws ClassCastException if the base class returns a dialog that is not a
        // BottomSheetDialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // With skipCollapsed, dragging the sheet down hides it at once instead of stopping in a
        // half-open state.
        dialog.behavior.skipCollapsed = true
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = CommonContextMenuBinding.inflate(inflater, container, false)
        return binding.root
    }

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val request = getRequest(_bundler)
        if (request == null) {
            Timber.e("Invalid request")
            return
        }

        // Rows are added in list order, and an empty list gives an empty sheet.
        request.items.forEach { item ->
            binding.commonContextMenuContainer.addView(
                BindingUtils.createBinding<CommonContextMenuItemBinding>(
                    parent = binding.commonContextMenuContainer,
                    context = requireContext(),
                    inflater = CommonContextMenuItemBinding::inflate
                ).apply {
                    root.text = requireContext().getString(item.title)
                    root.setDrawableLeft(item.icon)
                    // Red actions use application___main for the text, and other rows use
                    // application___text_primary. The icon tint below repeats the same choice, so
                    // the icon always matches the text colour.
                    root.setTextColor(
                        if (item.isRedAction)
                            requireContext().getColor(R.color.application___main)
                        else
                            requireContext().getColor(R.color.application___text_primary)
                    )
                    root.compoundDrawableTintList = ColorStateList.valueOf(
                        if (item.isRedAction)
                            requireContext().getColor(R.color.application___main)
                        else
                            requireContext().getColor(R.color.application___text_primary)
                    )
                    // setResult receives the request's key together with this row's result, and
                    // then the sheet is dismissed.
                    root.setOnClickListener {
                        setResult(request.requestKey, item.result, _bundler)
                        dismiss()
                    }
                }.root
            )
        }
    }
}
