/*
 * Shows a full-height bottom sheet where the user types an address query, browses matching
 * addresses and sends back either a chosen address or a request to open the map. The caller builds
 * it with create, which stores a request key in the arguments, and listens with onResult, which
 * decodes each result bundle under that key. On view creation the view model state is rendered
 * into the input and the list. On each resume the key is read back, text changes are fed to the
 * view model, and the button and list clicks are subscribed; each click sets a result under the
 * key and dismisses the sheet.
 */
package ru.garratra.feature__main.ui.favorites.main.place_search_address

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.Fragment
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.Exceptions
import io.reactivex.rxkotlin.subscribeBy
import javax.annotation.CheckReturnValue
import org.kodein.di.instance
import ru.garratra.base.core.base.BaseBottomSheetDialogFragment
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.lazyGet
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.onFragmentResult
import ru.garratra.core__android.onTextChanged
import ru.garratra.core__android.onThrottledClick
import ru.garratra.core__android.screenSize
import ru.garratra.core__android.setTextByState
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.soft_input.Ime
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.feature__main.data.model.favorite.places.FavoritesSearchAddressResult
import ru.garratra.feature__main.databinding.MainFavoritesPlacesSearchAddressBinding
import ru.garratra.utils.bundler.Bundler
import timber.log.Timber

class MainFavoritesSearchAddressDialogFragment :
    BaseBottomSheetDialogFragment(screenName = "favorites_places_search_address") {

    private val _bundler: Bundler by instance()

    /**
     * Scoped to this fragment's own viewModelStore, so the view model lives as long as the dialog,
     * with its factory taken from dependency injection.
     */
    private val _viewModel: MainFavoritesSearchAddressViewModel by ViewModelLazy(
        MainFavoritesSearchAddressViewModel::class,
        { viewModelStore },
        { getFactoryInstance() },
        { lifecycle }
    )

    private val _displayFormat: DisplayFormat by instance()

    private val binding by viewBinding(MainFavoritesPlacesSearchAddressBinding::bind)

    /**
     * Built on first access and reused, so onViewCreated and onResume share one adapter.
     */
    private val _adapter by lazyGet { MainFavoritesSearchAddressAdapter(_displayFormat) }

    override fun getTheme(): Int = ru.garratra.base.R.style.Application_BottomSheet_NewDesign_NonModal

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast throws ClassCastException if the base class returns a dialog other than
        // BottomSheetDialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // With skipCollapsed set, hiding goes straight from expanded to hidden, never stopping at
        // the collapsed height.
        dialog.behavior.skipCollapsed = true
        // The sheet container is looked up in the show listener; if it is not found, the sheet
        // keeps its default size and state.
        dialog.setOnShowListener { dialog ->
            dialog as BottomSheetDialog
            val sheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            if (sheet != null) {
                // Stretch the results list and the sheet to the full screen height.
                binding.mainFavoritesPlacesSearchAddressResults.layoutParams = binding
                    .mainFavoritesPlacesSearchAddressResults
                    .layoutParams
                    .apply { height = requireContext().screenSize.y }
                sheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                // Expanding right away opens the sheet at full height instead of at its peek
                // height.
                dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflateBy(ru.garratra.feature__main.R.layout.main__favorites___places__search_address, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.mainFavoritesPlacesSearchAddressResults.adapter = _adapter
        // Every state emission updates both the input text and the list, so both always reflect
        // the same state.
        _viewModel.state.observe(viewLifecycleOwner) {
            binding.mainFavoritesPlacesSearchAddressInput.setTextByState(it.input)
            // The scroll runs in the commit callback, after the diffed list is applied, so each
            // new result set starts at its first item.
            _adapter.submitList(it.addresses) {
                (binding.mainFavoritesPlacesSearchAddressResults.layoutManager as LinearLayoutManager)
                    .scrollToPositionWithOffset(0, 0)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A missing arguments bundle or a null decoded key both lead to the error branch.
        val receiverKey = arguments?.let {
            _bundler.fromBundle(object : TypeToken<String>() {}.type, it) as String?
        }
        if (receiverKey != null) {
            // Clears any result still stored under this key and not yet delivered, before new
            // clicks set a fresh one.
            clearFragmentResult(receiverKey)
        } else {
            Timber.e("Invalid request")
            dismiss()
            return
        }
        binding.mainFavoritesPlacesSearchAddressInput.requestFocus()
        Ime.show().withDelay(300).to(binding.mainFavoritesPlacesSearchAddressInput)
        // Runs on every resume, so the view model gets a new text-change stream each time the
        // dialog comes back.
        _viewModel.onInputQuery(binding.mainFavoritesPlacesSearchAddressInput.onTextChanged())
        binding.mainFavoritesPlacesSearchAddressGoToMap
            .onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                setFragmentResult(
                    receiverKey,
                    _bundler.intoBundle(
                        object : TypeToken<FavoritesSearchAddressResult>() {}.type,
                        FavoritesSearchAddressResult.GoToMap,
                        Bundle()
                    )
                )
                dismiss()
            })
            .scopedByPause()
        _adapter
            .onItemClick
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                setFragmentResult(
                    receiverKey,
                    _bundler.intoBundle(
                        object : TypeToken<FavoritesSearchAddressResult>() {}.type,
                        FavoritesSearchAddressResult.SelectAddress(it),
                        Bundle()
                    )
                )
                dismiss()
            })
            .scopedByPause()
    }

    companion object {

        @CheckReturnValue
        fun create(requestKey: String, bundler: Bundler): MainFavoritesSearchAddressDialogFragment {
            return MainFavoritesSearchAddressDialogFragment().apply {
                arguments = bundler.intoBundle(object : TypeToken<String>() {}.type, requestKey, Bundle())
            }
        }

        @CheckReturnValue
        fun onResult(
            receiver: Fragment,
            requestKey: String,
            bundler: Bundler
        ): Observable<FavoritesSearchAddressResult> {
            // Each result bundle is decoded into a FavoritesSearchAddressResult; a decoding
            // failure or a null result ends the stream with an error.
            return receiver.onFragmentResult(requestKey)
                .map { bundle ->
                    try {
                        bundler.fromBundle(
                            object : TypeToken<FavoritesSearchAddressResult>() {}.type,
                            bundle
                        ) as FavoritesSearchAddressResult?
                    } catch (e: Throwable) {
                        // Exceptions.propagate rethrows RuntimeException and Error as they are and
                        // wraps any checked exception in a RuntimeException, so map can throw it.
                        throw Exceptions.propagate(e)
                    }
                        ?: throw RuntimeException("Invalid fragment result (bundle: `$bundle`, expected type: `${FavoritesSearchAddressResult::class}`).")
                }
        }
    }
}
