/*
 * Pairs a list of active taxi session items with the timestamp of their last update.
 */
package ru.garratra.base.data.model.yandex_taxi

import kotlinx.collections.immutable.PersistentList

data class YandexActiveSessionDataToLastUpdateTimestampStruct(
    val yandexTaxiSessionDataList: PersistentList<YandexTaxiActiveSessionData.Item>,
    val lastUpdatedTimestampValue: Long,
)
