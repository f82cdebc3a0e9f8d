/*
 * Lets the user enter a transport card number and a card name, shows the view model's state, and
 * passes each input back to it as an action. onViewCreated reads the request from the arguments,
 * sets up the input fields and the card list, and observes the view model's state. Idle starts the
 * form, MainState draws the field errors, the card picker and the Next button, and ProcessNext
 * opens the confirm screen before returning the view model to its main state. onResume subscribes
 * to the Next click, the name text, the number text and card selection, handing each subscription
 * to scopedByPause, so they are created again on every resume. A preferences flag is set true in
 * onResume and false in onStop, and back navigation exits only in FromProfile mode.
 */
package ru.garratra.feature__transport_cards.ui.troika.bind

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import javax.annotation.CheckReturnValue
import org.kodein.di.instance
import ru.garratra.base.R as BaseR
import ru.garratra.base.common.onMaskedTextChanged
import ru.garratra.base.core.base.BaseActivity
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.databinding.ApplicationToolbarWhiteBinding
import ru.garratra.core.exception.ContractException
import ru.garratra.core.exception.NoConnectivityException
import ru.garratra.core.exception.SilentException
import ru.garratra.core.lazyGet
import ru.garratra.core.rx.debounceUserInput
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core__android.gone
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.onThrottledClick
import ru.garratra.core__android.setTextByState
import ru.garratra.core__android.onTextChanged
import ru.garratra.core__android.visible
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.navigation.NavigateBackHandler
import ru.garratra.core__android.toolbar.HasCustomToolbar
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.core_data.api.HttpUserVisibleException
import ru.garratra.feature__transport_cards.R
import ru.garratra.feature__transport_cards.core.preferences.TransportCardsSharedPreferences
import ru.garratra.feature__transport_cards.data.model.troika.bind.TroikaBindMode
import ru.garratra.feature__transport_cards.data.model.troika.bind.TroikaBindRequest
import ru.garratra.feature__transport_cards.data.model.troika.bind_confirm.BindConfirmRequest
import ru.garratra.feature__transport_cards.databinding.TransportCardsTroikaBindBinding
import ru.garratra.utils.bundler.Bundler
import timber.log.Timber

class TroikaBindFragment :
    BaseFragment(screenName = "troika_bind"),
    HasCustomToolbar,
    NavigateBackHandler {

    /**
     * Assigned in onCreateView; onViewCreated and onResume read it, and both run after the view
     * exists.
     */
    private var binding by onDestroyNullable<TransportCardsTroikaBindBinding>()

    private val _bundler by instance<Bundler>()
    /**
     * Built from this fragment's viewModelStore and lifecycle, with a factory obtained from DI.
     */
    private val _viewModel: TroikaBindViewModel by ViewModelLazy(
        TroikaBindViewModel::class,
        { viewModelStore },
        { getFactoryInstance() },
        { lifecycle }
    )
    /**
     * One adapter serves the whole fragment: onViewCreated attaches it to the recycler, and
     * onResume subscribes to its click stream.
     */
    private val _cardsAdapter by lazyGet { TroikaBindSelectCardAdapter() }
    private val _settingsManager by instance<TransportCardsSharedPreferences>()

    @CheckReturnValue
    override fun onCreateCustomToolbar(): HasCustomToolbar.CustomToolbar {
        // Inflates the shared white toolbar layout. The app bar and the toolbar are found by
        // binding the inflated view again on each call.
        return object : HasCustomToolbar.CustomToolbar.Layout() {

            @CheckReturnValue
            override fun onCreateView(container: ViewGroup): View {
                return container.context.inflateBy(
                    BaseR.layout.application___toolbar__white,
                    container
                )
            }

            @CheckReturnValue
            override fun getAppBarLayout(view: View): AppBarLayout {
                return ApplicationToolbarWhiteBinding.bind(view).applicationAppBar
            }

            @CheckReturnValue
            override fun getToolbar(view: View): Toolbar {
                return ApplicationToolbarWhiteBinding.bind(view).applicationToolbar
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = TransportCardsTroikaBindBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments, or a bundle that yields no TroikaBindRequest, logs a
        // ContractException and navigates up. The return comes before any field is set up or any
        // observer is attached.
        val request = arguments?.let {
            _bundler.fromBundle(object : TypeToken<TroikaBindRequest>() {}.type, it) as TroikaBindRequest?
        } ?: kotlin.run {
            Timber.e(ContractException("Invalid request"))
            navigation.navigateUp()
            return
        }

        binding.transportCardsTroikaBindNameContainer.apply {
            // Works with the LengthFilter below: the container only shows a 14-character counter,
            // while the filter stops typed or pasted text beyond 14 characters.
            setCounterMaxLength(14)
        }

        binding.transportCardsTroikaBindName.apply {
            filters = arrayOf(
                InputFilter.LengthFilter(14)
            )
        }

        binding.transportCardsTroikaPickCardRv.also {
            it.adapter = _cardsAdapter
            // Each MainState submits a freshly copied list, so with no item animator those
            // submissions redraw without change animations.
            it.itemAnimator = null
        }

        // Events from the view model are observed for the view's lifetime, with the progress view
        // given to eventsObserver.
        _viewModel.onEvent().observe(
            viewLifecycleOwner,
            eventsObserver(binding.transportCardsTroikaBindProgress)
        )

        _viewModel.state
            .observe(viewLifecycleOwner) { state ->
                when (state) {
                    // Idle starts the form. With no card number in the request, only the default
                    // name is sent, and the number field gets focus and the keyboard. Otherwise
                    // the request's number is sent as well.
                    TroikaBindState.Idle -> {
                        if (request.cardNumber.isNullOrBlank()) {
                            _viewModel.dispatchAction(
                                TroikaBindAction.Initial(
                                    initCardName = getString(R.string.transport_cards___troika__bind__default_name)
                                )
                            )

                            binding.transportCardsTroikaBindNumber.requestFocus()

                            (activity as? BaseActivity)?.showKeyboard(view)
                        } else {
                            _viewModel.dispatchAction(
                                TroikaBindAction.Initial(
                                    initCardName = getString(R.string.transport_cards___troika__bind__default_name),
                                    initCardNumber = request.cardNumber
                                )
                            )
                        }
                    }
                    is TroikaBindState.MainState -> {
                        when (val numberState = state.cardNumberState) {
                            is TroikaBindState.MainState.InputNumberState.Empty -> {
                                // Empty writes the state's number back into the field and clears
                                // any error shown on it.
                                binding.transportCardsTroikaBindNumber.setTextByState(numberState.cardNumber)
                                binding.transportCardsTroikaBindNumberContainer.error = null
                            }
                            is TroikaBindState.MainState.InputNumberState.Error -> {
                                binding.transportCardsTroikaBindNumberContainer.error =
                                    getString(R.string.transport_cards___troika__bind__number_error)

                                // The dialog appears only when the state asks for it.
                                // ErrorDialogShowed is sent to the view model right after show().
                                if (numberState.showErrorDialog) {
                                    val errorMessage = getMessage(numberState.error)

                                    MaterialAlertDialogBuilder(requireContext())
                                        .setMessage(errorMessage)
                                        .setTitle(BaseR.string.application___error__common)
                                        .setPositiveButton(getString(BaseR.string.application___got_it)) { _, _ -> }
                                        .show()

                                    _viewModel.dispatchAction(TroikaBindAction.ErrorDialogShowed)
                                }
                            }
                            is TroikaBindState.MainState.InputNumberState.Valid -> {
                                binding.transportCardsTroikaBindNumberContainer.error = null
                            }
                        }

                        // The picker shows only for a Valid number whose list holds more than one
                        // card. A null list, a non-Valid state, or 0 or 1 cards hides it and
                        // empties the adapter. Example: two cards make it visible; one card hides
                        // it.
                        if (((state.cardNumberState as? TroikaBindState.MainState.InputNumberState.Valid)
                                ?.cardList
                                ?.size ?: 0) > 1
                        ) {
                            binding.transportCardsTroikaPickCardRv.visible()
                            binding.transportCardsTroikaPickCardTitle.visible()

                            // Each item is copied before it is submitted, so the adapter gets new
                            // objects rather than the ones held in the state.
                            _cardsAdapter.submitList(
                                (state.cardNumberState as TroikaBindState.MainState.InputNumberState.Valid)
                                    .cardList?.map {
                                        it.copy()
                                    }
                            )
                        } else {
                            binding.transportCardsTroikaPickCardRv.gone()
                            binding.transportCardsTroikaPickCardTitle.gone()
                            _cardsAdapter.submitList(
                                emptyList()
                            )
                        }

                        // Error shows the message and leaves the text as typed; Valid writes the
                        // name back and clears the error. Reading .javaClass makes this when an
                        // expression, so Kotlin requires every InputNameState subtype to be
                        // handled.
                        when (val nameState = state.cardNameState) {
                            is TroikaBindState.MainState.InputNameState.Error -> {
                                binding.transportCardsTroikaBindNameContainer.error =
                                    getString(R.string.transport_cards___viewer__rename_card__error)
                            }
                            is TroikaBindState.MainState.InputNameState.Valid -> {
                                binding.transportCardsTroikaBindName.setTextByState(nameState.cardName)
                                binding.transportCardsTroikaBindNameContainer.error = null
                            }
                        }.javaClass

                        binding.transportCardsTroikaBindNext.isEnabled = state.isNextEnabled
                    }
                    is TroikaBindState.ProcessNext -> {
                        // This branch assumes both the name state and the number state are Valid,
                        // and the casts throw if either is not. cardUid is the selected card's
                        // uid, or null when there is no list or no card is selected.
                        navigation.navigate(
                            R.id.troika__bind___to___troika__bind_confirm,
                            _bundler.intoBundle(
                                object : TypeToken<BindConfirmRequest>() {}.type,
                                BindConfirmRequest(
                                    cardName = state.mainState.cardNameState.let {
                                        it as TroikaBindState.MainState.InputNameState.Valid
                                    }.cardName,
                                    cardNumber = state.mainState.cardNumberState.cardNumber,
                                    cardUid = state.mainState.cardNumberState.let {
                                        it as TroikaBindState.MainState.InputNumberState.Valid
                                    }.cardList?.find {
                                        it.isSelected
                                    }?.cardInfo?.uid
                                ),
                                Bundle()
                            )
                        )

                        // Handing back the stored main state moves the view model out of
                        // ProcessNext, so a redelivered state cannot start this navigation again.
                        _viewModel.dispatchAction(
                            TroikaBindAction.BackToMainState(state.mainState)
                        )
                    }
                }
            }
    }

    /**
     * A SilentException or an HttpUserVisibleException with no server message falls back to the
     * generic number error, so the dialog always has text.
     */
    private fun getMessage(throwable: Throwable): String {
        // A NoConnectivityException gets the no-internet text, and any other unlisted throwable
        // gets the number error. Example: a SilentException maps to null, and the elvis at the end
        // turns that into the number error.
        return when (throwable) {
            is SilentException -> null
            is HttpUserVisibleException -> throwable.errorDescription
            else -> requireContext().getString(
                when (throwable) {
                    is NoConnectivityException -> BaseR.string.application___error__no_internet_connection
                    else -> R.string.transport_cards___troika__bind__number_error
                }
            )
        } ?: requireContext().getString(R.string.transport_cards___troika__bind__number_error)
    }

    override fun onResume() {
        super.onResume()
        // Set true here and cleared only in onStop, so the flag stays true between onPause and
        // onStop.
        _settingsManager.isTroikaBindShowing = true

        // Clicks are throttled by onThrottledClick. Each one reports the analytics event before
        // sending NextClick.
        scopedByPause(
            binding.transportCardsTroikaBindNext.onThrottledClick
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy { _ ->
                    analyticManager.reportEvent("troika_bind_click_next")
                    _viewModel.dispatchAction(TroikaBindAction.NextClick)
                }
        )

        // The name has no debounce, so every text change is sent to the view model.
        scopedByPause(
            binding.transportCardsTroikaBindName.onTextChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy { string ->
                    _viewModel.dispatchAction(
                        TroikaBindAction.InputCardName(
                            name = string
                        )
                    )
                }
        )

        // The masked number is debounced, then its spaces are removed before validation. Example:
        // "0012 3456 78" becomes "0012345678".
        scopedByPause(
            binding.transportCardsTroikaBindNumber.onMaskedTextChanged()
                .debounceUserInput()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy { maskedString ->
                    _viewModel.dispatchAction(
                        TroikaBindAction.ValidateCardNumber(
                            number = maskedString.replace(
                                oldValue = " ",
                                newValue = ""
                            )
                        )
                    )
                }
        )

        // Card taps are throttled, and only the tapped card's uid is passed on.
        scopedByPause(
            _cardsAdapter.onSelectCardClick
                .throttleUserInput()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy { selectable ->
                    _viewModel.dispatchAction(
                        TroikaBindAction.SelectCardClick(
                            uid = selectable.cardInfo.uid
                        )
                    )
                }
        )
    }

    override fun onStop() {
        super.onStop()

        // Cleared in onStop, not onPause, to match the point where the screen is no longer
        // visible.
        _settingsManager.isTroikaBindShowing = false
    }

    /**
     * Reads the request from the arguments again. Only FromProfile mode returns Exit; any other
     * mode, or a missing request, returns Ignored.
     */
    override fun onNavigateBack(): NavigateBackHandler.Result {
        val request = arguments?.let {
            _bundler.fromBundle(object : TypeToken<TroikaBindRequest>() {}.type, it) as TroikaBindRequest?
        }

        return when (request?.mode) {
            TroikaBindMode.FromProfile -> NavigateBackHandler.Result.Exit
            else -> NavigateBackHandler.Result.Ignored
        }
    }
}
