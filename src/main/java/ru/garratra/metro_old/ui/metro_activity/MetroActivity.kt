/*
 * Hosts the old metro screen. onCreate inflates the view binding, gives each helper and manager
 * singleton its part of the layout, and registers three of them as lifecycle observers. The
 * singletons are reached elsewhere through their companion `obj` fields, so these init calls must
 * run before any other code uses them. A back press first closes an open information message and
 * only otherwise leaves the screen.
 */
package ru.garratra.metro_old.ui.metro_activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LifecycleObserver
import ru.garratra.databinding.MetroActivityMainOldBinding
import ru.garratra.metro_old.base.BaseActivity
import ru.garratra.metro_old.server.RetrofitClientInstance
import ru.garratra.metro_old.ui.metro_activity.bottom_card.CardManager
import ru.garratra.metro_old.ui.metro_activity.bottom_stick_card.StickCardManager
import ru.garratra.metro_old.ui.metro_activity.helpers.InformationMessageHelper
import ru.garratra.metro_old.ui.metro_activity.helpers.MapInterfaceHelper
import ru.garratra.metro_old.ui.metro_activity.metro_map.MetroMapManager
import ru.garratra.utils.DisplayUtils

class MetroActivity : BaseActivity() {
    private lateinit var binding: MetroActivityMainOldBinding

    companion object {
        @JvmStatic
        fun startActivity(ctx: Context) {
            ctx.startActivity(Intent(ctx, MetroActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        DisplayUtils.setTransparentStatusBar(window)
        super.onCreate(savedInstanceState)
        binding = MetroActivityMainOldBinding.inflate(layoutInflater)
        setContentView(binding.root)
        RetrofitClientInstance.init(application)

        CardManager.init(binding.bsContainer.bottomSheet)
        MapInterfaceHelper.init(binding)
        MetroMapManager.init(binding.webv)
        StickCardManager.init(binding.subwayShortCard)
        InformationMessageHelper.init(binding.messageContainer, binding.backgroundContainer)
        // Observers added here still receive ON_CREATE, and that event is what runs CardManager's
        // own setup of the bottom sheet. So each manager must be created above before it is passed
        // in.
        addObserverFunction( CardManager.obj, StickCardManager.obj, MetroMapManager.obj)
    }

    /**
     * Null entries are skipped, so a manager whose `obj` is null is not registered.
     */
    private fun addObserverFunction(vararg observer: LifecycleObserver?) {
        observer.forEach { if (it != null) lifecycle.addObserver(it) }
    }

    /**
     * When a message is open, back only closes it. A second press then goes to the default
     * handling.
     */
    override fun onBackPressed() {
        if (InformationMessageHelper.obj.isActive()) {
            InformationMessageHelper.obj.close()
        } else super.onBackPressed()
    }
}
