/*
 * Hosts the payment flow in a navigation bottom sheet and lets it hand an integer choice back to
 * the fragment that opened it. A caller opens the sheet through a companion show method,
 * optionally storing a request key in the arguments through Bundler. Later, setReturnData reads
 * that key back, posts the selected position as a fragment result under it and dismisses the
 * sheet. The receiving fragment subscribes to onResult with the same key to decode the integer.
 * The shared root tag lets the find methods locate the open sheet from an activity to close it or
 * step back.
 */
package ru.garratra.ui.cppk_payment.ui.bottom_sheet_manager

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult

import io.reactivex.Observable
import io.reactivex.exceptions.Exceptions

import javax.annotation.CheckReturnValue

import com.google.gson.reflect.TypeToken

import org.kodein.di.instance

import ru.garratra.R
import ru.garratra.base.core.base.BaseNavigationBottomSheetDialogFragment
import ru.garratra.core__android.onFragmentResult
import ru.garratra.ui.cppk_payment.ui.cppk_payment_card.CppkPaymentInputCheckFragment
import ru.garratra.utils.bundler.Bundler

class CppkPaymentNavigationBottomSheetDialogFragment(
    private val rootFragment: Fragment
) : BaseNavigationBottomSheetDialogFragment(
    rootFragment = rootFragment
) {

    /**
     * Resolved through Kodein's instance() delegate and used only by setReturnData, to decode the
     * request key and encode the result.
     */
    private val _bundler: Bundler by instance()

    // region `BaseNavigationBottomSheetDialogFragment` interface implementation
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }
    // endregion

    // region Methods
    fun goToCppkInputCheckFragment(
        routeName: String,
        ticketCnt: String,
        totalPrice: String,
        fromId: String,
        toId: String,
        ticketType: String,
        bundler: Bundler,
    ) {
        // Pushes the check-input screen onto this sheet's navigation stack, passing totalPrice in
        // as its ticketPrice argument.
        navigateToFragment(
            fragment = CppkPaymentInputCheckFragment.newInstance(
                routeName = routeName,
                fromId = fromId,
                toId = toId,
                ticketCnt = ticketCnt,
                ticketPrice = totalPrice,
                bundler = bundler
            ),
        )
    }

    fun closeBottomSheet() {
        dismiss()
    }

    companion object {
        /**
         * Shows a new root navigation bottom sheet dialog fragment
         * whose arguments carry the request key for the fragment result.
         */
        @CheckReturnValue
        fun showWithRootFragmentUsingBundler(
            rootFragment: Fragment,
            fragmentManager: FragmentManager,
            requestKey: String,
            bundler: Bundler,
        ) {
            // The request key is written with a String type token, and setReturnData must read it
            // back with the same token for the lookup to succeed.
            CppkPaymentNavigationBottomSheetDialogFragment(rootFragment).apply {
                arguments = bundler.intoBundle(object : TypeToken<String>() {}.type, requestKey, Bundle())
            }.show(
                fragmentManager,
                NavigationBottomSheetDialogFragment_ROOT_FRAGMENT_TAG,
            )
        }

        /**
         * Shows a new root navigation bottom sheet dialog fragment.
         */
        @JvmStatic // required for Java callers
        fun showWithRootFragment(
            rootFragment: Fragment,
            fragmentManager: FragmentManager,
        ) {
            // This variant sets no arguments, so a later setReturnData on this sheet finds none
            // and only dismisses without posting a result.
            CppkPaymentNavigationBottomSheetDialogFragment(
                rootFragment = rootFragment
            ).show(
                fragmentManager,
                NavigationBottomSheetDialogFragment_ROOT_FRAGMENT_TAG,
            )
        }

        /**
         * Use this method to dismiss the root navigation bottom sheet dialog fragment.
         */
        fun findAndCloseDialog(activity: AppCompatActivity) {
            val bottomSheet = activity.supportFragmentManager
                .findFragmentByTag(NavigationBottomSheetDialogFragment_ROOT_FRAGMENT_TAG)
            // Acts on whatever fragment holds the shared root tag, as long as it extends the base
            // navigation sheet, and does nothing when none is found.
            if (bottomSheet is BaseNavigationBottomSheetDialogFragment) {
                bottomSheet.dismiss()
            }
        }

        /**
         * Use this method to navigate back inside the root bottom sheet dialog fragment.
         */
        fun findAndGoToRootState(activity: AppCompatActivity) {
            val bottomSheet = activity.supportFragmentManager
                .findFragmentByTag(NavigationBottomSheetDialogFragment_ROOT_FRAGMENT_TAG)
            if (bottomSheet is BaseNavigationBottomSheetDialogFragment) {
                bottomSheet.goBack()
            }
        }

        @CheckReturnValue
        fun onResult(
            receiver: Fragment,
            requestKey: String,
            bundler: Bundler,
        ): Observable<Int> {
            // Each result bundle is decoded as an Int. A decoding failure is rethrown through
            // Exceptions.propagate, and a null decode raises a RuntimeException; either ends the
            // Observable with an error.
            return receiver.onFragmentResult(requestKey)
                .map { bundle ->
                    val result = try {
                        bundler.fromBundle(object : TypeToken<Int>() {}.type, bundle) as Int?
                    } catch (e: Throwable) {
                        throw Exceptions.propagate(e)
                    }
                    result ?: throw RuntimeException(
                        "Invalid fragment result (bundle: `$bundle`, expected type: `${Int::class}`)."
                    )
                }
        }

        /**
         * Used both when showing a sheet and when finding it again, so only one root sheet can be
         * addressed by tag at a time.
         */
        const val NavigationBottomSheetDialogFragment_ROOT_FRAGMENT_TAG =
                "NavigationBottomSheetDialogFragment_ROOT_FRAGMENT_TAG"
    }
    // endregion
    fun setReturnData(selectedPosition: Int){
        // Without arguments, or without a stored key, the sheet is dismissed and no result is
        // posted.
        getArguments()?.let {
            val resultKey = _bundler.fromBundle(object : TypeToken<String>() {}.type, it) as String?
            if (resultKey == null) {
                dismiss()
                return@let
            }
            // Delivered under the caller's request key, where onResult on the receiving fragment
            // decodes it with the same Int token.
            setFragmentResult(
                resultKey,
                _bundler.intoBundle(object : TypeToken<Int>() {}.type, selectedPosition, Bundle())
            )
            dismiss()
        } ?: run {
            dismiss()
        }

    }
}
