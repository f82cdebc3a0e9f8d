/*
 * Lists the kinds of favorite place (home, work and default), each carrying the drawable resource
 * id of its icon.
 */
package ru.garratra.feature__main.data.model.favorite.places

import androidx.annotation.DrawableRes
import ru.garratra.feature__main.R

enum class FavoritePlaceType(
    @DrawableRes val resourceIcon: Int,
) {

    Home(R.drawable.main__favorites___places__home),

    Work(R.drawable.main__favorites___places__work),

    Default(R.drawable.main__favorites___places__default),

}
