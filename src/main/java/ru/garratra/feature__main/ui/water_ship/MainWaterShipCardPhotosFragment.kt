/*
 * Shows a list of photo URIs that reach the fragment through its arguments, encoded by a Bundler
 * under a PersistentList<Uri> type token. Each onResume decodes the list, attaches the adapter and
 * a spacing decoration, and submits the list. It then subscribes to throttled item clicks and
 * opens an image viewer with the whole list and the clicked position. The subscription is passed
 * to scopedByPause. Instances need to come from create, otherwise onResume finds no arguments.
 */
package ru.garratra.feature__main.ui.water_ship

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.gson.reflect.TypeToken

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy

import javax.annotation.CheckReturnValue

import kotlinx.collections.immutable.PersistentList

import org.kodein.di.instance

import ru.garratra.base.common.SpacingItemDecoration
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.core.lazyGet
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.dimentions.Dimension
import ru.garratra.feature__main.R
import ru.garratra.feature__main.common.image_viewer.ImageViewerFragment
import ru.garratra.feature__main.databinding.MainWaterShipCardContentPhotosBinding
import ru.garratra.utils.bundler.Bundler

import timber.log.Timber

class MainWaterShipCardPhotosFragment :
    BaseFragment(screenName = "water_ship_photos") {

    companion object {
        @CheckReturnValue
        fun create(photos: PersistentList<Uri>, bundler: Bundler): MainWaterShipCardPhotosFragment {
            return MainWaterShipCardPhotosFragment().apply {
                // The type token here must match the one used in onResume, or decoding the
                // arguments will not give back the list.
                arguments = bundler.intoBundle(object : TypeToken<PersistentList<Uri>>() {}.type, photos, Bundle())
            }
        }
    }

    val binding by viewBinding(MainWaterShipCardContentPhotosBinding::bind)
    private val _bundler by instance<Bundler>()
    /**
     * Created once on first use and reused on every resume, so each resume resubmits the list to
     * the same adapter.
     */
    private val _adapter by lazyGet { MainWaterShipCardPhotosAdapter() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflateBy(R.layout.main__water_ship_card___content__photos, container)
    }

    override fun onResume() {
        super.onResume()

        // If the arguments are missing or decode to null, the error is logged and onResume returns
        // before any view setup or click subscription.
        val photos = arguments
            ?.let { _bundler.fromBundle(object : TypeToken<PersistentList<Uri>>() {}.type, it) as PersistentList<Uri>? }
            ?: run { Timber.e("Invalid request"); return }

        binding.mainWaterShipCardContentPhotos.adapter = _adapter
        // onResume runs on every resume, so this guard adds the 8dp spacing only once instead of
        // stacking it, which would give 16dp after a second resume.
        if (binding.mainWaterShipCardContentPhotos.itemDecorationCount == 0) {
            binding.mainWaterShipCardContentPhotos.addItemDecoration(
                SpacingItemDecoration.verticalSpace(Dimension.dp(8f))
            )
        }
        _adapter.submitList(photos)

        // A new click subscription is made on each resume, so each one is handed to scopedByPause.
        scopedByPause(
            _adapter.onItemClick
                .throttleUserInput()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy { position ->
                    analyticManager.reportEvent("main_water_ship_click_photo")
                    // The viewer gets the full list plus the clicked index and is shown on the
                    // parent fragment manager with no tag.
                    ImageViewerFragment
                        .create(photos, position, _bundler)
                        .show(parentFragmentManager, null)
                }
        )
    }

}
