/*
 * Shows one of many swipeable slide sets, chosen by an integer type in the launch intent, with
 * page dots and Next and Skip buttons, and records in default shared preferences that the set has
 * been opened. onCreate reads the intent extras, builds the page fragments for the type, sets this
 * activity as the ViewPager's page listener, equalizes page heights in a posted task, and builds
 * the dot row, which must exist before setIndicator runs. Scrolling updates the button text, Skip
 * visibility, the pager background and the highlighted dot. Leaving by Next, Skip or system back
 * returns RESULT_OK with the type and service flag; the companion holds launch helpers and the
 * preference keys for each type.
 */
package ru.garratra.main.onboarding

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import androidx.viewpager.widget.ViewPager
import ru.garratra.BaseActivity
import ru.garratra.R
import ru.garratra.databinding.ActivityOnboardingBinding
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.utils.Analytics

/**
 * The activity registers itself as the pager's page-change listener, so the pager calls
 * onPageScrolled, onPageSelected and onPageScrollStateChanged, not this class.
 */
class TutorialActivity : BaseActivity(), ViewPager.OnPageChangeListener {

    /**
     * Selected slide set. It stays MAIN_TUTORIAL when the intent has no extras, and it also gates
     * analytics, which are reported only for MAIN_TUTORIAL.
     */
    private var tutorialType: Int = MAIN_TUTORIAL
    /**
     * Copied into every result intent so the caller can tell a launch from startActivityOnBoarding
     * apart from the others.
     */
    private var tutorialFromService: Boolean = false
    /**
     * Set to true only by startActivityFromBanner; onBackPressed reads it to add the banner-closed
     * extra.
     */
    private var tutorialLaunchedFromBannerFlag = false
    /**
     * Tracks whether the pager now has the opaque light background, so onPageScrolled changes the
     * colour only when the state flips, not on every scroll frame.
     */
    private var isOpaque = true

    /**
     * Assigned first in onCreate; every other method reads it, so none may run before onCreate.
     */
    private lateinit var binding: ActivityOnboardingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Each extra falls back to its default both when the bundle is null and when the key is
        // missing.
        tutorialType = intent.extras?.getInt(TUTORIAL_TYPE) ?: MAIN_TUTORIAL
        tutorialLaunchedFromBannerFlag = intent.extras?.getBoolean(TUTORIAL_LAUNCHED_FROM_BANNER, false) ?: false
        tutorialFromService = intent.extras?.getBoolean(TUTORIAL_LAUNCHED_FROM_SERVICE, false) ?: false

        // Only FACE_PAY_TUTORIAL gets a titled toolbar, and a later line shows the toolbar root
        // for this type alone.
        if (tutorialType == FACE_PAY_TUTORIAL) {
            val toolbarTitle = getString(R.string.face_pay_instruction_toolbar)
            setDefaultToolbar(toolbarTitle)
        }

        // The empty initial array is always replaced, since the when below ends in an else branch.
        var fragments: Array<Fragment> = arrayOf()

        // Each branch lists pages in display order. The page count sets the number of dots, the
        // index at which Next finishes and whether the dots show at all. For example,
        // URENT_TUTORIAL_ACTIVATION reuses the last three URENT_TUTORIAL pages, so it starts on
        // the gas-and-brake page and shows three dots.
        when (tutorialType) {
            BIKE_TUTORIAL -> {
                fragments = arrayOf(
                    TutorialPage.newInstance(R.drawable.ic_start_instruction, R.string.velobike_instruction1_title, R.string.velobike_instruction1_description, BIKE_TUTORIAL),
                    TutorialPage.newInstance(R.drawable.ic_illustration_find_bike_sharing, R.string.velobike_instruction2_title, R.string.velobike_instruction2_description, BIKE_TUTORIAL),
                    TutorialPage.newInstance(R.drawable.ic_illustration_choose_your_plan, R.string.velobike_instruction3_title, R.string.velobike_instruction3_description, BIKE_TUTORIAL),
                    TutorialPage.newInstance(R.drawable.ic_illustration_trip, R.string.velobike_instruction4_title, R.string.velobike_instruction4_description, BIKE_TUTORIAL),
                    TutorialPage.newInstance(R.drawable.ic_illustration_end_of_the_trip, R.string.velobike_instruction5_title, R.string.velobike_instruction5_description, BIKE_TUTORIAL)
                )
            }
            // Same pages as BIKE_TUTORIAL without its third page, which gives four pages and four
            // dots.
            BIKE_TUTORIAL_WITHOUT_SELECT_TARIFF -> {
                fragments = arrayOf(
                    TutorialPage.newInstance(R.drawable.ic_start_instruction, R.string.velobike_instruction1_title, R.string.velobike_instruction1_description, BIKE_TUTORIAL),
                    TutorialPage.newInstance(R.drawable.ic_illustration_find_bike_sharing, R.string.velobike_instruction2_title, R.string.velobike_instruction2_description, BIKE_TUTORIAL),
                    TutorialPage.newInstance(R.drawable.ic_illustration_trip, R.string.velobike_instruction4_title, R.string.velobike_instruction4_description, BIKE_TUTORIAL),
                    TutorialPage.newInstance(R.drawable.ic_illustration_end_of_the_trip, R.string.velobike_instruction5_title, R.string.velobike_instruction5_description, BIKE_TUTORIAL)
                )
            }
            E_CHARGE_TUTORIAL -> {
                fragments = arrayOf(
                    TutorialPage.newInstance(R.drawable.illustration_e_charge_instruction_2, R.string.echarger_promo_title2, R.string.echarger_promo_description2, 3),
                    TutorialPage.newInstance(R.drawable.ic_illustration_e_charge_instruction_3, R.string.echarger_promo_title3, R.string.echarger_promo_description3, 3),
                    TutorialPage.newInstance(R.drawable.ic_illustration_e_charge_instruction_4, R.string.echarger_promo_title4, R.string.echarger_promo_description4, 3)
                )

            }
            URENT_TUTORIAL -> {
                fragments = arrayOf(
                    TutorialPage.newInstance(R.drawable.illustration_how_to_use_urent, R.string.urent_instruction_title1, R.string.urent_instruction_description1, 3),
                    TutorialPage.newInstance(R.drawable.illustration_choose_scooter, R.string.urent_instruction_title2, R.string.urent_instruction_description2, 3),
                    TutorialPage.newInstance(R.drawable.illustration_gas_and_brake, R.string.urent_instruction_title3, R.string.urent_instruction_description3, 3),
                    TutorialPage.newInstance(R.drawable.illustration_avoid_unevenness, R.string.urent_instruction_title4, R.string.urent_instruction_description4, 3),
                    TutorialPage.newInstance(R.drawable.illustration_find_parking, R.string.urent_instruction_title5, R.string.urent_instruction_description5, 3)
                )
            }
            URENT_TUTORIAL_ACTIVATION -> {
                fragments = arrayOf(
                    TutorialPage.newInstance(R.drawable.illustration_gas_and_brake, R.string.urent_instruction_title3, R.string.urent_instruction_description3, 3),
                    TutorialPage.newInstance(R.drawable.illustration_avoid_unevenness, R.string.urent_instruction_title4, R.string.urent_instruction_description4, 3),
                    TutorialPage.newInstance(R.drawable.illustration_find_parking, R.string.urent_instruction_title5, R.string.urent_instruction_description5, 3)
                )
            }
            MICROTRANSIT_TUTORIAL -> {
                fragments = arrayOf(
                    TutorialPage.newInstance(R.drawable.ic_illustration_microtransit_map_svg, R.string.microtransit_instruction_meet_service, R.string.microtransit_instruction_step1_zone_added_description, 3),
                    TutorialPage.newInstance(R.drawable.ic_illustration_microtransit_step_1, R.string.microtransit_instruction_title1, R.string.microtransit_instruction_description1, 3),
                    TutorialPage.newInstance(R.drawable.ic_illustration_microtransit_step_2, R.string.microtransit_instruction_title2, R.string.microtransit_instruction_description2, 3),
                    TutorialPage.newInstance(R.drawable.ic_illustration_microtransit_step_3, R.string.microtransit_instruction_title3, R.string.microtransit_instruction_description3, 3),
                    TutorialPage.newInstance(R.drawable.ic_illustration_microtransit_step_4, R.string.microtransit_instruction_title4, R.string.microtransit_instruction_description4, 3)
                )
            }
            MICROTRANSIT_ON_BOARDING -> {
                fragments = arrayOf(
                    TutorialPage.newInstance(R.drawable.ic_illustration_microtransit_map_svg, R.string.promo_microtransit_scherbinka_title
                        , R.string.promo_microtransit_scherbinka_text)
                )
            }
            // These pages pass 0 as the second argument of newInstance, where the other branches
            // pass a string resource.
            FACE_PAY_TUTORIAL -> {
                fragments = arrayOf(
                    TutorialPage.newInstance(R.drawable.ic_illustration_face_pay_1, 0, R.string.face_pay_instruction_1),
                    TutorialPage.newInstance(R.drawable.ic_illustration_face_pay_2, 0, R.string.face_pay_instruction_2),
                    TutorialPage.newInstance(R.drawable.ic_illustration_face_pay_3, 0, R.string.face_pay_instruction_3),
                    TutorialPage.newInstance(R.drawable.ic_illustration_face_pay_4, 0, R.string.face_pay_instruction_4)
                )
            }
            FACE_PAY_ON_BOARDING -> fragments = arrayOf(TutorialPage.newInstance(R.drawable.ic_promo_face_pay, R.string.promo_facepay_title, R.string.promo_facepay_description))
            TELEMETRY_FAVORITE_ON_BOARDING -> fragments = arrayOf(TutorialPage.newInstance(R.drawable.ic_illustration_promo_transport, R.string.promo_favorite_transport_title, R.string.promo_favorite_transport_description))
            NOTIFICATION_ON_BOARDING -> {
                fragments = arrayOf(
                    TutorialPage.newInstance(R.drawable.ic_promo_favorites, R.string.promo_favorites, R.string.promo_favorites_add_routes),
                    TutorialPage.newInstance(R.drawable.ic_promo_notifications, R.string.promo_alerts, R.string.promo_alerts_learn_about_changes),
                    TutorialPage.newInstance(R.drawable.ic_promo_push, R.string.promo_notifications, R.string.promo_notifications_receive_news)
                )
            }
            PARKING_TUTORIAL -> {
                fragments = arrayOf(
                    TutorialPage.newInstance(R.drawable.ic_illustration_parking_instruction_1,
                        R.string.parking_tutorial_title1, R.string.parking_tutorial_text1, 3),
                    TutorialPage.newInstance(R.drawable.ic_illustration_parking_instruction_2,
                        R.string.parking_tutorial_title2, R.string.parking_onboarding_add_auto_description, 3),
                    TutorialPage.newInstance(R.drawable.ic_illustration_parking_instruction_3,
                        R.string.parking_tutorial_title3, R.string.parking_tutorial_text3, 3),
                    TutorialPage.newInstance(R.drawable.ic_illustration_parking_instruction_4,
                        R.string.parking_tutorial_title4, R.string.parking_tutorial_text4, 3)
                )
            }
            DRIVER_ON_BOARDING -> fragments = arrayOf(TutorialPage.newInstance(R.drawable.ic_illustration_driver_on_boarding_payment, R.string.promo_parking_payment_title, R.string.promo_parking_payment_text))
            URENT_ON_BOARDING -> fragments = arrayOf(TutorialPage.newInstance(R.drawable.ic_illustration_urent_on_boarding, R.string.promo_urent_book_title, R.string.promo_urent_book_text))
            WATER_TRANSPORT_ON_BOARDING -> fragments = arrayOf(TutorialPage.newInstance(R.drawable.ic_illustration_river_transport, R.string.water_transport_main_title, R.string.promo_water_transport_description))
            TROIKA_ON_BOARDING -> {
                fragments = arrayOf(
                    TutorialPage.newInstance(R.drawable.ic_illustration_troika_free_transfers, R.string.promo_troika_free_transfers_title, R.string.promo_troika_free_transfers_text),
                    TutorialPage.newInstance(R.drawable.ic_illustration_troika_card_balance, R.string.promo_troika_balance_title, R.string.promo_troika_balance_text),
                    TutorialPage.newInstance(R.drawable.ic_illustration_troika_card_setup, R.string.promo_troika_management_title, R.string.promo_troika_management_text)
                )
            }
            WATER_TRANSPORT_TUTORIAL -> {
                fragments = arrayOf(
                    TutorialPage.newInstance(R.drawable.ic_river_transport_timetable, R.string.promo_water_title, R.string.promo_water_new_transport_text),
                    TutorialPage.newInstance(R.drawable.ic_river_transport_buy_ticket, R.string.promo_water_buy_tickets_title, R.string.promo_water_buy_tickets_text),
                    TutorialPage.newInstance(R.drawable.ic_river_transport_phone, R.string.promo_water_ships_map_title, R.string.promo_water_ships_map_text)
                )
            }
            CARSHARING_TUTORIAL -> {
                fragments = arrayOf(
                        TutorialPage.newInstance(R.drawable.ic_illustration_carsharing_1, R.string.tutorial__carsharing__1__title, R.string.tutorial__carsharing__1__description),
                        TutorialPage.newInstance(R.drawable.ic_illustration_carsharing_2, R.string.tutorial__carsharing__2__title, R.string.tutorial__carsharing__2__description),
                        TutorialPage.newInstance(R.drawable.ic_illustration_carsharing_3, R.string.tutorial__carsharing__3__title, R.string.tutorial__carsharing__3__description)
                )
            }
            MICROTRANSIT_ON_BOARDING_NEW -> fragments = arrayOf(
                TutorialPage.newInstance(R.drawable.ic_illustration_microtransit_map_new,
                    R.string.promo_skolkovo_up, R.string.promo_skolkovo_down),
                TutorialPage.newInstance(R.drawable.ic_illustration_microtransit_social_card,
                    R.string.promo_social_card_up, R.string.promo_social_card_down)
            )
            SOCIAL_TAXI_ON_BOARDING -> fragments = arrayOf(
                TutorialPage.newInstance(R.drawable.ic_illustration_social_taxi_onboarding,
                    R.string.social_taxi, R.string.social_taxi_onboarding_description)
            )
            ECOO_ON_BOARDING -> fragments = arrayOf(
                TutorialPage.newInstance(R.drawable.ic_illustration_ecoo,
                        R.string.promo_ecoo_up_1, R.string.promo_ecoo_down_1)
            )
            WATER_ROUTES_CARSHARING_ON_BOARDING -> fragments = arrayOf(
                    TutorialPage.newInstance(R.drawable.ic_illustration_carsharing_rent,
                            R.string.tutorial__carsharing__rent_services__title, R.string.tutorial__carsharing__rent_services__description),
                    TutorialPage.newInstance(R.drawable.ic_illustration_water_routes,
                            R.string.water_transport_tutorial_routes_title, R.string.water_transport_tutorial_routes_description),
                    TutorialPage.newInstance(R.drawable.ic_illustration_electroship,
                            R.string.water_transport_tutorial_electroships_title, R.string.water_transport_tutorial_electroships_description)
            )
            else -> {
                // Any type without its own branch gets these six pages, including MAIN_TUTORIAL
                // and any unknown value.
                fragments = arrayOf(
                    TutorialPage.newInstance(R.drawable.illustration_transport, R.string.screen1_title, R.string.screen1_description),
                    TutorialPage.newInstance(R.drawable.illustration_routes, R.string.screen2_title, R.string.screen2_description),
                    TutorialPage.newInstance(R.drawable.illustration_microtransit, R.string.banner_poputi_convenient_title, R.string.banner_poputi_convenient_description),
                    TutorialPage.newInstance(R.drawable.illustration_troika, R.string.screen3_title, R.string.screen3_description),
                    TutorialPage.newInstance(R.drawable.illustration_news, R.string.screen4_title, R.string.screen4_description),
                    TutorialPage.newInstance(R.drawable.illustration_profile, R.string.screen5_title, R.string.screen5_description)
                )
            }
        }

        binding.onBoardingToolbar.root.visibility = if (tutorialType == FACE_PAY_TUTORIAL) View.VISIBLE else View.GONE
        // The back button shows only for the two URENT types and CARSHARING_TUTORIAL. Its click
        // only calls finish, so no result is set, unlike Skip, Next and the system back, which all
        // set RESULT_OK.
        binding.backButton.visibility = if (tutorialType == URENT_TUTORIAL || tutorialType == URENT_TUTORIAL_ACTIVATION || tutorialType == CARSHARING_TUTORIAL) View.VISIBLE else View.GONE
        if (tutorialType == CARSHARING_TUTORIAL) binding.backButton.setImageResource(R.drawable.ic_icon_close_fill)
        binding.pager.adapter = ScreenSlideAdapter(supportFragmentManager, fragments)
        // The true argument makes the pager draw pages in reverse order while the transformer
        // animates them.
        binding.pager.setPageTransformer(true, AnimatedPageTransformer())
        binding.pager.addOnPageChangeListener(this)
        // Keeping as many offscreen pages as there are pages keeps every page alive while swiping,
        // so the height pass below reaches all of them.
        binding.pager.offscreenPageLimit = fragments.size
        // Выравниваем высоту всех страниц по самой высокой
        val fragmentsCopy = fragments
        // Posting delays the pass until after onCreate returns, and heightView is read from each
        // page at that moment. A first pass finds the maximum and a second writes it to every
        // page; fragments that are not TutorialPage are skipped in both. Example: heights 300, 420
        // and 380 all become 420.
        Handler(Looper.getMainLooper()).post {
            var maxFrameHeight = 0
            fragmentsCopy.forEach { fragment ->
                if (fragment is TutorialPage) {
                    if (maxFrameHeight < fragment.heightView)
                        maxFrameHeight = fragment.heightView
                }
            }

            fragmentsCopy.forEach { fragment ->
                if (fragment is TutorialPage) {
                    fragment.heightView = maxFrameHeight
                }
            }
        }
        // Next finishes on the last page and otherwise advances one page.
        binding.next.setOnClickListener {
            // The adapter is set earlier in onCreate, before this listener can fire, so the
            // non-null assertion holds.
            if (binding.pager.currentItem == binding.pager.adapter!!.count - 1) {
                if (tutorialType == MAIN_TUTORIAL) {
                    Analytics.reportEvent("Tutorial_Finish")
                }
                finishTutorial()
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            } else {
                if (tutorialType == MAIN_TUTORIAL) {
                    Analytics.reportEvent("tutorial_next")
                }
                // This is called with the index before the advance; onPageScrolled then updates
                // the buttons again for the new position.
                updateButtons(binding.pager.currentItem)
                binding.pager.currentItem = binding.pager.currentItem + 1
                // This reads currentItem after the increment, so the event fires when moving from
                // index 1 to index 2.
                if (binding.pager.currentItem == 2 && tutorialType == MAIN_TUTORIAL) {
                    Analytics.reportEvent("Tutorial_second_steps")
                }
            }
        }
        // Skip ends the tutorial from any page with the same result as finishing through Next.
        binding.skip.setOnClickListener {
            if (tutorialType == MAIN_TUTORIAL) {
                Analytics.reportEvent("Tutorial_Skip")
            }
            if(tutorialType == PARKING_TUTORIAL){
                // Example: skipping on the third parking page (index 2) reports "third_step"; an
                // index above 3 reports an empty string.
                val step = when(binding.pager.currentItem){
                    0 -> "first_step"
                    1 -> "second_step"
                    2 -> "third_step"
                    3 -> "fourth_step"
                    else -> ""
                }
                Analytics.reportEvent("parking_instruction_skip_button", step)
            }

            finishTutorial()
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }
        // Single-page sets hide the dots; buildCircles repeats the same check against the adapter
        // count.
        if (fragments.size == 1) {
            binding.circles.visibility = View.GONE
        }
        binding.backButton.setOnClickListener { finish() }
        // This must run after the adapter is set, because buildCircles returns early without one
        // and sizes the dot row from the adapter count.
        buildCircles()

        // The shown flag is written as soon as the screen is created, so opening the screen and
        // leaving at once still marks the type as shown.
        setTutorialIsShown()

        // Cleared on every open; onBackPressed sets it back to true only for banner launches.
        AuthActivity.switchTerminateAuthActivityFlag(false)
    }

    /**
     * The key comes from getTutorialPref, so types that share a key mark each other as shown. The
     * two bike types share one key, as do the two microtransit types. Every type without a case
     * writes the same fallback key.
     */
    private fun setTutorialIsShown() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        val currentTutorialKey = getTutorialPref(tutorialType)
        // The edit extension without commit = true applies the change asynchronously.
        preferences.edit { putBoolean(currentTutorialKey, true) }
    }

    /**
     * position is the page at the left edge of the visible area, and positionOffset is the
     * fraction moved toward the next page. Because the buttons follow position, the last-page
     * label appears only once the last page is the left page, that is, fully settled.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Returns early if the adapter has not been set yet.
        binding.pager.adapter ?: return
        updateButtons(position)
        // The background is transparent only while moving between the second-to-last and last
        // page. Example with five pages: position 3 with offset 0.4 clears it.
        if (position == binding.pager.adapter!!.count - 2 && positionOffset > 0 && isOpaque) {
            binding.pager.setBackgroundColor(Color.TRANSPARENT)
            isOpaque = false
        } else if (!isOpaque && !(position == binding.pager.adapter!!.count - 2 && positionOffset > 0)) {
            binding.pager.setBackgroundColor(ContextCompat.getColor(this, R.color.material_light))
            isOpaque = true
        }
    }

    /**
     * The pager calls this for swipes and for currentItem changes, but not for the starting page,
     * which buildCircles highlights.
     */
    override fun onPageSelected(position: Int) {
        setIndicator(position)
    }

    override fun onPageScrollStateChanged(state: Int) {}
    /**
     * Adds one gray dot per page to the circles container, sized and padded from dimension
     * resources, then highlights page 0. It appends without clearing, so the mapping from index to
     * child in setIndicator holds only if the container starts empty.
     */
    private fun buildCircles() {
        binding.pager.adapter ?: return
        val scale = resources.getDimension(R.dimen.onboarding_point_padding)
        val size = resources.getDimension(R.dimen.onboarding_point_size)
        if (binding.pager.adapter!!.count == 1) {
            binding.circles.visibility = View.GONE
        }
        for (i in 0 until binding.pager.adapter!!.count) {
            val circle = ImageView(this)
            circle.setImageResource(R.drawable.oval_gray)
            // Dimension values are float pixels, and toInt truncates them; for example, 10.7
            // becomes 10.
            val imageSize = size.toInt()
            val lp = LinearLayout.LayoutParams(imageSize, imageSize)
            lp.gravity = Gravity.CENTER
            circle.layoutParams = lp
            val padding = scale.toInt()
            circle.setPadding(padding, 0, padding, 0)
            binding.circles.addView(circle)
        }
        setIndicator(0)
    }

    /**
     * Turns the dot at index tomato and every other dot gray. Each child is cast to ImageView by
     * page index, so buildCircles must first have added one ImageView per page.
     */
    private fun setIndicator(index: Int) {
        // Fires on every arrival at index 1, before the adapter check, whether by swipe or by
        // Next.
        if (index == 1 && tutorialType == MAIN_TUTORIAL) {
            Analytics.reportEvent("Tutorial_second_steps")
        }
        binding.pager.adapter ?: return
        for (i in 0 until binding.pager.adapter!!.count) {
            val circle = binding.circles.getChildAt(i) as ImageView
            if (i == index) {
                circle.setImageResource(R.drawable.oval_tomato)
            } else {
                circle.setImageResource(R.drawable.oval_gray)
            }
        }
    }

    /**
     * On the last index, Next shows the got-it string and Skip becomes INVISIBLE, which keeps its
     * layout space so Next does not move. Any other index restores the Next label and shows Skip.
     */
    private fun updateButtons(position: Int) {
        if (binding.pager.adapter == null) return
        binding.next.text = getString(if (position == binding.pager.adapter!!.count - 1) R.string.tutoriral__got_it else ru.garratra.base.R.string.application___next)
        val visibility = if (position == binding.pager.adapter!!.count - 1) View.INVISIBLE else View.VISIBLE
        binding.skip.visibility = visibility
    }

    /**
     * Next on the last page and Skip both end here. The result is RESULT_OK with the type and
     * service flag, and never the banner flag.
     */
    private fun finishTutorial() {
        val data = Intent()
        data.putExtra(TUTORIAL_TYPE, tutorialType)
        data.putExtra(TUTORIAL_LAUNCHED_FROM_SERVICE, tutorialFromService)
        setResult(RESULT_OK, data)
        finish()
    }

    /**
     * System back also reports RESULT_OK, so the result code alone does not tell it apart from
     * finishing. For banner launches it adds TUTORIAL_LAUNCHED_FROM_BANNER_CLOSED_WITH_BACKPRESS.
     * setResult runs before super.onBackPressed so the result is in place when the activity
     * finishes.
     */
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra(TUTORIAL_TYPE, tutorialType)
        intent.putExtra(TUTORIAL_LAUNCHED_FROM_SERVICE, tutorialFromService)
        if (tutorialLaunchedFromBannerFlag) {
            AuthActivity.switchTerminateAuthActivityFlag(true)
            intent.putExtra(TUTORIAL_LAUNCHED_FROM_BANNER_CLOSED_WITH_BACKPRESS, true)
        }
        setResult(RESULT_OK, intent)
        super.onBackPressed()
        finish()
    }

    /**
     * Holds the shown-flag preference keys, the numeric tutorial types, the intent extra names and
     * the launch helpers.
     */
    companion object {
        const val TUTORIAL_TYPE = "tutorial_type"
        const val TUTORIAL_LAUNCHED_FROM_BANNER_CLOSED_WITH_BACKPRESS = "TUTORIAL_LAUNCHED_FROM_BANNER_CLOSED_WITH_BACKPRESS"
        private const val BIKE_TUTORIAL_IS_SHOWN = "BIKE_TUTORIAL_IS_SHOWN"
        private const val FACE_PAY_TUTORIAL_IS_SHOWN = "FACE_PAY_TUTORIAL_IS_SHOWN"
        private const val MICROTRANSIT_TUTORIAL_IS_SHOWN = "MICROTRANSIT_INSTRUCTION_IS_SHOWN"
        private const val MICROTRANSIT_ON_BOARDING_IS_SHOWN = "MICROTRANSIT_INSTRUCTION_IS_SHOWN"
        private const val NOTIFICATION_ON_BOARDING_IS_SHOWN = "NOTIFICATION_ON_BOARDING_IS_SHOWN"
        private const val E_CHARGE_TUTORIAL_IS_SHOWN = "E_CHARGE_TUTORIAL_IS_SHOWN"
        private const val URENT_TUTORIAL_IS_SHOWN = "urent_tutorial_is_shown"
        private const val FACE_PAY_ON_BOARDING_IS_SHOWN = "FACE_PAY_ON_BOARDING_IS_SHOWN"
        private const val TELEMETRY_FAVORITE_ON_BOARDING_IS_SHOWN = "TELEMETRY_FAVORITE_ON_BOARDING_IS_SHOWN"
        private const val DRIVER_ON_BOARDING_IS_SHOWN = "DRIVER_ON_BOARDING_IS_SHOWN"
        private const val URENT_ON_BOARDING_IS_SHOWN = "URENT_ON_BOARDING_IS_SHOWN"
        private const val WATER_TRANSPORT_ON_BOARDING_IS_SHOWN = "WATER_TRANSPORT_ON_BOARDING_IS_SHOWN"
        private const val TROIKA_ON_BOARDING_IS_SHOWN = "TROIKA_ON_BOARDING_IS_SHOWN"
        private const val WATER_TRANSPORT_TUTORIAL_IS_SHOWN = "WATER_TRANSPORT_TUTORIAL_IS_SHOWN"
        private const val MICROTRANSIT_ON_BOARDING_NEW_IS_SHOWN = "MICROTRANSIT_ON_BOARDING_NEW_IS_SHOWN"
        private const val MICROTRANSIT_SKOLKOVO_ON_BOARDING_IS_SHOWN = "MICROTRANSIT_SKOLKOVO_ON_BOARDING_IS_SHOWN"
        private const val SOCIAL_TAXI_ON_BOARDING_IS_SHOWN = "SOCIAL_TAXI_ON_BOARDING_IS_SHOWN"
        private const val ECOO_ON_BOARDING_IS_SHOWN = "ECOO_ON_BOARDING_IS_SHOWN"
        private const val WATER_ROUTES_CARSHARING_ON_BOARDING_IS_SHOWN = "WATER_ROUTES_CARSHARING_ON_BOARDING_IS_SHOWN"

        /**
         * Type values travel as the TUTORIAL_TYPE extra. startActivity and startActivityFromBanner
         * also use them directly as request codes.
         */
        const val MAIN_TUTORIAL = 9093
        const val BIKE_TUTORIAL = 3
        const val BIKE_TUTORIAL_WITHOUT_SELECT_TARIFF = 4
        const val URENT_TUTORIAL = 8
        const val URENT_TUTORIAL_ACTIVATION = 9
        const val MICROTRANSIT_TUTORIAL = 10
        const val MICROTRANSIT_ON_BOARDING = 11
        const val MICROTRANSIT_ON_BOARDING_NEW = 23
        const val E_CHARGE_TUTORIAL = 7
        const val FACE_PAY_TUTORIAL = 13
        const val FACE_PAY_ON_BOARDING = 15
        const val TELEMETRY_FAVORITE_ON_BOARDING = 12
        const val NOTIFICATION_ON_BOARDING = 14
        const val PARKING_TUTORIAL = 16
        const val DRIVER_ON_BOARDING = 17
        const val URENT_ON_BOARDING = 18
        const val WATER_TRANSPORT_ON_BOARDING = 19
        const val TROIKA_ON_BOARDING = 20
        const val WATER_TRANSPORT_TUTORIAL = 21
        const val CARSHARING_TUTORIAL = 22
        const val SOCIAL_TAXI_ON_BOARDING = 24
        const val ECOO_ON_BOARDING = 25
        const val WATER_ROUTES_CARSHARING_ON_BOARDING = 26
        /**
         * Request code used by startActivityTutorial and startActivityOnBoarding, so the caller
         * sees these launches under one code whatever the type.
         */
        const val TUTORIAL_ACTIVITY_RESULT = 8198
        /**
         * Extra key used both in the launch intent and in every result intent.
         */
        const val TUTORIAL_LAUNCHED_FROM_SERVICE = "TUTORIAL_LAUNCHED_FROM_SERVICE"
        const val TUTORIAL_LAUNCHED_FROM_BANNER = "TUTORIAL_LAUNCHED_FROM_BANNER"

        /**
         * The request code equals the type, so the caller's onActivityResult can tell which
         * tutorial returned.
         */
        @JvmStatic
        fun startActivity(ctx: Activity, tutorialType: Int) {
            val i = Intent(ctx, TutorialActivity::class.java)
            i.putExtra(TUTORIAL_TYPE, tutorialType)
            ctx.startActivityForResult(i, tutorialType)
        }

        /**
         * Same launch, but with the fixed TUTORIAL_ACTIVITY_RESULT request code.
         */
        @JvmStatic
        fun startActivityTutorial(ctx: Activity, tutorialType: Int) {
            val i = Intent(ctx, TutorialActivity::class.java)
            i.putExtra(TUTORIAL_TYPE, tutorialType)
            ctx.startActivityForResult(i, TUTORIAL_ACTIVITY_RESULT)
        }

        /**
         * The banner flag changes only how back presses are handled and reported.
         */
        @JvmStatic
        fun startActivityFromBanner(ctx: Activity, tutorialType: Int) {
            val i = Intent(ctx, TutorialActivity::class.java)
            i.putExtra(TUTORIAL_TYPE, tutorialType)
            i.putExtra(TUTORIAL_LAUNCHED_FROM_BANNER, true)
            ctx.startActivityForResult(i, tutorialType)
        }

        /**
         * Marks the launch as coming from a service; the flag is echoed in every RESULT_OK result.
         */
        @JvmStatic
        fun startActivityOnBoarding(ctx: Activity, tutorialType: Int) {
            val i = Intent(ctx, TutorialActivity::class.java)
            i.putExtra(TUTORIAL_TYPE, tutorialType)
            i.putExtra(TUTORIAL_LAUNCHED_FROM_SERVICE, true)
            ctx.startActivityForResult(i, TUTORIAL_ACTIVITY_RESULT)
        }

        /**
         * Maps a type to its shown-flag key, and several types share a key. MAIN_TUTORIAL,
         * URENT_TUTORIAL, PARKING_TUTORIAL and CARSHARING_TUTORIAL have no case and fall to the
         * else key, which reuses the TUTORIAL_TYPE extra name as a preference key.
         */
        fun getTutorialPref(tutorialType: Int) = when (tutorialType) {
            FACE_PAY_TUTORIAL -> FACE_PAY_TUTORIAL_IS_SHOWN
            BIKE_TUTORIAL, BIKE_TUTORIAL_WITHOUT_SELECT_TARIFF -> BIKE_TUTORIAL_IS_SHOWN
            MICROTRANSIT_TUTORIAL, MICROTRANSIT_ON_BOARDING -> MICROTRANSIT_TUTORIAL_IS_SHOWN
            NOTIFICATION_ON_BOARDING -> NOTIFICATION_ON_BOARDING_IS_SHOWN
            E_CHARGE_TUTORIAL -> E_CHARGE_TUTORIAL_IS_SHOWN
            URENT_TUTORIAL_ACTIVATION -> URENT_TUTORIAL_IS_SHOWN
            FACE_PAY_ON_BOARDING -> FACE_PAY_ON_BOARDING_IS_SHOWN
            TELEMETRY_FAVORITE_ON_BOARDING -> TELEMETRY_FAVORITE_ON_BOARDING_IS_SHOWN
            DRIVER_ON_BOARDING -> DRIVER_ON_BOARDING_IS_SHOWN
            URENT_ON_BOARDING -> URENT_ON_BOARDING_IS_SHOWN
            WATER_TRANSPORT_ON_BOARDING -> WATER_TRANSPORT_ON_BOARDING_IS_SHOWN
            TROIKA_ON_BOARDING -> TROIKA_ON_BOARDING_IS_SHOWN
            WATER_TRANSPORT_TUTORIAL -> WATER_TRANSPORT_TUTORIAL_IS_SHOWN
            MICROTRANSIT_ON_BOARDING_NEW -> MICROTRANSIT_ON_BOARDING_NEW_IS_SHOWN
            SOCIAL_TAXI_ON_BOARDING -> SOCIAL_TAXI_ON_BOARDING_IS_SHOWN
            ECOO_ON_BOARDING -> ECOO_ON_BOARDING_IS_SHOWN
            WATER_ROUTES_CARSHARING_ON_BOARDING -> WATER_ROUTES_CARSHARING_ON_BOARDING_IS_SHOWN
            else -> TUTORIAL_TYPE
        }

        /**
         * Reads the flag written by setTutorialIsShown, which is false for types never opened;
         * types that share a key give the same answer.
         */
        fun isTutorialShown(context: Context, tutorialType: Int): Boolean {
            val currentTutorialKey = getTutorialPref(tutorialType)
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            return preferences.getBoolean(currentTutorialKey, false)
        }

        /**
         * Uses a key supplied by the caller, with a default of true, instead of the per-type keys.
         * It launches the tutorial while the key is still true and then stores false, so each key
         * triggers at most one launch through this method. It returns the value read before the
         * write, which says whether a launch happened.
         */
        fun getTutorial(context: Context, key: String, tutorial: Int): Boolean {
            val sp = PreferenceManager.getDefaultSharedPreferences(context)
            val value = sp.getBoolean(key, true)
            if (value) {
                // The cast throws ClassCastException for a context that is not an Activity.
                // Because it goes through startActivity, the request code is the tutorial type.
                startActivity(context as Activity, tutorial)
                // commit = true writes synchronously, so false is stored before the method
                // returns.
                sp.edit(commit = true) { putBoolean(key, false) }
            }
            return value
        }
    }
}
