/*
 * Displays one gallery picture. onCreateView inflates the layout binding. onViewCreated then loads
 * the image string through images into galleryImage, center-cropped with corners of 16dp converted
 * to pixels for the current context.
 */
package ru.garratra.map.card.water_route.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import ru.garratra.core__android.centerCropWithRoundCorners
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.images
import ru.garratra.databinding.FragmentWaterRouteGalleryImageBinding

class WaterRouteGalleryImageFragment(private val image: String) : Fragment() {

    private lateinit var binding : FragmentWaterRouteGalleryImageBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentWaterRouteGalleryImageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs in onViewCreated because binding is assigned only in onCreateView, and reading
        // the lateinit field before that would throw.
        images.load(image).centerCropWithRoundCorners(requireContext().dpToPx(16f)).into(binding.galleryImage)
    }
}
