/*
 * Lists the route features a stop card can mark, each paired with the drawable id used as its
 * icon. RoutePath stores them in a set, so a feature appears at most once per route.
 */
package ru.garratra.feature__main.data.model.stop

import ru.garratra.feature__main.R

enum class RoutePathFeatures(val iconResource: Int) {
    Night(R.drawable.main__stop_card___route__feature__night),
    Express(R.drawable.main__stop_card___route__feature__express),
    AroundTheClock(R.drawable.main__stop_card___route__feature__around_the_clock),
    Electrobus(R.drawable.main__stop_card___route__feature__electrobus),
    Interregional(R.drawable.main__stop_card___route__feature__interregional),
    Regional(R.drawable.main__stop_card___route__feature__regional),
    Favorite(R.drawable.main__stop_card___route__feature__favorite),
    Message(R.drawable.main__stop_card___route__feature__message)
}
