/*
 * Passes each click on a View to that view's _onClick as a ClickEvent.
 */
package ru.garratra.core__android

import android.view.View
import ru.garratra.core.rx.invoke

internal object OnViewClickListenerDelegate : View.OnClickListener {
    override fun onClick(view: View) {
        view._onClick(ClickEvent(view))
    }
}
