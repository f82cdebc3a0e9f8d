package ru.garratra.core__android.toolbar

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import javax.annotation.CheckReturnValue

/**
 * A screen that chooses the toolbar its host shows above (or over) its content.
 */
interface HasCustomToolbar {

	@CheckReturnValue
	fun onCreateCustomToolbar(): CustomToolbar

	/**
	 * Shift puts the content below the toolbar; Overlap draws the toolbar over it.
	 */
	enum class CustomToolbarStyle {
		Shift,
		ShiftTransparent,
		OverlapContent,
		OverlapContentWithTransparentSystemWindow
	}

	abstract class CustomToolbar(val style: CustomToolbarStyle = CustomToolbarStyle.Shift) {

		/**
		 * No toolbar at all.
		 */
		object None : CustomToolbar()

		/**
		 * A toolbar built from the screen's own view.
		 */
		abstract class Layout(style: CustomToolbarStyle = CustomToolbarStyle.Shift) : CustomToolbar(style) {

			@CheckReturnValue
			abstract fun onCreateView(container: ViewGroup): View

			@CheckReturnValue
			abstract fun getToolbar(view: View): Toolbar

			@CheckReturnValue
			abstract fun getAppBarLayout(view: View): AppBarLayout?
		}
	}
}
