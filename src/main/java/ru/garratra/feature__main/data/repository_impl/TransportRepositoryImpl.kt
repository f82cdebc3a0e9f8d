/*
 * Implements the transport repository by calling MainApi and wrapping each answer in a Result, so
 * that request and parsing failures reach callers as values instead of thrown exceptions. Most
 * calls move to Dispatchers.IO, while getStopById, getWaterShipData and getVeloboxById run on the
 * caller's dispatcher. The two forecast methods turn server "HH:mm" times into seconds from the
 * moment read from CurrentTimeManager, rolling earlier times to the next day. Telemetry sends one
 * request per route at the same time and merges the lists, and a congestion vote turns an HTTP 429
 * body into a cooldown exception. The class keeps no state beyond its three injected
 * collaborators.
 */
package ru.garratra.feature__main.data.repository_impl

import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.concurrent.CancellationException

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

import retrofit2.HttpException

import ru.garratra.base.core.current_time.CurrentTimeManager
import ru.garratra.base.data.model.DirectionId
import ru.garratra.base.data.model.PublicTransportId
import ru.garratra.base.data.model.RoutePathId
import ru.garratra.base.data.model.StopId
import ru.garratra.base.data.model.VeloboxId
import ru.garratra.base.data.model.api.CongestionRatingError
import ru.garratra.base.data.model.api.CongestionRatingException
import ru.garratra.base.data.model.universal_scooter.ScooterOrganizations
import ru.garratra.feature__main.api.MainApi
import ru.garratra.feature__main.data.TrainRoute
import ru.garratra.feature__main.data.model.api.CongestionVoteBody
import ru.garratra.feature__main.data.model.api.ForecastByDirectionPathBody
import ru.garratra.feature__main.data.model.build_transport_route.RouteOrganisation
import ru.garratra.feature__main.data.model.build_transport_route.cppk.CppkAeroexpressTariffsResponse
import ru.garratra.feature__main.data.model.build_transport_route.cppk.CppkTariffsResponse
import ru.garratra.feature__main.data.model.congestion.CongestionStation
import ru.garratra.feature__main.data.model.congestion.CongestionType
import ru.garratra.feature__main.data.model.congestion.SubwayArrival
import ru.garratra.feature__main.data.model.dashboard.TransportMessagesData
import ru.garratra.feature__main.data.model.public_transport.CongestionLevel
import ru.garratra.feature__main.data.model.public_transport.PublicTransport
import ru.garratra.feature__main.data.model.route.ForecastAllByStops
import ru.garratra.feature__main.data.model.route.ForecastByStop
import ru.garratra.feature__main.data.model.schedule.Direction
import ru.garratra.feature__main.data.model.schedule.ScheduleTime
import ru.garratra.feature__main.data.model.stop.ElectricStop
import ru.garratra.feature__main.data.model.stop.Forecast
import ru.garratra.feature__main.data.model.stop.Stop
import ru.garratra.feature__main.data.model.telemetry.Telemetry
import ru.garratra.feature__main.data.model.train.TrainScheduleResponse
import ru.garratra.feature__main.data.model.velobox.Velobox
import ru.garratra.feature__main.data.model.water.WaterShip
import ru.garratra.feature__main.data.repository.TransportRepository
import ru.garratra.feature__main.utils.NetworkUtils
import ru.garratra.serialization.SerializationProvider
import ru.garratra.serialization.deserialize

/**
 * The API client, the time source and the serialization provider are all supplied by the caller;
 * the provider is used only to parse the error body of a rejected congestion vote.
 */
class TransportRepositoryImpl(
  internal val _api: MainApi,
  internal val _currentTimeManager: CurrentTimeManager,
  private val _serializationProvider: SerializationProvider,
) : TransportRepository {

  /**
   * No dispatcher switch here; any exception from the call becomes Result.failure.
   */
  override suspend fun getStopById(id: StopId): Result<Stop> {
    return runCatching { _api.getStopByIdAsync(id) }
  }

  override suspend fun getDirectionsByStop(
    routePathId: RoutePathId,
    stopId: StopId,
  ): Result<PersistentList<Direction>> = withContext(Dispatchers.IO) {
    runCatching { _api.getDirectionsByStopAsync(routePathId, stopId) }
  }

  /**
   * Sends the stops with the current date-time and keeps, for each stop, only the forecasts of its
   * first path.
   */
  override suspend fun getForecastByDirectionPath(
    stops: PersistentList<ForecastByDirectionPathBody.Stop>,
  ): Result<PersistentList<ForecastByStop>> = withContext(Dispatchers.IO) {
    try {
      // The forecast request is built with currentDateTime, while the arithmetic below uses
      // currentLocalDateTime.
      val result = _api.getForecastByDirectionPathAsync(
        body = ForecastByDirectionPathBody(
          stops = stops,
          time = _currentTimeManager.currentDateTime,
        )
      )

      // Read after the response arrives, so every duration is measured from that moment.
      val now = _currentTimeManager.currentLocalDateTime

      Result.success(
        result.map { forecastByStopDto ->
          val stopId = forecastByStopDto.stopId
          // first() throws NoSuchElementException when a stop has no paths; the catch below turns
          // that into Result.failure.
          val forecasts = forecastByStopDto.paths.first().forecasts.map { forecastDto ->
            // Forecast time comes as "HH:mm"; a time earlier than now belongs to the next day
            val (hours, minutes) = forecastDto.time.split(":").map { it.toInt() }

            // withHour and withMinute keep now's seconds and nanos: at 10:00:30 a forecast of
            // "10:05" becomes 10:05:30, which is 300 seconds away, and "10:00" gives 10:00:30,
            // equal to now, so not before it and 0 seconds.
            var timeToForecast = now
              .withHour(hours)
              .withMinute(minutes)

            // At 23:50 a forecast of "00:05" first becomes 00:05 the same day, is before now,
            // moves to the next day and yields 900 seconds.
            if (timeToForecast.isBefore(now)) {
              timeToForecast = timeToForecast.plusDays(1)
            }

            val duration = Duration.between(now, timeToForecast)

            Forecast(
              time = duration.seconds.toInt(),
              isOnline = forecastDto.isOnline,
            )
          }.toPersistentList()

          ForecastByStop(
            stopId = stopId,
            forecast = forecasts,
          )
        }.toPersistentList()
      )
    } catch (e: Exception) {
      // Malformed times also end here: a non-numeric part throws NumberFormatException, and a
      // string without ":" fails when its second part is read.
      Result.failure(e)
    }
  }

  /**
   * Uses the same endpoint and time conversion as getForecastByDirectionPath but keeps every path
   * of each stop, tagged with its pathId.
   */
  override suspend fun getForecastByStopList(
    stops: PersistentList<ForecastByDirectionPathBody.Stop>,
  ): Result<PersistentList<ForecastAllByStops>> = withContext(Dispatchers.IO) {
    try {
      val result = _api.getForecastByDirectionPathAsync(
        body = ForecastByDirectionPathBody(
          stops = stops,
          time = _currentTimeManager.currentDateTime,
        )
      )

      val now = _currentTimeManager.currentLocalDateTime

      Result.success(
        result.map { dto ->
          ForecastAllByStops(
            stopId = dto.stopId,
            paths = dto.paths.map { path ->
              ForecastAllByStops.Path(
                pathId = path.pathId,
                forecasts = path.forecasts.map { forecast ->
                  val (hours, minutes) = forecast.time.split(":").map { it.toInt() }
                  var timeToForecast = now.withHour(hours).withMinute(minutes)
                  if (timeToForecast.isBefore(now)) {
                    timeToForecast = timeToForecast.plusDays(1)
                  }
                  Forecast(
                    time = Duration.between(now, timeToForecast).seconds.toInt(),
                    isOnline = forecast.isOnline,
                  )
                }.toPersistentList(),
              )
            }.toPersistentList(),
          )
        }.toPersistentList()
      )
    } catch (e: Exception) {
      Result.failure(e)
    }
  }

  override suspend fun getDirectionForecastByStop(
    directionId: DirectionId,
    stopId: StopId,
  ): Result<PersistentList<Forecast>> = withContext(Dispatchers.IO) {
    runCatching { _api.getDirectionForecastByStopAsync(directionId, stopId) }
  }

  override suspend fun getScheduleByStopAndRoute(
    directionId: DirectionId,
    stopId: StopId,
    date: LocalDate,
  ): Result<PersistentList<ScheduleTime>> = withContext(Dispatchers.IO) {
    runCatching {
      // ISO_LOCAL_DATE gives year, month and day joined by dashes, which is the form sent to the
      // schedule endpoint.
      val formattedDate = date.format(DateTimeFormatter.ISO_LOCAL_DATE)
      _api.getScheduleByStopAndRouteAsync(directionId, stopId, formattedDate)
    }
  }

  override suspend fun getPublicTransportById(publicTransportId: PublicTransportId): Result<PublicTransport> = withContext(Dispatchers.IO) {
    runCatching { _api.getPublicTransportByIdAsync(publicTransportId) }
  }

  override suspend fun getTelemetry(
    bounds: String,
    lowFloor: Int,
    routeIds: PersistentList<RoutePathId>,
  ): Result<PersistentList<Telemetry>> = withContext(Dispatchers.IO) {
    try {
      // Each route gets its own async request inside coroutineScope, so when one fails the others
      // are cancelled and that exception is rethrown here; awaitAll keeps the order of routeIds,
      // flatten joins the per-route lists, and an empty routeIds gives an empty success.
      val combined = coroutineScope {
        routeIds
          .map { routeId -> async { _api.getTelemetryAsync(bounds, lowFloor, routeId.unwrap()) } }
          .awaitAll()
          .flatten()
          .toPersistentList()
      }
      Result.success(combined)
    } catch (cancellation: CancellationException) {
      // Cancellation is rethrown instead of being wrapped, so the caller's coroutine still stops.
      throw cancellation
    } catch (e: Exception) {
      Result.failure(e)
    }
  }

  override suspend fun votePublicTransportCongestion(
    entityId: String,
    type: CongestionType,
    routePathId: RoutePathId?,
    level: CongestionLevel,
  ): Result<Unit> = withContext(Dispatchers.IO) {
    // The vote carries the local time of the moment it is built.
    val currentTime = _currentTimeManager.currentLocalDateTime

    val body = CongestionVoteBody(
      entityId = entityId,
      routePathId = routePathId,
      level = level,
      type = type,
      time = currentTime,
    )
    // return@withContext hands the try expression back as the value of the IO block.
    return@withContext try {
      _api.votePublicTransportCongestionAsync(body)
      Result.success(Unit)
    } catch (e: HttpException) {
      // Too many votes: report the remaining cooldown when the server provides it
      if (e.code() == 429) {
        // Reading the error body as a string consumes it. With no body, a deserialization result
        // of null, or no secondsRemains, the elvis falls back to the original HttpException.
        val ex = e.response()?.errorBody()?.string()?.let { bodyString ->
          val deserializer = _serializationProvider.deserializer
          val errorBody: CongestionRatingError? = deserializer.deserialize<CongestionRatingError>(bodyString)
          errorBody?.data?.secondsRemains?.let { secondsRemains ->
            CongestionRatingException(secondsRemains = secondsRemains)
          }
        } ?: e

        Result.failure(ex)
      } else {
        // Every HTTP code other than 429 is returned unchanged as the HttpException.
        Result.failure(e)
      }
    } catch (e: Exception) {
      // Errors that are not HTTP errors, such as I/O or parsing errors, become failures as well.
      Result.failure(e)
    }
  }

  override suspend fun getTrainStation(id: StopId): Result<ElectricStop> = withContext(Dispatchers.IO) {
    runCatching {
      _api.getTrainStation(id)
    }
  }

  override suspend fun getTrainScheduleByType(
    fromId: String,
    toId: String,
    timestamp: Long,
    types: List<String>,
    offset: Int
  ): Result<TrainScheduleResponse> = withContext(Dispatchers.IO) {
    runCatching {
      // Only fromId, toId, timestamp and types reach the API call.
      _api.getTrainScheduleByType(
        fromId = fromId,
        toId = toId,
        timestamp = timestamp,
        types = types
      )
    }
  }

  /**
   * Runs on the caller's dispatcher.
   */
  override suspend fun getWaterShipData(id: PublicTransportId): Result<WaterShip> = runCatching { _api.getWaterShipDataAsync(id) }

  override suspend fun getTrainSchedule(from: String, to: String): Result<List<TrainRoute>> = withContext(Dispatchers.IO) {
    runCatching { _api.getTrainSchedule(from, to) }
  }

  override suspend fun getAllTransportMessages(
    page: Int,
    perPage: Int,
  ): Result<PersistentList<TransportMessagesData.TransportMessage>> =
    NetworkUtils.withRetry(retries = 3) {
      coroutineScope {
        // A null items field becomes an empty list rather than a failure.
        _api.getTransportMessages(page, perPage).items.orEmpty().toPersistentList()
      }
    }

  override suspend fun getAeroexpressTariffs(date: String): Result<CppkAeroexpressTariffsResponse> =
    withContext(Dispatchers.IO) {
      runCatching {
        _api.getAeroexpressTariffs(date)
      }
    }

  override suspend fun getSubwayCongestion(
    id: String,
    timestamp: String?
  ): Result<CongestionStation> = withContext(Dispatchers.IO) {
    // timestamp is passed on as given, null included.
    runCatching { _api.getSubwayCongestion(id, timestamp) }
  }

  override suspend fun getSubwayArrivals(id: String): Result<SubwayArrival> =
    withContext(Dispatchers.IO) {
      runCatching { _api.getSubwayArrivals(id) }
    }

  /**
   * Runs on the caller's dispatcher.
   */
  override suspend fun getVeloboxById(id: VeloboxId): Result<Velobox> = runCatching {
    _api.getVeloboxByIdAsync(id)
  }

  override suspend fun getCarSharingOrganisations(): Result<List<RouteOrganisation.CarSharingOrganization>> = withContext(Dispatchers.IO) {
    runCatching { _api.getCarsharingOrganisations() }
  }

  override suspend fun getScooterOrganizations(showAllOrganizations: Int): Result<ScooterOrganizations> =
    withContext(Dispatchers.IO) {
      runCatching { _api.getScooterOrganizations(showAllOrganizations) }
    }

  override suspend fun getCppkTariffsByDate(
    dateYYYYMMDD: String,
    stationIdFrom: String,
    stationIdTo: String,
    number: String?,
    isExpress: Boolean,
    isStrictScheduleEnabled: Boolean
  ): Result<CppkTariffsResponse> = withContext(Dispatchers.IO) {
    runCatching {
      // The date string is sent unchanged. Train number and express flag are sent only in
      // strict-schedule mode: with isStrictScheduleEnabled false, number "123" and isExpress true
      // go out as number null and isExpress false.
      _api.getCppkTariffsByDate(
        date = dateYYYYMMDD,
        fromId = stationIdFrom,
        toId = stationIdTo,
        number = if (isStrictScheduleEnabled) number else null,
        isExpress = if (isStrictScheduleEnabled) isExpress else false,
      )
    }
  }
}
