package ru.garratra.feature__main.ui.building_transport_route.single_route

import android.annotation.SuppressLint
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.textview.MaterialTextView
import ru.garratra.base.utils.toStringFormat
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.removeDrawables
import ru.garratra.core__android.setDrawableLeft
import ru.garratra.core__android.span.spannedString
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.stop.Forecast
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardRouteTrainInfoStepBinding
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardRouteTransferStepBinding
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardShortRouteLineBinding
import ru.garratra.feature__main.utils.RouteStepsUtils

/**
 * Each instance of the bind methods above reuses the DisplayFormat passed in for distances and
 * arrival times.
 */
class SingleRouteCardMainAdapter(
	private val _displayFormat : DisplayFormat,
) : ListAdapter< SingleRouteCardMainAdapter.Item, SingleRouteCardMainAdapter.ViewHolder >( SingleRouteDiffUtil() ) {

	/**
	 * Inflates without attaching, because RecyclerView attaches the item view itself.
	 */
	sealed class ViewHolder(
		container : ViewGroup,
		@LayoutRes layout : Int,
	) : RecyclerView.ViewHolder( LayoutInflater.from( container.context ).inflate( layout, container, false ) ) {

		class RouteShortLineHeader(
			container : ViewGroup,
		) : ViewHolder( container, R.layout.main__building_single_transport_route_card___short_route_line ) {
			val binding by viewBinding( MainBuildingSingleTransportRouteCardShortRouteLineBinding::bind )
			fun bind( item : Item.RouteShortLineHeader ) {
				with( itemView ) {
					// Holders are reused, so the previous route's steps must be cleared before
					// they are drawn again.
					binding.mainBuildingSingleTransportRouteCardShortRouteLineContent.removeAllViews()
					RouteStepsUtils.initRouteSteps(
						item.routeSteps,
						binding.mainBuildingSingleTransportRouteCardShortRouteLineContent,
						item.strict,
						item.routeSteps.waypoints?.size ?: 0,
					)
				}
			}
		}

		class RouteLineTransfer(
			container : ViewGroup,
			private val _displayFormat : DisplayFormat,
		) : ViewHolder( container, R.layout.main__building_single_transport_route_card___route__transfer_step ) {
			val binding by viewBinding( MainBuildingSingleTransportRouteCardRouteTransferStepBinding::bind )
			fun bind( item : Item.RouteLineTransfer ) {
				with( itemView ) {
					// Both branches set the colour so that a reused holder never keeps the
					// previous item's highlight.
					if( item.highlighted ) rootView.setBackgroundColor( resources.getColor( R.color.gray_back, null ) )
					else rootView.setBackgroundColor( resources.getColor( R.color.transparent_bg, null ) )

					binding.mainBuildingSingleTransportRouteCardRouteTransferStepTextInfo.text = spannedString( context ) {
						it.append().image(
							R.drawable.main__building_transport_single_route_card___subway_transfer,
						).append( '\u00A0' )
							.append( item.seconds.toStringFormat( context ) ).append( '\u00A0' )
							.append( "·" ).append( '\u00A0' )
							.append(
								_displayFormat.distanceFormatter().format( item.distance )
							)
					}
				}
			}
		}

		class RouteLineTrainInfo(
			container : ViewGroup,
			private val _displayFormat : DisplayFormat,
		) : ViewHolder(
			container = container,
			layout = R.layout.main__building_single_transport_route_card___route__train_info_step,
		) {
			val binding by viewBinding( MainBuildingSingleTransportRouteCardRouteTrainInfoStepBinding::bind )
			@SuppressLint( "SetTextI18n" )
			fun bind( item : Item.RouteLineTrainInfo ) {
				with( itemView ) {
					// Arrival time chip, highlighted with an indicator when the forecast is online
					fun generateForecastView( forecast : Forecast ) : View =
						LayoutInflater.from( context )
							.inflate(
								R.layout.main__schedule_card___forecast__item,
								null,
							).also {
								it.updatePadding( left = context.dpToPx( 8f ) )
								val forecastText = it.findViewById< MaterialTextView >( R.id.main__schedule_card___forecast__item )
								forecastText.text = _displayFormat.secondsArrivalFormatter().format( forecast.time )
								// Online forecasts get the online colour and the indicator
								// drawable. Others get the secondary text colour with no drawable.
								if( forecast.isOnline ) {
									forecastText.setTextColor( context.getColor( R.color.common___online_data ) )
									forecastText.setDrawableLeft( R.drawable.common___online_indicator )
								} else {
									forecastText.setTextColor( context.getColor( ru.garratra.base.R.color.application___text_secondary ) )
									forecastText.removeDrawables()
								}
							}

					// Both branches set the colour so that a reused holder never keeps the
					// previous item's highlight.
					if( item.highlighted ) rootView.setBackgroundColor( resources.getColor( R.color.gray_back, null ) )
					else rootView.setBackgroundColor( resources.getColor( R.color.transparent_bg, null ) )

					// Clears rows added by the previous bind. Without this, rebinding would append
					// duplicates.
					binding.mainBuildingSingleTransportRouteCardRouteTrainInfoStepLinearContainer.removeAllViews()

					// The line and its cap are tinted with the route colour so they match.
					sequenceOf(
						binding.mainBuildingSingleTransportRouteCardRouteTrainInfoStepLine,
						binding.mainBuildingSingleTransportRouteCardRouteTrainInfoStepLineCap,
					)
						.forEach { view ->
							view.setColorFilter( item.color.valueInt )
						}

					val infoStart = item.transportList.firstOrNull()
					item.transportList.map { transport ->
						val forecastsView = LinearLayout( context ).apply {
							this.gravity = Gravity.CENTER_VERTICAL
							this.orientation = LinearLayout.HORIZONTAL
						}.apply {
							context.dpToPx( 12f ).let { dp ->
								updatePadding( bottom = dp )
							}
						}
						// The first transport row is preceded by the direction and the waiting time
						if( transport == infoStart ) {
							// The direction row is shown only when a direction exists. Its 20dp
							// bottom padding separates it from the waiting time.
							item.direction?.let { direction ->
								LayoutInflater.from( context )
									.inflate(
										R.layout.main__schedule_card___forecast__item,
										null,
									).also {
										it.findViewById< MaterialTextView >( R.id.main__schedule_card___forecast__item ).text =
											context.getString( ru.garratra.base.R.string.direction ) + " «" + direction.name + "»"
										it.updatePadding( bottom = context.dpToPx( 20f ) )
										binding.mainBuildingSingleTransportRouteCardRouteTrainInfoStepLinearContainer.addView( it )
									}
							}
							LayoutInflater.from( context )
								.inflate(
									R.layout.main__schedule_card___forecast__item,
									null,
								).also {
									val waitTime = item.waitTime.toStringFormat( context )
									it.findViewById< MaterialTextView >( R.id.main__schedule_card___forecast__item ).text =
										context.getString( ru.garratra.base.R.string.waiting_time, waitTime )
									val waitingText = context.getString( ru.garratra.base.R.string.waiting_time, waitTime )
									it.findViewById< MaterialTextView >( R.id.main__schedule_card___forecast__item ).text =
										SpannableString( waitingText ).apply {
											// Colours only the tail of the string, so the resource
											// text must end with the formatted wait time. For
											// example, a 16-character text with a 5-character wait
											// time spans characters 11 to 16.
											val start = waitingText.length - waitTime.length
											val end = waitingText.length
											this.setSpan( ForegroundColorSpan( context.getColor( R.color.black_dark_color ) ), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE )
										}
									it.context.dpToPx( 8f ).also { dp ->
										it.updatePadding( bottom = dp )
									}
									binding.mainBuildingSingleTransportRouteCardRouteTrainInfoStepLinearContainer.addView( it )
								}
						}
						val forecastPath = item.forecastPathList
							.find { it.pathId == transport.pathStopId }
						// In non-strict mode the row stays empty but is still added, so it only
						// contributes its 12dp bottom padding.
						if( item.strict ) {
							forecastPath?.forecasts
								?.forEach { forecastsView.addView( generateForecastView( it ) ) }
							forecastsView.addView(
								transport.generateTransportLabel(
									context,
									_displayFormat,
									item.routeStep,
									true,
								)
							)
						} else {
							forecastsView.removeAllViews()
						}

						binding.mainBuildingSingleTransportRouteCardRouteTrainInfoStepLinearContainer.addView( forecastsView )
					}
				}
			}
		}

		/**
		 * A fixed alert layout with no bound data, so it has no bind method.
		 */
		class ScheduleIsNotUpdatingAlert(
			container: ViewGroup,
		) : ViewHolder( container, R.layout.main__building_single_transport_route_card___route__schedule_alert_item )

	}

	enum class ViewType {
		DistanceHeader,
		EcologyHeader,
		RouteShortLineHeader,
		BikePathHeader,
		RouteLinePoint,
		RouteLineDirection,
		RouteLineFoot,
		RouteLineTransfer,
		RouteLineSubwayExit,
		RouteLineRoadway,
		RouteLineSubwayInfo,
		RouteLineShortStation,
		RouteLineLastStation,
		RouteLineStopsCount,
		RouteLineSubwayCongestion,
		RouteLinePublicTransportInfo,
		RouteLineTrainInfo,
		RouteLineTrainDirection,
		RouteLineMcdName,
		RouteLineCar,
		RouteLineSchedule,
		RouteBooking,
		Report,
		ScheduleIsNotUpdatingAlert,
	}
}
