/*
 * Builds the dashboard list as six fixed rows at positions 0 to 5, followed by paged comments from
 * the server. The fixed rows are near stops, favorite places, nearby object categories,
 * interesting places, a row typed VIEW_TWITTER and banners. Each fixed row is an inner view holder
 * that sets up its own horizontal RecyclerView in init(), and the interesting places and favorite
 * places rows start their own network requests there. Comments arrive through loadContent, whose
 * response stores the paging meta and passes the messages to the base class's updateList.
 * canLoadNext and needNextPageLoader then read that meta to decide whether another page is wanted,
 * and comment rows map to objects by subtracting COUNT_ITEMS_WITHOUT_COMMENT from the adapter
 * position.
 */
package ru.garratra.card.view.dashboard

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.custom.SimpleItemDecorator
import ru.garratra.data.favorites.FavoritePlace
import ru.garratra.data.interestingplace.InterestingPlace
import ru.garratra.data.message.MapMessage
import ru.garratra.data.message.MapMessages
import ru.garratra.data.search.Compilation
import ru.garratra.data.stop.Stop
import ru.garratra.data.traffic_congestion.TrafficCongestion
import ru.garratra.databinding.ViewDashboardBannersBinding
import ru.garratra.databinding.ViewDashboardFavoriteBlockBinding
import ru.garratra.databinding.ViewDashboardInterestingPlacesBinding
import ru.garratra.databinding.ViewDashboardNearObjectsBinding
import ru.garratra.databinding.ViewDashboardNearStopsItemBinding
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.ui.conversation.MessageHolder
import ru.garratra.ui.conversation.adapters.BasePaginationAdapter
import ru.garratra.ui.feedback.network.Meta
import ru.garratra.utils.FunctionSwitcherHelper
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.ShortcutsManager

/**
 * Paging state such as page, objects, isContinue and updateList comes from BasePaginationAdapter,
 * which receives count unchanged.
 */
class DashBoardFullAdapter(
    val count: Int
) : BasePaginationAdapter<Any>(count), MessageHolder.ItemLikedCallback {
    /**
     * Notified from the stops row after the user closes the hint; nothing is called while it is
     * null.
     */
    var callback: DashBoardAdapterCallback? = null
    /**
     * Set by getView every time a favorites holder is created, so it holds the most recently
     * created one and stays null until then.
     */
    var favoriteHolder: DashBoardFavoritePlacesViewHolder? = null
    /**
     * True while a comment request is in flight; loadContent returns early while it is set, so
     * repeated scroll triggers do not enqueue duplicate pages.
     */
    private var loadingComments = false
    /**
     * Paging meta of the last response that had a body; while it is null, the base class's rules
     * decide paging.
     */
    private var lastLoadedMeta: Meta? = null
    /**
     * Written by updateCongestionItem.
     */
    private var trafficCongestion: TrafficCongestion? = null


    /**
     * Binds only MessageHolder rows, converting the adapter position to an objects index: position
     * 6 reads objects[0] and position 8 reads objects[2]. Fixed rows fill themselves in their
     * init().
     */
    override fun setViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is MessageHolder) {
            val messageHolder = holder
            // Relies on getItemViewType giving VIEW_COMMENT only where the index is inside
            // objects, and on those entries being MapMessage.
            val message = objects[position - COUNT_ITEMS_WITHOUT_COMMENT] as MapMessage

            messageHolder.bindAsMessage(message, true)
        }
    }

    /**
     * Creates and initializes a holder for each of the five fixed row types; VIEW_COMMENT,
     * VIEW_TWITTER and any other type return null here. init() runs once at creation, so each
     * row's request fires when the holder is built, not on every bind.
     */
    override fun getView(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder? {
        return when (viewType) {
            VIEW_BANNERS -> {
                val binding = ViewDashboardBannersBinding
                    .inflate(LayoutInflater.from(parent?.context), parent, false)
                DashBoardBannerViewHolder(binding).apply {
                    init()
                }
            }

            VIEW_STOPS -> {
                val binding = ViewDashboardNearStopsItemBinding
                    .inflate(LayoutInflater.from(parent?.context), parent, false)
                DashBoardNearStopsListViewHolder(binding).apply {
                    init()
                }
            }

            VIEW_OBJECTS -> {
                val binding = ViewDashboardNearObjectsBinding
                    .inflate(LayoutInflater.from(parent?.context), parent, false)
                DashBoardObjectsViewHolder(binding).apply {
                    init()
                }
            }

            VIEW_INTERESTING_PLACES -> {
                val binding = ViewDashboardInterestingPlacesBinding
                    .inflate(LayoutInflater.from(parent?.context), parent, false)
                DashBoardInterestingPlacesListViewHolder(binding).apply {
                    init()
                }
            }
            VIEW_FAVORITE -> {
                val binding = ViewDashboardFavoriteBlockBinding
                    .inflate(LayoutInflater.from(parent?.context), parent, false)
                DashBoardFavoritePlacesViewHolder(binding).also {
                    // Kept so code outside the adapter can reach the favorites row.
                    favoriteHolder = it
                    it.init()
                }
            }
            else -> null
        }
    }


    /**
     * Updates every MapMessage whose id matches, in place, without notifying the adapter;
     * likeItemInActivity does the redraw.
     */
    override fun itemLiked(id: String, liked: Boolean, likesCount: Int) {
        for (obj in objects) {
            if (obj is MapMessage) {
                val message = obj
                if (message.id == id) {
                    message.userLiked = liked
                    message.likesCount = likesCount
                }
            }
        }
    }

    fun likeItemInActivity(likeResponse: MapMessage.LikeResponse) {
        itemLiked(likeResponse.commentId, likeResponse.userLiked, likeResponse.likesCount)
        // A full refresh, because the changed message's position is not looked up.
        notifyDataSetChanged()
    }

    /**
     * With 3 messages the item count is 10: positions 6 to 8 are VIEW_COMMENT and position 9 falls
     * through to the base class's type.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            VIEW_STOPS
        } else if (position == 1) {
            VIEW_FAVORITE
        } else if (position == 2) {
            VIEW_OBJECTS
        } else if (position == 3) {
            VIEW_INTERESTING_PLACES
        } else if (position == 4) {
            VIEW_TWITTER
        } else if (position == 5) {
            VIEW_BANNERS
        } else if (objects.isEmpty() || position - COUNT_ITEMS_WITHOUT_COMMENT >= objects.size) {
            super.getItemViewType(position)
        } else {
            VIEW_COMMENT
        }
    }


    override fun getItemCount(): Int {
        // Six fixed rows plus one trailing row that getItemViewType hands to the base class; with
        // no messages the count is 7.
        return objects.size + COUNT_ITEMS_WITHOUT_COMMENT + 1
    }

    fun refreshPage() {
        // Only resets the page number; objects and lastLoadedMeta are left as they are.
        page = 1
    }

    fun updateCongestionItem(trafficCongestion: TrafficCongestion) {
        this.trafficCongestion = trafficCongestion
        // Position 5 is the banners row in getItemViewType.
        notifyItemChanged(5)
    }


    /**
     * True only when position equals the last index of objects and, once meta is known, more pages
     * remain. For example, with currentPage 3 and pageCount 3 it is false even at the last item.
     */
    override fun canLoadNext(position: Int): Boolean {
        val meta = lastLoadedMeta
        if (meta == null) {
            return position == objects.size - 1
        }

        return position == objects.size - 1 && meta.currentPage < meta.pageCount
    }


    /**
     * Once meta is known, the loader row is wanted only while currentPage is below pageCount.
     */
    override fun needNextPageLoader(lastLoadedPage: List<Any>?): Boolean {
        val meta = lastLoadedMeta
        if (meta == null) {
            return super.needNextPageLoader(lastLoadedPage)
        }

        return meta.currentPage < meta.pageCount
    }

    /**
     * The flag is set before enqueueing and cleared in both callbacks, so a failed request does
     * not block later loads. The request uses the app's current location string and the inherited
     * page and onPageCount values.
     */
    override fun loadContent(context: Context, refresh: Boolean) {
        if (loadingComments) return
        val application = context.applicationContext as MGPApplication
        val requestService = application.defaultRequestService
        val location = application.currentLocationString
        loadingComments = true
        requestService.loadSortedComments(
            "created_desc",
            0,
            1,
            location,
            page,
            onPageCount
        ).enqueue(object : Callback<MapMessages> {
            override fun onResponse(
                call: Call<MapMessages>,
                response: Response<MapMessages>
            ) {
                // Cleared before the list update, so a load triggered during the redraw is not
                // ignored.
                loadingComments = false
                adapterOnResponse(response, refresh)
                notifyDataSetChanged()
            }

            override fun onFailure(
                call: Call<MapMessages>,
                t: Throwable
            ) {
                loadingComments = false
                t.printStackTrace()
                t.fillInStackTrace()
                isContinue = false
            }
        })
    }

    /**
     * A response with no body leaves both the list and the meta unchanged. Otherwise the meta is
     * replaced first and the messages are passed to updateList together with the refresh flag.
     */
    private fun adapterOnResponse(
        response: Response<MapMessages>,
        refresh: Boolean
    ) {
        val messages = response.body()
        if (messages != null) {
            val data = messages.data
            lastLoadedMeta = messages.meta
            updateList(data as List<Any>, refresh)
        }
    }

    /**
     * Implemented by the host of the dashboard; hintClosed runs after the stops hint has been
     * hidden and its preference saved.
     */
    interface DashBoardAdapterCallback {
        fun hintClosed()
    }

    inner class DashBoardBannerViewHolder(
        private val binding: ViewDashboardBannersBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Each call attaches a fresh banners adapter with a horizontal layout.
         */
        fun init() {
            val bannersAdapter = DashBoardHorizontalBannersListAdapter()

            binding.bannersRecyclerView.layoutManager = LinearLayoutManager(
                itemView.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            binding.bannersRecyclerView.adapter = bannersAdapter
        }
    }

    inner class DashBoardInterestingPlacesListViewHolder(
        private val binding: ViewDashboardInterestingPlacesBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        private val dashBoardHorizontalInterestingPlacesListAdapter: DashBoardHorizontalInterestingPlacesListAdapter

        init {
            dashBoardHorizontalInterestingPlacesListAdapter =
                DashBoardHorizontalInterestingPlacesListAdapter()
        }

        /**
         * Layout manager and adapter are attached before the request is sent, so the result has
         * somewhere to go.
         */
        fun init() {
            binding.interestingPlacesRecyclerView.layoutManager = LinearLayoutManager(
                itemView.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )

            binding.interestingPlacesRecyclerView.adapter =
                dashBoardHorizontalInterestingPlacesListAdapter

            loadInterestingPlaces()
        }

        /**
         * Shows the progress bar, then enqueues the request with this holder passed to
         * InterestingPlacesCallback.
         */
        private fun loadInterestingPlaces() {
            setProgressBarVisibility(View.VISIBLE)

            val application =
                itemView.context.applicationContext as MGPApplication
            application.defaultRequestService.interestingPlacesV2
                .enqueue(InterestingPlacesCallback(this))
        }

        /**
         * Replaces the adapter's list instead of appending to it, then redraws the whole inner
         * list.
         */
        fun updateData(interestingPlaces: List<InterestingPlace>) {
            dashBoardHorizontalInterestingPlacesListAdapter.interestingPlaces.clear()
            dashBoardHorizontalInterestingPlacesListAdapter.interestingPlaces.addAll(
                interestingPlaces
            )
            dashBoardHorizontalInterestingPlacesListAdapter.notifyDataSetChanged()
        }

        fun setProgressBarVisibility(visibility: Int) {
            binding.interestingPlacesProgressBar.visibility = visibility
        }
    }

    inner class DashBoardFavoritePlacesViewHolder(val binding: ViewDashboardFavoriteBlockBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val dashBoardHorizontalFavoritePlacesListAdapter =
            DashBoardHorizontalFavoritePlacesListAdapter()

        /**
         * Guests, or sessions with no user, get three fixed placeholder entries and no request.
         * Signed-in users get the adapter attached while empty, and their favorites are fetched
         * for the current location; defaultPlacess is still empty when it is handed to
         * FavoritePlacesCallback.
         */
        fun init() {
            binding.favoritePlacesRecyclerView.layoutManager = LinearLayoutManager(
                itemView.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            val defaultPlacess = ArrayList<FavoritePlace>()
            val application =
                itemView.context.applicationContext as MGPApplication


            if (application.userIsGuestOrNotExist()) {
                defaultPlacess.add(FavoritePlace("home"))
                defaultPlacess.add(FavoritePlace("work"))
                defaultPlacess.add(FavoritePlace("default"))
                dashBoardHorizontalFavoritePlacesListAdapter.favoritePlacesList = (
                    defaultPlacess
                )
                binding.favoritePlacesProgressBar.visibility = View.GONE
                binding.favoritePlacesAction.visibility = View.GONE
                binding.favoritePlacesRecyclerView.adapter =
                    dashBoardHorizontalFavoritePlacesListAdapter

                binding.favoritePlacesAction.setOnClickListener {
                    // Opens authorization with RC_ADD_FAVORITE as the request code; this requires
                    // the row's context to be an Activity.
                    AuthActivity.showAuth(itemView.context as Activity, ActivityRequestHandler.RC_ADD_FAVORITE)
                }

                // Shortcuts are set up with null for guests.
                ShortcutsManager.initShortcuts(itemView.context, null)
            } else {
                binding.favoritePlacesRecyclerView.adapter =
                    dashBoardHorizontalFavoritePlacesListAdapter
                val mgpApplication = itemView.context.applicationContext as MGPApplication
                mgpApplication.defaultRequestService
                    .getFavoritePlaces(mgpApplication.currentLocationString)
                    .enqueue(FavoritePlacesCallback(this, defaultPlacess))
            }
        }


    }

    inner class DashBoardNearStopsListViewHolder(private val binding: ViewDashboardNearStopsItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val dashBoardHorizontalAdapter = DashBoardHorizontalListAdapter()
        val stopChangeHandler: Handler = Handler(Looper.getMainLooper())

        /**
         * The scroll listener gets both this holder and the same layout manager that is attached
         * to the list.
         */
        fun init() {
            val layoutManager = LinearLayoutManager(
                itemView.context,
                LinearLayoutManager.HORIZONTAL, false
            )
            binding.stopsRecyclerView.layoutManager = layoutManager
            binding.stopsRecyclerView.adapter = dashBoardHorizontalAdapter
            binding.stopsRecyclerView.addOnScrollListener(
                StopsScrollListener(this, layoutManager)
            )

            setHintVisibility()

            binding.closeHintButton.setOnClickListener {
                // The saved flag is what setHintVisibility reads, so the hint stays hidden for
                // holders created later.
                PreferenceManager.getDefaultSharedPreferences(itemView.context)
                    .edit()
                    .putBoolean("dashboard_hint_is_closed", true)
                    .apply()

                // Refreshes the whole dashboard adapter, not just this row.
                notifyDataSetChanged()
                binding.stopsHint.visibility = View.GONE

                callback?.hintClosed()

                // Posted to the main looper so it runs after the current click has been handled,
                // once the hint is gone; the current card must be a DashBoardCardView, or the cast
                // throws. The shortView height is read at that point to resize the map buttons
                // container.
                Handler(Looper.getMainLooper()).post {
                    (MapHelpersKit.getCardManager().currentCard as DashBoardCardView)
                        .also {
                            it.updateMiddleViewHeight()
                            it.setBehaviorHideable(false)
                            MapHelpersKit.getMapButtonsHelper()
                                .resizeButtonsContainer(it.findViewById<View>(R.id.shortView).height)
                        }
                }
            }
        }


        fun clearStopsListInAdapter() {
            dashBoardHorizontalAdapter.nearStops.clear()
            dashBoardHorizontalAdapter.notifyDataSetChanged()
        }

        /**
         * A null list keeps the previous stops and only redraws; an empty list clears them.
         */
        fun updateData(nearStops: List<Stop>?) {
            if (nearStops == null) {
                dashBoardHorizontalAdapter.notifyDataSetChanged()
                return
            }
            dashBoardHorizontalAdapter.nearStops.clear()
            dashBoardHorizontalAdapter.nearStops.addAll(nearStops)
            dashBoardHorizontalAdapter.notifyDataSetChanged()
        }

        private fun setHintVisibility() {
            // The hint shows until the preference is true, which it is not on first run because
            // the default is false.
            binding.stopsHint.visibility = if (PreferenceManager.getDefaultSharedPreferences(itemView.context).getBoolean(
                    "dashboard_hint_is_closed", false
                )
            ) View.GONE else View.VISIBLE
        }


        fun setProgressBarVisibility(visibility: Int) {
            binding.nearStopsProgressBar.visibility = visibility
        }

        val stopsFoundTextViewVisibility: Int
            get() = binding.noStopsFoundTextView.visibility


        fun setNoStopsTextViewVisibility(visibility: Int) {
            // Each call also resets the text to no_near_stops_found, replacing any text set
            // through noStopsTextView.
            binding.noStopsFoundTextView
                .also { view -> view.visibility = visibility }
                .text = itemView.context.getString(R.string.no_near_stops_found)
        }

        val noStopsTextView: TextView
            get() = binding.noStopsFoundTextView
    }


    inner class DashBoardObjectsViewHolder(
        private val binding: ViewDashboardNearObjectsBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        private val dashBoardHorizontalNearObjectListAdapter =
            DashBoardHorizontalNearObjectListAdapter()
        /**
         * Built once when the holder is constructed, so the feature switches are read at that
         * moment; later changes show up only in a new holder.
         */
        private var nearObjects: List<Compilation> = generateCompilationList()

        /**
         * A zero-inset decoration is added on every call; getView calls init once per holder.
         */
        fun init() {
            binding.nearObjectsRecyclerView.layoutManager = LinearLayoutManager(
                itemView.context, LinearLayoutManager.HORIZONTAL, false
            )
            binding.nearObjectsRecyclerView.adapter = dashBoardHorizontalNearObjectListAdapter
            val itemDecoration = SimpleItemDecorator(0, 0, 0, 0)
            binding.nearObjectsRecyclerView.addItemDecoration(itemDecoration)
            dashBoardHorizontalNearObjectListAdapter.nearObjects.clear()
            dashBoardHorizontalNearObjectListAdapter.nearObjects.addAll(nearObjects)
        }

        /**
         * With both bike and scooter shown outside winter and water transport visible, the order
         * is scooter, bike, carsharing, subway, dock, e-station, parking, topUpPoint, train. In
         * winter it is carsharing, subway, dock, e-station, parking, bike, scooter, topUpPoint,
         * train.
         */
        private fun generateCompilationList(): List<Compilation> {
            val nearObjects: MutableList<Compilation> = ArrayList()

            nearObjects.add(Compilation("carsharing", null))
            nearObjects.add(Compilation("subway", null))
            if (FunctionSwitcherHelper.isWaterTransportVisible()) {
                nearObjects.add(Compilation("dock", null))
            }

            nearObjects.add(Compilation("e-station", null))
            nearObjects.add(Compilation("parking", null))

            // In winter the item goes to the end of the list, otherwise to the front
            val velobikeFunctions = FunctionSwitcherHelper.getVelobikeFunctions()
            if (velobikeFunctions?.showNear == true) {
                if (FunctionSwitcherHelper.getVelobikeFunctions()?.winterTime == true) {
                    nearObjects.add(Compilation("bike", null))
                } else {
                    nearObjects.add(0, Compilation("bike", null))
                }
            }

            val scooterFunctions = FunctionSwitcherHelper.getScooterFunctions()
            // Handled after the bike, so outside winter the scooter takes index 0, ahead of the
            // bike.
            if (scooterFunctions?.showNear == true) {
                if (FunctionSwitcherHelper.getScooterFunctions()?.winterTime == true) {
                    nearObjects.add(Compilation("scooter", null))
                } else {
                    nearObjects.add(0, Compilation("scooter", null))
                }
            }

            // These two are appended after the seasonal items, so they always stay last.
            nearObjects.add(Compilation("topUpPoint", null))
            nearObjects.add(Compilation("train", null))

            return nearObjects
        }
    }

    /**
     * View type ids only need to be distinct from one another. COUNT_ITEMS_WITHOUT_COMMENT must
     * match the six fixed positions in getItemViewType, and updateCongestionItem's index 5 depends
     * on that same order.
     */
    companion object {
        private const val VIEW_COMMENT = 1
        private const val VIEW_STOPS = 2
        private const val VIEW_OBJECTS = 4
        private const val VIEW_INTERESTING_PLACES = 5
        private const val VIEW_BANNERS = 3
        private const val VIEW_TWITTER = 6
        private const val VIEW_FAVORITE = 7
        private const val COUNT_ITEMS_WITHOUT_COMMENT = 6
    }
}
