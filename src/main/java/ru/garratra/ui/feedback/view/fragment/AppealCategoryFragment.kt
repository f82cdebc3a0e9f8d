/*
 * Shows a menu of feedback categories inside FeedbackActivity and routes each tap. Most categories
 * push a CurrentAppealFragment flagged as a new appeal, with the tapped button's text as its title
 * and a fixed type key. One entry opens an external link built from the application's base URL,
 * and another opens a web form in FAQWebViewActivity. Back, title and cancel pop the menu. The
 * fragment registers itself with the activity when its view is created and makes the activity's
 * FAB visible again when it closes or is destroyed.
 */
package ru.garratra.ui.feedback.view.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.ui.feedback.FeedbackActivity
import ru.garratra.ui.webview.FAQWebViewActivity
import ru.garratra.utils.Analytics

class AppealCategoryFragment : Fragment(), View.OnClickListener {

    /**
     * Registers this fragment with the host before inflating. The cast assumes the host is always
     * FeedbackActivity and throws otherwise.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity as FeedbackActivity).setCurrentFragment(this)
        return inflater.inflate(R.layout.feedback_category, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every listed view shares this fragment as its listener, and onClick tells them apart by
        // id.
        view.apply {
            findViewById<View>(R.id.feedback_category_back).setOnClickListener(this@AppealCategoryFragment)
            findViewById<View>(R.id.feedback_category_title).setOnClickListener(this@AppealCategoryFragment)
            findViewById<View>(R.id.feedback_category_troika).setOnClickListener(this@AppealCategoryFragment)
            findViewById<View>(R.id.feedback_category_bad_route).setOnClickListener(this@AppealCategoryFragment)
            findViewById<View>(R.id.feedback_category_wrong_data).setOnClickListener(this@AppealCategoryFragment)
            findViewById<View>(R.id.feedback_category_app_error).setOnClickListener(this@AppealCategoryFragment)
            findViewById<View>(R.id.feedback_category_others).setOnClickListener(this@AppealCategoryFragment)
            findViewById<View>(R.id.feedback_category_deptrans).setOnClickListener(this@AppealCategoryFragment)
            findViewById<View>(R.id.feedback_category_cancel).setOnClickListener(this@AppealCategoryFragment)
            findViewById<View>(R.id.feedback_category_shuttle).setOnClickListener(this@AppealCategoryFragment)
            findViewById<View>(R.id.feedback_category_microtransit).setOnClickListener(this@AppealCategoryFragment)
            findViewById<View>(R.id.feedback_category_velobike).setOnClickListener(this@AppealCategoryFragment)
            findViewById<View>(R.id.feedback_category_scooters_urent).setOnClickListener(this@AppealCategoryFragment)
            findViewById<View>(R.id.feedback_category_traffic_blocking).setOnClickListener(this@AppealCategoryFragment)
            findViewById<View>(R.id.feedback_yandex_go).setOnClickListener(this@AppealCategoryFragment)
        }
    }

    override fun onClick(v: View) {
        // Every tap except deptrans logs request_support first, including back, title and cancel.
        // The deptrans branch logs its own event instead.
        if (v.id != R.id.feedback_category_deptrans) {
            Analytics.reportEvent("request_support")
        }

        when (v.id) {
            R.id.feedback_category_back,
            R.id.feedback_category_title,
            R.id.feedback_category_cancel -> closeFragment()

            // Each category branch casts the tapped view to TextView and uses its visible text as
            // the appeal title. The string literal is the type key sent with it.
            R.id.feedback_category_troika -> openCurrentAppealFragment(
                (v as TextView).text.toString(),
                "troika"
            )

            R.id.feedback_category_bad_route -> openCurrentAppealFragment(
                (v as TextView).text.toString(),
                "badRoute"
            )

            R.id.feedback_category_wrong_data -> openCurrentAppealFragment(
                (v as TextView).text.toString(),
                "badMapData"
            )

            R.id.feedback_category_app_error -> openCurrentAppealFragment(
                (v as TextView).text.toString(),
                "appError"
            )

            R.id.feedback_category_others -> openCurrentAppealFragment(
                (v as TextView).text.toString(),
                "other"
            )

            // Builds the address by appending a string resource to the application's baseUrl and
            // hands it to whichever app handles ACTION_VIEW.
            R.id.feedback_category_deptrans -> {
                Analytics.reportEvent("request_deptrans")
                requireActivity().startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse((requireContext().applicationContext as MGPApplication).baseUrl + getString(R.string.deptrans_link))
                    )
                )
            }

            R.id.feedback_category_shuttle -> openCurrentAppealFragment(
                (v as TextView).text.toString(),
                "shuttle"
            )

            R.id.feedback_category_microtransit -> openCurrentAppealFragment(
                (v as TextView).text.toString(),
                "microtransit"
            )

            R.id.feedback_category_velobike -> openCurrentAppealFragment(
                (v as TextView).text.toString(),
                "velobike"
            )

            R.id.feedback_category_scooters_urent -> openCurrentAppealFragment(
                (v as TextView).text.toString(),
                "urent"
            )

            R.id.feedback_category_traffic_blocking -> openCurrentAppealFragment(
                (v as TextView).text.toString(),
                "trafficBlocking"
            )

            R.id.feedback_yandex_go -> openYandexGoFAQ()
        }
    }

    /**
     * Opens a fixed form address in FAQWebViewActivity, with a title from string resources and a
     * close icon.
     */
    private fun openYandexGoFAQ() {
        val requireActivity = requireActivity()
        val title = getString(R.string.yandex_go)
        FAQWebViewActivity.newInstance(requireActivity, title, "https://forms.yandex.ru/surveys/13459483.e859c697430d45f691af10533a0c52dde90d41b8/?media-type=mobile", R.drawable.ic_close_gray)
    }

    /**
     * Shows the activity's FAB again before the back press takes this menu away.
     */
    private fun closeFragment() {
        (activity as FeedbackActivity).setVisibilityOfFab(View.VISIBLE)
        activity?.onBackPressed()
    }

    /**
     * Packs a new-appeal flag, the title and the type into the arguments under these keys.
     */
    private fun openCurrentAppealFragment(title: String, type: String) {
        val fragment = CurrentAppealFragment().apply {
            arguments = Bundle().apply {
                putBoolean("APPEAL_NEW", true)
                putString("APPEAL_KEY_TITLE", title)
                putString("APPEAL_KEY_TYPE", type)
            }
        }

        // The appeal screen is added on top of this menu instead of replacing it, so the menu
        // stays underneath. The !! throws if the fragment is already detached.
        val fragmentTransaction = activity?.supportFragmentManager!!.beginTransaction()
        fragmentTransaction.add(
            R.id.feedbackMainFragmentContainer,
            fragment,
            "CURRENT_APPEAL_FRAGMENT_TAG"
        )
        // The back-stack entry lets the back button remove the appeal screen and return to this
        // menu.
        fragmentTransaction.addToBackStack(null)
        // Commits even after state has been saved, accepting that the transaction can be lost if
        // the activity is recreated.
        fragmentTransaction.commitAllowingStateLoss()
    }

    /**
     * Shows the FAB again here too, which covers removals that do not go through closeFragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        (activity as FeedbackActivity).setVisibilityOfFab(View.VISIBLE)
    }
}
