/*
 * Shows a dialog whose only wired behavior is a close button that dismisses it. The dialog style
 * is set in the constructor. The view is inflated in onCreateView and bound lazily through the
 * binding delegate. The close-click subscription is created on every resume and handed to the base
 * class's scopedByPause.
 */
package ru.garratra.feature__main.ui.layers_editor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import by.kirich1409.viewbindingdelegate.viewBinding

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy

import org.kodein.di.instance

import ru.garratra.base.core.base.BaseDialogFragment
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.onThrottledClick
import ru.garratra.feature__main.R
import ru.garratra.feature__main.databinding.MainMapLayersEditorBinding
import ru.garratra.utils.bundler.Bundler

class MainLayersEditorFragment : BaseDialogFragment(
    screenName = "layers_editor"
) {
    init {
        // setStyle only takes effect if called before the dialog is created, and the init block
        // runs before any lifecycle callback.
        setStyle(
            DialogFragment.STYLE_NORMAL,
            ru.garratra.base.R.style.Application_BaseMaterialComponentsTheme_BaseDialogTheme
        )
    }

    private val _bundler: Bundler by instance()

    /**
     * The binding attaches to the fragment's root view on first access, so it is usable only after
     * onCreateView has returned a view.
     */
    private val binding: MainMapLayersEditorBinding by viewBinding(
        { rootView -> MainMapLayersEditorBinding.bind(rootView) }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base result is ignored, and the layout inflated below becomes the dialog's content.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflateBy(
            layoutId = R.layout.main__map___layers_editor,
            parent = container
        )
    }

    override fun onResume() {
        super.onResume()

        // The subscription is built in onResume, so a new one is registered each time the dialog
        // resumes.
        scopedByPause(
            binding.mainMapLayersEditorClose
                .onThrottledClick
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { dismiss() })
        )
    }
}
