package ru.garratra.ui

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI

/**
 * Base of the older bottom sheets; dependencies come from the hosting activity's DI container.
 */
open class BaseBottomSheetDialogFragment : BottomSheetDialogFragment(), DIAware {

    override val di: DI by closestDI()
}
