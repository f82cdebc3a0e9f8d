/*
 * Holds the main screen's card state as LiveData and moves it between Default, a shown card and a
 * dismissed card. showCard remembers the card that was showing before. hideCard uses that card to
 * step back from favorite-place cards instead of resetting. A single-route card stored with
 * setRestoredSingleRouteCard is shown by the next init instead of Default. The view model also
 * carries a touch flag as a StateFlow, a Bundler that must be set before getBundler is called, and
 * helpers that format the welcome text and today's date.
 */
package ru.garratra.main

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import ru.garratra.R
import ru.garratra.base.core.base.BaseViewModel
import ru.garratra.feature__main.ui.building_transport_route.single_route.SingleRouteCardFragment
import ru.garratra.main.data.CardType
import ru.garratra.main.data.DismissMode
import ru.garratra.main.data.MainCardsState
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.bundler.Bundler

class MainViewModel : BaseViewModel() {

    /**
     * Null until setBundler is called; getBundler throws while it is null.
     */
    private var _bundler: Bundler? = null

    fun setBundler(bundler: Bundler) {
        _bundler = bundler
    }

    private val _cardsState = MutableLiveData<MainCardsState>()
    val cardsState: LiveData<MainCardsState> = _cardsState
    // Getter-style access used by callers; a JVM name of its own keeps it apart from the property getter.
    @JvmName("cardsStateOf") fun getCardsState() = cardsState


    val taxiData = MutableLiveData<List<Any>?>(null)

    private val _hasTouched = MutableStateFlow(false)
    val hasTouched: StateFlow<Boolean> = _hasTouched

    private var _restoredSingleRoute: CardType.SingleRoute? = null

    fun init() {
        // Проверяем, была ли восстановлена карта маршрута
        val restoredRoute = _restoredSingleRoute
        if (restoredRoute == null) {
            _cardsState.value = MainCardsState.Default
        } else {
            // The stored route is shown once and then cleared, so a later init falls back to
            // Default.
            showCard(restoredRoute)
            _restoredSingleRoute = null
        }
    }

    fun showCard(
        cardType: CardType, target: Int? = null, currentQuery: String? = null,
        isCloseCard: Boolean = true,
    ) {
        // Only a ShowCard state passes its cardType on as previousCardType. Default, DismissCard
        // or an unset value give null, so just one step of history is kept.
        val stateBefore = _cardsState.value
        _cardsState.value = MainCardsState.ShowCard(
            cardType, previousCardType = stateBefore.let { if (it is MainCardsState.ShowCard) it.cardType else null },
            target, currentQuery, isCloseCard
        )
    }

    fun setHasTouched(value: Boolean) {
        _hasTouched.value = value
    }

    fun setLocalizedText(ctx: Context): String {
        return ctx.getString(R.string.welcome_message)
    }

    fun setLocalizedDate(ctx: Context): String {
        // The locale is fixed to Russian whatever the device setting; only the pattern comes from
        // resources.
        val locale = Locale("ru", "RU")
        val rawFormat = ctx.getString(R.string.date_format)
        val dateFormat = SimpleDateFormat(rawFormat, locale)

        val str = dateFormat.format(Date())
        // Only the first character is uppercased, using the same locale.
        return str.replaceFirstChar { it.uppercase(locale) }
    }

    fun dismissCard(dismissMode: DismissMode) {
        _cardsState.value = MainCardsState.DismissCard(dismissMode)
    }

    /**
     * Any state other than ShowCard resets through init, which may also bring up a stored single
     * route.
     */
    fun hideCard() {
        val state = _cardsState.value
        val showCard = state as? MainCardsState.ShowCard

        if (showCard == null) {
            init()

            return
        }

        // True for a map-address favorite card, or for a favorite editor that was not opened from
        // a map-address card.
        val isCardByIdPlace =
            showCard.cardType is CardType.FavoritesPlaceMapAddress || (
                showCard.cardType is CardType.FavoritesPlaceEditor &&
                    showCard.previousCardType !is CardType.FavoritesPlaceMapAddress
                )

        // Steps back only when a previous card is recorded and previousCardDisable is off. For
        // example, hiding a FavoritesPlaceMapAddress card opened from card X shows X again, and
        // X's previous becomes the map-address card.
        if (isCardByIdPlace && showCard.previousCardType != null && !SingleRouteCardFragment.previousCardDisable) {
            showCard(showCard.previousCardType)

            return
        }

        init()
    }

    fun setCardState(cardState: MainCardsState) {
        _cardsState.value = cardState
    }

    fun getBundler(): Bundler {
        return _bundler ?: throw IllegalStateException("Bundler not initialized. Call setBundler() first.")
    }

    // Метод для сохранения карты маршрута
    fun saveSingleRouteCard() {
        // Passes the card to cardManager only while a SingleRoute card is showing; any other state
        // does nothing.
        val currentState = _cardsState.value
        if (currentState is MainCardsState.ShowCard) {
            val cardType = currentState.cardType
            if (cardType is CardType.SingleRoute) {
                MapHelpersKit.cardManager.saveSingleRouteCard(cardType)
            }
        }
    }

    // Метод для восстановления карты маршрута
    fun setRestoredSingleRouteCard(route: CardType.SingleRoute) {
        // Takes effect on the next init, which shows the route and then forgets it.
        _restoredSingleRoute = route
    }
}
