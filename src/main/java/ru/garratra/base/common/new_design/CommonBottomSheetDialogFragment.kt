/*
 * A base bottom sheet dialog fragment with a shared style, a common layout holding a title and a
 * close button, and an analytics event sent when the sheet is closed through that button.
 * Subclasses pass the screen name, an optional title string resource and the dismiss event name.
 * The lifecycle order matters: the style is set in onCreate before the dialog is built, and the
 * binding is made in onViewCreated from the view inflated in onCreateView. The close click is
 * wired in onResume, after the binding exists.
 */
package ru.garratra.base.common.new_design

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.annotation.CallSuper
import androidx.annotation.StringRes

import com.google.android.material.bottomsheet.BottomSheetDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import ru.garratra.base.R
import ru.garratra.base.core.base.BaseBottomSheetDialogFragment
import ru.garratra.base.databinding.CommonBottomSheetNewBinding
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.onClick

abstract class CommonBottomSheetDialogFragment(
    screenName: String,
    @StringRes
    private val _title: Int? = null,
    private val _dismissEventName: String
) : BaseBottomSheetDialogFragment(screenName = screenName) {
    var commonBottomSheetNewBinding: CommonBottomSheetNewBinding?  = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before onCreateDialog builds the dialog, or the dialog will
        // not get this theme.
        setStyle(STYLE_NORMAL, R.style.Application_BottomSheet_NewDesign)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog


        dialog.run {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            val behavior = behavior
            // When dragged down from the expanded state, the sheet hides at once instead of
            // stopping at the collapsed height.
            behavior.skipCollapsed = true
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        return inflater.inflateBy(R.layout.common___bottom_sheet__new, container)
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Binds to the root inflated from common___bottom_sheet__new in onCreateView, so both
        // methods must keep using the same layout.
        commonBottomSheetNewBinding = CommonBottomSheetNewBinding.bind(view)

        // With a null title, the title view keeps whatever text the layout gives it.
        _title?.let { commonBottomSheetNewBinding?.commonBottomSheetNewTitle?.setText(getString(it)) }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the close handler is set up again each time; if the
        // binding is null, no click handling is attached.
        commonBottomSheetNewBinding?.commonBottomSheetNewClose?.let { it.setPauseScopedDismissOnClick() }
    }

    /**
     * Clicks are throttled and then handled on the main thread, because dismiss works on the UI;
     * the event is reported before the sheet is dismissed.
     */
    protected fun View.setPauseScopedDismissOnClick() {
        scopedByPause(
            onClick
                .subscribeOn(Schedulers.computation())
                .throttleUserInput()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    analyticManager.reportEvent(_dismissEventName)
                    dismiss()
                }
        )
    }
}
