/*
 * Shows one gallery image in a zoomable view. Glide loads the image from the given string, a
 * computation thread scales the drawable to the screen width, and the result is set on the main
 * thread. Each touch move tells the hosting PhotoScrollActivity whether the view is zoomed past 1,
 * so the fragment must sit in that activity type or the cast throws.
 */
package ru.garratra.utils.photo_gallery

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.ortiz.touchview.OnTouchImageViewListener

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import ru.garratra.core__android.screenSize
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.databinding.PhotoScrollFragmentBinding
import ru.garratra.gallery.PhotoScrollActivity

class ImageFragment(private val image: String) : Fragment() {

    /**
     * Holds the scaling job so that onDestroy can dispose of it and a pending result is not
     * delivered afterwards.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Set in onCreateView and then read by the Glide, Rx and touch callbacks.
     */
    private var binding: PhotoScrollFragmentBinding by onDestroyNullable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PhotoScrollFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Glide.with(this)
            .load(image)
            .into(object : CustomTarget<Drawable>() {
                override fun onLoadCleared(p: Drawable?) {}
                override fun onResourceReady(resource: Drawable, timeRemaining: Transition<in Drawable>?) {
                    // The screen width is read on the main thread, before the work moves to the
                    // computation scheduler.
                    val screenWidth = requireContext().screenSize.x
                    compositeDisposable.add(Flowable.fromCallable {
                        val bmp = resource.toBitmap()
                        val bmpWidth = bmp.width
                        // The height keeps the aspect ratio, so a 1000×500 bitmap on a 1080-wide
                        // screen becomes 1080×540.
                        return@fromCallable Bitmap.createScaledBitmap(bmp, screenWidth, (screenWidth * (bmp.height / bmpWidth.toDouble())).toInt(), false)
                    }.subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy {
                            binding.backgroundImage.setImageBitmap(it)
                        })
                }
            })

        binding.backgroundImage.maxZoom = 5f
        binding.backgroundImage.setOnTouchImageViewListener(object : OnTouchImageViewListener {
            // The flag is true only while the current zoom is above 1.
            override fun onMove() {
                (requireActivity() as PhotoScrollActivity).scrollPagerEnable.value = binding.backgroundImage.currentZoom > 1
            }
        })
    }

    override fun onDestroy() {
        // Disposing cancels any scaling still in flight before the fragment is torn down.
        compositeDisposable.dispose()
        super.onDestroy()
    }
}
