/*
 * Shows a collapsible list of subway stations near a coordinate from the fragment arguments,
 * loading them on the first header click. onCreate builds the view model and reads the arguments;
 * onViewCreated subscribes to subwayNearList and sets the click handler. Before a list arrives, a
 * click shows a progress bar, disables the header and requests stations; afterwards, clicks only
 * rotate the arrow and show or hide the rows.
 */
package ru.garratra.card.view.common.near_subway_fragment

import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.mapbox.mapboxsdk.geometry.LatLng
import ru.garratra.R
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.stop.subway.SubwayNearItem
import ru.garratra.databinding.FragmentNearSubwayCardBinding
import ru.garratra.utils.Utils

class NearSubwayCardFragment: Fragment() {
    private var binding: FragmentNearSubwayCardBinding by onDestroyNullable()
    /**
     * Built in onCreate only when an activity with an application exists; otherwise it stays null,
     * hence the ?. calls.
     */
    private var nearSubwayCardViewModel: NearSubwayCardViewModel? = null

    private var latLng: LatLng? = null
    private var titleTextSize: Float? = null

    /**
     * Set on the first non-null station list; it selects which branch the header click takes.
     */
    private var subwayIsLoaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            it.application?.let { application ->
                nearSubwayCardViewModel = NearSubwayCardViewModel(application)
                arguments?.let {
                    latLng = it.getParcelable(LAT_LNG)
                    // Bundle.getFloat returns 0 for a missing key, so the 16F fallback in
                    // onViewCreated applies only when there are no arguments.
                    titleTextSize = it.getFloat(TITLE_SIZE)
                }
            }
        }
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentNearSubwayCardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setObserve()
        setListeners()
        binding.nearSubwayStationsTitle.setTextSize(titleTextSize?: 16F)
    }

    private fun setObserve() {
        // Tied to viewLifecycleOwner, so the observer is dropped when the view is destroyed.
        nearSubwayCardViewModel?.subwayNearList?.observe(
            viewLifecycleOwner,
            { subwayNearItems ->
                binding.apply {
                    arrowAnimatedNearSubway.visibility = View.VISIBLE
                    showSubwayProgressBar.visibility = View.GONE
                    nearSubwayStations.isClickable = true
                    // A null emission still hides the progress bar and re-enables the header, but
                    // subwayIsLoaded stays false, so the next click requests stations again.
                    subwayNearItems?.let {
                        subwayIsLoaded = true
                        rotateSubwayArrow()
                        it.forEach { subwayNearItem ->
                            addSubway(subwayNearItem)
                        }
                    }
                }

            })
    }

    /**
     * Appends one row to subwayListHidden; rows are never removed, so each emission adds to those
     * already shown.
     */
    private fun addSubway(subwayNearItem: SubwayNearItem) {
        val subwayView = LayoutInflater.from(context)
            .inflate(R.layout.view_subway_item_old, binding.subwayListHidden, false)
        val distance = subwayView?.findViewById<TextView>(R.id.subwayDistance)
        val subwayName = subwayView?.findViewById<TextView>(R.id.subwayName)
        val routeName = subwayView?.findViewById<TextView>(R.id.routeName)
        val subwayNumber = subwayView?.findViewById<TextView>(R.id.subwayNumber)

        subwayName?.text = subwayNearItem.name
        routeName?.text = subwayNearItem.routeName
        subwayNumber?.background = circleDraw(subwayNearItem.color)
        subwayNumber?.text = subwayNearItem.routeNumber
        // E.g. a distance of 1.5 gives "1.5 " followed by the R.string.km text.
        distance?.text = "${subwayNearItem.distance} ${getString(R.string.km)}"
        binding.subwayListHidden.addView(subwayView)
    }

    private fun setListeners() {
        binding.nearSubwayStations.setOnClickListener {
            val subwayFound = subwayIsLoaded
            if (subwayFound) {
                rotateSubwayArrow()
            } else {
                binding.apply {
                    arrowAnimatedNearSubway.visibility = View.GONE
                    showSubwayProgressBar.visibility = View.VISIBLE
                    nearSubwayStations.isClickable = false
                    // The request is sent only when latLng is set; the header stays disabled until
                    // subwayNearList emits.
                    nearSubwayCardViewModel?.getNearSubway(latLng ?: return@setOnClickListener)
                }
            }
        }
    }

    private fun rotateSubwayArrow() {
        binding.apply {
            arrowAnimatedNearSubway.rotateArrow()
            // Flips between VISIBLE and GONE alongside the arrow rotation, keeping the two in
            // step.
            subwayListHidden.visibility =
                if (subwayListHidden.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }

    private fun circleDraw(color: String): ShapeDrawable {
        val drawable = ShapeDrawable(OvalShape())
        drawable.paint.style = Paint.Style.FILL
        drawable.paint.isAntiAlias = true
        // Color.parseColor throws IllegalArgumentException for an unparseable string; "#FF0000"
        // parses, "red1" does not.
        drawable.paint.color = Color.parseColor(color)
        drawable.intrinsicHeight =
            Utils.dp2px(requireContext().resources, 24F).toInt()
        drawable.intrinsicWidth =
            Utils.dp2px(requireContext().resources, 24F).toInt()
        return drawable
    }

    companion object {
        private const val LAT_LNG = "LAT_LNG"
        private const val TITLE_SIZE = "TITLE_SIZE"
        @JvmStatic
        fun newInstance(latLng: LatLng, titleSize: Float = 16F) = NearSubwayCardFragment().apply {
            arguments = bundleOf(LAT_LNG to latLng, TITLE_SIZE to titleSize)
        }
    }


}
