/*
 * Runs a dialog card for creating or editing a favorite place. It reads a
 * FavoritesPlaceEditorRequest from its arguments, inflates the editor layout into the shared card
 * container and forwards user input to the view model as actions. The view model's state drives
 * the screen: Idle sets the title and sends Initial, MainState fills the fields, AddPlaceComplete
 * calls dismissAction, and GoToAnotherCardState calls dismissCard and posts a fragment result.
 * Input subscriptions are made again on every resume. The companion builds the fragment with its
 * request and decodes its results for callers.
 */
package ru.garratra.feature__main.ui.favorites.place_editor

import android.os.Bundle
import android.text.InputFilter
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.setFragmentResult

import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.gson.reflect.TypeToken

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.Exceptions
import io.reactivex.rxkotlin.subscribeBy

import javax.annotation.CheckReturnValue

import org.kodein.di.instance

import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.inflateInto
import ru.garratra.core__android.onFragmentResult
import ru.garratra.core__android.onTextChanged
import ru.garratra.core__android.onThrottledClick
import ru.garratra.core__android.setTextByState
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.feature__main.R
import ru.garratra.feature__main.common.cards.BaseCardsDialogFragment
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlaceEditorResult
import ru.garratra.feature__main.data.model.favorite.places.FavoritesPlaceEditorRequest
import ru.garratra.feature__main.data.model.favorite.places.FavoritesSearchAddressResult
import ru.garratra.feature__main.databinding.CommonCardsDialogBinding
import ru.garratra.feature__main.databinding.MainFavoritesPlaceEditorBinding
import ru.garratra.feature__main.ui.favorites.main.place_search_address.MainFavoritesSearchAddressDialogFragment
import ru.garratra.utils.bundler.Bundler

import timber.log.Timber

class MainFavoritesPlaceEditorFragment : BaseCardsDialogFragment("favorites_place_editor", dismissEventName = "main_favorites_place_editor_click_close") {

    private val _bundler: Bundler by instance()
    private val _viewModel: MainFavoritesPlaceEditorViewModel by ViewModelLazy(
        MainFavoritesPlaceEditorViewModel::class,
        { viewModelStore },
        { getFactoryInstance() },
        { lifecycle }
    )

    /**
     * Built from the class's qualified name, so the key is the same after recreation and differs
     * from keys built from other class names; the search dialog and the onResult listener below
     * must use this same string.
     */
    private val _requestCodeSearchAddress = "${MainFavoritesPlaceEditorFragment::class.qualifiedName}:search_address_on_edit"

    val bindingPlaceEditor by viewBinding(MainFavoritesPlaceEditorBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val content = CommonCardsDialogBinding.bind(view)
        inflateInto(R.layout.main__favorites___place_editor, content.commonCardsDialogContainer)

        // A missing arguments bundle, or a null from the bundler, leaves request null and the card
        // closes at once.
        val request = arguments?.let {
            _bundler.fromBundle(object : TypeToken<FavoritesPlaceEditorRequest>() {}.type, it) as FavoritesPlaceEditorRequest?
        }
        if (request == null) {
            Timber.e("Invalid request")
            dismiss()
            return
        }

        // remove previous result, there may be one
        clearFragmentResult(request.requestKey)

        // The counter and the length filter both use 12 and must stay equal: the filter cuts input
        // at 12 characters, the counter shows progress toward that same limit.
        bindingPlaceEditor.mainFavoritesPlacesPlaceEditorNameContainer.counterMaxLength = 12
        bindingPlaceEditor.mainFavoritesPlacesPlaceEditorName.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(12))

        _viewModel.onEvent().observe(viewLifecycleOwner, eventsObserver())
        _viewModel.state.observe(viewLifecycleOwner)
        {
            // Each time the state is Idle the title is picked from the request type and Initial is
            // sent. The observer then returns, so Idle never reaches the branches below.
            if (it == MainFavoritesPlaceEditorState.Idle) {
                content.commonCardsDialogTitle.text = requireContext().getString(
                    when (request) {
                        is FavoritesPlaceEditorRequest.Create -> R.string.main__favorites___places__editor__create_title
                        is FavoritesPlaceEditorRequest.Edit -> R.string.main__favorites___places__editor__edit_title
                    }
                )
                _viewModel.dispatchAction(MainFavoritesPlaceEditorAction.Initial(request))
                return@observe
            }

            if (it == MainFavoritesPlaceEditorState.AddPlaceComplete) {
                dismissAction()
            } else if (it is MainFavoritesPlaceEditorState.GoToAnotherCardState) {
                // The card is dismissed before the result is posted. The result key comes from the
                // state, not from the request.
                dismissCard()
                setFragmentResult(
                    it.requestKey,
                    _bundler.intoBundle(object : TypeToken<FavoritePlaceEditorResult>() {}.type, it.result, Bundle())
                )
            } else if (it is MainFavoritesPlaceEditorState.MainState) {
                bindingPlaceEditor.mainFavoritesPlacesPlaceEditorAddress.setTextByState(it.address?.name)
                bindingPlaceEditor.mainFavoritesPlacesPlaceEditorName.setTextByState(it.name)
                bindingPlaceEditor.mainFavoritesPlacesPlaceEditorPerform.isEnabled = it.isAddEnabled
            }
        }
    }

    /**
     * The chains are built in onResume and each one is handed to scopedByPause. Because of this,
     * listeners and the search-result stream are subscribed again after every pause and resume.
     */
    override fun onResume() {
        super.onResume()
        bindingPlaceEditor.mainFavoritesPlacesPlaceEditorAddress.onThrottledClick.observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                analyticManager.reportEvent("main_favorites_place_editor_click_address")
                MainFavoritesSearchAddressDialogFragment.create(
                    requestKey = _requestCodeSearchAddress,
                    bundler = _bundler
                )
                    .show(parentFragmentManager, null)
            }.scopedByPause()

        bindingPlaceEditor.mainFavoritesPlacesPlaceEditorName.onTextChanged().observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                // Every text change becomes an InputName action. The view model sees each edit,
                // including edits made by setTextByState.
                _viewModel.dispatchAction(MainFavoritesPlaceEditorAction.InputName(name = it!!))
            }.scopedByPause()

        MainFavoritesSearchAddressDialogFragment.onResult(this, _requestCodeSearchAddress, _bundler).observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                when (it) {
                    is FavoritesSearchAddressResult.SelectAddress ->
                        _viewModel.dispatchAction(MainFavoritesPlaceEditorAction.InputAddress(it.searchAddress))
                    // Choosing the map does not open anything here. The view model decides what
                    // follows through the GoToSelectAddressByMap action.
                    FavoritesSearchAddressResult.GoToMap ->
                        _viewModel.dispatchAction(MainFavoritesPlaceEditorAction.GoToSelectAddressByMap)
                }
            }.scopedByPause()

        bindingPlaceEditor.mainFavoritesPlacesPlaceEditorPerform.onThrottledClick.observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                analyticManager.reportEvent("main_favorites_place_editor_click_save")
                _viewModel.dispatchAction(MainFavoritesPlaceEditorAction.ClickSavePlace)
            }.scopedByPause()
    }

    companion object {
        /**
         * The returned fragment holds the request only in its arguments. It has no effect until
         * the caller shows it.
         */
        @CheckReturnValue
        fun create(
            request: FavoritesPlaceEditorRequest,
            bundler: Bundler
        ) = MainFavoritesPlaceEditorFragment().apply {
            // Written with the same TypeToken that onViewCreated reads with. A different type here
            // would make the read return null or fail.
            arguments = bundler.intoBundle(object : TypeToken<FavoritesPlaceEditorRequest>() {}.type, request, Bundle())
        }

        @CheckReturnValue
        fun onResult(receiver: Fragment, requestKey: String, bundler: Bundler): Observable<FavoritePlaceEditorResult> =
            receiver.onFragmentResult(requestKey).map {
                val result = try {
                    bundler.fromBundle(object : TypeToken<FavoritePlaceEditorResult>() {}.type, it) as FavoritePlaceEditorResult?
                } catch (e: Throwable) {
                    // In RxJava, Exceptions.propagate rethrows runtime exceptions and errors
                    // unchanged and wraps checked ones. Thrown inside map, the error ends the
                    // observable through onError.
                    throw Exceptions.propagate(e)
                }
                // A bundle that decodes to null also ends the stream with an error. The message
                // names the bundle and the expected type.
                result
                    ?: throw RuntimeException("Invalid fragment result (bundle: `$it`, expected type: `${FavoritePlaceEditorResult::class}`).")
            }
    }
}
