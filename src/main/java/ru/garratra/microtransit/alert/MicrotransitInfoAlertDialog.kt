/*
 * Shows an info banner with a single button and a graph image chosen by locale. onViewCreated sets
 * MicrotransitObject.blockMode to true. The button clears it, removes the fragment and calls
 * setNewTrip on the same callback type that MicrotransitFalseRouteAlertDialog uses.
 */
package ru.garratra.microtransit.alert

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import ru.garratra.R
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.databinding.FragmentInfoAlertDialogMicrotransitBinding
import ru.garratra.microtransit.MicrotransitObject
import ru.garratra.utils.Utils

class MicrotransitInfoAlertDialog(
    private val alertDialogCallback: MicrotransitFalseRouteAlertDialog.MicrotransitAlertDialogCallback
) : Fragment() {
    private var binding: FragmentInfoAlertDialogMicrotransitBinding by onDestroyNullable()

    companion object{
        fun newInstance(
            callback: MicrotransitFalseRouteAlertDialog.MicrotransitAlertDialogCallback
        ) = MicrotransitInfoAlertDialog(
            callback
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentInfoAlertDialogMicrotransitBinding.inflate(
            inflater,
            container,
            false
        )

        return binding.root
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

        // Here blockMode is cleared before the remove transaction is queued. Because commit is
        // asynchronous, the removal itself runs only after this click handler has returned.
        binding.alertDialogTrueButton.setOnClickListener {
            MicrotransitObject.blockMode = false
            requireActivity().supportFragmentManager
                .beginTransaction()
                .remove(this)
                .commit()
            alertDialogCallback.setNewTrip()
        }

        // A locale string equal to "ru" picks the Russian graph; any other value falls back to the
        // English graph.
        binding.imageGraph.setImageDrawable(AppCompatResources.getDrawable(requireContext(), if (Utils.getLocaleString(requireContext()) == "ru") R.drawable.ic_graph_microtransit else R.drawable.ic_graph_microtransit_eng))

    }
}
