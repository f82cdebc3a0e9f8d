/*
 * Gson TypeToken subclass that captures ExitEstimateDialogFragmentOnResult;
 * ExitEstimateResultReader uses its Type to decode result bundles.
 */
package ru.garratra.feature__main.ui.building_transport_route.single_route

import com.google.gson.reflect.TypeToken

import ru.garratra.feature__main.ui.building_transport_route.single_route.ExitEstimateDialogFragment.Companion.ExitEstimateDialogFragmentOnResult

class ExitEstimateResultType : TypeToken<ExitEstimateDialogFragmentOnResult>()
