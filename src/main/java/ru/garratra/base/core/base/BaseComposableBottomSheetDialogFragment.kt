/*
 * Bottom sheet dialog base whose view is a ComposeView. Subclasses supply ScreenContent, which
 * onCreateView renders inside MGPTheme, and they may place Tenon at the top of their content. The
 * DI dependency builder and screen name are passed unchanged to BaseBottomSheetDialogFragment.
 */
package ru.garratra.base.core.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import org.kodein.di.DI
import ru.garratra.base.ui.compose.theme.GreyLight
import ru.garratra.base.ui.compose.theme.MGPTheme
import ru.garratra.core.Empty

/**
 * Bottom sheet whose whole content is [ScreenContent], drawn in the app theme; the bottom-sheet
 * twin of [BaseComposableFragment].
 */
abstract class BaseComposableBottomSheetDialogFragment(
    dependency: DI.MainBuilder.(BaseBottomSheetDialogFragment) -> Unit = {},
    screenName: String = String.Empty
) : BaseBottomSheetDialogFragment(dependency, screenName) {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition goes with the view, as in BaseComposableFragment.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
            )
            setContent {
                MGPTheme {
                    ScreenContent()
                }
            }
        }
    }

    // Called inside MGPTheme, so the theme's colours and typography are available to it.
    @Composable
    abstract fun ScreenContent()

    /**
     * The grab handle drawn at the top of the sheet's content.
     */
    @Composable
    protected fun Tenon() {
        // Padding comes before size, so the box is 36 dp wide and 20 dp tall, with only the inner
        // 36 by 4 dp bar painted. The 2 dp corner radius is half the bar's height, so its ends are
        // fully rounded.
        Box(
            modifier = Modifier
                .padding(top = 8.dp, bottom = 8.dp)
                .size(width = 36.dp, height = 4.dp)
                .background(color = GreyLight, shape = RoundedCornerShape(2.dp))
        )
    }
}
