package ru.garratra.di

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindings.WeakContextScope
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.garratra.main.MainViewModel
import ru.garratra.ui.yandex_taxi.ui.activity.YandexTaxiProfileActivity
import ru.garratra.ui.yandex_taxi.utils.YaTaxiHelper

val activityScopedHelpersModule = DI.Module("ACTIVITY_SCOPED_HELPERS_MODULE") {
    // The tag keeps this apart from the profile-opening helper. Each activity gets one instance,
    // tied to that activity's lifetime.
    bind<YaTaxiHelper>(tag = "ya_taxi_default") with scoped<Activity>(WeakContextScope.of<Activity>()).singleton {
         YaTaxiHelper(instance<AppCompatActivity>(), false)
    }

    // Opens the taxi profile screen when the helper reports it
    bind<YaTaxiHelper>(tag = "ya_taxi_open_taxi_profile") with
            scoped<Activity>(WeakContextScope.of<Activity>()).singleton {
                // The callback ignores its info argument and always opens the profile screen the
                // same way.
                YaTaxiHelper(
                    instance<AppCompatActivity>(),
                    true,
                    { info -> YandexTaxiProfileActivity.startActivity(instance<Context>(), false) },
                )
            }

    // The main screen's view model, looked up under its class name by activityViewModel
    bind<MainViewModel>(tag = "MainViewModel") with provider { MainViewModel() }
}
