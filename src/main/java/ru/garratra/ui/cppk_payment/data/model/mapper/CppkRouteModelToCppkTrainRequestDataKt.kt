/*
 * Builds train request data from a route bundle model by formatting the departure timestamp as a
 * date string and copying the station ids, train number and flags.
 */
package ru.garratra.ui.cppk_payment.data.model.mapper

import ru.garratra.ui.cppk_payment.data.model.bundlerModels.CppkRouteBundlerModel
import ru.garratra.ui.cppk_payment.data.model.vo.CppkTrainRequestData
import ru.garratra.ui.cppk_payment.helpers.CppkUtilsHelper

fun CppkRouteBundlerModel.toCppkTrainRequestData() = CppkTrainRequestData(
    dateYYYYMMDD = CppkUtilsHelper.getDateYYYYMMDDStringFromTimeStamp(departTimeStamp),
    stationIdFrom = this.routeIdFrom,
    stationIdTo = this.routeIdTo,
    number = this.trainNumber,
    isExpress = this.isExpressAllowed,
    isStrictScheduleEnabled = this.isStrictScheduleEnabled
)
