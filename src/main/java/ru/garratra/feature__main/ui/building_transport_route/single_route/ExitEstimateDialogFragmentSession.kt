/*
 * Starts a journey session for a route, posts it as a fragment result to whoever opened
 * ExitEstimateDialogFragment, then closes the dialog. startSessionRequest uses the exit-estimate
 * endpoints and returns the whole session; startSessionWithoutNotificationRequest uses
 * startJourneySession and returns the session's fields one by one. Both take the result key from a
 * RouteExitEstimateRequest stored in the fragment arguments. A failed repository call throws from
 * getOrThrow, so nothing is posted and dismiss is skipped.
 */
package ru.garratra.feature__main.ui.building_transport_route.single_route

import android.os.Bundle
import androidx.fragment.app.setFragmentResult
import ru.garratra.core.time.Seconds
import ru.garratra.feature__main.data.model.build_transport_route.single_route.RouteExitEstimateRequest
import ru.garratra.feature__main.data.model.build_transport_route.single_route.RouteExitEstimateStartBody
import ru.garratra.feature__main.data.model.journey.JourneySession
import ru.garratra.feature__main.ui.building_transport_route.single_route.ExitEstimateDialogFragment.Companion.ExitEstimateDialogFragmentOnResult

suspend fun ExitEstimateDialogFragment.startSessionRequest(routeId: String) {
	// The selected time is sent only when it is enabled and set
	val session: JourneySession = if (_enabledSelectedTime && _selectedTimeMin != null){
		_journeyRepository.startRouteExitEstimate(
			routeId,
			RouteExitEstimateStartBody(_selectedTimeMin)
		).getOrThrow()
	} else{
		_journeyRepository.startRouteExitEstimateWithoutBody(routeId).getOrThrow()
	}

	// If there are no arguments, no decodable request or no requestCode, nothing is posted, but
	// the dialog is still dismissed.
	arguments?.let{ args ->
		_bundler.fromBundle(RouteExitEstimateRequest::class.java, args)?.requestCode?.let{ requestCode ->
			setFragmentResult(
				requestKey = requestCode,
				result = _bundler.intoBundle(
					ExitEstimateDialogFragmentOnResult::class.java,
					ExitEstimateDialogFragmentOnResult(
						session = session
					),
					Bundle()
				)
			)
		}
	}

	dismiss()
}

suspend fun ExitEstimateDialogFragment.startSessionWithoutNotificationRequest(routeId: String) {
	// No selected time is sent on this path.
	val session = _journeyRepository.startJourneySession(routeId).getOrThrow()

	arguments?.let{ args ->
		_bundler.fromBundle(RouteExitEstimateRequest::class.java, args)?.requestCode?.let{ requestCode ->
			setFragmentResult(
				requestKey = requestCode,
				result = _bundler.intoBundle(
					ExitEstimateDialogFragmentOnResult::class.java,
					ExitEstimateDialogFragmentOnResult(
						sessionId = session.id,
						sessionTimeSec = Seconds.of(session.time),
						sessionDepartAt = session.departAt,
						sessionIsStopExitReminderNotification = session.notifications.stopExitReminder
					),
					Bundle()
				)
			)
		}
	}

	dismiss()
}
