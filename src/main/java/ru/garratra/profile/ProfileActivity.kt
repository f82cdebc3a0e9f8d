/*
 * Shows the user's profile screen: a toolbar with back navigation, the name and circular avatar
 * from the application's user_2, an icon for the stored social login type, and a two-page tabbed
 * pager of statistics and settings fragments. The menu's logout item sends a logout request
 * carrying the push token. When any HTTP response arrives, it shows the logout dialog, clears the
 * user table, removes the user_token, troika and auto preference keys, and then closes. A network
 * failure only closes the screen and leaves stored data in place. Other code opens this screen
 * through the companion startActivity.
 */
package ru.garratra.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.preference.PreferenceManager
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.google.gson.JsonObject

import jp.wasabeef.glide.transformations.CropCircleTransformation

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.custom.MGPTabBar
import ru.garratra.database.DatabaseHelper
import ru.garratra.utils.AuthUtils
import ru.garratra.utils.OfferDialogHelper

class ProfileActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // The title text is set only when an action bar was installed; the built-in title is
        // hidden so the custom toolbarTitle view shows instead.
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowTitleEnabled(false)
            findViewById<TextView>(R.id.toolbarTitle).setText(R.string.profile)
        }
        // Runs after setContentView because it looks up the pager, tab bar and user views.
        setUserData()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.profile_menu, menu)
        return true
    }

    private fun setUserData() {
        findViewById<ViewPager>(R.id.pager).adapter = UserPagerAdapter(this)
        findViewById<MGPTabBar>(R.id.profileTabs).setupWithViewPager(findViewById<ViewPager>(R.id.pager))
        val user = (application as MGPApplication).user_2
        // With no user, the name, avatar and social icon keep whatever the layout defines.
        if (user != null) {
            findViewById<TextView>(R.id.userName).text = user.userName
            Glide.with(applicationContext)
                    .load(user.avatar)
                    .transform(CropCircleTransformation())
                    .into(findViewById<ImageView>(R.id.userPic))
            // A local copy lets the null check smart-cast; each read of the property queries
            // preferences again.
            val socialType = socialType
            if (socialType != null) {
                val socialIcon = socialIcon(socialType)
                socialIcon?.let { findViewById<ImageView>(R.id.socialPic).setImageResource(it) }
            }
        }
    }

    /**
     * Login provider key saved under SOCIAL_TYPE, or null when none is stored.
     */
    private val socialType: String?
        get() = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("SOCIAL_TYPE", null)

    /**
     * Maps a provider key to its icon drawable. For example, "fb" gives social_fb_icon; an unknown
     * key gives null, which leaves the socialPic image unchanged.
     */
    private fun socialIcon(socialType: String): Int? {
        return when (socialType) {
            "vk" -> R.drawable.social_vk_icon
            "fb" -> R.drawable.social_fb_icon
            "ok" -> R.drawable.social_ok_icon
            "tw" -> R.drawable.social_tw_icon
            "ump" -> R.drawable.ic_ump_icon
            else -> null
        }
    }

    /**
     * Only the logout item is consumed; other items return false so other handlers can process
     * them.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.logout -> {
                logout()
                return true
            }
        }
        return false
    }

    /**
     * Up navigation just finishes this activity instead of opening a parent screen.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    private fun logout() {
        val application = application as MGPApplication
        val queryParams = HashMap<String, String?>()
        // The push token is sent as the deviceToken query parameter; the map type allows a null
        // token.
        queryParams["deviceToken"] = AuthUtils.getPushToken(this)
        // The request service is asserted non-null; the call runs asynchronously, and Retrofit
        // delivers its callbacks on the main thread on Android.
        val call = application.getDefaultRequestService()!!.userLogout(queryParams)
        call.enqueue(object : Callback<JsonObject> {
            // Runs for any HTTP status, error codes included, because Retrofit calls onResponse
            // whenever the server answers.
            override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
                OfferDialogHelper(this@ProfileActivity).logoutProfile()
                removeUser()
                // Each key is removed in its own asynchronous apply; the writes touch different
                // keys, so their order does not matter.
                PreferenceManager.getDefaultSharedPreferences(this@ProfileActivity)
                        .edit()
                        .remove("user_token")
                        .apply()
                PreferenceManager.getDefaultSharedPreferences(this@ProfileActivity)
                        .edit()
                        .remove("troikaValidation")
                        .apply()
                PreferenceManager.getDefaultSharedPreferences(this@ProfileActivity)
                        .edit()
                        .remove("troikaNumber")
                        .apply()
                PreferenceManager.getDefaultSharedPreferences(this@ProfileActivity)
                        .edit()
                        .remove("autoValidation")
                        .apply()
                PreferenceManager.getDefaultSharedPreferences(this@ProfileActivity)
                        .edit()
                        .remove("autoNumber")
                        .apply()
                // Closes only after local cleanup has been queued.
                finish()
            }

            // On a network failure nothing local is cleared, so the stored user and tokens remain
            // after the screen closes.
            override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                t.printStackTrace()
                finish()
            }
        })
    }

    /**
     * Clears only the database user table; the preference keys are removed separately in the
     * logout response handler.
     */
    private fun removeUser() {
        val db = DatabaseHelper.getInstance(this)
        db.clearUserTable()
    }

    /**
     * Fixed two-page adapter; FragmentStatePagerAdapter may destroy and recreate pages, so getItem
     * returns a new fragment on each call.
     */
    class UserPagerAdapter(ctx: FragmentActivity) : FragmentStatePagerAdapter(ctx.supportFragmentManager) {
        private val titles: Array<String> = arrayOf(ctx.getString(R.string.mp_stat), ctx.getString(R.string.mp_settings))
        override fun getItem(position: Int): Fragment {
            // Position 0 is statistics, and every other position, which is only 1 given getCount,
            // is settings.
            if (position == 0) return ProfileStatFragment()
            else return ProfileSettingsFragment()
        }

        override fun getPageTitle(position: Int): CharSequence? {        //here we can return whatever the page title for TabLayout
            // Indexes titles directly; getCount keeps positions at 0 or 1, so the lookup stays
            // within the array.
            return titles[position]
        }

        override fun getCount(): Int {
            return 2
        }

    }
    companion object {
        /**
         * JvmStatic lets Java callers write ProfileActivity.startActivity(ctx) without naming
         * Companion.
         */
        @JvmStatic
        fun startActivity(ctx: Context) {
            val intent = Intent(ctx, ProfileActivity::class.java)
            ctx.startActivity(intent)
        }
    }
}
