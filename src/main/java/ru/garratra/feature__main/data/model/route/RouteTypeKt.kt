/*
 * Maps each RouteType to the drawable and color resources used to display it, and the JvmName
 * fixes the generated Java class name as RouteTypeKt. The first three functions use when
 * expressions with no else branch, so any new constant must be handled in each of them, while
 * getPolylineColorRes falls back to getColorRes.
 */
@file:JvmName("RouteTypeKt")

package ru.garratra.feature__main.data.model.route

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import ru.garratra.feature__main.R

@DrawableRes
fun RouteType.getIconRes() = when (this) {
    RouteType.Bus -> R.drawable.common___bus
    RouteType.Trolleybus -> R.drawable.common___trolleybus
    RouteType.Tram -> R.drawable.common___tram
    RouteType.SberShuttle -> R.drawable.common___sber_shuttle
    RouteType.CityShuttle -> R.drawable.common___city_shuttle
    // Train and TrainMcd share one drawable, the same one getStopIconRes returns for them.
    RouteType.Train, RouteType.TrainMcd -> R.drawable.common___train_stop
    RouteType.Aeroexpress -> R.drawable.common___aeroexpress_stop
}

@DrawableRes
fun RouteType.getStopIconRes() = when (this) {
    RouteType.Bus -> R.drawable.common___bus_stop
    RouteType.Trolleybus -> R.drawable.common___trolleybus_stop
    RouteType.Tram -> R.drawable.common___tram_stop
    RouteType.SberShuttle -> R.drawable.common___sber_shuttle_stop
    RouteType.CityShuttle -> R.drawable.common___city_shuttle_stop
    RouteType.Train, RouteType.TrainMcd -> R.drawable.common___train_stop
    RouteType.Aeroexpress -> R.drawable.common___aeroexpress_stop
}

@ColorRes
fun RouteType.getColorRes() = when (this) {
    // Bus and Trolleybus take their color from the base module's R rather than this feature's.
    RouteType.Bus, RouteType.Trolleybus -> ru.garratra.base.R.color.application___text_blue
    RouteType.Tram -> R.color.main__route_card___tram
    RouteType.SberShuttle -> R.color.main__route_card___sber_shuttle
    RouteType.CityShuttle -> R.color.main__route_card___city_shuttle
    RouteType.Train, RouteType.TrainMcd -> R.color.main__route_card___train
    RouteType.Aeroexpress -> R.color.main__route_card___aeroexpress
}

@ColorRes
fun RouteType.getPolylineColorRes() = when (this) {
    // Only Bus and Trolleybus get a separate polyline color; Tram, for example, resolves through
    // getColorRes to main__route_card___tram.
    RouteType.Bus, RouteType.Trolleybus -> R.color.main__route_card___bus_polyline
    else -> getColorRes()
}
