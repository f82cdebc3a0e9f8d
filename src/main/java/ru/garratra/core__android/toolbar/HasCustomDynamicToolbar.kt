/*
 * Extends HasCustomToolbar with a stream of events, each applied to the app bar and toolbar
 * through onUpdateCustomToolbar.
 */
package ru.garratra.core__android.toolbar

import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import io.reactivex.Flowable
import javax.annotation.CheckReturnValue

interface HasCustomDynamicToolbar<Event> : HasCustomToolbar {

	@CheckReturnValue
	fun onCustomToolbarChanged(): Flowable<Event>

	fun onUpdateCustomToolbar(event: Event, appBar: AppBarLayout?, toolbar: Toolbar)
}
