/*
 * Shows the FacePay offer in a WebView, driven by the ViewModel's state. Idle shows the spinner
 * and asks the ViewModel to load. Loaded hides the spinner and renders the HTML. Error shows a
 * message and leaves the screen. The toolbar's back button and the error path leave the screen the
 * same way, through the activity's back handling.
 */
package ru.garratra.feature__facepay.ui.profile.agreement

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat

import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.ui.compose.theme.GreyDark as greyDark
import ru.garratra.base.ui.compose.toolbar.ToolbarRegular
import ru.garratra.core__android.changeStatusBarIconsLight
import ru.garratra.core__android.gone
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.core__android.visible
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.feature__facepay.R
import ru.garratra.feature__facepay.databinding.FragmentFacepayAgreementBinding

/**
 * Экран с офертой соглашения FacePay
 */
internal class FacePayAgreementFragment : BaseFragment() {
    // ViewModel, привязанная к хранилищу и жизненному циклу фрагмента
    private val viewModel: FacePayAgreementViewModel by ViewModelLazy(
        FacePayAgreementViewModel::class,
        { viewModelStore },
        { getFactoryInstance() },
        { lifecycle }
    )

    private var binding: FragmentFacepayAgreementBinding by onDestroyNullable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment framework adds the returned root view to the
        // container itself.
        binding = FragmentFacepayAgreementBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Делаем светлые иконки на статус-баре
        activity?.changeStatusBarIconsLight(true)

        // Красим в акцентный цвет
        binding.progressBar.indeterminateDrawable.setColorFilter(
            ContextCompat.getColor(requireContext(), R.color.facepay_accent),
            PorterDuff.Mode.SRC_IN
        )

        // Задаём содержимое тулбара
        binding.toolbar.setContent {
            // The toolbar is a Compose view inside the XML layout, so its content must be set from
            // code.
            Toolbar()
        }

        // Читаем стейт из ViewModel и отображаем в UI
        viewModel.state.collectOnUi { state ->
            when (state) {
                is FacePayAgreementState.Idle -> {
                    // Until content arrives, only the spinner is visible.
                    binding.progressBar.visible()
                    binding.facepayWebView.gone()

                    // The load is started from the Idle state, which is the ViewModel's initial
                    // state. So the request goes out once the screen starts observing, not in the
                    // ViewModel's constructor.
                    viewModel.dispatchAction(FacePayAgreementAction.LoadAgreement)
                }
                is FacePayAgreementState.Loaded -> {
                    binding.progressBar.gone()
                    binding.facepayWebView.visible()

                    // The encoding argument is null, so the charset comes only from the UTF-8 in
                    // CONTENT_TYPE.
                    binding.facepayWebView.loadData(state.content, CONTENT_TYPE, null)
                }
                is FacePayAgreementState.Error -> {
                    // On Error the screen shows a generic message and closes, so there is no retry
                    // on this screen.
                    showMessage(R.string.error_occurred)
                    navigateBack()
                }
            }
        }
    }

    @Composable
    private fun Toolbar() {
        // The navigation click calls navigateBack, the same exit used by the Error state.
        ToolbarRegular(
            modifier = Modifier.fillMaxWidth().background(greyDark),
            title = stringResource(R.string.facepay_user_agreement),
            onNavigationClick = {
                navigateBack()
            }
        )
    }

    private fun navigateBack() {
        // Leaving through the activity's back handling lets any back callbacks or back-stack logic
        // run.
        requireActivity().onBackPressed()
    }

    companion object {
        /**
         * The MIME type with its charset is handed to WebView.loadData for the HTML offer.
         */
        private const val CONTENT_TYPE = "text/html; charset=UTF-8"
    }
}
