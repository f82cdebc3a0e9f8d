/*
 * Shows a horizontally paged list of stops, or an info message with an icon when there are none to
 * show. The companion factory writes a request (stops plus favorites, geolocation and error flags)
 * into the fragment arguments through Bundler. onViewCreated reads it back and picks one of the
 * two views. The stop-click callback is passed as a plain field, not through the arguments.
 * Adapter clicks are subscribed on every resume and scoped with scopedByPause.
 */
package ru.garratra.feature__main.ui.map

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.PagerSnapHelper
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import org.kodein.di.instance
import ru.garratra.base.common.SpacingItemDecoration
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.core.lazyGet
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.gone
import ru.garratra.core__android.span.spannedString
import ru.garratra.core__android.visible
import ru.garratra.core__android.dimentions.Dimension
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.dashboard.DashboardResult
import ru.garratra.feature__main.data.model.dashboard.StopsViewerRequest
import ru.garratra.feature__main.data.model.stop.StopShort
import ru.garratra.feature__main.databinding.MainMapDashboardStopsViewerBinding
import ru.garratra.feature__main.utils.LocationUtils
import ru.garratra.utils.bundler.Bundler
import timber.log.Timber
import java.lang.reflect.Type

internal class MainMapStopViewerFragment : BaseFragment() {

    private val _bundler by instance<Bundler>()
    private val _displayFormat by instance<DisplayFormat>()

    /**
     * Binds to the view returned by onCreateView. Because of requireView it can only be read once
     * that view exists, from onViewCreated onward.
     */
    val binding by viewBinding { fragment: MainMapStopViewerFragment -> fragment.requireView().let(MainMapDashboardStopsViewerBinding::bind) }

    /**
     * Built on first access with the injected display format. Its onStopClicked stream is what
     * onResume subscribes to.
     */
    private val _adapter by lazyGet { MainMapStopsAdapter(_displayFormat) }

    /**
     * Assigned only in create. While it is null, the safe call in onResume ignores stop clicks.
     */
    private var _onStopClicked: ((DashboardResult.ShowStop) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflateBy(R.layout.main__map___dashboard__stops__viewer, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Decoded with the same TypeToken type that create uses to encode. If there are no
        // arguments or the bundler yields null, the error is logged and the view stays as
        // inflated, with no adapter attached.
        val request = arguments?.let { bundle ->
            object : TypeToken<StopsViewerRequest>() {}.type
                .let<Type, StopsViewerRequest?> { type -> _bundler.fromBundle(type, bundle) }
        } ?: run {
            Timber.e("Invalid request")
            return
        }

        with(binding.mainMapDashboardItemStopsViewerList) {
            adapter = _adapter

            addItemDecoration(SpacingItemDecoration.horizontalSpace(Dimension.dp(8f)))
        }
        // Snaps the horizontal list so one stop card settles in view at a time. The 8dp decoration
        // above spaces the cards.
        PagerSnapHelper().attachToRecyclerView(binding.mainMapDashboardItemStopsViewerList)

        // Branch order sets precedence. Favorites mode ignores the geolocation and error flags.
        // Otherwise disabled geolocation beats a stop error, which beats the nearby list. Example:
        // isFavorites=false, isGeoEnabled=false, hasStopError=true shows the geolocation message,
        // not the error.
        when {
            request.isFavorites -> when {
                // The isNullOrEmpty check lets stops be passed on as a non-null list. A null or
                // empty favorites list falls to the empty-favorites message.
                request.stops.isNullOrEmpty().not() -> showStopList(request.stops)
                else -> getString(R.string.main__dashboard___stops__favorites_empty)
                    .let { showInfoContainer(text = it, icon = R.drawable.common___favorite__outlined) }
            }
            request.isGeoEnabled.not() -> getString(
                ru.garratra.feature__main.R.string.main__dashboard___stops__geo_disabled_regular
            ).let { regularPart ->
                requireContext().spannedString {
                    // Builds the regular text, a non-breaking space so the highlighted words are
                    // not wrapped apart from it, then the highlighted text. The highlighted text
                    // carries a ClickableSpan that opens settings and the blue color.
                    it.append(regularPart)
                        .append('\u00a0')
                        .append(
                            getString(
                                ru.garratra.feature__main.R.string.main__dashboard___stops__geo_disabled_highlighted
                            )
                        ).spans { object : ClickableSpan() {
                            override fun onClick(textView: View) {
                                goToAppGpsSettings()
                            }
                        } }.foreground(requireContext().getColor(ru.garratra.feature__main.R.color.blueColor))
                }
                    .let {
                        showInfoContainer(text = it, icon = R.drawable.common___location__icon)
                    }
            }
            request.hasStopError -> getString(R.string.main__dashboard___stops__error).let {
                showInfoContainer(text = it, icon = R.drawable.common___location__icon)
            }
            // Reached only when not in favorites mode, geolocation is on and there is no stop
            // error.
            request.stops.isNullOrEmpty().not() -> showStopList(request.stops)
            else -> getString(R.string.main__dashboard___stops__near_empty).let {
                showInfoContainer(text = it, icon = R.drawable.common___location__icon)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Throttles rapid repeated taps before forwarding the stop on the main thread.
        _adapter.onStopClicked.throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { stop ->
                _onStopClicked?.invoke(stop)
            }
            .scopedByPause()
    }

    private fun showInfoContainer(text: CharSequence, @DrawableRes icon: Int) {
        binding.mainMapDashboardItemStopsViewerList.gone()
        binding.mainMapDashboardItemStopsInfoContainer.visible()
        // LinkMovementMethod is what lets the ClickableSpan in the geolocation message receive
        // taps. It is set for every message, including plain ones.
        binding.mainMapDashboardItemStopsInfoText.movementMethod = LinkMovementMethod.getInstance()
        binding.mainMapDashboardItemStopsInfoText.text = text
        binding.mainMapDashboardItemStopsInfoIcon.setImageResource(icon)
    }

    /**
     * Reverses showInfoContainer's visibility and hands the stops to the adapter.
     */
    private fun showStopList(stops: List<StopShort>) {
        binding.mainMapDashboardItemStopsViewerList.visible()
        binding.mainMapDashboardItemStopsInfoContainer.gone()
        _adapter.submitList(stops)
    }

    /**
     * Without location permission, it opens this app's details screen, addressed by a package URI
     * built from packageName, so permission can be granted. With permission, it opens the system
     * location settings so location can be switched on.
     */
    internal fun goToAppGpsSettings() {
        val intent = when {
            LocationUtils.hasLocationPermission(requireContext()).not() -> Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.fromParts("package", requireContext().packageName, null)
            }
            else -> Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        }
        requireActivity().startActivity(intent)
    }

    companion object {

        fun create(
            stops: List<StopShort>,
            isFavorites: Boolean,
            isGeoEnabled: Boolean,
            hasStopError: Boolean,
            onStopClicked: (DashboardResult.ShowStop) -> Unit,
            bundler: Bundler
        ): MainMapStopViewerFragment {
            // The request goes into a fresh Bundle using the same TypeToken type that
            // onViewCreated decodes with. The bundle returned by intoBundle becomes the arguments.
            val bundle = StopsViewerRequest(
                stops = stops,
                isFavorites = isFavorites,
                isGeoEnabled = isGeoEnabled,
                hasStopError = hasStopError,
            ).let { request ->
                Bundle()
                    .let<Bundle, Bundle> { bundle ->
                        val type = object : TypeToken<StopsViewerRequest>() {}.type
                        // The result of intoBundle, not the empty Bundle created above, is what
                        // the let returns.
                        bundler.intoBundle(type, request, bundle)
                    }
            }
            return MainMapStopViewerFragment().apply {
                // The callback is set directly on the instance, alongside the serialized
                // arguments.
                _onStopClicked = onStopClicked
                arguments = bundle
            }
        }
    }

}
