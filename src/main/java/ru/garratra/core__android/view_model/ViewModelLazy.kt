/*
 * Gets a ViewModel from a ViewModelProvider built from the producers, caches it, and attaches it
 * to the lifecycle if it is a LifecycleObserver. The producers run only on the first read of
 * value; later reads return the cached instance.
 */
package ru.garratra.core__android.view_model

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import kotlin.Lazy
import kotlin.reflect.KClass

class ViewModelLazy<VM : ViewModel>(
	private val viewModelClass: KClass<VM>,
	private val storeProducer: () -> ViewModelStore,
	private val factoryProducer: () -> ViewModelProvider.Factory,
	private val lifecycle: () -> Lifecycle
) : Lazy<VM> {

	private var cached: VM? = null

	override val value: VM
		get() = cached.let {
			if (it == null) {
				val factory = factoryProducer()
				val store = storeProducer()
				val lifecycle = lifecycle()

				val vm = ViewModelProvider(store, factory).get(viewModelClass.java)
				// The instance is cached before addObserver runs, so isInitialized already reports
				// true during that call.
				cached = vm

				// view models that observe the lifecycle get attached to it
				(vm as? LifecycleObserver)?.let(lifecycle::addObserver)

				vm
			} else it
		}

	override fun isInitialized() = cached != null
}
