/*
 * Shows a bottom sheet that describes the stop card's icons. The base class gets the screen name,
 * the title and the close event name, and this class sets a light navigation theme. It opens the
 * dialog at full screen height and, once the view exists, inflates the icons description layout
 * into the common sheet container.
 */
package ru.garratra.feature__main.ui.stop

import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.garratra.base.common.new_design.CommonBottomSheetDialogFragment
import ru.garratra.base.databinding.CommonBottomSheetNewBinding
import ru.garratra.core__android.screenSize
import ru.garratra.core__android.inflateInto
import ru.garratra.feature__main.R

class MainStopCardIconDescriptionFragment : CommonBottomSheetDialogFragment(
	screenName = "icons_description",
	_title = R.string.main__stop_card___icons_description,
	_dismissEventName = "main_stop_icons_description_click_close"
) {

	override fun getTheme(): Int = ru.garratra.base.R.style.Application_BottomSheetNavigationLight

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		// The cast relies on the base class building a BottomSheetDialog, because behavior is only
		// reachable on that type.
		val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
		// A peek height equal to the screen height lets the collapsed state already show the whole
		// sheet.
		dialog.behavior.peekHeight = requireContext().screenSize.y
		return dialog
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The description layout goes into the container of the common sheet layout bound from the
		// given view.
		inflateInto(
				R.layout.main__stop_card___icons_description,
				CommonBottomSheetNewBinding
					.bind(view)
					.commonBottomSheetNewContainer
			)
	}

}
