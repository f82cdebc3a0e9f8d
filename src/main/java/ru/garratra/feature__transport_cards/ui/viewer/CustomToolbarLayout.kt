/*
 * Supplies the viewer's custom toolbar to the HasCustomToolbar layout contract: onCreateView
 * inflates the toolbar layout into the container, and getToolbar then finds the Toolbar inside
 * that inflated view through its view binding.
 */
package ru.garratra.feature__transport_cards.ui.viewer

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import javax.annotation.CheckReturnValue
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.toolbar.HasCustomToolbar
import ru.garratra.feature__transport_cards.R
import ru.garratra.feature__transport_cards.databinding.TransportCardsViewerToolbarBinding

internal class CustomToolbarLayout(style: HasCustomToolbar.CustomToolbarStyle) :
    HasCustomToolbar.CustomToolbar.Layout(style) {

    @CheckReturnValue
    override fun onCreateView(container: ViewGroup): View =
        container.context.inflateBy(R.layout.transport_cards___viewer__toolbar, container)

    /**
     * Expects the view made by onCreateView, because binding looks up the toolbar's id within that
     * view and fails if it is absent.
     */
    @CheckReturnValue
    override fun getToolbar(view: View): Toolbar =
        TransportCardsViewerToolbarBinding.bind(view)
            .transportCardsViewerToolbar

    /**
     * Always null: no AppBarLayout comes with this toolbar layout.
     */
    @CheckReturnValue
    override fun getAppBarLayout(view: View): AppBarLayout? = null
}
