/*
 * Shows an error banner whose answer is passed back through MicrotransitAlertDialogCallback as
 * either setNewPoint or setNewTrip. The text is errorText when one is given, otherwise a generic
 * string resource. onViewCreated sets MicrotransitObject.blockMode. Each of the three buttons
 * removes the fragment, clears blockMode and then calls the callback.
 */
package ru.garratra.microtransit.alert

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ru.garratra.R
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.databinding.FragmentFalseRouteAlertDialogMicrotransitBinding
import ru.garratra.microtransit.MicrotransitObject

/**
 * The callback and the text are kept as constructor properties, not in the arguments Bundle.
 */
class MicrotransitFalseRouteAlertDialog(
    private val alertDialogCallback: MicrotransitAlertDialogCallback,
    private val errorText: String? = null
) : Fragment() {
    private var binding: FragmentFalseRouteAlertDialogMicrotransitBinding by onDestroyNullable()

    companion object{
        fun newInstance(
            callback: MicrotransitAlertDialogCallback, errorText: String? = null
        ) = MicrotransitFalseRouteAlertDialog(
            callback,
            errorText
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )

        MicrotransitObject.blockMode = true

        binding.alertDialogText.text = errorText ?: getString(R.string.microtransit_error_something_went_wrong)

        // The false button and the close button both lead to setNewPoint; only the true button
        // leads to setNewTrip.
        binding.alertDialogFalseButton.setOnClickListener {
            requireActivity().supportFragmentManager
                .beginTransaction()
                .remove(this)
                .commit()
            MicrotransitObject.blockMode = false
            alertDialogCallback.setNewPoint()
        }

        binding.alertDialogTrueButton.setOnClickListener {
            requireActivity().supportFragmentManager
                .beginTransaction()
                .remove(this)
                .commit()
            MicrotransitObject.blockMode = false
            alertDialogCallback.setNewTrip()
        }

        binding.closeButton.setOnClickListener {
            requireActivity().supportFragmentManager
                .beginTransaction()
                .remove(this)
                .commit()
            MicrotransitObject.blockMode = false
            alertDialogCallback.setNewPoint()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFalseRouteAlertDialogMicrotransitBinding.inflate(
            inflater,
            container,
            false
        )

        return binding.root
    }

    /**
     * Supplied by whoever creates the banner. MicrotransitInfoAlertDialog reuses this interface
     * and calls only setNewTrip.
     */
    interface MicrotransitAlertDialogCallback{
        fun setNewPoint()
        fun setNewTrip()
    }
}
