/*
 * Runs the main screen. The BaseActivity constructor gets the layout, screen name, navigation host
 * id and a DI block that imports mainModule. onCreate installs the splash screen, loads the
 * navigation graph with the launching intent's extras, stores the injected repository in the
 * companion field and links the bottom navigation to the navigation controller. onNewIntent goes
 * back to the map when a new intent carries a MainRequest.
 */
package ru.garratra.feature__main.ui

import android.content.Intent
import android.os.Bundle
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.collections.immutable.PersistentSet
import kotlinx.collections.immutable.persistentSetOf
import org.kodein.di.instance
import ru.garratra.base.core.base.BaseActivity
import ru.garratra.base.data.model.main.MainRequest
import ru.garratra.core__android.toolbar.HasCustomToolbar
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.repository.MainRepository
import ru.garratra.feature__main.di.mainModule
import javax.annotation.CheckReturnValue

internal class MainActivity : BaseActivity(
  layoutRes = R.layout.main,
  screenName = Name,
  navHostFragmentId = R.id.main___navigation_host_fragment,
  {
    import(mainModule)
  },
) {

  companion object {

    /**
     * Holds null until a MainActivity runs onCreate, which copies the injected repository here.
     */
    var mainRepository: MainRepository? = null

    private const val Name = "main"

  }

  private val _repository: MainRepository by instance()

  override val topLevelDestinationIds: PersistentSet<Int> = persistentSetOf(
    R.id.main__map,
    R.id.main__profile,
    R.id.main__tickets,
    R.id.main__social,
  )

  override val defaultCustomToolbar: HasCustomToolbar = object : HasCustomToolbar {

    @CheckReturnValue
    override fun onCreateCustomToolbar(): HasCustomToolbar.CustomToolbar = HasCustomToolbar.CustomToolbar.None

  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // The androidx splash screen library requires this call before super.onCreate sets the content
    // view.
    installSplashScreen()
    super.onCreate(savedInstanceState)
    setTransparentSystemUI()
    // The launch intent's extras become the start destination's arguments.
    navigation.setGraph(R.navigation.main, intent.extras)
    mainRepository = _repository
    findViewById<BottomNavigationView>(R.id.main___bottom_navigation)!!.run {
      setupWithNavController(navigation)
      // A null tint list makes the bottom navigation draw each menu icon in its own colors.
      itemIconTintList = null
    }
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    // The request object is only a filter. Intents the bundler cannot read as a MainRequest are
    // ignored, and for the others all of the extras go to the map destination.
    bundler.fromIntent(MainRequest::class.java, intent)?.let {
      navigation.navigate(R.id.main__map, intent.extras)
    }
  }

}
