/*
 * Runs a search screen. On view creation it loads favourite places unless searchCard is set, and
 * fills the list with recent picks from the Room cache. It also pads the scroll view above the
 * soft keyboard. processQuery cancels any pending request and enqueues a suggest call, and
 * subclasses receive the body in handleSearchResults. saveToCache keeps a bounded history that
 * loadFromCache reads back newest-first into cachedResults.
 */
package ru.garratra.search.fragments

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED

import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.card.fragment.favorites.FavoritesPlacesFragment
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.search.SearchResult
import ru.garratra.data.search.SearchResults
import ru.garratra.databinding.ActivitySearchBinding
import ru.garratra.search.adapter.SearchAdapter
import ru.garratra.search.dao.SearchCacheDao
import ru.garratra.search.listeners.SearchItemClickListener
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.Utils

/**
 * searchCard hides the favourite-places block, skips loading favourites and adds water-route to
 * the searched types.
 */
abstract class BaseSearchFragment(
    private val searchCard: Boolean,
) : Fragment(), SearchItemClickListener, SearchView.OnQueryTextListener {
    /**
     * A subclass must assign this before onViewCreated runs, or initSearch throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var searchAdapter: SearchAdapter
    /**
     * Kept so that a later query can cancel this request; search replaces it on every call.
     */
    private var searchCall: Call<SearchResults>? = null
    /**
     * Holds the recent picks shown for an empty query; processQuery clears it and only
     * loadFromCache refills it.
     */
    protected val cachedResults = mutableListOf<SearchResult>()
    /**
     * Listener handle, unregistered before each re-registration and again in onDestroy.
     */
    private var keyboardEvent : Unregistrar? = null

    private var _binding : ActivitySearchBinding by onDestroyNullable()
    val binding get() = _binding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ActivitySearchBinding.inflate(inflater, container, false)
        return _binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding.favoritePlacesContainer.visibility = if (searchCard) View.GONE else View.VISIBLE

        // getData must run before initSearch so the favourites request starts before the list is
        // filled from the cache.
        getData()
        initSearch()

        activity?.apply {
            val softInputMode = window.attributes.softInputMode
            if (softInputMode == SOFT_INPUT_STATE_UNSPECIFIED ||
                    softInputMode in SOFT_INPUT_ADJUST_RESIZE..31) {
                // Drops any listener left from an earlier onViewCreated so that two listeners
                // never pad the same view.
                keyboardEvent?.unregister()
                keyboardEvent = KeyboardVisibilityEvent.registerEventListener(this) {
                    if (it) {
                        val rect = Rect()
                        this.window.decorView.getWindowVisibleDisplayFrame(rect)
                        // Bottom padding is the window area hidden by the keyboard minus the
                        // navigation bar: a decor height of 2000, a visible bottom of 1200 and a
                        // bar of 100 give 700.
                        _binding.scrollView.setPadding(0, 0, 0, window.decorView.height - rect.bottom - Utils.getNavigationBarHeight(context))
                    } else {
                        _binding.scrollView.setPadding(0, 0, 0, 0)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        keyboardEvent?.unregister()
    }

    /**
     * Guests and absent users get the favourites fragment without any request; other users have
     * their places fetched first, and onResume is passed on as onRestart.
     */
    private fun getData(onResume: Boolean = false) {
        if (searchCard) return
        when {
            !isAdded -> createFragment()
            requireContext().applicationContext.run { this as MGPApplication }.userIsGuestOrNotExist() -> createFragment()
            else -> getFavoritePlaces(onResume)
        }
    }

    private fun initSearch() {
        // The cache is read only when the fragment has arguments; otherwise cachedResults keeps
        // its current contents.
        if (arguments != null) {
            loadFromCache()
        }
        _binding.searchResults.adapter = searchAdapter
        searchAdapter.updateData(cachedResults, true)
        // The recent title and the list are hidden together when nothing is cached.
        _binding.recentTitle.visibility = if (cachedResults.isEmpty()) View.GONE else View.VISIBLE
        _binding.searchResults.visibility = if (cachedResults.isEmpty()) View.GONE else View.VISIBLE
        _binding.searchResults.layoutManager = LinearLayoutManager(activity)
        _binding.searchResults.adapter = searchAdapter
        _binding.searchResults.isNestedScrollingEnabled = true
    }

    /**
     * Puts the recent picks back into the adapter without changing visibility or the pending
     * request.
     */
    protected fun clearSearch() {
        searchAdapter.updateData(cachedResults, true)
    }

    protected fun processQuery(query: String) {
        // The text for the user's own location is ignored, so choosing it never starts a search.
        if (query == context?.getString(R.string.user_location)) return
        // Cancelled before any branch runs, so an empty query also aborts a pending request.
        searchCall?.cancel()

        if (query.isNotEmpty()) {
            // After this, clearSearch shows an empty list until loadFromCache runs again.
            cachedResults.clear()
            _binding.progressBar.visibility = View.VISIBLE
            _binding.favoritePlacesContainer.visibility = View.GONE
            _binding.recentTitle.visibility = View.GONE
            // The list stays visible only while the adapter still holds earlier results.
            _binding.searchResults.visibility =
                if (searchAdapter.isNotEmpty()) View.VISIBLE else View.GONE
            search(query)
        } else if (!MapHelpersKit.routeHelper.onCorrect &&
            !MapHelpersKit.toolbarHelper.isSelectedCurrentPosition) {
            _binding.notFound.visibility = View.GONE
            getData()
            initSearch()
        }
        // The spinner stays on only for a non-empty query while notFound is hidden, so an empty
        // query always hides it.
        _binding.progressBar.visibility = if (query.isNotEmpty() && _binding.notFound.visibility != View.VISIBLE) View.VISIBLE else View.GONE
    }

    private fun search(query: String) {
        val app = activity?.application as MGPApplication
        // The types go out as one comma-separated string, which ends in ",water-route" when
        // searchCard is set.
        val types = "mcd,org,terminal,parking,charge,dock,ship" +
                if (searchCard) ",water-route" else ""
        searchCall = app.defaultRequestService.getSearchSuggest(query, app.currentLocationString, types)
        searchCall?.enqueue(object : Callback<SearchResults> {
            override fun onResponse(
                    call: Call<SearchResults>,
                    response: Response<SearchResults>
            ) {
                // Callbacks that arrive after the fragment is detached are dropped before they
                // touch the binding.
                if (!isAdded) return
                _binding.progressBar.visibility = View.GONE
                // A null body, as Retrofit returns for non-2xx responses, stops here with the
                // spinner already hidden.
                handleSearchResults(response.body() ?: return)
            }

            // A failure only hides the spinner and prints the trace, and nothing is shown in the
            // list.
            override fun onFailure(call: Call<SearchResults>, t: Throwable) {
                if (!isAdded) return
                _binding.progressBar.visibility = View.GONE
                t.printStackTrace()
            }
        })
    }

    /**
     * Retrofit on Android invokes this on the main thread, with a non-null body, after a
     * successful search.
     */
    protected abstract fun handleSearchResults(results: SearchResults)

    protected fun saveToCache(searchResult: SearchResult) {
        // Results with an empty id and group objects are never stored.
        if (searchResult.id.isEmpty() || searchResult.isGroupObject()) return
        (activity?.application as MGPApplication?)?.database?.searchCacheDao()?.apply {
            // With MAX_SIZE 10 and ten rows stored, the first row is deleted before the insert, so
            // the table never grows past ten.
            if (getAll().size >= SearchCacheDao.MAX_SIZE) delete(getAll().first())
            // A repeated pick is deleted first so that the insert writes it again as a new row.
            if (getById(searchResult.id) != null) delete(searchResult)
            insert(searchResult)
        }
    }

    protected open fun loadFromCache() {
        (activity?.application as MGPApplication?)?.database?.searchCacheDao()?.let {
            cachedResults.clear()
            // Reversed so that the latest save comes first, matching saveToCache treating the
            // first row as the oldest.
            cachedResults.addAll(it.getAll().reversed())
        }
    }

    fun getFavoritePlaces(onRestart: Boolean = false) {
        // With onRestart true, the list container stays visible during a reload instead of being
        // hidden.
        if (!onRestart) _binding.favoritePlacesSearchListContainer.visibility = View.GONE
        _binding.favoritePlacesProgress.root.visibility = View.VISIBLE
        val app = requireContext().applicationContext as MGPApplication
        app.defaultRequestService.getFavoritePlaces(app.currentLocationString)
            .enqueue(object : Callback<List<@JvmSuppressWildcards YandexPlaces>?> {
                override fun onResponse(
                    call: Call<List<YandexPlaces>?>,
                    response: Response<List<YandexPlaces>?>
                ) {
                    // A null view means the view was destroyed, so the response is discarded.
                    if (view == null) return
                    val places = response.body() ?: return
                    _binding.favoritePlacesSearchListContainer.visibility = View.VISIBLE
                    MapHelpersKit.favoriteLayerHelper.addSource(places)
                    // The child fragment is built only after the places have been handed to the
                    // favourites map layer.
                    createFragment()
                }

                override fun onFailure(call: Call<List<YandexPlaces>?>, t: Throwable) {
                    // On failure the fragment is still created, which also hides the progress
                    // view.
                    createFragment()
                    t.fillInStackTrace()
                }
            })
    }

    private fun createFragment() {
        if (!isAdded) return
        _binding.favoritePlacesProgress.root.visibility = View.GONE
        // Replaces any child already in the container; commitAllowingStateLoss lets a network
        // callback commit after the state is saved, and the transaction may then be lost on
        // restore.
        childFragmentManager.beginTransaction().replace(
                R.id.favoritePlacesSearchListContainer,
                FavoritesPlacesFragment.newInstance(true)
        ).commitAllowingStateLoss()
    }
}
