/*
 * Shows a waiting screen for scooter activation. It reads the ScooterFull passed through
 * newInstance, starts the dotted progress animation, prints the company name and scooter code, and
 * adds a logo for one provider. The close button only finishes the activity.
 */
package ru.garratra.ui.scooters.urent.rent

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar
import ru.garratra.R
import ru.garratra.data.scooters.ScooterFull
import ru.garratra.utils.Utils

class ScooterActivationActivity : AppCompatActivity() {

    companion object {

        private const val SCOOTER_FULL_DATA = "scooter_full_data"

        /**
         * Starts the activity rather than returning one. The ScooterFull extra is read back with
         * getParcelableExtra, so it must be Parcelable.
         */
        fun newInstance(context: Context, scooterFull: ScooterFull) {
            context.startActivity(
                Intent(context, ScooterActivationActivity::class.java).apply {
                putExtra(SCOOTER_FULL_DATA, scooterFull)
            })
        }
    }

    private var scooterFull: ScooterFull? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scooter_activation)
        // Null if the extra is absent. Every later use of it goes through safe calls.
        scooterFull = (intent?.getParcelableExtra(SCOOTER_FULL_DATA) as ScooterFull?)
        findViewById<DilatingDotsProgressBar>(R.id.scooterActivationDotsProgressbar).showNow()
        findViewById<ImageView>(R.id.closeButton).setOnClickListener {
            finish()
        }
        // A null company name or code is printed as the word null by the template and append, e.g.
        // "null null".
        findViewById<TextView>(R.id.scooterModelView).text = StringBuilder()
            .append("${scooterFull?.company?.name} ")
            .append(scooterFull?.code)
            .toString()
        setServiceIconForScooter()
    }

    private fun setServiceIconForScooter(){
        // Kotlin's nullable equals returns false for a null name here, so a missing company gets
        // no icon. The match ignores case, so "URENT" also qualifies.
        val isUrent = scooterFull?.company?.name.equals("urent", true)
        if (isUrent) {
            val drawable = ContextCompat.getDrawable(this, R.drawable.ic_logo_urent_circle)
            // setCompoundDrawables draws nothing without bounds, so the logo gets a square of 28
            // dp converted by Utils.dp2px. It is then placed to the left of the text.
            drawable?.setBounds(0, 0,
                Utils.dp2px(resources, 28f).toInt(),
                Utils.dp2px(resources, 28f).toInt())
            findViewById<TextView>(R.id.scooterModelView).setCompoundDrawables(drawable, null, null, null)
        }
    }
}
