/*
 * Shows a Lottie loader while the injected auth service handles the launching intent, then
 * replaces itself with FacepayActivity once the service's isAuthorized flow emits true. The intent
 * is passed on before collection starts.
 */
package ru.dratevio.facepay.sdk

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.airbnb.lottie.LottieAnimationView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import ru.dratevio.android.sdk.facepay.R
import ru.dratevio.facepay.sdk.auth.domain.service.FacepayAuthService

class SudirAuthActivity : AppCompatActivity(R.layout.fp_activity_sudir_auth) {

    private val authService: FacepayAuthService by inject()
    private lateinit var loaderLottie: LottieAnimationView

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
        )

        loaderLottie = findViewById(R.id.lottie)
        loaderLottie.setAnimation("lottie_loader.json")

        // The activity never reads the intent itself; only the service interprets it.
        authService.lookupIntent(intent)

        prepareObservers()
    }

    // Leaves for the main screen once the auth service reports a successful login
    private fun prepareObservers() {
        lifecycleScope.launch(Dispatchers.IO) {
            // CREATED keeps collection running while the screen is stopped in the background, and
            // cancels it only on destroy.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // False values are ignored; collectLatest drops work for an older value when a
                // newer one arrives.
                authService.isAuthorized.collectLatest { authorized ->
                    if (authorized) {
                        // Finishing first keeps this screen off the back stack, so back from
                        // FacepayActivity does not return here.
                        finish()
                        startActivity(Intent(this@SudirAuthActivity, FacepayActivity::class.java))
                    }
                }
            }
        }
    }
}
