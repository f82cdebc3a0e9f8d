/*
 * Shows a list of excursions fetched from the server and hands back the one the user taps as this
 * activity's result. onCreate installs an empty adapter, then an asynchronous request fills it.
 * The progress bar is hidden only when a non-null body arrives. Each row's holder binds one
 * ExcursionModel; tapping its like counter sends a like request, and the reply repaints the row
 * only if the holder still shows that same excursion. Callers open the screen through
 * startActivity and read the chosen model from the EXCURSION extra.
 */
package ru.garratra.ui.excursion

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.data.excursion.ExcursionModel
import ru.garratra.data.excursion.ExcursionsListModel
import ru.garratra.utils.DateUtils
import ru.garratra.utils.Utils

class ExcursionsListActivity : BaseActivity() {

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_list_excursions)
        // The adapter must be attached before loadExcursionsList runs, because the response
        // callback casts excursionsRecyclerView.adapter to ExcursionListAdapter.
        excursionsRecyclerView.layoutManager = LinearLayoutManager(this)
        excursionsRecyclerView.adapter = ExcursionListAdapter()
        setDefaultToolbar(R.string.excursions)
        // Loading starts after setContentView, since the callback reaches the progress bar and
        // list through findViewById.
        loadExcursionsList()
    }

    private fun loadExcursionsList() {
        (application as MGPApplication)
                .defaultRequestService
                .getExcursionList()
                .enqueue(object : Callback<ExcursionsListModel> {
                    override fun onResponse(call: Call<ExcursionsListModel>, response: Response<ExcursionsListModel>) {
                        val excursionsListModel = response.body()
                        // A null body leaves the progress bar visible and the list empty, with no
                        // retry.
                        if (excursionsListModel != null) {
                            progressBar.visibility = View.GONE
                            (excursionsRecyclerView.adapter as ExcursionListAdapter).update(excursionsListModel.data)
                        }
                    }

                    // A failed request is only logged, so the progress bar keeps showing.
                    override fun onFailure(call: Call<ExcursionsListModel>, t: Throwable) {
                        t.printStackTrace()
                    }
                })
    }

    /**
     * The adapter owns its own list of excursions and only ever appends to it through update.
     */
    private class ExcursionListAdapter : RecyclerView.Adapter<ExcursionListAdapter.ExcursionViewHolder>() {

        class ExcursionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * Records which excursion this recycled holder currently shows, so a late like reply
             * for an earlier row is not painted onto a different one.
             */
            private var boundId: String? = null

            fun bindItem(excursionModel: ExcursionModel) {
                boundId = excursionModel.id
                // The like counter appears only when both userLiked and likesCount are present.
                // Otherwise the click listener is cleared, so a recycled holder does not keep the
                // previous row's handler. INVISIBLE keeps the counter's space in the layout.
                if (excursionModel.userLiked != null && excursionModel.likesCount != null) {
                    itemView.likeCount.visibility = View.VISIBLE
                    changeLikeView(excursionModel.userLiked!!, excursionModel.likesCount!!)

                    itemView.likeCount.setOnClickListener {
                        likeComment(excursionModel.id)
                    }
                } else {
                    itemView.likeCount.setOnClickListener(null)
                    itemView.likeCount.visibility = View.INVISIBLE
                }
                val context = itemView.context
                itemView.excursionStatus.text = excursionModel.status
                itemView.excursionTitle.text = excursionModel.name
                itemView.excursionTime.text = DateUtils.timeIntToString(itemView.context, excursionModel.durationTime)
                itemView.excursionDistance.text = Utils.getDistanceString(itemView.context, excursionModel.distance)
                itemView.excursionStops.text = excursionModel.pointCount.toString()
                // Reads the first route entry, so an excursion with an empty route throws
                // IndexOutOfBoundsException here.
                itemView.excursionAddress.text = excursionModel.route[0].number
                itemView.excursionTSText.text = excursionModel.route[0].name

                // These branches replace the raw status text set above with localized badge text
                // for "new" and "passed". Any other status hides the badge, while its text still
                // holds the raw status.
                if (excursionModel.status == "new") {
                    itemView.excursionStatus.text = itemView.context.getString(R.string.new_excursion)
                    itemView.excursionStatus.setBackgroundResource(R.drawable.excursion_card_badge_background_new)
                    itemView.excursionStatus.visibility = View.VISIBLE
                } else if (excursionModel.status == "passed") {
                    itemView.excursionStatus.text = itemView.context.getString(R.string.passed_excursion)
                    itemView.excursionStatus.setBackgroundResource(R.drawable.excursion_card_badge_background_passed)
                    itemView.excursionStatus.visibility = View.VISIBLE
                } else {
                    itemView.excursionStatus.visibility = View.INVISIBLE
                }

                // Glide is given the application context, so these image loads follow the
                // application's lifecycle rather than the activity's.
                Glide.with(context.getApplicationContext())
                        .load(excursionModel.photo)
                        .into(itemView.excursionPhoto)

                Glide.with(context.getApplicationContext())
                        .load(excursionModel.icon)
                        .into(itemView.excursionTS)

                // Picking an excursion returns it to the caller as the activity result
                itemView.excursionContaner.setOnClickListener {
                    (itemView.context as ExcursionsListActivity)
                            .apply {
                                // The cast works because rows are inflated from parent.context
                                // (see onCreateViewHolder), which is this activity. The model
                                // travels as an intent extra, so ExcursionModel has to match one
                                // of putExtra's Parcelable or Serializable overloads.
                                setResult(RESULT_OK, Intent().putExtra(EXCURSION, excursionModel))
                                finish()
                            }
                }
            }

            /**
             * Shows the count and picks the pressed icon with tomato text when liked, or the plain
             * icon with brown-grey text otherwise.
             */
            private fun changeLikeView(likeParam: Boolean, likesCountParam: Int) {
                itemView.likeCount.text = likesCountParam.toString()
                if (likeParam) {
                    itemView.likeCount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_icon_mesage_like_pressed, 0, 0, 0)
                    itemView.likeCount.setTextColor(ContextCompat.getColor(itemView.context, R.color.tomato))
                } else {
                    itemView.likeCount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_icon_mesage_like, 0, 0, 0)
                    itemView.likeCount.setTextColor(ContextCompat.getColor(itemView.context, R.color.brown_grey))
                }
            }

            /**
             * The like state is not flipped locally; the row is repainted from the server's reply.
             * If the request fails, the row stays unchanged.
             */
            private fun likeComment(tourId: String) {
                (itemView.context.applicationContext as MGPApplication)
                        .defaultRequestService
                        .likeTour(tourId)
                        .enqueue(object : Callback<ExcursionModel.LikeResponse> {

                            override fun onResponse(call: Call<ExcursionModel.LikeResponse>, response: Response<ExcursionModel.LikeResponse>) {
                                val body = response.body()
                                // For example, the holder bound to excursion "a" sends a like,
                                // then gets scrolled and rebound to "b". When the reply for "a"
                                // arrives, boundId is "b", so the reply is dropped.
                                if (body != null && boundId == tourId) {
                                    changeLikeView(body.userLiked, body.likesCount)
                                }
                            }

                            override fun onFailure(call: Call<ExcursionModel.LikeResponse>, t: Throwable) {
                                t.printStackTrace()
                            }
                        })
            }
        }

        /**
         * Backing list for onBindViewHolder and getItemCount. It is mutated only in update.
         */
        private val excursions = ArrayList<ExcursionModel>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExcursionViewHolder {
            // Inflating with the parent's context makes itemView.context the activity, which
            // bindItem's click handler relies on.
            return ExcursionViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_excursion_item_layout, parent, false))
        }

        override fun onBindViewHolder(holder: ExcursionViewHolder, position: Int) {
            holder.bindItem(excursions[position])
        }

        override fun getItemCount(): Int {
            return excursions.size
        }

        /**
         * A null list is ignored. A non-null list is appended to the existing items, not swapped
         * in, so calling update twice with the same data shows every excursion twice.
         * notifyDataSetChanged then rebinds all rows.
         */
        fun update(excursions: List<ExcursionModel>?) {
            this.excursions.apply {
                excursions?.let {
                    this.addAll(it)
                    notifyDataSetChanged()
                }
            }
        }
    }

    companion object {
        const val TAG = "MGP-ExcursionsListActivity"

        /**
         * Intent extra key under which the picked ExcursionModel is returned.
         */
        const val EXCURSION = "ru.mosgororpass.excursion"

        /**
         * Opens the list for a result; the choice comes back to ctx's onActivityResult with the
         * same requestCode and RESULT_OK.
         */
        @JvmStatic fun startActivity(ctx: Activity, requestCode: Int) {
            ctx.startActivityForResult(Intent(ctx, ExcursionsListActivity::class.java), requestCode)
        }
    }
}

/**
 * These extension properties call findViewById on every access and cache nothing, so each itemView
 * access in bindItem does a fresh view lookup.
 */
private val ExcursionsListActivity.excursionsRecyclerView: RecyclerView get() = findViewById(R.id.excursionsRecyclerView)
private val ExcursionsListActivity.progressBar: ProgressBar get() = findViewById(R.id.progressBar)
private val View.excursionContaner: View get() = findViewById(R.id.excursionContaner)
private val View.excursionPhoto: ImageView get() = findViewById(R.id.excursionPhoto)
private val View.excursionStatus: TextView get() = findViewById(R.id.excursionStatus)
private val View.excursionTitle: TextView get() = findViewById(R.id.excursionTitle)
private val View.excursionTime: TextView get() = findViewById(R.id.excursionTime)
private val View.excursionDistance: TextView get() = findViewById(R.id.excursionDistance)
private val View.excursionStops: TextView get() = findViewById(R.id.excursionStops)
private val View.excursionTS: ImageView get() = findViewById(R.id.excursionTS)
private val View.excursionAddress: TextView get() = findViewById(R.id.excursionAddress)
private val View.excursionTSText: TextView get() = findViewById(R.id.excursionTSText)
private val View.likeCount: TextView get() = findViewById(R.id.likeCount)
