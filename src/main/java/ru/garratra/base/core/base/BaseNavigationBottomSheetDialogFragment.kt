/*
 * Shows a bottom sheet dialog that works as a small navigation host. On first creation the root
 * fragment goes into the child fragment manager; navigateToFragment then replaces it with a
 * shared-element transition, and goBack pops that child back stack. The dialog builds its own DI
 * container, which extends the nearest parent DI and imports the fragment module. The constructor
 * flag picks a wrap-content or match-parent layout, and in the full-height case onStart also
 * stretches the container to the display height. Once shown, the sheet is forced expanded and
 * cannot be dragged.
 */
package ru.garratra.base.core.base

import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.StyleRes
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import ru.garratra.base.R
import ru.garratra.core__android.di.basicFragmentModule

open class BaseNavigationBottomSheetDialogFragment(
    private val rootFragment: Fragment,
    @StyleRes private val dialogTheme: Int = R.style.Application_BottomSheet_NewDesign,
    private val isHeightWrapContent: Boolean = true
) : BottomSheetDialogFragment(), DIAware {

    private val parentDI by closestDI()

    override val di: DI by DI.lazy(false) {
        extend(parentDI, copy = Copy.NonCached)
        // importOnce adds the fragment module only if it is not already imported, and
        // allowOverride lets it redefine bindings inherited from the parent.
        importOnce(basicFragmentModule(this@BaseNavigationBottomSheetDialogFragment), allowOverride = true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The constructor theme reaches the dialog only if setStyle runs here, before
        // onCreateDialog builds it.
        setStyle(STYLE_NORMAL, dialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = if (isHeightWrapContent) {
        inflater.inflate(
            R.layout.layout__navigation_container__bottom_sheet__height_wrap_content,
            container,
            false
        )
    } else {
        inflater.inflate(
            R.layout.layout__navigation_container__bottom_sheet__height_match_parent,
            container,
            false
        )
    }

    override fun onStart() {
        super.onStart()
        // Full-height sheet: stretch the root container to the display height
        if (!isHeightWrapContent) {
            val displayMetrics = DisplayMetrics()
            requireActivity().windowManager?.defaultDisplay?.getMetrics(displayMetrics)
            view?.findViewById<FrameLayout>(R.id.rootContainer)?.layoutParams?.height =
                displayMetrics.heightPixels
            view?.findViewById<FrameLayout>(R.id.rootContainer)?.requestLayout()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only on first creation; after a configuration change the child and its back stack are
        // restored, so adding again would duplicate the root.
        if (savedInstanceState == null) {
            childFragmentManager
                .beginTransaction()
                .add(R.id.container, rootFragment)
                .addToBackStack("rootFragment")
                .commit()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).also { dialog ->
            dialog.setOnShowListener {
                val behavior =
                    BottomSheetBehavior.from<View>(
                        dialog.findViewById(
                            com.google.android.material.R.id.design_bottom_sheet
                        )
                    )
                setupBehavior(behavior)
            }
        }

    private fun setupBehavior(bottomSheetBehavior: BottomSheetBehavior<View>) {
        // With skipCollapsed set, hiding goes straight from expanded without a peek state, and
        // with dragging off the user cannot swipe the sheet.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetBehavior.isHideable = true
        bottomSheetBehavior.skipCollapsed = true
        bottomSheetBehavior.isDraggable = false
    }

    protected fun navigateToFragment(fragment: Fragment) {
        // Index 0 is the root added in onViewCreated; its view is the shared element, matched by
        // its transitionName.
        val rootFragment = childFragmentManager.fragments[0].requireView()
        childFragmentManager.beginTransaction().apply {
            addSharedElement(rootFragment, rootFragment.transitionName)
            // Reordering is allowed so the shared-element transition can run.
            setReorderingAllowed(true)
            fragment.sharedElementEnterTransition = BottomSheetSharedTransition()
            replace(R.id.container, fragment)
            addToBackStack(fragment::class.java.name)
        }.commit()
    }

    fun goBack() {
        childFragmentManager.popBackStack()
    }

    fun close() {
        dismiss()
    }
}
