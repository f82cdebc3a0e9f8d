/*
 * Builds a bottom sheet whose whole view is one padded TextView made in code. The link reaches it
 * through the fragment arguments set in newInstance, so it is still there when the fragment is
 * recreated. A tap opens the link through CommonUtils and closes the sheet.
 */
package ru.garratra.card.view.scooter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ru.garratra.R
import ru.garratra.utils.CommonUtils

/**
 * Support during an active scooter rent: a link to the rent service's Telegram support. Without a
 * link the sheet only says where support would be.
 */
class ScooterActiveBookingSupportBottomSheetDialogFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val telegram = arguments?.getString(ARG_TELEGRAM)
        // Converts 24 dp to pixels, for example 48 px at density 2.0.
        val padding = (24 * resources.displayMetrics.density).toInt()
        return TextView(requireContext()).apply {
            setPadding(padding, padding, padding, padding)
            setText(R.string.universal_scooter_card__go_to_telegram)
            // A null or empty link gets no click listener, so tapping the text does nothing.
            if (!telegram.isNullOrEmpty()) {
                setOnClickListener {
                    CommonUtils.goToURL(requireContext(), telegram)
                    dismiss()
                }
            }
        }
    }

    companion object {
        private const val ARG_TELEGRAM = "telegram"

        /**
         * Constructing the fragment directly leaves its arguments null, so telegram is null and
         * the text is not clickable.
         */
        fun newInstance(telegram: String?) = ScooterActiveBookingSupportBottomSheetDialogFragment().apply {
            arguments = Bundle().apply { putString(ARG_TELEGRAM, telegram) }
        }
    }
}
