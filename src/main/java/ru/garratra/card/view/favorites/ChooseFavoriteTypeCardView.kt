/*
 * Bottom-sheet card that asks the user whether a map point is a home, work or other favourite,
 * then opens the favourite card for that type. The caller supplies the point through
 * setInitialTarget. initCardView then shows a full-screen overlay and wires the type buttons. A
 * click reports an analytics event and passes the type string and stored coordinates to the card
 * manager. The overlay and the user-location-button lock are reset both when the sheet reaches
 * STATE_HIDDEN and on dispose, so leaving by swipe or by teardown clears the same state.
 */
package ru.garratra.card.view.favorites

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ru.garratra.R
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.card.view.MainCardView
import ru.garratra.databinding.CardSspChooseFavoriteTypeBinding
import ru.garratra.utils.Analytics
import ru.garratra.utils.MapHelpersKit

/**
 * Card для выбора типа избранного домашний, рабочий и другое(обычное)
 */
class ChooseFavoriteTypeCardView(context: Context, attrs: AttributeSet) :
    MainCardView(context, attrs),
    View.OnClickListener {

    private val binding: CardSspChooseFavoriteTypeBinding by lazy {
        CardSspChooseFavoriteTypeBinding.bind(this)
    }
    /**
     * Both coordinates stay null until setInitialTarget runs, and onClick does nothing while
     * either is null.
     */
    private var initialLat: Double? = null
    private var initialLon: Double? = null

    fun setInitialTarget(lat: Double, lon: Double) {
        initialLat = lat
        initialLon = lon
    }

    override fun initCardView(
        container: ViewGroup?,
        offset: Int,
        singleCheckAction: (() -> Unit)?
    ) {
        super.initCardView(container, offset, singleCheckAction)

        setBackgroundVisible(true)
        // Only direct children of shortView get this listener; a button nested deeper would not
        // react.
        binding.shortView.children.forEach {
            it.setOnClickListener(this@ChooseFavoriteTypeCardView)
        }
    }

    /**
     * Показывает или скрывает фон-оверлей вместе с кнопкой закрытия
     */
    private fun setBackgroundVisible(isVisible: Boolean) {
        // The cast means the card only works when its context is an Activity, and the overlay is
        // looked up in the activity layout rather than in this card.
        val overlayBackground = (context as Activity).findViewById<ViewGroup>(R.id.overlayBackground)
        val crossButton = overlayBackground.findViewById<ImageView?>(R.id.crossButton)
        //показываем
        overlayBackground.visibility = if (isVisible) View.VISIBLE else View.GONE
        //делаем черный или прозрачный фон
        overlayBackground.setBackgroundColor(
            if (isVisible) ContextCompat.getColor(context, android.R.color.transparent)
            else ContextCompat.getColor(context, R.color.black)
        )
        //настраиваем прозрачность фона
        overlayBackground.alpha = if (isVisible) 1f else 0f
        //прячем-показываем крестик
        crossButton?.visibility = if (isVisible) View.VISIBLE else View.GONE
        //настраиваем обработчик нажатия на крестик
        val forBack = View.OnClickListener { (context as Activity).onBackPressed() }
        // The back-press listener is removed when hiding, so a hidden cross button holds no
        // handler.
        crossButton?.setOnClickListener(if (isVisible) forBack else null)
    }

    override fun onChangeState(
        state: Int,
        stateExtraActions: DefaultBaseCardView.OnStateChangedExtraActions
    ) {
        super.onChangeState(state, stateExtraActions)

        when (state) {
            BottomSheetBehavior.STATE_COLLAPSED -> {
                // Once collapsed the sheet is made non-hideable, so the user cannot swipe it away
                // from there.
                setBehaviorHideable(false)
            }

            BottomSheetBehavior.STATE_HIDDEN -> {
                // Same cleanup as dispose, so hiding the sheet by gesture leaves no overlay or
                // lock behind.
                MapHelpersKit.getMapButtonsHelper().lockHideUserLocationButton = false
                setBackgroundVisible(false)
            }
        }
    }

    override fun onClick(v: View) {
        val lat = initialLat ?: return
        val lon = initialLon ?: return

        // Each button maps to one type string: homeButton to "home", workButton to "work",
        // otherButton to "default". Any other clicked child is ignored.
        when (v.id) {
            R.id.homeButton -> {
                Analytics.reportEvent("route_card_home_selected")
                MapHelpersKit.getCardManager().showFavoriteCard(
                    "home",
                    3,
                    null,
                    lat,
                    lon
                )
            }

            R.id.workButton -> {
                Analytics.reportEvent("route_card_work_selected")
                MapHelpersKit.getCardManager().showFavoriteCard(
                    "work",
                    3,
                    null,
                    lat,
                    lon
                )
            }

            R.id.otherButton -> {
                Analytics.reportEvent("route_card_otherplace_selected")
                MapHelpersKit.getCardManager().showFavoriteCard(
                    "default",
                    3,
                    null,
                    lat,
                    lon
                )
            }
        }
    }

    override fun dispose(container: ViewGroup?, disposeExtraAction: (() -> Unit)?) {
        super.dispose(container, disposeExtraAction)
        setBackgroundVisible(false)
        MapHelpersKit.getMapButtonsHelper().lockHideUserLocationButton = false
    }
}
