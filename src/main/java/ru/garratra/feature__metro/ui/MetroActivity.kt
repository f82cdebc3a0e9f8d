/*
 * Hosts the metro feature in an activity whose layout holds a navigation host, with the metro DI
 * module imported through the base class and the metro map as its only top-level destination.
 * Other code opens it through the static startActivity helper, and on creation it makes the system
 * UI transparent once base setup has run.
 */
package ru.garratra.feature__metro.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import javax.annotation.CheckReturnValue
import kotlinx.collections.immutable.PersistentSet
import kotlinx.collections.immutable.persistentSetOf
import ru.garratra.base.core.base.BaseActivity
import ru.garratra.core__android.toolbar.HasCustomToolbar
import ru.garratra.feature__metro.R
import ru.garratra.feature__metro.di.metroModule

internal class MetroActivity :
    BaseActivity(
        R.layout.metro,
        screenName = "metro",
        navHostFragmentId = R.id.metro___navigation_host_fragment,
        diModule = { import(metroModule) }
    ) {
    // Only the map id is listed, so it is the single destination the base class receives as
    // top-level.
    override val topLevelDestinationIds: PersistentSet<Int> = persistentSetOf(R.id.metro__map)

    // The metro screen draws its own toolbar-free layout
    override val defaultCustomToolbar: HasCustomToolbar = object : HasCustomToolbar {
        @CheckReturnValue
        override fun onCreateCustomToolbar(): HasCustomToolbar.CustomToolbar =
            HasCustomToolbar.CustomToolbar.None
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate so the base class has finished its own setup first.
        setTransparentSystemUI()
    }

    companion object {
        /**
         * JvmStatic lets Java callers write MetroActivity.startActivity without going through
         * Companion.
         */
        @JvmStatic
        fun startActivity(ctx: Context) {
            ctx.startActivity(Intent(ctx, MetroActivity::class.java))
        }
    }
}
