package ru.garratra.core__android

import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil

import io.reactivex.schedulers.Schedulers

/**
 * Differ config for ListAdapter that computes list diffs on Rx's computation scheduler.
 */
val <T> DiffUtil.ItemCallback<T>.rxAsyncDiffer: AsyncDifferConfig<T>
    get() = AsyncDifferConfig.Builder(this)
        .setBackgroundThreadExecutor { Schedulers.computation().scheduleDirect(it) }
        .build()
