/*
 * Shows a full-screen dialog that pages through a list of image URIs, starting at a chosen
 * position, with a close button and an "n of m" counter. The companion factory turns an
 * ImageViewerRequest into the fragment arguments through a Bundler. onViewCreated reads the
 * request back with the same type token, fills the pager adapter and sets the first counter text.
 * onResume then subscribes to page changes and close clicks, and hands both subscriptions to
 * scopedByPause.
 */
package ru.garratra.feature__main.common.image_viewer

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import javax.annotation.CheckReturnValue
import kotlinx.collections.immutable.PersistentList
import org.kodein.di.instance
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.garratra.base.core.base.BaseDialogFragment
import ru.garratra.core.lazyGet
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.onPageChanged
import ru.garratra.core__android.onThrottledClick
import ru.garratra.feature__main.R
import ru.garratra.feature__main.databinding.CommonImageViewerBinding
import ru.garratra.utils.bundler.Bundler
import timber.log.Timber

class ImageViewerFragment : BaseDialogFragment(
    screenName = "image_viewer"
) {

    private val _adapter by lazyGet { ImageViewerAdapter() }
    private val _bundler: Bundler by instance()

    init {
        setStyle(
            STYLE_NORMAL,
            ru.garratra.base.R.style.Application_BaseMaterialComponentsTheme,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base result is discarded, and the viewer layout is inflated here instead.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflateBy(R.layout.common___image_viewer, parent = container)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) =
        super.onCreateDialog(savedInstanceState).apply {
            // The safe call skips status bar styling when the dialog has no window.
            window?.apply {
                statusBarColor = requireContext().getColor(
                    R.color.common___image_viewer__background
                )

                val controller = WindowInsetsControllerCompat(this, decorView)

                // false requests light status bar icons.
                controller.isAppearanceLightStatusBars = false
            }
        }

    val bindingImageViewer by viewBinding(CommonImageViewerBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without arguments the request is null, and nothing gets bound.
        val request = arguments?.let {
            _bundler.fromBundle<ImageViewerRequest>(
                object : TypeToken<ImageViewerRequest>() {}.type,
                it,
            )
        }

        // An undecodable or missing request leaves the pager without an adapter, and the dialog
        // stays empty.
        if (request == null) {
            Timber.e("Invalid request")
            return
        }

        with(bindingImageViewer) {
            commonImageViewerPager.adapter = _adapter

            _adapter.submitList(request.images)

            commonImageViewerPager.currentItem = request.currentImagePosition

            // The position is zero-based but the counter is one-based, so position 2 of 5 images
            // reads as 3 and 5.
            commonImageViewerCounter.text =
                getString(
                    R.string.common___image_viewer___counter,
                    request.currentImagePosition + 1,
                    request.images.size,
                )

            // A single image needs no counter, so it is hidden.
            commonImageViewerCounter.isVisible = request.images.size > 1
        }
    }

    override fun onResume() {
        super.onResume()

        // Each page change rewrites the counter. The total comes from the adapter's item count,
        // which is null if no adapter was set.
        bindingImageViewer.commonImageViewerPager
            .onPageChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    bindingImageViewer.commonImageViewerCounter.text = getString(
                        R.string.common___image_viewer___counter,
                        it + 1,
                        bindingImageViewer.commonImageViewerPager.adapter?.itemCount,
                    )
                },
            )
            .scopedByPause()

        // Throttled taps on the close button dismiss the dialog.
        bindingImageViewer.commonImageViewerClose
            .onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    dismiss()
                },
            )
            .scopedByPause()
    }

    companion object {
        /**
         * The returned fragment only has its arguments; the caller must still show it.
         */
        @CheckReturnValue
        fun create(
            images: PersistentList<Uri>,
            currentImagePosition: Int = 0,
            bundler: Bundler,
        ): ImageViewerFragment {
            return ImageViewerFragment().apply {
                // The type token must match the one used in onViewCreated, or the request cannot
                // be read back.
                arguments = bundler.intoBundle(
                    object : TypeToken<ImageViewerRequest>() {}.type,
                    ImageViewerRequest(
                        images = images,
                        currentImagePosition = currentImagePosition,
                    ),
                    Bundle(),
                )
            }
        }
    }
}
