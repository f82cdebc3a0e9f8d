package ru.garratra.core__android.view_model

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * The fragment's own view model, made by the view model factory of the fragment's DI container.
 */
inline fun <reified VM : ViewModel> Fragment.fragmentViewModel(): Lazy<VM> = ViewModelLazy(
    VM::class,
    { viewModelStore },
    { (this as DIAware).direct.instance<ViewModelProvider.Factory>() },
    { lifecycle }
)

/**
 * The activity's own view model, made by the view model factory of the activity's DI container.
 */
inline fun <reified VM : ViewModel> ComponentActivity.activityViewModel(): Lazy<VM> = ViewModelLazy(
    VM::class,
    { viewModelStore },
    { (this as DIAware).direct.instance<ViewModelProvider.Factory>() },
    { lifecycle }
)
