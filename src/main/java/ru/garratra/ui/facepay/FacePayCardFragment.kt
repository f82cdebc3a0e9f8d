/*
 * Card step of the face-pay flow. It inflates its layout and, once the view exists, attaches
 * button handlers that call back into the hosting FacePayTransitionScreen.
 */
package ru.garratra.ui.facepay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import ru.garratra.R

class FacePayCardFragment: Fragment() {

    companion object{
        fun newInstance(): FacePayCardFragment =  FacePayCardFragment()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.facepay_card_fragment,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onClickListener()
    }

    private fun onClickListener(){
        requireView().findViewById<TextView>(R.id.facePayCardButton).setOnClickListener {

        }
        requireView().findViewById<TextView>(R.id.facePayLaterButton).setOnClickListener {
            (context as FacePayTransitionScreen).apply {
               arrowClick()
               finish()
            }
        }
    }
    }
