/*
 * Hosts the two-step face-pay flow: it opens on the photo panel and takes an image from an
 * activity result. It then switches to the card panel and, on the next arrow tap, hands the
 * image's file path to FacePayActivity. arrowKey and imageUri are the shared state.
 * showCardFragment moves arrowKey from 0 to 1, and arrowClick reads it to choose between going
 * back and moving on. Both values are saved and restored across recreation so the header icons can
 * be redrawn.
 */
package ru.garratra.ui.facepay

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import androidx.core.content.ContextCompat
import ru.garratra.BaseActivity
import ru.garratra.R
import ru.garratra.utils.ImageHelper
import ru.garratra.utils.PathUtils

class FacePayTransitionScreen: BaseActivity() {

    private val imageHelper: ImageHelper = ImageHelper()
    /**
     * Set by either accepted activity result and passed unchanged to PathUtils.getPath. It stays
     * null until an image arrives.
     */
    private var imageUri:Uri? = null
    // 0 while the photo step is shown, 1 once the card step is shown
    private var arrowKey: Int = 0

    companion object{
        const val FACEPAY_PHOTO = "facepay_photo"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.face_pay_transition_screen)
        // The photo panel is added only on a first launch. After recreation the fragment manager
        // restores whichever panel was showing, so adding again would stack a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                add(R.id.facePayPanelContainer,FacePayPhotoFragment.newInstance())
                commit()
            }
        } else {
            arrowKey = savedInstanceState.getInt("arrowKey")
            imageUri = savedInstanceState.getParcelable<Uri>("imageUri")
            // Drawables set in code are not restored with the views, so the card-step icons from
            // showCardFragment are reapplied here.
            if (arrowKey == 1) {
                findViewById<ImageView>(R.id.facePayBackground).setImageDrawable(ContextCompat
                    .getDrawable(this,R.drawable.ic_icon_facepay_banccard))
                findViewById<ImageView>(R.id.arrowBack).setImageDrawable(ContextCompat
                    .getDrawable(this, R.drawable.ic_close_red))
            }
        }
        onClickListener()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("arrowKey", arrowKey)
        outState.putParcelable("imageUri", imageUri)
    }

    private fun onClickListener(){
        findViewById<ImageView>(R.id.arrowBack).setOnClickListener {
            arrowClick()
        }
    }

    fun arrowClick(){
        // At the photo step the arrow simply goes back. At the card step it closes this screen and
        // starts FacePayActivity with the path resolved from imageUri.
        if (arrowKey == 0) { onBackPressed() } else {
            finish()
            startActivity(Intent(this, FacePayActivity::class.java).apply {
                putExtra(FACEPAY_PHOTO, PathUtils.getPath(this@FacePayTransitionScreen,imageUri))
            })
        }
    }



    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when{
            // Request code 1100 carries a Bitmap in the extras under "data", which ImageHelper
            // turns into a Uri. Code 1101 carries the Uri directly in data.data. Anything else,
            // including a cancelled result, goes to the superclass.
            requestCode == 1100 && resultCode == Activity.RESULT_OK && data!= null -> {

                val imageBitmap = data.extras!!.get("data") as Bitmap
                imageUri = imageHelper.bitmapToUriConverter(imageBitmap)
                showCardFragment()
            }
            requestCode == 1101 && resultCode == Activity.RESULT_OK && data!= null -> {

                imageUri = data.data
                showCardFragment()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun showCardFragment(){

        findViewById<ImageView>(R.id.facePayBackground).setImageDrawable(ContextCompat
            .getDrawable(this,R.drawable.ic_icon_facepay_banccard))
        findViewById<ImageView>(R.id.arrowBack).setImageDrawable(ContextCompat
            .getDrawable(this, R.drawable.ic_close_red))
        arrowKey = 1

        supportFragmentManager.beginTransaction().apply {
            replace(R.id.facePayPanelContainer,FacePayCardFragment.newInstance())
            // Allows the swap even if the activity's state was already saved when the result
            // arrived.
            commitAllowingStateLoss()
        }

    }

}
