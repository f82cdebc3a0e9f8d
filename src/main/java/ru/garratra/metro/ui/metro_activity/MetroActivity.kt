/*
 * Hosts the metro map screen: it prepares the window and layout, creates the network client, and
 * then creates one shared instance of each map and card helper, each bound to a view from the
 * layout. Three of those instances are handed to the activity lifecycle. The helpers keep their
 * instances in companion fields, so every init call must run after setContentView and before
 * anything reads those fields. A back press first closes an active information message and only
 * otherwise falls through to the default behaviour.
 */
package ru.garratra.metro.ui.metro_activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LifecycleObserver
import ru.garratra.R
import ru.garratra.metro.base.BaseActivity
import ru.garratra.metro.server.RetrofitClientInstance
import ru.garratra.metro.ui.metro_activity.bottom_card.CardManager
import ru.garratra.metro.ui.metro_activity.bottom_stick_card.StickCardManager
import ru.garratra.metro.ui.metro_activity.helpers.InformationMessageHelper
import ru.garratra.metro.ui.metro_activity.helpers.MapInterfaceHelper
import ru.garratra.metro.ui.metro_activity.metro_map.MetroMapManager
import ru.garratra.utils.DisplayUtils

class MetroActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun startActivity(ctx: Context) {
            ctx.startActivity(Intent(ctx, MetroActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        DisplayUtils.setTransparentStatusBar(window)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.metro_activity_main)

        RetrofitClientInstance.init(application)

        CardManager.init(findViewById(R.id.bottomSheet))
        MapInterfaceHelper.init(findViewById(R.id.rootContainer))
        MetroMapManager.init(findViewById(R.id.webv))
        StickCardManager.init(findViewById(R.id.subwayShortCard))
        InformationMessageHelper.init(findViewById(R.id.messageContainer), findViewById(R.id.backgroundContainer))

        // Registering these runs their lifecycle handlers, such as CardManager's ON_CREATE setup.
        // These fields are read here, so the init calls above must come first.
        addObserverFunction(
            CardManager.obj,
            StickCardManager.obj,
            MetroMapManager.obj
        )
    }

    /**
     * Null entries are skipped, and each non-null observer is added once per call.
     */
    private fun addObserverFunction(vararg observer: LifecycleObserver?){
        observer.map {
            if (it != null)
                lifecycle.addObserver(it)
        }
    }

    override fun onBackPressed() {
        if (InformationMessageHelper.obj.isActive()){
            InformationMessageHelper.obj.close()
            return
        }
        super.onBackPressed()
    }
}
