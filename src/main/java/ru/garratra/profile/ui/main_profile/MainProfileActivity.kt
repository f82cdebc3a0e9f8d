/*
 * Shows the signed-in user's profile screen: name and avatar, transport cards, loyalty tasks and
 * points, ride statistics, transport messages, and entry points to settings, chat, FAQ and info.
 * onCreate inflates the binding, registers with EventBus, wires click handlers and LiveData
 * observers, builds the two horizontal lists, then asks MainProfileViewModel for balance, route
 * history, tasks and messages. Each observer writes its result into the binding or into a list
 * data source. Transport cards reload on every resume through RxJava chains, and the avatar upload
 * runs through a Retrofit callback that updates UserDao and the view model. The loyalty parts are
 * wired only while MGPApplication.isActiveLoyalty() is true, and logout resets several app-wide
 * helpers.
 */
package ru.garratra.profile.ui.main_profile

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.recyclical.datasource.emptyDataSourceTyped
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

import kotlinx.collections.immutable.PersistentSet
import kotlinx.collections.immutable.persistentSetOf

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.kodein.di.instance

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.common.SpacingItemDecoration
import ru.garratra.base.core.base.BaseActivity
import ru.garratra.base.data.repository.ApplicationRepository
import ru.garratra.base.db.FunctionsDao
import ru.garratra.base.data.model.api.User
import ru.garratra.data.profile.UserProfileUpdateStatus
import ru.garratra.base.db.UserDao
import ru.garratra.base.payment.PaymentManager
import ru.garratra.base.router.TutorialRouter
import ru.garratra.core.analytic.AnalyticManager
import ru.garratra.core.exception.UnauthorizedException
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.lazyGet
import ru.garratra.core__android.databinding.ToolbarLayoutBinding
import ru.garratra.core__android.dimentions.Dimension
import ru.garratra.core__android.gone
import ru.garratra.core__android.images
import ru.garratra.core__android.onThrottledClick
import ru.garratra.core__android.isShimmerAnimated
import ru.garratra.core__android.toolbar.HasCustomToolbar
import ru.garratra.core__android.view_model.activityViewModel
import ru.garratra.core__android.visible
import ru.garratra.data.message.SubwayIconInfo
import ru.garratra.databinding.MainProfileBinding
import ru.garratra.feature__tickets.ui.activity.TicketsActivity
import ru.garratra.feature__transport_cards.core.preferences.TransportCardsSharedPreferences
import ru.garratra.feature__transport_cards.data.model.TransportCard
import ru.garratra.feature__transport_cards.data.repository.TransportCardsRepository
import ru.garratra.feature__transport_cards.ui.TransportCardsActivity
import ru.garratra.feature__transport_cards.ui.profile.TransportCardsAdapter
import ru.garratra.feature__transport_cards.ui.profile.TransportCardsSelectCardFragment
import ru.garratra.feature__transport_cards.ui.transfer_message.TransferMessageFragment
import ru.garratra.feature__transport_cards.utils.TransportCardsClickListener
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.metro_old.utils.DisplayHelper
import ru.garratra.metro_old.utils.DrawHelper
import ru.garratra.metro_old.utils.SharedPreferencesManager
import ru.garratra.profile.common.MainProfileTransportMessageFragment
import ru.garratra.profile.data.model.AchievementsData
import ru.garratra.profile.data.model.ProfileData
import ru.garratra.profile.data.model.TransportMessagesData
import ru.garratra.profile.ui.achievement.AchievementActivity
import ru.garratra.profile.ui.achievement.dialog.AchievementsNotificationDialogFragment
import ru.garratra.profile.ui.achievement.dialog.AchievementsProductDialogFragment
import ru.garratra.profile.ui.delete_profile.DeleteProfileMessageHelper
import ru.garratra.profile.ui.information.InformationFragment
import ru.garratra.profile.ui.main_profile.dialogs.EditUserDataDialogFragment
import ru.garratra.profile.ui.ride_history.RideHistoryActivity
import ru.garratra.profile.ui.ride_history.SettingsHistory
import ru.garratra.profile.ui.ride_history.dialogs.RideHistorySettingsDialog
import ru.garratra.server.socket.SocketService
import ru.garratra.ui.auth.yandex.AuthYandexActivity
import ru.garratra.ui.ecoo.ui.EcooActivity
import ru.garratra.ui.messages.MessagesProfileActivity
import ru.garratra.ui.settings.SettingsActivity
import ru.garratra.ui.webview.FAQWebViewActivity
import ru.garratra.ui.webview.WebViewActivity
import ru.garratra.utils.Analytics
import ru.garratra.utils.AuthUtils
import ru.garratra.utils.BottomCustomView
import ru.garratra.utils.DateUtils
import ru.garratra.utils.EdnaChatBotHelper
import ru.garratra.utils.ImageHelper
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.OfferDialogHelper
import ru.garratra.utils.Utils
import ru.garratra.utils.bundler.Bundler
import ru.garratra.utils.dihelpers.DiDependencyResolver

import timber.log.Timber

/**
 * Implements LogoutUser, SettingsHistory and TransportCardsClickListener, so hosted dialogs and
 * the cards adapter call back into its overrides: logout, reloadUser, getHistory, onItemClick and
 * onAddCard.
 */
class MainProfileActivity : BaseActivity(screenName = "profile"), LogoutUser, SettingsHistory,
    TransportCardsClickListener {

    /**
     * An empty set is handed to BaseActivity, so no destination id counts as top level for this
     * screen.
     */
    override val topLevelDestinationIds: PersistentSet<Int> = persistentSetOf()

    internal val viewModel: MainProfileViewModel by activityViewModel()
    private val displayFormat: DisplayFormat by instance()
    internal val userDao: UserDao by instance()
    private val functionsDao: FunctionsDao by instance()
    private val paymentManager: PaymentManager by instance()
    private val repository: TransportCardsRepository by instance()
    /**
     * Created on first use with this activity as its listener, so card taps reach onItemClick and
     * onAddCard; initUI attaches it to the cards RecyclerView.
     */
    private val transportCardsAdapter by lazyGet { TransportCardsAdapter(displayFormat, this) }
    private val transportCardsSharedPreferences: TransportCardsSharedPreferences by instance()
    private val applicationRepository: ApplicationRepository by instance()
    /**
     * Read from the SHOW_EXIT_ANIM extra in parseIntent; finish uses it to decide whether to
     * suppress the closing transition.
     */
    private var showExitAnim = false

    /**
     * Backing list of the tasks RecyclerView; the achievementList observer replaces its contents
     * and the banner close button removes its first entry.
     */
    private val dataSourceAchievementListItems = emptyDataSourceTyped<AchievementsData.AchievementListItems>()
    /**
     * Backing list of the messages RecyclerView; each transportMessagesList emission is appended
     * to it rather than replacing it.
     */
    private val dataSourceTransportMessagesListItems = emptyDataSourceTyped<TransportMessagesData.TransportMessage>()

    //для отправки фото профиля
    internal val imageHelper = ImageHelper()
    /**
     * Kept so the achievementLogoutData observer can dismiss the edit dialog before leaving for a
     * url; it is reassigned on each click of the user container.
     */
    private var currentEditUserDataDialog: EditUserDataDialogFragment? = null
    /**
     * Reassigned each time a message's details are opened; holds the bottom panel that hosts
     * MainProfileTransportMessageFragment.
     */
    internal var bottomCustomView: BottomCustomView? = null

    private val tutorialRouter: TutorialRouter by instance()

    /**
     * Built from the class's fully qualified name plus a suffix, so the loyalty tutorial's request
     * key is specific to this screen.
     */
    private val tutorialRequestCode = "${MainProfileActivity::class.qualifiedName}:loyalty_program_tutorial"

    /**
     * Reports CustomToolbar.None, so no custom toolbar is created for this screen.
     */
    override val defaultCustomToolbar: HasCustomToolbar = object : HasCustomToolbar {
        override fun onCreateCustomToolbar() = HasCustomToolbar.CustomToolbar.None
    }

    internal lateinit var binding: MainProfileBinding

    /**
     * The order matters: the binding must exist before initUI and the listener setup touch it, and
     * observers are attached before the view model loads, so every result lands in a wired view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Registering delivers any pending sticky AchievementMessage straight to
        // receiveAchievementMessageSticky; onDestroy unregisters.
        EventBus.getDefault().register(this)

        initUI()
        setOnClickListeners()
        setListeners()
        setupNavigationMenu()
        // The tasks list is built only when loyalty is active, matching setListeners, which
        // observes task data only in that case too.
        if (MGPApplication.isActiveLoyalty()) {
            setAchievementsAdapter()
        }
        setMessagesAdapter()
        parseIntent()
        viewModel.getAchievementsBalance()
        // The first statistics request uses the daily period; getHistory repeats the request with
        // whatever period the user picks later.
        viewModel.getProfileRouteHistory(ProfileData.RouteHistoryBody(ProfileData.Statistic.daily, null, 1, 2, true))
        viewModel.getAchievementsList(1, 3)
        // Loads the first page of ten messages; the observer appends them to the messages list.
        viewModel.getTransportMessagesList(page = 1, perPage = 10)
    }

    private fun parseIntent() {
        // Defaults to false when the extra is absent, so a plain launch removes the exit
        // transition in finish.
        showExitAnim = intent.getBooleanExtra(SHOW_EXIT_ANIM, false)

        // Only the presence of the extra is checked; its id is not read here, and notifications
        // load only while loyalty is active.
        if (intent.hasExtra(ACHIEVEMENT_NOTIFICATION_ID)) {
            //загрузка отчётов, при условии, что включены задания
            if (MGPApplication.isActiveLoyalty()) {
                viewModel.getAchievementsNotification()
            }
        }
    }

    private fun initUI() {
        with(binding) {
            // The skeleton placeholder stays until loadTransportCards reports success or failure
            // and hides it.
            profileTransportCardsItemsContainer.adapter = transportCardsAdapter
            profileTransportCardsSkeletonContainer.visibility = View.VISIBLE
            //инициализация значения из базы данных
            profileUserName.text = userDao.getUser()?.firstName
            images.load(userDao.getUser()?.avatar)
                .circleCrop()
                .into(profileUserIcon)

            // The && short-circuits, so dashboardHelper is read only after
            // isDashboardHelperInitialized returns true; the bottom bar shows only when the
            // dashboard navbar is visible.
            mainBottomNavigationProfile.visibility =
                if (MapHelpersKit.isDashboardHelperInitialized() && MapHelpersKit.dashboardHelper.isNavbarVisible()) View.VISIBLE
                else View.GONE
            // A null function list or a missing achievements flag counts as disabled through the
            // ?: false fallback.
            loyaltyContainer.visibility =
                if (functionsDao.getAllFunctions()?.achievements?.enabled ?: false) View.VISIBLE else View.GONE
            profileAchievements.visibility = if (MGPApplication.isActiveLoyalty()) View.VISIBLE else View.GONE
            // Runs after the functions check above, so loyaltyContainer ends up following
            // isActiveLoyalty() alone.
            loyaltyContainer.visibility = if (MGPApplication.isActiveLoyalty()) View.VISIBLE else View.GONE
            profileAchievementsRv.visibility = if (MGPApplication.isActiveLoyalty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Each handler opens another screen, dialog or fragment; the last four views are looked up by
     * id from the binding root.
     */
    private fun setOnClickListeners() = with(binding) {
        // Opened with RC_MESSAGES; an OK result from that screen makes onActivityResult finish
        // this one.
        profileMessage.setOnClickListener {
            startActivityForResult(
                Intent(this@MainProfileActivity,
                    MessagesProfileActivity::class.java),
                ActivityRequestHandler.RC_MESSAGES
            )
        }

        profileSettings.setOnClickListener {
            Analytics.reportEvent("menu_open_settings")
            startActivity(Intent(this@MainProfileActivity, SettingsActivity::class.java))
        }
        // The first press shows the loyalty tutorial and stores the shown flag; later presses go
        // to openAchievement, so the press that shows the tutorial does not open tasks.
        profileBannerAchievementsButton.setOnClickListener {
            if (transportCardsSharedPreferences.isTutorialLoyaltyProgramHasShowing) {
                openAchievement()
            } else {
                tutorialRouter.showTutorial(
                    tutorialRequestCode,
                    "",
                    bundler,
                    supportFragmentManager,
                    TutorialRouter.Companion.TutorialType.LoyaltyProgram,
                    false
                )
                transportCardsSharedPreferences.isTutorialLoyaltyProgramHasShowing = true
            }
        }
        // Checks the balance first: an error shows InformationFragment, a success opens
        // AchievementActivity.
        profileAchievementsButton.setOnClickListener {
            viewModel.getAchievementsBalance(
                onError = {
                    InformationFragment().create().show(supportFragmentManager, "")
                },
                onSuccess = {
                    AchievementActivity.startActivity(this@MainProfileActivity)
                })
        }
        // This button sits in the container shown when loading cards failed with
        // UnauthorizedException; it opens the phone auth screen with the add-phone title and
        // description.
        profileTransportCardsAuthSubmit.setOnClickListener {
            analyticManager.reportEvent("profile_transport_cards_click_auth")
            _router.showAuthPhoneAdd(
                this@MainProfileActivity,
                1,
                R.string.title__auth__phone_add,
                R.string.description__auth__phone_add
            )
        }

        profileRideActivityTitle.setOnClickListener {
            RideHistoryActivity.startActivity(this@MainProfileActivity)
        }

        profileRideActivityButton.setOnClickListener {
            RideHistoryActivity.startActivity(this@MainProfileActivity)
        }

        // RideHistorySettingsDialog lets the user pick a period, and getHistory then reloads
        // statistics and sets this label's text.
        profileRideActivityInfoTimer.setOnClickListener {
            RideHistorySettingsDialog()
                .show(supportFragmentManager, "dialog")
        }

        profileAllMessages.setOnClickListener {
            startActivityForResult(
                Intent(this@MainProfileActivity, MessagesProfileActivity::class.java),
                ActivityRequestHandler.RC_MESSAGES
            )
        }

        root.findViewById<View>(R.id.chatContainer).setOnClickListener {
            Analytics.reportEvent("menu_open_chatbot")
            // Uses the signed-in account id when present and the guest id otherwise; if both are
            // null the chat is not opened.
            val userId = (application as MGPApplication).accountManager.userInfo?.id?.unwrap()
                ?: (application as MGPApplication).accountManager.guestUserId
            userId?.let { EdnaChatBotHelper().loginUserAndStartChatBotActivity(this@MainProfileActivity, it) }
        }

        root.findViewById<View>(R.id.settingsContainer).setOnClickListener {
            Analytics.reportEvent("menu_open_settings")
            startActivity(Intent(this@MainProfileActivity, SettingsActivity::class.java))
        }

        root.findViewById<View>(R.id.askedQuestions).setOnClickListener {
            FAQWebViewActivity.newInstanceDefault(this@MainProfileActivity)
        }

        // Replaces the content of profile__container with the info fragment from
        // ru.garratra.ui.info, a different class from the imported InformationFragment, and adds
        // it to the back stack so Back returns here.
        root.findViewById<View>(R.id.infoContainer).setOnClickListener {
            Analytics.reportEvent("menu_open_information")
            supportFragmentManager.beginTransaction()
                .replace(R.id.profile__container, ru.garratra.ui.info.InformationFragment(this@MainProfileActivity))
                .addToBackStack(null)
                .commit()
        }
    }

    /**
     * Loyalty observers are attached only while loyalty is active; the route history and message
     * observers are attached in every case.
     */
    private fun setListeners() {
        if (MGPApplication.isActiveLoyalty()) {
            viewModel.achievementBalance.observe(this) {
                // A null balance shows the four banner views and hides the tasks list and points;
                // a non-null balance does the reverse and fills both point labels.
                if (it == null) {
                    binding.profileBannerAchievements.visibility = View.VISIBLE
                    binding.profileBannerAchievements1.visibility = View.VISIBLE
                    binding.profileBannerAchievements2.visibility = View.VISIBLE
                    binding.profileBannerAchievements3.visibility = View.VISIBLE
                    binding.profileAchievementsRv.visibility = View.GONE
                    binding.profileAchievements.visibility = View.GONE

                } else {
                    binding.profileBannerAchievements.visibility = View.GONE
                    binding.profileBannerAchievements1.visibility = View.GONE
                    binding.profileBannerAchievements2.visibility = View.GONE
                    binding.profileBannerAchievements3.visibility = View.GONE
                    binding.profileAchievementsRv.visibility = View.VISIBLE
                    binding.profileAchievements.visibility = View.VISIBLE

                    binding.profileAchievementsAgPoint.text = it.servicePoints.ag.toString()
                    binding.profileAchievementsMtPoint.text = it.points.toString()
                }
            }
            // Only false has an effect, hiding banners and tasks; true leaves whatever the balance
            // observer last set.
            viewModel.achievementVisible.observe(this) {
                if (!it) {
                    binding.profileBannerAchievements.visibility = View.GONE
                    binding.profileBannerAchievements1.visibility = View.GONE
                    binding.profileBannerAchievements2.visibility = View.GONE
                    binding.profileBannerAchievements3.visibility = View.GONE
                    binding.profileAchievementsRv.visibility = View.GONE
                    binding.profileAchievements.visibility = View.GONE
                }
            }
            // A login result triggers a balance check with isIgnoreForbidden = false; on success a
            // url is opened with ACTION_VIEW, while an error or a null login shows
            // InformationFragment.
            viewModel.achievementLogin.observe(this) {
                if (it != null) viewModel.getAchievementsBalance(
                    onError = {
                        InformationFragment().create().show(supportFragmentManager, "")
                    },
                    onSuccess = {
                        Intent(Intent.ACTION_VIEW).run {
                            data = Uri.parse(it.url)
                            startActivity(this)
                        }
                    },
                    isIgnoreForbidden = false,
                )
                else InformationFragment().create().show(supportFragmentManager, "")
            }
            // Acts only on a non-empty url; the edit dialog is dismissed first so it is not left
            // open behind the opened page.
            viewModel.achievementLogoutData.observe(this) {
                if (it != null) {
                    if (!it.url.isNullOrEmpty()) {
                        currentEditUserDataDialog?.dismiss()
                        Intent(Intent.ACTION_VIEW).run {
                            data = Uri.parse(it.url)
                            startActivity(this)
                        }
                    }
                }
            }
            // A null list is ignored, so the items already shown stay in the data source.
            viewModel.achievementList.observe(this) { list ->
                //Получение информации по заданиям
                if (list != null) {
                    val itemsTasks = list.items.toMutableList()

                    // Until the banner has been closed, an item with id "banner" is inserted at
                    // index 0; onBind draws that id as the promo card instead of a task.
                    if (!SharedPreferencesManager.getAchievementInfo(applicationContext))
                        itemsTasks.add(0, AchievementsData.AchievementListItems(
                            id = "banner",
                            name = "",
                            icon = "",
                            progress = 0F,
                            description = "",
                            expiresAt = 0,
                            progressText = ""
                        ))

                    // At most six entries are shown, banner included. Example: seven tasks plus
                    // the banner make eight, so the banner and the first five tasks are kept.
                    if (itemsTasks.size > 6)
                        dataSourceAchievementListItems.set(itemsTasks.subList(0, 6))
                    else
                        dataSourceAchievementListItems.set(itemsTasks)
                }
            }

            // Only the first notification is displayed; tapping the strip opens its dialog and
            // hides the strip, and the other entries in the list are not shown.
            viewModel.achievementNotification.observe(this) { listNotification ->
                //получение информации по заданиям
                if (!listNotification.isNullOrEmpty()){
                    binding.profileAchievementsCompleted.visible()
                    binding.profileAchievementsCompletedPoints.text = "+${listNotification.first().points}"
                    binding.profileAchievementsCompletedText.text = "Задание «${listNotification.first().name}» выполнено!"
                    binding.profileAchievementsCompleted.setOnClickListener {
                        AchievementsNotificationDialogFragment.newInstance(listNotification.first())
                            .show(supportFragmentManager, "dialog")
                        binding.profileAchievementsCompleted.gone()
                    }
                }
            }
        }
        // Null results are skipped, so the last statistics stay on screen.
        viewModel.profileRouteHistory.observe(this) {
            if (it != null) {
                binding.profileRideActivityInfoDistanceText.text =
                    Utils.getDistanceString(this, it.statistic.footStepDistance)
                // Emissions are divided by 1000 and printed with two decimals before the kg
                // string; calories use the same two-decimal format with the kcal string.
                binding.profileRideActivityInfoEcoText.text =
                    String.format("%.2f", it.statistic.emissions / 1000) + " " + getString(R.string.kg)
                binding.profileRideActivityInfoKcalText.text =
                    String.format("%.2f", it.statistic.calories) + " " + getString(R.string.kcal)
                binding.profileRideActivityInfoTimeText.text = DateUtils.timeIntToString(this, it.statistic.time)
            }
        }

        // addAll appends to whatever is already listed; a null items field adds nothing.
        viewModel.transportMessagesList.observe(this) {
            if (it != null)
                dataSourceTransportMessagesListItems.addAll(it.items ?: listOf())
        }
    }

    /**
     * Horizontal list of loyalty tasks bound to dataSourceAchievementListItems using the small
     * achievement item layout.
     */
    private fun setAchievementsAdapter() {
        binding.profileAchievementsRv.setup {
            with(binding.profileAchievementsRv) {
                setHasFixedSize(true)
            }
            withDataSource(dataSourceAchievementListItems)

            withLayoutManager(LinearLayoutManager(this@MainProfileActivity, RecyclerView.HORIZONTAL, false))
            withItem<AchievementsData.AchievementListItems, ShopViewHolder>(
                R.layout.main__profile__achievement__fragment__rv_item__small
            ) {
                onBind(::ShopViewHolder) { _, item ->
                    if (item.id != "banner") {
                        containerBanner.visibility = View.GONE
                        containerTask.visibility = View.VISIBLE

                        images.load(item.icon).into(image)
                        text.text = item.name
                        // Progress arrives as a fraction scaled to a max of 100: 0.425 gives 42.5,
                        // truncated by toInt to 42.
                        progress.max = 100
                        (item.progress * 100).toInt().also {
                            progress.progress = it
                        }

                        point.text = "+${item.level.points}"
                    } else {
                        containerBanner.visibility = View.VISIBLE
                        containerTask.visibility = View.GONE
                        // ActivityNotFoundException is caught and logged, so without a matching
                        // activity the tap does nothing.
                        containerBanner.setOnClickListener {
                            Intent(this@MainProfileActivity, AchievementActivity::class.java)
                                .run {
                                    try {
                                        startActivity(this)
                                    } catch (e: ActivityNotFoundException) {
                                        android.util.Log.e("MainProfileActivity", "AchievementsActivity not found")
                                    }
                                }
                        }
                        // Measures the first attached child's width plus its start and end
                        // margins, removes item 0, then scrolls by that width so the list does not
                        // jump; the stored flag makes the check at load time skip the banner from
                        // then on.
                        closeBanner.setOnClickListener {
                            val child = binding.profileAchievementsRv.getChildAt(0)
                            val params = child.layoutParams as RecyclerView.LayoutParams
                            val width = child.width + params.marginStart + params.marginEnd
                            dataSourceAchievementListItems.remove(dataSourceAchievementListItems[0])
                            binding.profileAchievementsRv.adapter?.notifyDataSetChanged()
                            binding.profileAchievementsRv.smoothScrollBy(width, 0)
                            SharedPreferencesManager.setAchievementInfo(itemView.context, true)
                        }
                    }
                }
                // Banner taps are handled by containerBanner; only task items open
                // AchievementsProductDialogFragment.
                onClick {
                    if (item.id != "banner")
                        AchievementsProductDialogFragment.newInstance(item)
                            .show(supportFragmentManager, "dialog")
                }
            }
        }
    }

    /**
     * Horizontal list of transport messages, spaced 8 dp apart by the item decoration.
     */
    private fun setMessagesAdapter() {
        binding.profileMessagesRv.addItemDecoration(
            SpacingItemDecoration.horizontalSpace(
                Dimension.dp(8f)
            ))

        binding.profileMessagesRv.setup {
            withDataSource(dataSourceTransportMessagesListItems)

            withLayoutManager(LinearLayoutManager(this@MainProfileActivity, RecyclerView.HORIZONTAL, false))
            withItem<TransportMessagesData.TransportMessage, TransportMessageViewHolder>(
                R.layout.main__profile__transport_message_item
            ) {
                onBind(::TransportMessageViewHolder) { _, item ->
                    title.text = item.title

                    // The content is HTML; legacy mode separates block elements with blank lines.
                    val spannedContent = HtmlCompat.fromHtml(item.content, HtmlCompat.FROM_HTML_MODE_LEGACY)

                    content.text = spannedContent
                    val urlSpans = spannedContent.getSpans(0, spannedContent.length, URLSpan::class.java)
                    // The listener is cleared first because holders are reused; each link in the
                    // loop then replaces it, so a tap opens the last link's url, and content
                    // without links gets no tap action.
                    content.setOnClickListener(null)
                    for (span in urlSpans) {
                        content.setOnClickListener {
                            WebViewActivity.newInstance(
                                itemView.context as Activity,
                                "",
                                span.url
                            )
                        }
                    }

                    // activeFrom is given in seconds; getTime converts it for display.
                    date.text = getTime(item.activeFrom, itemView.context)

                    // Recycled holders still carry the previous item's station sets, texts and
                    // inflated icons, so all of them are reset before this item is drawn.
                    stationName = ""
                    station.clear()
                    stationMcd.clear()
                    stationText.clear()
                    nameStation.text = ""
                    routeLayout.removeAllViews()
                    stopLayout.removeAllViews()
                    plusArrivals.visibility = View.GONE

                    // Stops take precedence: routes are drawn only for a message that has no
                    // stops.
                    if (item.objects.stops.isNotEmpty()) {
                        for (stop in item.objects.stops) {
                            stationText.add(stop.name)
                            // Every stop adds its name, but only stops with both a line number and
                            // a color add an icon; D1 and D2 go to stationMcd, all other lines to
                            // station.
                            if (!stop.lineNumber.isNullOrBlank() && !stop.lineColor.isNullOrBlank()) {
                                if (stop.lineNumber == "D1" || stop.lineNumber == "D2") {
                                    stationMcd.add(
                                        SubwayIconInfo(lineColor = stop.lineColor, lineNumber = stop.lineNumber)
                                    )
                                } else
                                    station.add(
                                        SubwayIconInfo(lineColor = stop.lineColor, lineNumber = stop.lineNumber)
                                    )
                            }
                        }

                        // Joins the distinct names with ", ". Example: stops named A, B, A give
                        // "A, B", since stationText is a LinkedHashSet that keeps first insertion
                        // order.
                        for (txt in stationText) {
                            stationName = if (stationName != "")
                                "$stationName, $txt"
                            else
                                txt
                        }

                        var countStation = 0
                        for (sta in station) {
                            val view: View = LayoutInflater.from(itemView.context).inflate(
                                R.layout.subway_item,
                                stopLayout,
                                false
                            )

                            val textLineMetro = view.findViewById<ImageView>(R.id.metro)
                            val textLineNumber = view.findViewById<TextView>(R.id.numberMetro)
                            // Only the first metro icon keeps its metro symbol; later ones show
                            // just the colored line number.
                            if (countStation > 0)
                                textLineMetro.visibility = View.GONE
                            textLineNumber.text = sta.lineNumber
                            textLineNumber.background =
                                DrawHelper.circleDraw(itemView.context, sta.lineColor)

                            stopLayout.addView(view)
                            countStation++
                        }

                        var countStationMcd = 0
                        for (sta in stationMcd) {
                            val view: View = LayoutInflater.from(itemView.context).inflate(
                                R.layout.mcd_item,
                                stopLayout,
                                false
                            )

                            val textLineD1 = view.findViewById<ImageView>(R.id.d1)
                            val textLineD2 = view.findViewById<ImageView>(R.id.d2)
                            val textLineMcd = view.findViewById<ImageView>(R.id.mcd)
                            // The item reveals the image for its own line, D1 or D2.
                            when (sta.lineNumber) {
                                "D1" -> textLineD1.visibility = View.VISIBLE
                                "D2" -> textLineD2.visibility = View.VISIBLE
                            }
                            // Only the first MCD item keeps its MCD symbol; when metro icons come
                            // before it, that symbol gets a 24 dp height and a 4 dp start margin
                            // to sit beside them.
                            if (countStationMcd > 0)
                                textLineMcd.visibility = View.GONE
                            else if (station.isNotEmpty()) {
                                val layoutParams = LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    DisplayHelper.dp2px(
                                        itemView.context.resources,
                                        24f
                                    )
                                )

                                layoutParams.marginStart = DisplayHelper.dp2px(
                                    itemView.context.resources,
                                    4f
                                )
                                textLineMcd.layoutParams = layoutParams
                            }

                            stopLayout.addView(view)
                            countStationMcd++
                        }
                        nameStation.text = stationName
                    } else if (item.objects.routes.isNotEmpty()) {
                        //рисуются первые пять маршрутов, остальные показываются счётчиком
                        var countRoute = 1
                        val maxCountRoute = 5
                        // Example: seven routes draw indexes 0 to 4; countRoute is 6 after the
                        // fifth, so indexes 5 and 6 set plusArrivals to "+2".
                        item.objects.routes.forEachIndexed { index, route ->
                            if (countRoute > maxCountRoute) {
                                plusArrivals.visibility = View.VISIBLE
                                plusArrivals.text = "+${item.objects.routes.size - maxCountRoute}"
                            } else {
                                countRoute++
                                val view: View = LayoutInflater.from(itemView.context).inflate(
                                    R.layout.route_item,
                                    routeLayout,
                                    false
                                )

                                val number = view.findViewById<TextView>(R.id.number)
                                val background = view.findViewById<View>(R.id.background)
                                val routeGroup = view.findViewById<ImageView>(R.id.bus_icon)

                                number.text = route.number
                                // Missing colors fall back to a black background and white text;
                                // Color.parseColor throws IllegalArgumentException for a string it
                                // cannot parse.
                                background.setBackgroundColor(Color.parseColor(route.backgroundColor
                                    ?: "#000000"))
                                number.setTextColor(Color.parseColor(route.textColor ?: "#ffffff"))
                                // Only the first drawn route shows the bus icon.
                                routeGroup.visibility = if (index == 0) View.VISIBLE else View.GONE

                                routeLayout.addView(view)
                            }
                        }
                    }
                    // Opens the message in a bottom panel over profile__container:
                    // BottomCustomView adds a view there, then afterAddViewActions places
                    // MainProfileTransportMessageFragment into it by its id.
                    moreDetails.setOnClickListener {
                        val coordinatorLayout = this@MainProfileActivity.findViewById<FrameLayout>(R.id.profile__container)
                        val messageFragment =
                            MainProfileTransportMessageFragment.newInstance(
                                MessageFragmentCloseListener(this@MainProfileActivity),
                                item
                            )
                        val bottomCustomViewActionInterface = object : BottomCustomView.BottomCustomViewAction {
                            override fun parentView(): ViewGroup {
                                return findViewById<FrameLayout>(R.id.profile__container)
                            }

                            override fun parentViewLayoutParams(): ViewGroup.LayoutParams {
                                return ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT)
                            }

                            override fun afterAddViewActions(itemView: View?) {
                                // Expects the added view to be a FrameLayout with an id; the !!
                                // throws if a null view is passed.
                                supportFragmentManager.beginTransaction().replace((itemView as FrameLayout?)!!.id, messageFragment)
                                    .commit()
                            }

                            // Detaches the panel view from its parent.
                            override fun closeView(view: View) {
                                (view.parent as ViewGroup).removeView(view)
                            }
                        }

                        bottomCustomView = BottomCustomView(bottomCustomViewActionInterface)
                        bottomCustomView?.createBottomView(itemView.context, coordinatorLayout!!)
                    }
                    // Reset to 4 on every bind, since a recycled holder may still be limited to 2.
                    content.maxLines = 4
                    // post runs after layout, once lineCount is known. Under three lines, the link
                    // shows only with an image or a route counter; at three or more, the text is
                    // cut to two lines and the link always shows.
                    content.post {
                        if (content.lineCount < 3) {
                            moreDetails.visibility =
                                if (item.imageUrl == null && plusArrivals.visibility != View.VISIBLE) View.GONE
                                else View.VISIBLE
                        } else {
                            content.maxLines = 2
                            moreDetails.visible()
                        }
                    }
                }
                onClick {

                }
            }
        }
    }

    /**
     * SettingsHistory callback: reloads statistics for the chosen period and puts the period's
     * title on the timer label.
     */
    override fun getHistory(time: ProfileData.Statistic) {
        viewModel.getProfileRouteHistory(ProfileData.RouteHistoryBody(time, null, 1, 10, true)
        )
        binding.profileRideActivityInfoTimer.text = time.title
    }

    /**
     * onRestart runs when coming back from a stopped state, so balance and tasks refresh on return
     * from another screen; onCreate covers the first load.
     */
    override fun onRestart() {
        super.onRestart()
        viewModel.getAchievementsBalance()
        viewModel.getAchievementsList(1, 3)
    }

    override fun onResume() {
        super.onResume()
        // Cards reload on every resume, so changes made in the card screens appear on return.
        loadTransportCards()

        // A new throttled-click subscription is made on each resume and passed to scopedByPause;
        // each click creates a fresh EditUserDataDialogFragment and stores it in
        // currentEditUserDataDialog.
        binding.profileUserContainer
            .onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                currentEditUserDataDialog = EditUserDataDialogFragment()
                currentEditUserDataDialog?.show(supportFragmentManager, "edit_user")
            }.scopedByPause()
        DeleteProfileMessageHelper.openPopUp(this)
    }

    /**
     * Loads on Schedulers.single() and updates views on the main thread; both outcomes stop the
     * skeleton shimmer and pick one of the auth, error, empty or items containers.
     */
    private fun loadTransportCards() {
        repository.getTransportCards()
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    binding.profileTransportCardsItemsContainer.visibility = View.GONE
                    binding.profileTransportCardsSkeletonContainer.visibility = View.GONE
                    binding.profileTransportCardsSkeletonShimmer.isShimmerAnimated = false
                    val isUnauthorized = it is UnauthorizedException
                    binding.profileTransportCardsAuthContainer.visibility =
                        if (isUnauthorized) View.VISIBLE else View.GONE
                    binding.profileTransportCardsErrorContainer.visibility =
                        if (!isUnauthorized) View.VISIBLE else View.GONE
                },
                onSuccess = {
                    binding.profileTransportCardsSkeletonContainer.visibility = View.GONE
                    binding.profileTransportCardsSkeletonShimmer.isShimmerAnimated = false
                    binding.profileTransportCardsAuthContainer.visibility = View.GONE
                    binding.profileTransportCardsErrorContainer.visibility = View.GONE
                    binding.profileTransportCardsItemsContainer.visibility =
                        if (it.isNotEmpty()) View.VISIBLE else View.GONE
                    transportCardsAdapter.submitList(it)
                    binding.profileTransportCardsItemsContainer.scrollToPosition(0)
                    binding.profileTransportCardsEmptyContainer.visibility =
                        if (it.isEmpty()) View.VISIBLE else View.GONE

                    if (!it.any { card -> card is TransportCard.Troika }) {
                        // Reached only when none of the loaded cards is of the checked card
                        // subtype; the transfer message shows while this flag is false, and
                        // showTransferMessage is called on the preferences right after.
                        val freePaymentsActivated = transportCardsSharedPreferences.isShowedTransferMessage
                        if (freePaymentsActivated.not()) {
                            TransferMessageFragment.create(true, bundler)
                                .show(supportFragmentManager, null)
                            transportCardsSharedPreferences.showTransferMessage()
                        }
                    }
                    binding.profileTransportCardsEmptyContainer.setOnClickListener {
                        // The empty-state container is the add-card entry point, reporting the
                        // same event as onAddCard.
                        analyticManager.reportEvent("profile_transport_cards_click_add")
                        onAddCardClick()
                    }
                }
            )
            .scopedByPause()
    }

    /**
     * Asks whether the virtual card feature is on: if not, goes straight to the bind flow; if so,
     * shows TransportCardsSelectCardFragment, told whether the list already holds a virtual card.
     * Errors are only logged.
     */
    private fun onAddCardClick() {
        applicationRepository.isVirtualTroikaFeatureEnabled()
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { Timber.e(it) },
                onSuccess = { status ->
                    if (!status)
                        TransportCardsActivity.goToBindTroika(this, bundler)
                    else
                        try {
                            TransportCardsSelectCardFragment.create(
                                transportCardsAdapter.currentList.any { it is TransportCard.VirtualTroika },
                                bundler
                            ).show(supportFragmentManager, null)

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                })
            .scopedByPause()
    }

    /**
     * position is the adapter index; the viewer in TransportCardsActivity opens at that card.
     */
    override fun onItemClick(position: Int) {
        analyticManager.reportEvent("profile_transport_cards_click_item")
        TransportCardsActivity.goToViewer(this, bundler, position)
    }

    override fun onAddCard() {
        analyticManager.reportEvent("profile_transport_cards_click_add")
        onAddCardClick()
    }

    /**
     * Sends the logout with the push token, or an empty string when none exists, then clears
     * favorites, offers, rent state, stored tokens and payment data and reconnects the socket.
     */
    override fun logout(forceFinish: Boolean) {
        viewModel.userLogout(hashMapOf("deviceToken" to AuthUtils.getPushToken(this).orEmpty()))

        MapHelpersKit.favoriteStopsMapIcon.clearFavoriteIcon()
        MapHelpersKit.favoriteLayerHelper.clearFavoriteIcon()

        OfferDialogHelper(this).logoutProfile()

        DiDependencyResolver.getActiveRentProvider(this).clearRentManager()

        AuthYandexActivity.removeYandexToken(this)
        SocketService.recreateSocketConnection(this)

        AuthYandexActivity.removeYandexToken(this)

        // The server logout is followed by a functions refresh on Schedulers.single(); errors are
        // only logged and do not stop the local steps.
        applicationRepository.logout()
            .andThen(applicationRepository.updateFunctions())
            .subscribeOn(Schedulers.single())
            .subscribeBy(onError = { Timber.e(it) })

        paymentManager.clearPaymentData()

        // With forceFinish false the screen stays open, as for the delete-profile result and the
        // avatar upload's 400 and 401 responses.
        if (forceFinish)
            finish()
    }

    /**
     * Redraws name and avatar from UserDao; loadFile calls it after storing a new avatar url.
     */
    override fun reloadUser() {
        binding.profileUserName.text = userDao.getUser()?.firstName
        images.load(userDao.getUser()?.avatar)
            .circleCrop()
            .into(binding.profileUserIcon)
    }

    /**
     * Every choice finishes this screen; social and tickets also start their activity, and tickets
     * is told whether the dashboard navbar is visible.
     */
    private fun setupNavigationMenu() {
        findViewById<RadioGroup>(R.id.main___bottom_navigation___navbar).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.main___bottom_navigation__map -> {
                    finish()
                }
                R.id.main___bottom_navigation__social -> {
                    finish()
                    _router.showConversationActivity(this)
                }
                R.id.main___bottom_navigation__ticket -> {
                    finish()
                    TicketsActivity.startActivity(this, false,
                        MapHelpersKit.isDashboardHelperInitialized() && MapHelpersKit.dashboardHelper.isNavbarVisible())
                }
            }
        }
    }

    /**
     * A phone_verified of exactly true leads through the achievements offer, then login, then a
     * balance check before AchievementActivity opens; a failed step shows InformationFragment.
     * Otherwise, null included, the phone auth screen opens.
     */
    private fun openAchievement() {
        if (userDao.getUser()?.phone_verified == true) {

            OfferDialogHelper(this).checkUserOffer(OfferDialogHelper.Companion.Offers.ACHIEVEMENTS_OFFER,
                object : OfferDialogHelper.Companion.ConfirmOffersButtonClickListener {
                    override fun onConfirmClick() {
                        viewModel.getAchievementLogin(
                            {
                                InformationFragment().create().show(supportFragmentManager, "")
                            },
                            {
                                viewModel.getAchievementsBalance(
                                    onError = {
                                        InformationFragment().create().show(supportFragmentManager, "")
                                    },
                                    onSuccess = {
                                        AchievementActivity.startActivity(this@MainProfileActivity)
                                    }
                                )
                            }
                        )
                    }

                    // Declining the offer does nothing.
                    override fun onCancelClick() {

                    }
                })
        } else {
            android.util.Log.i("тэг", "Нажимается openAchievements")
            _router.showAuthPhoneAdd(
                this,
                1,
                R.string.title__auth__phone_add,
                R.string.description__auth__phone_add
            )
        }
    }

    /**
     * Without the exit animation flag, overridePendingTransition(0, 0) removes the closing
     * transition; it is called after super.finish so it applies to that exit.
     */
    override fun finish() {
        super.finish()
        if (!showExitAnim) {
            @Suppress("DEPRECATION")
            overridePendingTransition(0, 0)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // Only RESULT_OK, or a -50 or -51 result for 2009, gets past this first branch, so
            // every other request code below, and the fallback to super, is reached only for an
            // OK result.
            resultCode != Activity.RESULT_OK &&
                !(requestCode == 2009 && (resultCode == -50 || resultCode == -51)) -> return
            // The messages screen returning OK closes the profile too.
            requestCode == ActivityRequestHandler.RC_MESSAGES -> finish()
            // A delete-profile OK logs out but keeps the screen open.
            requestCode == ActivityRequestHandler.RC_DELETE_PROFILE -> logout(false)
            requestCode == ActivityRequestHandler.RC_ECOO_AUTH -> EcooActivity.openEcoo(userDao.getUser(), this)
            // Code 1100 uses the file held in imageHelper, 1101 the uri returned in data; when
            // imageFile is null the 1100 branch is skipped and the result falls through to super.
            requestCode == 1100 && imageHelper.imageFile != null ->
                imageHelper.imageFile?.let { Uri.fromFile(it) }?.let { loadFile(it) }
                    ?: Toast.makeText(this, "Не пришел файл! Аларм!", Toast.LENGTH_SHORT).show()
            requestCode == 1101 && data != null ->
                data.data?.let { loadFile(it) }
                    ?: Toast.makeText(this, "Не пришел файл! Аларм!", Toast.LENGTH_SHORT).show()
            // Passes the -50 or -51 result on to this screen's caller, then closes.
            requestCode == 2009 && (resultCode == -50 || resultCode == -51) -> {
                setResult(resultCode)
                finish()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The progress bar shows while decoding and uploading; if decoding returns null it is hidden
     * at once.
     */
    private fun loadFile(image: Uri) {
        val prog = findViewById<ProgressBar>(R.id.photoProgressBar)
        prog?.visibility = View.VISIBLE

        // The image is decoded with a 200 by 200 bound, passed through turnAvatarNew and sent as
        // the multipart part named avatarFile.
        imageHelper.decodeSampledBitmapFromUriNew(this, image, 200, 200)?.let { data ->
            val bitmap = imageHelper.turnAvatarNew(this, data, image)
            val file = imageHelper.bitmapToMultipart(bitmap, "avatarFile")
            (applicationContext as MGPApplication).defaultRequestService.getUserAvatar(file)
                .enqueue(object : Callback<User> {
                    override fun onResponse(
                        call: Call<User>,
                        response: Response<User>
                    ) {
                        // Hidden before the status is checked, so every response ends the spinner.
                        prog?.gone()
                        response.let {
                            // A successful response is the updated user with its new avatar URL.
                            if (it.isSuccessful) {
                                it.body()?.let { data ->
                                    data.avatar?.let { url ->
                                        // The edit dialog redraws its icon on AvatarUpdated.
                                        userDao.updateUserAvatar(url)
                                        // existAvatar is posted true and reloadUser redraws this
                                        // screen's header from the updated cache; a body without
                                        // an avatar changes nothing.
                                        viewModel.updateStateUserProfile(UserProfileUpdateStatus.AvatarUpdated)
                                        viewModel.existAvatar.postValue(true)
                                        reloadUser()
                                    }
                                }
                            } else {
                                // 400 and 401 clear the cached user on a background scheduler,
                                // show the error text with the code, then call logout(false); any
                                // other code only shows the toast.
                                if (response.code() == 400 || response.code() == 401) {
                                    userDao.clear().subscribeOn(Schedulers.single()).subscribe()
                                    this@MainProfileActivity.runOnUiThread {
                                        Toast.makeText(
                                            this@MainProfileActivity,
                                            "${getString(R.string.message__edit_user_data_error)} ${response.code()}",
                                            Toast.LENGTH_LONG
                                        ).show()
                                    }
                                    logout(false)
                                } else {
                                    this@MainProfileActivity.runOnUiThread {
                                        Toast.makeText(
                                            this@MainProfileActivity,
                                            "${getString(R.string.message__edit_user_data_error)} ${response.code()}",
                                            Toast.LENGTH_LONG
                                        ).show()
                                    }
                                }
                            }
                        }
                    }

                    // Network or conversion failures hide the spinner, log the throwable and show
                    // its message.
                    override fun onFailure(call: Call<User>, t: Throwable) {
                        prog?.gone()
                        Timber.e(t)
                        this@MainProfileActivity.runOnUiThread {
                            Toast.makeText(
                                this@MainProfileActivity,
                                t.message,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                })
        } ?: run { prog?.visibility = View.GONE }
    }

    /**
     * With sticky = true, an AchievementMessage posted before registration is delivered on
     * register, on the main thread; removing it afterwards keeps a later registration from
     * receiving it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun receiveAchievementMessageSticky(message: AchievementsData.AchievementMessage) {
        viewModel.getAchievementsNotification()
        EventBus.getDefault().removeStickyEvent(message)
    }

    /**
     * Pairs with the register call in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        private const val ACHIEVEMENT_NOTIFICATION_ID = "ACHIEVEMENT_NOTIFICATION_ID"
        private const val SHOW_EXIT_ANIM = "SHOW_EXIT_ANIM"

        /**
         * Starts for RC_MAIN_PROFILE so the caller gets results set here, such as the -50/-51
         * pass-through; the achievement id extra is added only when non-null, so parseIntent's
         * hasExtra check is false otherwise.
         */
        @JvmStatic
        fun startActivityForResult(
            ctx: Activity,
            animate: Boolean = false,
            achievementId: String? = null
        ) {
            val intent = Intent(ctx, MainProfileActivity::class.java).also {
                it.putExtra(SHOW_EXIT_ANIM, animate)
                achievementId?.let { id ->
                    it.putExtra(ACHIEVEMENT_NOTIFICATION_ID, id)
                }
            }
            ctx.startActivityForResult(intent, ActivityRequestHandler.RC_MAIN_PROFILE)
        }
    }

    /**
     * One holder serves both kinds of task entry; onBind shows containerTask or containerBanner
     * depending on the item id.
     */
    class ShopViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.main___profile__achievement__fragment__image)
        val text: TextView = itemView.findViewById(R.id.main___profile__achievement__fragment__text)
        val progress: ProgressBar = itemView.findViewById(R.id.main___profile__achievement__fragment__progress)
        val point: TextView = itemView.findViewById(R.id.main___profile__achievement__fragment__point)
        val containerTask: ConstraintLayout = itemView.findViewById(R.id.container_task)
        val containerBanner: ConstraintLayout = itemView.findViewById(R.id.banner)
        val closeBanner: ImageView = itemView.findViewById(R.id.close_banner)
    }

    /**
     * Besides views, holds the station sets and joined name that onBind fills; they are reset at
     * the start of every bind.
     */
    class TransportMessageViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
        val nameStation: TextView = itemView.findViewById(R.id.nameStation)
        var stationName = ""
        /**
         * LinkedHashSets drop repeated entries and keep insertion order, which sets the icon
         * order.
         */
        val station: LinkedHashSet<SubwayIconInfo> = LinkedHashSet()
        val stationMcd: LinkedHashSet<SubwayIconInfo> = LinkedHashSet()
        val stationText: LinkedHashSet<String> = LinkedHashSet()
        val plusArrivals: TextView = itemView.findViewById(R.id.plusArrivals)
        val stopLayout: LinearLayout = itemView.findViewById(R.id.stopLayout)
        val routeLayout: LinearLayout = itemView.findViewById(R.id.routeLayout)
        val horizontalScrollView: HorizontalScrollView = itemView.findViewById(R.id.horizontalScrollView)
        val content: TextView = itemView.findViewById(R.id.content)
        val date: TextView = itemView.findViewById(R.id.date)
        val moreDetails: TextView = itemView.findViewById(R.id.moreDetails)

        /**
         * time is in seconds: 90 becomes 90000 ms. Both formatters use the device's default time
         * zone.
         */
        fun getTime(time: Int, context: Context): String {
            val date = Date(time * 1000L)
            val sdf = SimpleDateFormat("dd.MM")
            sdf.timeZone = TimeZone.getDefault()
            val sdf2 = SimpleDateFormat("HH:mm")
            sdf2.timeZone = TimeZone.getDefault()

            return formatDate(DateUtils.isToday(date), date, sdf, sdf2, context)
        }

        private fun formatDate(isToday: Boolean, date: Date, sdf: SimpleDateFormat, sdf2: SimpleDateFormat, context: Context) : String{
            // Today renders as the today string plus hours:minutes; any other day as day.month
            // followed by hours:minutes.
            return when(isToday){
                true -> context.getString(R.string.today) + " ${sdf2.format(date)}"
                else -> "${sdf.format(date)} ${sdf2.format(date)}"
            }
        }
    }
}
