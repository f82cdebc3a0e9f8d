/*
 * Photo step of the face-pay flow and the first panel that FacePayTransitionScreen adds. Its
 * button asks an ImageHelper to show a dialog tied to the host activity.
 */
package ru.garratra.ui.facepay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import ru.garratra.BaseActivity
import ru.garratra.R
import ru.garratra.utils.ImageHelper

class FacePayPhotoFragment: Fragment() {

    companion object{
        fun newInstance(): FacePayPhotoFragment =  FacePayPhotoFragment()
    }

    private val imageHelper: ImageHelper = ImageHelper()



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.facepay_photo_fragment,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onClickListener()
    }

    private fun onClickListener(){
        requireView().findViewById<TextView>(R.id.facePayPhotoButton).setOnClickListener {

            // The double cast requires the host to be FacePayTransitionScreen, which is a
            // BaseActivity. Any other host throws ClassCastException when the button is tapped.
            imageHelper.showDialog((context as FacePayTransitionScreen) as BaseActivity)

        }
    }
}
