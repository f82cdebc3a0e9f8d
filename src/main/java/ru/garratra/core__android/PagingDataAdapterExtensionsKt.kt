/*
 * Turns a PagingDataAdapter's load-state callbacks into an Observable of CombinedLoadStates.
 */
package ru.garratra.core__android

import androidx.paging.CombinedLoadStates
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import javax.annotation.CheckReturnValue

@CheckReturnValue
fun <Item : Any, ViewHolder : RecyclerView.ViewHolder> PagingDataAdapter<Item, ViewHolder>
        .onLoadStateChanged(): Observable<CombinedLoadStates> =
    Observable.create { emitter: ObservableEmitter<CombinedLoadStates> ->
        val listener: (CombinedLoadStates) -> Unit = { emitter.onNext(it) }
        addLoadStateListener(listener)
        // Disposing the subscription removes the listener, so the adapter stops calling a dead
        // emitter.
        emitter.setCancellable { removeLoadStateListener(listener) }
    }
