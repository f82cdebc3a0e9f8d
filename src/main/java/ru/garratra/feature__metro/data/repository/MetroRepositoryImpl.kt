/*
 * Supplies the metro feature's data: it builds the metro scheme as an HTML page, keeps recent
 * stations, the last route and favourites in preferences, and passes arrival, congestion and
 * rating requests to MetroApi. initialMap picks the source of the map. It uses the cached file in
 * cacheDir when that file is non-empty and a creation stamp is stored, asking the server about
 * relevance first. Otherwise it downloads the map, and on any error it falls back to the cache or
 * the bundled raw resource. Every successful map path ends in generatedMap, and all of them share
 * one cache file (MAP_FILE_NAME) plus the creation stamp kept in MetroSharedPreferencesManager.
 * Favourite changes reach preferences only after the matching server call completes.
 */
package ru.garratra.feature__metro.data.repository

import android.content.Context
import com.google.gson.reflect.TypeToken
import io.reactivex.Completable
import io.reactivex.Single
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.lang.reflect.Type
import java.util.NoSuchElementException
import javax.annotation.CheckReturnValue
import kotlin.Pair
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.mutate
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxSingle
import retrofit2.HttpException
import ru.garratra.base.core.account.AccountManager
import ru.garratra.base.core.settings.SettingsManager
import ru.garratra.base.data.model.StopId
import ru.garratra.base.data.model.api.CongestionRatingError
import ru.garratra.base.data.model.api.CongestionRatingException
import ru.garratra.base.data.repository.ApplicationRepository
import ru.garratra.core.Nullable
import ru.garratra.core.analytic.AnalyticManager
import ru.garratra.core.create
import ru.garratra.core.exception.UnauthorizedException
import ru.garratra.core.orFalse
import ru.garratra.core.take
import ru.garratra.feature__metro.api.MetroApi
import ru.garratra.feature__metro.core.analytics.LoadingType
import ru.garratra.feature__metro.core.preferences.MetroSharedPreferencesManager
import ru.garratra.feature__metro.data.model.api.CongestionRatingBody
import ru.garratra.feature__metro.data.model.api.CongestionRatingType
import ru.garratra.feature__metro.data.model.stop.Journey
import ru.garratra.feature__metro.data.model.stop.ShortStop
import ru.garratra.feature__metro.data.model.stop.SpecialStops
import ru.garratra.feature__metro.data.model.stop.Stop
import ru.garratra.feature__metro.data.model.stop.StopDetails
import ru.garratra.feature__metro.data.model.stop_congestion.StopCongestion
import ru.garratra.feature__metro.data.model.wagon_congestion.WagonCongestion
import ru.garratra.feature__metro.utils.FileHelper
import ru.garratra.feature__metro.utils.TranslateException
import ru.garratra.serialization.SerializationProvider

/**
 * Repository for the metro feature: map building relies on the app cache directory and resources,
 * while user lists are persisted through MetroSharedPreferencesManager.
 */
internal class MetroRepositoryImpl(
    private val _context: Context,
    private val _metroApi: MetroApi,
    private val _sharedPreferencesManager: MetroSharedPreferencesManager,
    private val _serializationProvider: SerializationProvider,
    private val _accountManager: AccountManager,
    private val _settingsManager: SettingsManager,
    private val _analyticManager: AnalyticManager,
    private val _applicationRepository: ApplicationRepository
) : MetroRepository {

    /**
     * Получить начальную карту метро
     *
     * @return html-страница со схемой метро
     */
    override fun initialMap(): Single<String> {
        // Reported when initialMap is called, not when the returned Single is subscribed.
        _analyticManager.reportEvent("metro_scheme_map_start_loading")

        val si = File(_context.cacheDir, MAP_FILE_NAME)
        val savedMapCreatedData = _sharedPreferencesManager.getMapCreateData()

        // The cache check runs once, at call time. The file must exist, be non-empty, and have a
        // stored creation stamp; a stamp without a file (or the reverse) forces a download.
        return if (si.isFile && si.length() != 0L && savedMapCreatedData != null) {
            checkRelevanceMap(savedMapCreatedData, si)
        } else {
            getMap()
        }
            .onErrorResumeNext {
                // Any error from the chosen path, such as a network failure, a failed write or an
                // irrelevant map that fails to download, is answered from the cache if the
                // call-time check passed. Otherwise the map is copied from the bundled resource.
                if (si.isFile && si.length() != 0L && savedMapCreatedData != null) {
                    generatedMap(si, LoadingType.Cache)
                } else {
                    getMapFromResources()
                }
            }
    }

    override fun getClosedAndAttentionStops(): Single<SpecialStops> =
        Single.never()

    /**
     * Получить схему метро из resources
     *
     * @return схема метро или ошибка
     */
    private fun getMapFromResources(): Single<String> {
        // getIdentifier returns 0 when no raw resource named map_svg exists, and openRawResource
        // then throws synchronously instead of returning an error Single.
        val `in` =
            _context.resources.openRawResource(
                _context.resources.getIdentifier("map_svg", "raw", _context.packageName)
            )

        // Writes to the same file name as downloads use, so the next initialMap treats the bundled
        // copy as a cached map.
        val isWriteFix = FileHelper.writeInputStreamToDisk(`in`, _context.cacheDir, MAP_FILE_NAME)
        return if (isWriteFix) {
            // A fixed stamp is stored together with the bundled file, so the next start takes the
            // relevance check path instead of downloading unconditionally.
            _sharedPreferencesManager.setMapCreateData("1602410377")
            // The literal equals MAP_FILE_NAME, so this reads back the file just written.
            generatedMap(File(_context.cacheDir, "map_svg"), LoadingType.Resources)
        } else {
            Single.error(RuntimeException("Ошибка при загрузке карты метро"))
        }
    }

    /**
     * Получить карту метро с сервера
     *
     * @return карта метро
     */
    private fun getMap(): Single<String> {
        // A null response body makes writeFIx null, which orFalse turns into false, so the call
        // ends in the error branch.
        return _metroApi.downloadMapAsync()
            .flatMap { response ->
                val writeFIx = response.body()?.let {
                    FileHelper.writeResponseBodyToDisk(it, _context.cacheDir, MAP_FILE_NAME)
                }

                if (writeFIx.orFalse()) {
                    // The stamp is replaced only when the header is present; without it the new
                    // file stays paired with the previous stamp.
                    val mapCreateDataHeader = response.headers()["Map-Created-At"]
                    mapCreateDataHeader?.let { createdAt ->
                        _sharedPreferencesManager.setMapCreateData(createdAt)
                    }
                    generatedMap(File(_context.cacheDir, MAP_FILE_NAME), LoadingType.Server)
                } else {
                    Single.error(
                        RuntimeException("Ошибка при загрузке карты метро")
                    )
                }
            }
    }

    /**
     * Проверить актуальность карты
     */
    private fun checkRelevanceMap(mapCreatedData: String, mapFile: File): Single<String> {
        // The server answers whether the stored stamp is still current. Errors from this call are
        // not handled here and reach the fallback in initialMap.
        return _metroApi.checkRelevanceMapAsync(mapCreatedData).flatMap { isRelevance ->
            if (isRelevance) {
                generatedMap(mapFile, LoadingType.Cache)
            } else {
                getMap()
            }
        }
    }

    /**
     * Сгенерировать карту метро
     */
    private fun generatedMap(mapFile: File, loadingType: LoadingType): Single<String> {
        // Collects only the part of the file from the first line containing "<svg" onward.
        val strBuff = StringBuilder()
        // The filter fragment may be null, in which case the svg is copied without it.
        val imgFilter = FileHelper.readFileToString(_context, "www/selected_marker_filter.temp")
        return try {
            val reader = BufferedReader(FileReader(mapFile))
            var line: String? = ""
            // status becomes true on the first line containing "<svg" (case-insensitive) and never
            // resets. Lines before it, such as an XML prolog, are dropped, while every later line
            // is kept, including any after "</svg>".
            var status = false
            try {
            while (reader.readLine().also { line = it } != null) {
                if (!status) {
                    status = line?.contains("<svg", ignoreCase = true) == true
                }
                if (status) {
                    // The fragment is appended before the whole line holding the closing tag. For
                    // example, the line "  </svg>" becomes the fragment followed by "  </svg>\n".
                    // Each line containing "</svg>" gets its own copy.
                    if (line?.contains("</svg>", ignoreCase = true) == true && imgFilter != null) {
                        strBuff.append(imgFilter)
                    }
                    // readLine strips line terminators, so a newline is added back after every
                    // kept line.
                    strBuff.append(line).append('\n')
                }
            }
            } finally {
                // Closing in finally releases the file even when readLine throws; that IOException
                // is then caught by the outer handler.
                reader.close()
            }
            val mapPage = FileHelper.readFileToString(_context, "www/metro_page_ru.html")
            if (mapPage != null) {
                // The end event is reported only when a page is actually produced, tagged with the
                // lowercased source name, e.g. "cache".
                _analyticManager.reportEventWithParam("metro_scheme_map_end_loading", loadingType.name.lowercase())
                // The svg text is inserted just before the first "<div/>" in the template, so the
                // placeholder itself remains after the map.
                val indexInsert = mapPage.indexOf("<div/>")

                Single.just(StringBuilder(mapPage).insert(indexInsert, strBuff.toString()).toString())
            } else {
                // Without the page template the map cannot be wrapped, so a fresh download is
                // attempted; that download ends in generatedMap again.
                getMap()
            }
        } catch (e: IOException) {
            // An unreadable or missing map file also leads to a fresh download.
            getMap()
        }
    }

    /**
     * Сохранить последнюю посещенную станцию метро
     *
     * @param id идентификатор станции, которую нужно сохранить
     */
    override fun saveLastStation(id: StopId) {
        // Moves id to the front and keeps at most 15 ids. remove deletes only the first
        // occurrence, but because every save goes through this step, the list holds no duplicates.
        // Example: [A, B, C] after saving B becomes [B, A, C]; saving a new id when the list is
        // full drops the oldest, the 15th.
        _sharedPreferencesManager.setLastStopsIdsData(
            _sharedPreferencesManager.getLastStopsIdsData()
                .mutate {
                    it.remove(id)
                    it.add(0, id)
                }
                .take(15)
                .toPersistentList()
        )
    }

    /**
     * Сохранить последний маршрут
     *
     * @param from id станции, с которой совершаем путешествие
     * @param to id станции, на которую совершаем путешествие
     */
    override fun saveLastRoute(from: StopId, to: StopId) {
        _sharedPreferencesManager.setLastRouteIdsData(from, to)
    }

    /**
     * Получить остановку метро, ближайшую к последнему известному местоположению пользователя
     *
     * @return ShortStop
     */
    override fun getNearSubwayStop(): Single<ShortStop> = rxSingle {
        // A missing last known location becomes a NoSuchElementException error of the returned
        // Single.
        val coordinates = _applicationRepository.getLastKnownLocation().getOrNull()?.unwrap()
            ?: throw NoSuchElementException("No coordinates found")
        // Only one stop is requested. first() throws NoSuchElementException on an empty answer,
        // which also surfaces as an error.
        _metroApi.getNearStopAsync(coordinates = coordinates, limit = 1).await().first()
    }

    /**
     * Получить последние посещенные станции
     *
     * @return список станций метро, которые посетил пользователь
     */
    override fun getLastStops(): Single<PersistentList<ShortStop>> = Single.never()

    /**
     * Получить последний маршрут
     *
     * @return пара ShortStop, которые пользователь пытался найти
     */
    override fun getLastRoute(): Single<Nullable<Pair<ShortStop, ShortStop>>> {
        val lastRouteStopsIds = _sharedPreferencesManager.getLastRouteIdsData()

        // From and to come from the ends of the stored list, so a single stored id would give the
        // same id for both.
        val fromId = lastRouteStopsIds.firstOrNull()
        val toId = lastRouteStopsIds.lastOrNull()

        // Nullable.Null signals that no route was ever saved.
        if (fromId == null || toId == null) return Single.just(Nullable.Null)

        return Single.never()
    }

    /**
     * Получить остановку по ее идентификатору
     *
     * @param id id остановки
     *
     * @return остановка
     */
    override fun getStopById(id: StopId): Single<Stop> = Single.never()

    /**
     * Получить краткую остановку по ее идентификатору
     *
     * @param id id остановки
     *
     * @return краткая остановка
     */
    override fun getShortStopById(id: StopId): Single<ShortStop> = Single.never()

    /**
     * Получить остановки по запросу
     *
     * @param query запрос, по которому нужно выполнить поиск
     *
     * @return список кратких остановок
     */
    override fun getStopsByQuery(query: String): Single<PersistentList<ShortStop>> {
        // With transliteration enabled, the whole query must consist of one or more Latin letters.
        // For example, "Arbat" passes, while "Арбат", "Park Kultury" (space) or an empty query
        // fail with TranslateException.
        if (_settingsManager.isNeedTransliteration && !(query matches Regex("[A-Za-z]+"))) {
            return Single.error(TranslateException)
        }

        return Single.never()
    }

    /**
     * Получить маршруты от и до
     *
     * @param from id остановки, от которой нужно построить маршрут
     * @param to id остановки, до которой нужно построить маршрут
     *
     * @return список маршрутов
     */
    override fun getJourneys(from: StopId, to: StopId): Single<PersistentList<Journey>> =
        Single.never()

    /**
     * Получить информацию об остановке
     *
     * @param id остановки
     *
     * @return остановка
     */
    override fun getStopDetailsById(id: StopId): Single<StopDetails> =
        Single.never()

    /**
     * Получить список прибытия на платформу
     *
     * @param id station id
     *
     * @return list of arrivals
     */
    override fun getArrivals(id: StopId): Single<PersistentList<WagonCongestion>> =
        _metroApi.getArrivalsAsync(id)

    /**
     * Получить загруженность остановки
     *
     * @param id station id
     * @param timestamp time of arrival
     *
     * @return список загруженности
     */
    override fun getStopCongestion(id: StopId, timestamp: String?): Single<StopCongestion> =
        _metroApi.getStopCongestionAsync(id, timestamp)

    /**
     * Оценить загруженность
     *
     * @param id id of the station
     * @param isCorrect is correct wagon
     * @param congestionRatingType rating congestion
     *
     * @return status
     */
    override fun rateCongestion(
        id: StopId,
        isCorrect: Boolean,
        congestionRatingType: CongestionRatingType
    ): Completable =
        _metroApi.rateCongestionAsync(
            CongestionRatingBody(
                entityType = congestionRatingType,
                id = id,
                isCorrect = isCorrect
            )
        ).onErrorResumeNext {
            // Only HTTP 429 is translated. The error body is read as CongestionRatingError, and
            // its secondsRemains is carried into CongestionRatingException. If the body, the
            // parsed object or its data is null, the original HttpException is emitted instead.
            if (it is HttpException) {
                if (it.code() == 429) {
                    Completable.error(
                        it.response()
                            ?.errorBody()
                            ?.string()
                            ?.let { str ->
                                deserialize<CongestionRatingError>(str)?.data?.let { data ->
                                    CongestionRatingException(
                                        secondsRemains = data.secondsRemains
                                    )
                                }
                            } ?: it
                    )
                } else {
                    // Other HTTP codes pass through unchanged.
                    Completable.error(it)
                }
            } else {
                // Non-HTTP failures, such as network errors, pass through unchanged.
                Completable.error(it)
            }
        }

    /**
     * Получить избранные станции
     *
     * @return список станций, которые сохранил пользователь
     */
    override fun getFavoriteStops(): Single<PersistentList<ShortStop>> {
        if (_accountManager.hasUserAccountOrGuestToken().not()) {
            return Single.never()
        }

        return Single.never()
    }

    /**
     * Обновить избранное
     *
     * @return completable
     */
    override fun updateFavorites(): Completable {
        // Without an account or guest token the call completes at once and stored favourites are
        // left as they are. With one, any failure of the request is swallowed by onErrorComplete
        // and the stored list also stays unchanged.
        if (_accountManager.hasUserAccountOrGuestToken()) {
            return _metroApi.getFavoriteStopsAsync().flatMapCompletable { favorites ->
                var favoriteIds: PersistentList<StopId> = persistentListOf()
                for (favorite in favorites) {
                    favoriteIds = favoriteIds.add(favorite.stopId)
                }
                // Replaces the stored favourites wholesale with the server's list.
                _sharedPreferencesManager.setFavorites(favoriteIds)

                Completable.complete()
            }
                .onErrorComplete()
        } else {
            return Completable.complete()
        }
    }

    /**
     * Добавить или удалить станцию из избранных
     *
     * @param isFavorite станция из избранной или нет
     * @param id идентификатор станции
     *
     * @return completable
     */
    override fun addOrRemoveStopFromFavorite(isFavorite: Boolean, id: StopId): Completable {
        return if (_accountManager.hasUserAccountOrGuestToken()) {
            // isFavorite means the stop is currently a favourite, so true removes it and false
            // adds it. Preferences change only after the API call completes; if the call fails,
            // local state is untouched.
            Single.just(isFavorite).flatMapCompletable {
                if (it) {
                    _metroApi.removeStopFromFavoriteAsync(id)
                        .andThen(Completable.fromAction {
                            _sharedPreferencesManager.removeFavorite(id)
                        })
                } else {
                    _metroApi.addStopToFavoriteAsync(id)
                        .andThen(Completable.fromAction {
                            _sharedPreferencesManager.addToFavorite(id)
                        })
                }
            }
        } else {
            // Fails without any network call when neither a user account nor a guest token exists.
            Completable.error(UnauthorizedException)
        }
    }

    /**
     * Станция в списке избранных или нет
     *
     * @param id идентификатор проверяемой станции
     *
     * @return true - если в списке избранных / false - если нет
     */
    override fun isStopFavorite(id: StopId): Boolean =
        _sharedPreferencesManager.getFavorites().contains(id)

    /**
     * The anonymous TypeToken subclass keeps the full generic type, for example List<String>,
     * which a plain class reference would lose.
     */
    @CheckReturnValue
    private inline fun <reified T> typeOf(): Type = object : TypeToken<T>() {}.type

    /**
     * Returns null when the deserializer's result is not a Param; rateCongestion then falls back
     * to the original error.
     */
    @CheckReturnValue
    private inline fun <reified Param> deserialize(string: String): Param? {
        return _serializationProvider
            .deserializer
            .deserialize(typeOf<Param>(), string) as? Param
    }

    companion object {
        /**
         * The single cache file shared by the download, the resource copy and map generation.
         */
        const val MAP_FILE_NAME = "map_svg"
    }
}
