package ru.garratra.base.di

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindings.WeakContextScope
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.garratra.base.ui.manager.UiManager
import ru.garratra.base.ui.manager.UiManagerImpl

@Suppress("RemoveExplicitTypeArguments")
val activityScopedModule = DI.Module(name = "ACTIVITY_SCOPED_MODULE") {
    // One UiManagerImpl per activity, tied to that activity's lifetime; resolving it needs an
    // AppCompatActivity instance bound.
    bind<UiManager>() with scoped<Activity>(WeakContextScope.of<Activity>()).singleton {
        UiManagerImpl(instance<AppCompatActivity>())
    }
}
