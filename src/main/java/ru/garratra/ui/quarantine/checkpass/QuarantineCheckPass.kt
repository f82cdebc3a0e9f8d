/*
 * Hosts a three-tab pager (Troika, auto, pass number) for checking a pass and routes the user to
 * the scanner, manual input or registration screens. On creation it sets the "checkTroika" flag
 * and opens the tab stored under "passPosition". It then resets that value to 0, so a chosen tab
 * is used for one launch only. Permission results for request codes 2, 3 and 4 either start the
 * scanner or fall back to manual input or a permission dialog. A successful RC_REG_PASS result
 * opens the pass registration screen.
 */
package ru.garratra.ui.quarantine.checkpass

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.preference.PreferenceManager
import androidx.viewpager.widget.ViewPager
import ru.garratra.BaseActivity
import ru.garratra.R
import ru.garratra.databinding.ActivityCheckPassBinding
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.ui.quarantine.getpass.ManualPassInputActivity
import ru.garratra.ui.quarantine.getpass.PassScannerActivity
import ru.garratra.ui.quarantine.helpers.ScannerHelper
import ru.garratra.utils.Analytics
import ru.garratra.utils.Utils

class QuarantineCheckPass : BaseActivity() {
    private lateinit var binding: ActivityCheckPassBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The flag is written as true every time the activity is created, before the layout is
        // inflated.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("checkTroika", true)
            .apply()

        binding = ActivityCheckPassBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        // The custom toolbar title is set only when an action bar exists; otherwise the title view
        // keeps its layout text.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowTitleEnabled(false)
            binding.toolbarTitle.setText(R.string.checking_the_pass)
        }

        // The tab index comes from shared preferences and defaults to 0, the Troika tab.
        val position = PreferenceManager.getDefaultSharedPreferences(this).getInt("passPosition", 0)

        binding.pagerCheckPass.adapter = PagerAdapter(this)
        val mTabLayout = binding.tabLayoutItem
        mTabLayout.setupWithViewPager(binding.pagerCheckPass)
        // Runs after the adapter is attached, so the stored index maps to a real page; for
        // example, a stored 2 opens the pass-number tab.
        binding.pagerCheckPass.setCurrentItem(position, true)
        // With three pages, a limit of 2 keeps every fragment alive, so switching tabs never
        // recreates one.
        binding.pagerCheckPass.setOffscreenPageLimit(2)

        binding.pagerCheckPass.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Hides the soft keyboard on every tab switch, so the keyboard opened for typing a
            // pass number does not stay over the other tabs.
            override fun onPageSelected(position: Int) {
                Utils.hideKeyboard(this@QuarantineCheckPass)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        // Resets the stored index after it has been applied, so the next launch opens the Troika
        // tab unless the value is set again.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("passPosition", 0).apply()
    }

    //Обработка результата запроса разрешения
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Codes 2 and 3 differ only in the analytics label and the extra sent to manual input.
        // Code 4 shows a dialog on denial. Only the first grant result is checked.
        when (requestCode) {
            2 -> {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission granted: the camera scanner opens.
                    startActivity(Intent(this, PassScannerActivity::class.java))
                } else {
                    Analytics.reportEvent("digital_pass_input", "from troika")
                    val intent = Intent(this, ManualPassInputActivity::class.java)
                    // The value equals TROIKA_PROPERTY and tells the manual input screen which tab
                    // the user came from.
                    intent.putExtra(PROPERTY_ID, "from troika")
                    startActivity(intent)
                }
            }
            3 -> {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(Intent(this, PassScannerActivity::class.java))
                } else {
                    Analytics.reportEvent("digital_pass_input", "from auto")
                    val intent = Intent(this, ManualPassInputActivity::class.java)
                    intent.putExtra(PROPERTY_ID, "from auto")
                    startActivity(intent)
                }
            }
            4 -> {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(Intent(this, PassScannerActivity::class.java))
                } else {
                    // For code 4, denial shows the scanner helper's permission dialog instead of
                    // falling back to manual input.
                    ScannerHelper().permissionDialog(this)
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Declared inner so it can call the activity's getString for the tab titles.
     */
    inner class PagerAdapter(ctx: FragmentActivity) : FragmentStatePagerAdapter(
        ctx.supportFragmentManager
    ) {
        private val titles = arrayOf(
            getString(R.string.troika),
            getString(R.string.auto),
            getString(R.string.number_passes)
        )

        override fun getCount(): Int {
            // Fixed at three pages; this must stay in step with the titles array and the branches
            // of getItem.
            return 3
        }

        override fun getItem(position: Int): Fragment {
            // A new fragment is built on each call, and any position other than 0 or 1 yields the
            // pass-code fragment.
            return when (position) {
                0 -> QuarantineTroikaFragment()
                1 -> QuarantineAutoFragment()
                else -> QuarantinePassCodeFragment()
            }
        }

        override fun getPageTitle(position: Int): CharSequence {
            // Indexes the titles array directly; it stays in range only because getCount caps
            // positions at 2.
            return titles[position]
        }
    }

    //Обработка результата с кодом запроса 433
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only RESULT_OK is handled; cancelled or other results are ignored.
        when (resultCode) {

            Activity.RESULT_OK -> when (requestCode) {
                ActivityRequestHandler.RC_REG_PASS -> {
                    Analytics.reportEvent("tap_create_digital_pass")
                    startActivity(Intent(this, QuarantineRegPass::class.java))
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        finish()
    }

    /**
     * These labels are passed under the PROPERTY_ID extra key and reported to Analytics;
     * TROIKA_PROPERTY and AUTO_PROPERTY equal the literals used in onRequestPermissionsResult.
     */
    companion object {
        const val PASS_PROPERTY = "from my pass"
        const val CODE_PROPERTY = "from pass number"
        const val CODE_REPEAT_PROPERTY = "from pass number repeat"
        const val TROIKA_PROPERTY = "from troika"
        const val AUTO_PROPERTY = "from auto"
        const val SCAN_CODE_PROPERTY = " from scan pass number"
        const val PROPERTY_ID = "property_id"
    }
}
