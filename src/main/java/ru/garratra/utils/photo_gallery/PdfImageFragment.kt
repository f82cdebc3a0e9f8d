/*
 * Shows a page rendered from a PDF file in the same zoomable layout. ImageHelper turns the file at
 * the given path into a bitmap, Glide loads that bitmap into the view, and touch moves tell the
 * hosting PhotoScrollActivity whether the image is zoomed past 1.
 */
package ru.garratra.utils.photo_gallery

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.ortiz.touchview.OnTouchImageViewListener

import java.io.File

import ru.garratra.core__android.onDestroyNullable
import ru.garratra.databinding.PhotoScrollFragmentBinding
import ru.garratra.gallery.PhotoScrollActivity
import ru.garratra.utils.ImageHelper

class PdfImageFragment(private val pdfImage: String) : Fragment() {

    private var binding: PhotoScrollFragmentBinding by onDestroyNullable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PhotoScrollFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val file = File(pdfImage)
        val image = ImageHelper()
        // The conversion runs inside onViewCreated on the main thread, before Glide is asked to
        // load anything.
        val bitmap = image.getBitmapFromPdf(file)
        Glide.with(this)
            .asBitmap()
            .load(bitmap)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                    binding.backgroundImage.setImageBitmap(bitmap)
                }
            })

        binding.backgroundImage.maxZoom = 5f
        // This is the same listener as in ImageFragment. The cast throws if the fragment is hosted
        // by any other activity type.
        binding.backgroundImage.setOnTouchImageViewListener(object : OnTouchImageViewListener {
            override fun onMove() {
                (requireActivity() as PhotoScrollActivity).scrollPagerEnable.value = binding.backgroundImage.currentZoom > 1
            }
        })
    }
}
