/*
 * Hosts the feedback screen: a list of the user's appeals plus a fragment container for picking a
 * category, writing a new appeal or opening an existing one. Loader fetches the list and reports
 * back through successAppeal or fail. Each successful load schedules another load five seconds
 * later, so the list keeps polling until the activity is destroyed. Child fragments reach back
 * through setCurrentFragment, setVisibilityOfFab, onFragmentClosed and setOnLoadFeedBackPhoto.
 * Camera and gallery results and permission answers are forwarded to the appeal fragment.
 */
package ru.garratra.ui.feedback

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.collections.immutable.toPersistentList
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.core.lazyGet
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.databinding.FeedbackMainBinding
import ru.garratra.ui.feedback.adapter.AppealAdapterNew
import ru.garratra.ui.feedback.listener.OnFragmentCloseListener
import ru.garratra.ui.feedback.listener.OnLoadComplete
import ru.garratra.ui.feedback.listener.OnLoadFeedbackPhoto
import ru.garratra.ui.feedback.model.Appeal
import ru.garratra.ui.feedback.model.AppealMessage
import ru.garratra.ui.feedback.network.Loader
import ru.garratra.ui.feedback.view.fragment.AppealCategoryFragment
import ru.garratra.ui.feedback.view.fragment.CurrentAppealFragment
import ru.garratra.ui.webview.FAQWebViewActivity
import ru.garratra.utils.FunctionSwitcherHelper

class FeedbackActivity : BaseActivity(), View.OnClickListener, OnLoadComplete, SwipeRefreshLayout.OnRefreshListener, OnFragmentCloseListener {

    /**
     * Bound in onCreate, so every other member assumes onCreate has already run.
     */
    private lateinit var binding: FeedbackMainBinding
    /**
     * Fragment registered by a child through setCurrentFragment; it is removed when replaced or
     * when onFragmentClosed runs.
     */
    private var currentFragment: Fragment? = null

    /**
     * Created in onCreate with this activity as its OnLoadComplete, so its results arrive in
     * successAppeal and fail.
     */
    private var loader: Loader? = null

    /**
     * Must be set by a child through setOnLoadFeedBackPhoto before any RESULT_OK activity result
     * arrives, or the lateinit read in onActivityResult throws.
     */
    private lateinit var onLoadFeedbackPhoto: OnLoadFeedbackPhoto

    /**
     * Reused by openCurrentIssue, and returned by shownAppealFragment when no fragment carries the
     * current-appeal tag.
     */
    private val appealFragment = CurrentAppealFragment()

    private val appealAdapterNew: AppealAdapterNew by lazyGet { AppealAdapterNew() }

    /**
     * Runs the delayed list reloads on the main thread; every pending reload is dropped before a
     * new one is posted and again in onDestroy.
     */
    private val checkHandler = Handler(Looper.getMainLooper())


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FeedbackMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        loader = Loader(application as MGPApplication, this)
        binding.feedbackMainRefresh.setOnRefreshListener(this)

        binding.feedbackMainRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.feedbackMainRecyclerView.adapter = appealAdapterNew
        binding.feedbackMainFab.setOnClickListener(this)
        binding.feedbackFAQ.setOnClickListener(this)
        binding.feedbackFAQ.visibility = if (FunctionSwitcherHelper.isFAQVisible()) View.VISIBLE else View.GONE

        // Runs before the issueId check, so a titleId and type in the intent add an appeal
        // fragment even when the branch below opens another one.
        checkoutChosenCategory()

        /* Если передан issueId, то открываем экран заявки.
        * Иначе, если есть параметры категории, открываем экран создания заявки
        * и загружаем список заявок.
        * */
        val intent = intent
        val issueId = intent.getStringExtra("issueId")
        // An empty issueId counts as absent, so "" takes the category branch. In the issueId
        // branch the list is not loaded here.
        if (issueId != null && issueId != "") {
            openCurrentIssue(issueId)
        } else {
            val category = intent.getStringExtra(CATEGORY_EXTRA)
            val categoryTitle = intent.getStringExtra(CATEGORY_TITLE_EXTRA)
            if (category != null && categoryTitle != null) {
                openCurrentAppealFragment(categoryTitle, category)
            }
            // Runs whether or not a category fragment was opened, so the list loads underneath the
            // new-appeal screen.
            initActivity()
        }

        binding.includeToolbar.toolbarTitle.text = getString(R.string.feedback_main_title)
        binding.includeToolbar.toolbarBackArrow.setOnClickListener { onBackPressed() }
    }


    /**
     * Reads the extras written by the three-argument startActivity. A titleId of 0 means no
     * category was chosen.
     */
    private fun checkoutChosenCategory() {
        val title = intent.getIntExtra("titleId", 0)
        val category = intent.getStringExtra("type")
        if (title != 0 && category != null) {
            val stringTitle = getString(title)
            openCurrentAppealFragment(stringTitle, category)
        }
    }

    /**
     * Guests and users that do not exist get neither the list nor the button for a new appeal.
     * Pull-to-refresh is disabled in both branches.
     */
    private fun initActivity() {
        val isGuestOrNotExist = (application as MGPApplication).userIsGuestOrNotExist()
        if (!isGuestOrNotExist) {
            binding.feedbackMainLoader.visibility = View.VISIBLE
            loader?.loadFeedbackList()
            setVisibilityOfFab(View.VISIBLE)
            binding.feedbackMainRefresh.isEnabled = false
        } else {
            binding.feedbackMainLoader.visibility = View.GONE
            setVisibilityOfFab(View.GONE)
            binding.feedbackMainRefresh.isEnabled = false
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.feedbackMainFab -> openChooseCategoryFragment()
            R.id.feedbackFAQ -> openFAQ()
        }
    }

    private fun openFAQ() {
        // Any stored environment other than "prod" selects the test FAQ address, and a missing key
        // falls back to "prod".
        val sharedPreferences = getSharedPreferences("GarratraPreferences", MODE_PRIVATE)
        val apiMode = sharedPreferences.getString("API_ENVIRONMENT", "prod")
        val url = if (apiMode == "prod") "https://faq.app.example" else "https://faq-test.app.example"
        val title = getString(R.string.microtransit_profile_faq)
        FAQWebViewActivity.newInstance(this, title, url, R.drawable.ic_close_gray)
    }

    /**
     * Passes the closed flag, title, type and the parcelable appeal itself to a fresh fragment. It
     * replaces the container and goes on the back stack, so Back returns to the list.
     */
    private fun onAppealClicked(appeal: Appeal) {
        val appealFragment = CurrentAppealFragment()
        val bundle = Bundle()
        bundle.putBoolean("APPEAL_KEY_IS_CLOSED", appeal.isClosed)
        bundle.putString("APPEAL_KEY_TITLE", appeal.title)
        bundle.putParcelable("APPEAL_KEY_OBJECT", appeal)
        bundle.putString("APPEAL_KEY_TYPE", appeal.type)
        appealFragment.arguments = bundle
        setVisibilityOfFab(View.GONE)
        supportFragmentManager.beginTransaction()
            .replace(R.id.feedbackMainFragmentContainer, appealFragment, "CURRENT_APPEAL_FRAGMENT_TAG")
            .addToBackStack(null)
            .commit()
    }

    override fun successAppealMessage(data: List<AppealMessage>, lastTimeStamp: Long) {
        //NOP
    }

    override fun successAppeal(data: List<Appeal>, lastTimeStamp: Long) {
        binding.feedbackMainLoader.visibility = View.GONE
        // Appeals with no lastMessage are dropped before display. For example, three appeals where
        // one has a null lastMessage leave two rows.
        appealAdapterNew.submitList(data.toPersistentList().removeAll { it.lastMessage == null })
        binding.feedbackMainRefresh.isRefreshing = false
        // Calls the loader's onDestroy before scheduling the next load.
        loader?.onDestroy()
        // Clearing earlier callbacks keeps at most one reload pending, so overlapping loads do not
        // stack timers.
        checkHandler.removeCallbacksAndMessages(null)
        checkHandler.postDelayed({
            loader?.loadFeedbackList()
        }, 5000)

        // The placeholder follows the unfiltered server list: it shows only when the server
        // returned nothing, not when every appeal was filtered out.
        binding.notFeedback.visibility = if (data.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Only hides the progress indicators. No new reload is scheduled, so polling stops after a
     * failure until a load is started again.
     */
    override fun fail() {
        binding.feedbackMainLoader.visibility = View.GONE
        binding.feedbackMainRefresh.isRefreshing = false
    }

    override fun onRefresh() {
        loader?.loadFeedbackList()
    }

    private fun openChooseCategoryFragment() {
        val appealCategoryFragment = AppealCategoryFragment()
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        setVisibilityOfFab(View.GONE)
        transaction.replace(R.id.feedbackMainFragmentContainer, appealCategoryFragment, "CATEGORY_FRAGMENT_TAG")
        transaction.addToBackStack(null)
        transaction.commit()
    }

    private fun openCurrentAppealFragment(title: String, category: String) {
        val bundle = Bundle()
        val appealFragment = CurrentAppealFragment()
        bundle.putBoolean("APPEAL_NEW", true)
        bundle.putString("APPEAL_KEY_TITLE", title)
        bundle.putString("APPEAL_KEY_TYPE", category)
        appealFragment.arguments = bundle
        // Uses add rather than replace, so the new-appeal screen sits over whatever the container
        // already holds. commitAllowingStateLoss lets the commit go through even after state has
        // been saved.
        supportFragmentManager
            .beginTransaction()
            .add(R.id.feedbackMainFragmentContainer, appealFragment, "CURRENT_APPEAL_FRAGMENT_TAG")
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }


    /**
     * Какой фрагмент является активным в данный момент
     * @param currentFragment - текущий фрагмент
     */
    fun setCurrentFragment(currentFragment: Fragment?) {
        // The previously tracked fragment is removed before the reference changes. Passing null
        // removes the current one and clears the field.
        if (this.currentFragment != null) {
            this.currentFragment?.let {
                supportFragmentManager.beginTransaction().remove(it).commit()
            }
        }
        this.currentFragment = currentFragment
    }


    /**
     * Управление видимостью кнопки подачи обращения.
     * @param visibility - видимость
     */
    fun setVisibilityOfFab(visibility: Int) {
        binding.feedbackMainFab.visibility = visibility
    }


    /**
     * Получение listener'а
     * @return - текущей активити. Выполняет удаление фрагмента при вызове его метода
     */
    fun getOnFragmentCloseListener(): OnFragmentCloseListener {
        return this
    }

    /**
     * Устанавливаем загрузку фото
     * @param onLoadFeedbackPhoto - listener
     */
    fun setOnLoadFeedBackPhoto(onLoadFeedbackPhoto: OnLoadFeedbackPhoto) {
        this.onLoadFeedbackPhoto = onLoadFeedbackPhoto
    }

    /**
     * Closing a child screen drops the category fragment found by its tag and, for users who are
     * not guests, shows the refresh spinner and reloads the list.
     */
    override fun onFragmentClosed() {
        if (!(application as MGPApplication).userIsGuestOrNotExist()) {
            binding.feedbackMainRefresh.isRefreshing = true
            setVisibilityOfFab(View.VISIBLE)
            loader?.loadFeedbackList()
        }
        // This removal allows state loss, while the category fragment below uses a plain commit.
        if (currentFragment != null) {
            currentFragment?.let {
                supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            }
        }
        val fgt = supportFragmentManager.findFragmentByTag("CATEGORY_FRAGMENT_TAG")
        if (fgt != null) {
            supportFragmentManager.beginTransaction().remove(fgt).commit()
        }
    }

    /**
     * Fetches the appeal asynchronously through the request service. A response without a body
     * opens nothing.
     */
    private fun openCurrentIssue(issueId: String) {
        (application as MGPApplication).getDefaultRequestService().getAppeal(issueId)
            .enqueue(object : Callback<Appeal> {
                override fun onResponse(call: Call<Appeal>, response: Response<Appeal>) {
                    if (response.body() == null) return
                    val bundle = Bundle()
                    bundle.putBoolean("APPEAL_KEY_IS_CLOSED", (response.body() as Appeal).isClosed )
                    bundle.putString("APPEAL_KEY_TITLE", (response.body() as Appeal).title )
                    bundle.putParcelable("APPEAL_KEY_OBJECT", (response.body()))
                    bundle.putString("APPEAL_KEY_TYPE", (response.body() as Appeal).type )
                    // Fills the shared appealFragment field rather than a new instance, so
                    // shownAppealFragment finds the same object.
                    appealFragment.arguments = bundle
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.feedbackMainFragmentContainer, appealFragment, "CURRENT_APPEAL_FRAGMENT_TAG")
                        .addToBackStack(null)
                        .commitAllowingStateLoss()
                }

                override fun onFailure(call: Call<Appeal>, t: Throwable) {
                    // A failed request is only printed, and the screen stays empty because this
                    // path skips initActivity.
                    t.printStackTrace()
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every successful result is handed to the photo listener together with its request code.
        // Other results go to the superclass.
        if (resultCode == RESULT_OK) {
            onLoadFeedbackPhoto.sendMessage(requestCode, data)
        }
        else super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        loader?.onDestroy()
        checkHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }


    /**
     * A permission is acted on only when the first grant result is granted. An empty array counts
     * as a refusal.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            // камера
            39 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) shownAppealFragment().goToCameraUserPicture(this)
            // галерея
            40 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) shownAppealFragment().goToGalleryToSelectUserPicture(this)
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Prefers the fragment currently attached under the current-appeal tag, and falls back to the
     * field when none is found or it has another type.
     */
    private fun shownAppealFragment(): CurrentAppealFragment =
        supportFragmentManager.findFragmentByTag("CURRENT_APPEAL_FRAGMENT_TAG") as? CurrentAppealFragment
            ?: appealFragment

    /**
     * The click subscription is scoped by pause and therefore renewed on each resume. Throttled
     * clicks are delivered on the main thread before a fragment transaction is opened.
     */
    override fun onResume() {
        super.onResume()
        appealAdapterNew.onClick.throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    onAppealClicked(it)
                }
            )
            .scopedByPause()
    }

    companion object {
        const val CATEGORY_EXTRA = "CATEGORY_EXTRA"
        const val CATEGORY_TITLE_EXTRA = "CATEGORY_TITLE_EXTRA"
        const val CATEGORY_BAD_ROUTE = "CATEGORY_BAD_ROUTE"

        fun startActivity(context: Context) {
            context.startActivity(Intent(context, FeedbackActivity::class.java))
        }

        /**
         * Writes the titleId and type extras that checkoutChosenCategory reads in onCreate.
         */
        fun startActivity(context: Context, titleId: Int, type: String) {
            val intent = Intent(context, FeedbackActivity::class.java)
            intent.putExtra("titleId", titleId)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }
}
