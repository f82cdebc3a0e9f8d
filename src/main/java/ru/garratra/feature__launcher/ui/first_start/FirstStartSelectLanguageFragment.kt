/*
 * Shows a bottom sheet for picking an AppLocale on first start, built on the generic single-select
 * sheet. The create factory serializes a SingleSelectRequest into the fragment arguments with a
 * Bundler, and getRequest decodes it back with the same generic type. The chosen value is encoded
 * by putItemIntoBundle, and onResult listens for fragment results under a request code and decodes
 * each bundle into a SingleSelectResult. Both directions use matching TypeToken types, so encoding
 * and decoding stay symmetric.
 */
package ru.garratra.feature__launcher.ui.first_start

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.exceptions.Exceptions
import javax.annotation.CheckReturnValue
import kotlinx.collections.immutable.PersistentList
import ru.garratra.base.common.new_design.single_select_dialog.InputItemAdapter
import ru.garratra.base.common.new_design.single_select_dialog.Property
import ru.garratra.base.common.new_design.single_select_dialog.SingleSelectBottomSheetFragment
import ru.garratra.base.common.new_design.single_select_dialog.model.SingleSelectResult
import ru.garratra.base.common.single_select_dialog.SingleSelectRequest
import ru.garratra.base.data.model.AppLocale
import ru.garratra.core__android.onFragmentResult
import ru.garratra.feature__launcher.R
import ru.garratra.utils.bundler.Bundler

class FirstStartSelectLanguageFragment() : SingleSelectBottomSheetFragment<AppLocale>(
    R.string.launcher__first_page___language_select__title,
    "first_start_select_language",
    "first_start_select_language_click_dismiss",
    "first_start_select_language_click_select",
    object : InputItemAdapter<AppLocale> {
        /**
         * Each locale row shows its display-name string resource and its icon resource.
         */
        override fun getItem(item: AppLocale): Property = Property(
            title = item.displayNameResId,
            icon = item.iconResId
        )
    },
    { a, b -> a == b },
    { a, b -> a == b },
) {

    companion object {

        @CheckReturnValue
        fun create(
            requestCode: String,
            bundler: Bundler,
            items: PersistentList<AppLocale>,
            selectedItem: AppLocale
        ): FirstStartSelectLanguageFragment = FirstStartSelectLanguageFragment().apply {
            // Packs the request code, the offered locales and the preselected locale into one
            // request object.
            val request = SingleSelectRequest(requestCode, items, selectedItem)
            // The full generic TypeToken keeps the AppLocale type argument, so getRequest can
            // decode the request with the same type.
            arguments = bundler.intoBundle(
                type = object : TypeToken<SingleSelectRequest<AppLocale>>() {}.type,
                value = request,
                bundle = Bundle()
            )
        }

        @CheckReturnValue
        fun onResult(
            receiver: Fragment,
            requestCode: String,
            bundler: Bundler
        ): Observable<SingleSelectResult<AppLocale>> = receiver
            .onFragmentResult(requestCode)
            .map { bundle ->
                val result = try {
                    // The cast is unchecked; decoding relies on the bundle having been written
                    // with the same generic type by putItemIntoBundle.
                    bundler.fromBundle(
                        type = object : TypeToken<SingleSelectResult<AppLocale>>() {}.type,
                        bundle = bundle
                    ) as SingleSelectResult<AppLocale>?
                } catch (e: Throwable) {
                    // Exceptions.propagate wraps checked exceptions in a RuntimeException, and the
                    // throw keeps the try expression typed; the error terminates the Observable.
                    throw Exceptions.propagate(e)
                }
                // A bundle that can't be read as a selection result is an error
                result ?: throw RuntimeException(
                    "Invalid fragment result (bundle: `$bundle`, expected type: `${SingleSelectResult::class}`)."
                )
            }
    }


    override fun getRequest(bundler: Bundler): SingleSelectRequest<AppLocale>? {
        // A fragment built without create has no arguments, so there is no request and null is
        // returned.
        val arguments = arguments ?: return null
        return bundler.fromBundle(
            type = object : TypeToken<SingleSelectRequest<AppLocale>>() {}.type,
            bundle = arguments
        ) as SingleSelectRequest<AppLocale>?
    }

    // Produces the bundle that onResult decodes, using the identical SingleSelectResult type
    // token.
    override fun putItemIntoBundle(
        item: SingleSelectResult<AppLocale>,
        bundler: Bundler
    ): Bundle = bundler.intoBundle(
        type = object : TypeToken<SingleSelectResult<AppLocale>>() {}.type,
        value = item,
        bundle = Bundle()
    )

}
