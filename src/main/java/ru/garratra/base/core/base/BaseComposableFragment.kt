/*
 * Hosts Compose UI in a fragment: onCreateView returns a ComposeView that renders each subclass's
 * ScreenContent inside MGPTheme.
 */
package ru.garratra.base.core.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import org.kodein.di.DI
import ru.garratra.base.ui.compose.theme.MGPTheme
import ru.garratra.core.Empty

abstract class BaseComposableFragment(dependency: DI.MainBuilder.(BaseFragment) -> Unit = {}, screenName: String = String.Empty) :
    BaseFragment(dependency, screenName) {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            fitsSystemWindows = false
            // The composition is disposed when the view lifecycle ends, not the fragment's, so a
            // fragment kept on the back stack rebuilds it in its next onCreateView.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
            )
            setContent {
                MGPTheme(){
                    ScreenContent()
                }
            }
        }
    }

    // Subclasses supply the screen body here.
    @Composable
    abstract fun ScreenContent()
}
