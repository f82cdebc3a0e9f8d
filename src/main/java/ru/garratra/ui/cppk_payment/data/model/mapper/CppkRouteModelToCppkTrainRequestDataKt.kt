package ru.garratra.ui.cppk_payment.data.model.mapper

import ru.garratra.ui.cppk_payment.data.model.bundlerModels.CppkRouteBundlerModel
import ru.garratra.ui.cppk_payment.data.model.vo.CppkTrainRequestData
import ru.garratra.ui.cppk_payment.helpers.CppkUtilsHelper

/**
 * Only the departure timestamp is converted, to the helper's date string; the other fields are
 * copied unchanged.
 */
fun CppkRouteBundlerModel.toCppkTrainRequestData() = CppkTrainRequestData(
    date = CppkUtilsHelper.getDateYYYYMMDDStringFromTimeStamp(departTimeStamp),
    idFrom = this.routeIdFrom,
    idTo = this.routeIdTo,
    trainNumber = this.trainNumber,
    isExpressAllowed = this.isExpressAllowed,
    isStrictScheduleEnabled = this.isStrictScheduleEnabled
)
