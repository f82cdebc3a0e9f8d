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

    @Composable
    abstract fun ScreenContent()
}
