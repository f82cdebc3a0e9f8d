/*
 * A fragment for one onboarding page that shows an image, an optional title and a subtitle, all
 * read from its arguments bundle. newInstance packs the image, title and subtitle resource ids and
 * a gravity into that bundle. onViewCreated reads them back after onCreateView has inflated the
 * binding, so a page made without newInstance keeps the layout's defaults. heightView reads or
 * sets the height of the text container, and only has an effect once the fragment's view exists.
 */
package ru.garratra.main.onboarding

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import ru.garratra.R
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.databinding.FragmentOnboardingBinding

class TutorialPage : Fragment() {

    private var binding: FragmentOnboardingBinding? by onDestroyNullable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentOnboardingBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments, nothing below runs, so the requireArguments calls can't throw here.
        arguments ?: return
        binding!!.image.setImageResource(requireArguments().getInt(IMG_RESOURCE))
        // A title id of 0 means "no title": the image switches to FIT_CENTER, the title is removed
        // from layout, and the subtitle gets a 100 px bottom margin.
        if (requireArguments().getInt(TITLE_RESOURCE) == 0) {
            binding!!.image.scaleType = ImageView.ScaleType.FIT_CENTER
            binding!!.title.visibility = View.GONE
            // This cast needs the subtitle's parent to be a LinearLayout; any other parent throws
            // ClassCastException.
            val subtitleParam = binding!!.subtitle.layoutParams as LinearLayout.LayoutParams
            subtitleParam.bottomMargin = 100
            binding!!.subtitle.layoutParams = subtitleParam
        } else binding!!.title.setText(requireArguments().getInt(TITLE_RESOURCE))
        binding!!.subtitle.setText(requireArguments().getInt(SUBTITLE_RESOURCE))
        // Title and subtitle share one gravity, which defaults to CENTER_HORIZONTAL in
        // newInstance.
        binding!!.title.gravity = requireArguments().getInt(GRAVITY_INDEX)
        binding!!.subtitle.gravity = requireArguments().getInt(GRAVITY_INDEX)
    }

    /**
     * Reads as 0 before the view exists or if the container is missing. Setting it in those cases
     * changes nothing.
     */
    var heightView: Int
        get() {
            val view = view
            var textContainer: LinearLayout? = null
            if (view != null) {
                textContainer = view.findViewById(R.id.tutorialTextContainer)
            }
            return textContainer?.getHeight() ?: 0
        }
        set(height) {
            val view = view

            var textContainer: LinearLayout? = null
            if (view != null) {
                textContainer = view.findViewById(R.id.tutorialTextContainer)
            }

            val params: ViewGroup.LayoutParams? = textContainer?.layoutParams

            if (params != null) {
                params.height = height
            }
            // Reassigning the params is what makes the new height take effect in the next layout
            // pass.
            textContainer?.setLayoutParams(params)
        }

    companion object {
        private const val IMG_RESOURCE = "IMG_RESOURCE"
        private const val TITLE_RESOURCE = "TITLE_RESOURCE"
        private const val SUBTITLE_RESOURCE = "SUBTITLE_RESOURCE"
        private const val GRAVITY_INDEX = "GRAVITY_INDEX"

        /**
         * Pass 0 as title to hide it. gravity takes Gravity flags and is applied to both texts.
         */
        fun newInstance(img: Int, title: Int, description: Int, gravity: Int = Gravity.CENTER_HORIZONTAL): Fragment {
            val instance = TutorialPage()
            val bundle = Bundle()
            bundle.putInt(IMG_RESOURCE, img)
            bundle.putInt(TITLE_RESOURCE, title)
            bundle.putInt(SUBTITLE_RESOURCE, description)
            bundle.putInt(GRAVITY_INDEX, gravity)
            instance.arguments = bundle
            return instance
        }
    }
}
