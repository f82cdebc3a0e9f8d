/*
 * Shows a full-screen, non-cancelable loader dialog whose title steps through a sequence of string
 * resources. The sequence arrives through the fragment arguments that newInstance sets.
 * onViewCreated reads it, hands it to the view model while that model is idle, then collects the
 * model's state and copies each Loading title into the binding. All timing lives in the view
 * model, so the fragment only reflects state.
 */
package ru.garratra.ui.parking.parking_loader

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import ru.garratra.base.core.base.BaseDialogFragment
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.databinding.DialogFragmentParkingLoaderBinding
import ru.garratra.ui.parking.parking_loader.entity.ParkingLoaderTitleSequence

class ParkingLoaderDialogFragment : BaseDialogFragment(screenName = "") {

	private var binding: DialogFragmentParkingLoaderBinding by onDestroyNullable()

	private val viewModel: ParkingLoaderDialogViewModel by ViewModelLazy(
		ParkingLoaderDialogViewModel::class,
		{ viewModelStore },
		{ getFactoryInstance() },
		{ lifecycle }
	)

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View? {
		// A transparent window background lets only the inflated layout's own drawing show.
		dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
		binding = DialogFragmentParkingLoaderBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onStart() {
		super.onStart()
		dialog?.window?.apply {
			setLayout(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT
			)
			// Sets the window dim amount to 0.7 for whatever lies behind the dialog.
			val params: WindowManager.LayoutParams = attributes
			params.apply {
				dimAmount = 0.7f
			}
			setAttributes(params)
		}

		// Back presses and outside touches do not dismiss the dialog, so it has to be closed from
		// code.
		dialog?.setCancelable(false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// A missing arguments bundle and a missing sequence both throw IllegalArgumentException,
		// so the fragment has to be built through newInstance. API 33 and above use the typed
		// getParcelable overload.
		val parkingTitleSequence = arguments?.let { argumentBundle ->
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				argumentBundle.getParcelable(
					ARG_TITLE_SEQUENCE,
					ParkingLoaderTitleSequence::class.java
				)
			} else {
				@Suppress("DEPRECATION")
				argumentBundle.getParcelable<ParkingLoaderTitleSequence>(ARG_TITLE_SEQUENCE)
			}
				?: throw IllegalArgumentException("argument for $ARG_TITLE_SEQUENCE is null")
		}
			?: throw IllegalArgumentException("arguments bundle is null")

		// The sequence starts only while the view model is still idle, so a recreated view keeps the
		// one already running in the same view model.
		if (viewModel.loaderState.value == ParkingLoaderDialogState.Idle) {
			viewModel.startLoaderShowing(parkingTitleSequence)
		}

		viewModel.loaderState.collectOnUi {
			// Idle is ignored, so the title keeps whatever the layout sets until the first Loading
			// arrives.
			if (it is ParkingLoaderDialogState.Loading) {
				changeTitle(it.titleRes)
			}
		}
	}

	/* ---------------------------------- Functions ------------------------------------------- */

	private fun changeTitle(@StringRes stringResource: Int) {
		binding.animationTitle.setText(stringResource)
	}

	companion object {

		private const val ARG_TITLE_SEQUENCE = "arg-title-sequence"

		fun newInstance(sequence: ParkingLoaderTitleSequence): ParkingLoaderDialogFragment {
			return ParkingLoaderDialogFragment().apply {
				arguments = bundleOf(ARG_TITLE_SEQUENCE to sequence)
			}
		}
	}
}
