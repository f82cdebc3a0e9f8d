/*
 * Builds and opens a charging deeplink for one station connector, as a suspend lambda taking a
 * coroutine scope. Tokens come from the fragment's account manager on the IO dispatcher, and
 * without an access token it only warns. Otherwise the link is built with EnergyDeeplink, logged
 * with tokens masked and checked for all four query keys. Then a metric is sent and the link is
 * opened. Exceptions from any step are caught and logged.
 */
package ru.garratra.feature__main.ui.electric_station.ext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.garratra.feature__main.data.model.electric_station.ext.ElectricStationExt
import ru.garratra.feature__main.data.model.electric_station.ext.EnergyDeeplink
import timber.log.Timber

class DeeplinkLambda(
    private val station: ElectricStationExt,
    private val connectorId: String,
    private val fragment: ElectricStationExtCardFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            // 1) Получаем токены строго из accountManager
            val extId = station.id.toString()
            val extConnId = connectorId
            val (token, accessToken, refreshToken) = withContext(Dispatchers.IO) {
                val t = fragment._accountManager.token
                val a = fragment._accountManager.getAccessToken()
                val r = fragment._accountManager.getRefreshToken()
                // Значения токенов в лог не пишутся, только факт их наличия
                Timber.d(
                    "Energy tokens: token=%s, accessToken=%s, refreshToken=%s",
                    t?.let { "****" }, a?.let { "****" }, r?.let { "****" }
                )
                Triple(t, a, r)
            }

            // A null refresh token does not stop here; it is passed to build as is.
            if (accessToken.isNullOrEmpty()) {
                Timber.w("Tokens missing: access=%s refresh=%s", accessToken, refreshToken?.let { "****" })
                // Leaves only the runCatching block, so this case never reaches onFailure.
                return@runCatching
            }

            // 2) Собираем deeplink
            val uri = EnergyDeeplink.build(
                "https://charging.example",
                extId,
                extConnId.toString(),
                accessToken,
                refreshToken
            )

            Timber.d(extId)
            Timber.d(extConnId.toString())
            // Each regex masks a value up to the next &, e.g. accessToken=abc&x=1 becomes
            // accessToken=****&x=1.
            Timber.i("Energy deeplink → %s", uri.toString()
                .replace("accessToken=[^&]*".toRegex(), "accessToken=****")
                .replace("refreshToken=[^&]*".toRegex(), "refreshToken=****")
            )
            val u = uri.toString()

            // 3) Простая проверка вида ссылки
            val hasAll = listOf("chargeStationId=", "connectorId=", "accessToken=", "refreshToken=").all(u::contains)
            // A missing key throws IllegalStateException, which onFailure below logs.
            check(hasAll) {
                "Deep link shape mismatch: " + u
                    .replace("accessToken=[^&]*".toRegex(), "accessToken=****")
                    .replace("refreshToken=[^&]*".toRegex(), "refreshToken=****")
            }

            // 4) Метрика и переход
            fragment.sendExtGoToChargingMetric(station, connectorId)
            // requireContext throws when the fragment is detached, which also ends in onFailure.
            EnergyDeeplink.open(fragment.requireContext(), uri)
        }.onFailure {
            Timber.e(it, "Ошибка при формировании диплинка (token fetch)")
        }
    }
}
