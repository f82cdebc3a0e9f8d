package ru.garratra.core.extensions.lazy

/**
 * A lazy value without synchronisation, for views and view models touched only on the main thread.
 */
fun <T> lazyUnsafe(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)
