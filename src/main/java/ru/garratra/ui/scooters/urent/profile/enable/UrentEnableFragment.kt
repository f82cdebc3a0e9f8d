/*
 * Inflates the fragment_urent_enable layout as its view, and newInstance builds the fragment with
 * no arguments or other state.
 */
package ru.garratra.ui.scooters.urent.profile.enable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ru.garratra.R

class UrentEnableFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_urent_enable, container, false)

    companion object {
        @JvmStatic
        fun newInstance() = UrentEnableFragment()
    }

}
