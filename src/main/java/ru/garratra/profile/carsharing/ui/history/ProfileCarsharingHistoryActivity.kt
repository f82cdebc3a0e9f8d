/*
 * Shows a paged history of carsharing rides for one service, which is passed in as an intent
 * extra. onCreate stores the service, builds the list around a shared data source and requests the
 * first page. A scroll listener requests the next page whenever the list reaches its bottom. Each
 * response moves the page counter forward, stores the upper bound and appends rides. A loading
 * flag stops requests from overlapping, and every subscription goes into one disposable that is
 * cleared in onDestroy.
 */
package ru.garratra.profile.carsharing.ui.history

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem
import com.afollestad.recyclical.datasource.emptyDataSourceTyped
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import org.kodein.di.DIAware
import org.kodein.di.instance
import org.kodein.di.android.closestDI
import org.kodein.di.android.subDI
import ru.garratra.BaseActivity
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingRideData
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core_data.api.HttpUserVisibleException
import ru.garratra.databinding.ProfileCarsharingHistoryBinding
import ru.garratra.databinding.ViewProfileCarsharingHistoryListItemBinding
import ru.garratra.map.card.carsharing.data.repository.CarsharingCardRepository
import ru.garratra.ui.auth.yandex.AuthYandexActivity
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.DateUtils
import ru.garratra.R

class ProfileCarsharingHistoryActivity : BaseActivity(), DIAware {
    private lateinit var binding: ProfileCarsharingHistoryBinding
    /**
     * A child container of the closest one; the repository and formatter below are resolved from
     * it on first access.
     */
    override val di by subDI(closestDI()) {}

    private val _carsharingRepository: CarsharingCardRepository by instance()
    private val _displayFormat: DisplayFormat by instance()

    private val _compositeDisposable = CompositeDisposable()

    /**
     * Shared by the list setup and the request callback; pages are only appended to it, never
     * replaced or cleared.
     */
    private val _carsharingRideDataSource = emptyDataSourceTyped<CarsharingRideData>()
    /**
     * Next page to request, starting at 1; each success sets it to the returned currentPage plus
     * one, so a reply for page 2 moves it to 3.
     */
    private var _carsharingRideHistoryPage = 1
    /**
     * Upper bound that the scroll listener compares the page counter against, taken from
     * meta.totalCount.
     */
    private var _carsharingRideHistoryPageCount = 1
    /**
     * Stays empty when the extra is absent and is sent as the service argument of every request.
     */
    private var _carsharingService: String = ""
    /**
     * Set before each request and reset on both success and error, so repeated scroll events
     * cannot start a second request.
     */
    private var _isHistoryLoading = false

    companion object {
        private const val PREF_CARSHARING_SERVICE = "PREF_CARSHARING_SERVICE"

        @JvmStatic
        fun startActivity(context: Context, service: String) {
            val intent = Intent(
                context,
                ProfileCarsharingHistoryActivity::class.java
            )
            intent.putExtra(PREF_CARSHARING_SERVICE, service)
            context.startActivity(intent)
        }
    }

    class CarsharingHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBinding = ViewProfileCarsharingHistoryListItemBinding.bind(itemView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before getHistoryData runs, since the first request already uses it.
        _carsharingService =
            intent.getStringExtra(PREF_CARSHARING_SERVICE) ?: ""

        binding = ProfileCarsharingHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setDefaultToolbar(R.string.velobike_history_title)

        initUI()
        // initUI runs first so the data source is attached to the list before any page arrives.
        getHistoryData()
    }

    private fun initUI() {
        binding.includeToolbar.toolbarBackArrow.setOnClickListener { onBackPressed() }

        binding.profileCarsharingHistoryList.setup {
            val context = this@ProfileCarsharingHistoryActivity
            // Inflated straight into the empty container; recyclical shows it while the data
            // source has no items.
            withEmptyView(
                LayoutInflater.from(context).inflate(
                    R.layout.view__profile__carsharing__history__empty,
                    binding.profileCarsharingHistoryEmpty,
                    true
                )
            )

            withLayoutManager(LinearLayoutManager(context))
            withDataSource(_carsharingRideDataSource)

            withItem<CarsharingRideData, CarsharingHistoryViewHolder>(
                R.layout.view__profile__carsharing__history__list_item
            ) {
                onBind(::CarsharingHistoryViewHolder) { _, rideItem ->
                    itemBinding.profileCarsharingHistoryTitle.text =
                        "${rideItem.car.number} ${rideItem.car.model}"
                    // Integer division turns the duration into whole minutes, so 150 becomes 2; a
                    // missing summary gives 0.
                    itemBinding.profileCarsharingHistoryRideDuration.text =
                        DateUtils.timeMinToString(
                            itemView.context,
                            (rideItem.summaryInfo?.totalDuration ?: 0) / 60
                        )
                    itemBinding.profileCarsharingHistoryRideStartPoint.text =
                        rideItem.pointStart?.address
                    itemBinding.profileCarsharingHistoryRideEndPoint.text =
                        rideItem.pointFinish?.address
                    (rideItem.startedAt ?: rideItem.createdAt)?.also {
                        itemBinding.profileCarsharingHistoryRideStartTime.text =
                            _displayFormat.timeFormatter().format(it)
                        itemBinding.profileCarsharingHistoryRideDate.text =
                            _displayFormat.fullDateFormatter().format(it)
                    }
                    rideItem.finishedAt?.also {
                        itemBinding.profileCarsharingHistoryRideEndTime.text =
                            _displayFormat.timeFormatter().format(it)
                    }
                    // Left as an empty string when the summary, price or rubles value is null.
                    itemBinding.profileCarsharingHistoryRidePrice.text =
                        rideItem.summaryInfo?.totalPrice?.rubles?.let { "${CommonUtils.formatToString(it)} ₽" } ?: ""
                }
            }
        }

        binding.profileCarsharingHistoryList.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Load the next page once the list reaches its bottom
                if (!binding.profileCarsharingHistoryList.canScrollVertically(1)) {
                    // With a totalCount of 3, requests stop once the counter reaches 4.
                    if (!_isHistoryLoading && _carsharingRideHistoryPage <= _carsharingRideHistoryPageCount) {
                        getHistoryData()
                    }
                }
            }
        })
    }

    private fun getHistoryData() {
        _isHistoryLoading = true
        // The token is read again for each page request.
        val token = AuthYandexActivity.getYandexToken(this@ProfileCarsharingHistoryActivity)
        // The request runs on the single background scheduler, and results come back on the main
        // thread because the callbacks touch views.
        _carsharingRepository
            .carsharingHistoryAsync(_carsharingRideHistoryPage, token, service = _carsharingService)
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onSuccess = {
                _isHistoryLoading = false
                binding.profileCarsharingHistoryProgress.visibility = View.GONE
                binding.profileCarsharingHistoryList.visibility = View.VISIBLE
                binding.root.findViewById<View>(R.id.profile__carsharing__history_empty_view).visibility =
                    View.VISIBLE
                it?.also {
                    val newItems = it.items
                    val meta = it.meta
                    // A null currentPage resets the counter to 1, and a null totalCount makes the
                    // bound 0, which stops any further scroll loads.
                    _carsharingRideHistoryPage = (meta?.currentPage ?: 0) + 1
                    _carsharingRideHistoryPageCount = (meta?.totalCount ?: 0)
                    _carsharingRideDataSource.addAll(newItems)
                }
            }, onError = { error ->
                _isHistoryLoading = false
                if (error is HttpUserVisibleException) {
                    // Uses the server message first, then the exception message, then the generic
                    // string.
                    val message = error.errorResponse?.message
                        ?: error.message
                        ?: getString(R.string.error_internal_server)
                    Toast.makeText(
                        this@ProfileCarsharingHistoryActivity,
                        message,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                finish()
            })
            .addTo(_compositeDisposable)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Disposing cancels a request still in flight, so its callbacks cannot reach views after
        // destruction.
        _compositeDisposable.dispose()
    }
}
