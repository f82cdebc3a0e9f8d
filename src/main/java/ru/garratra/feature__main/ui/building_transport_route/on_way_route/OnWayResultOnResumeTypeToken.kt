/*
 * Gson type token that captures OnWayResult as a runtime Type through its superclass.
 */
package ru.garratra.feature__main.ui.building_transport_route.on_way_route

import com.google.gson.reflect.TypeToken

import ru.garratra.feature__main.data.model.build_transport_route.on_way.OnWayResult

class OnWayResultOnResumeTypeToken : TypeToken<OnWayResult>()
