/*
 * Feeds a horizontal dashboard row of interesting places, each shown as a preview image and a
 * name. Binding stores the whole list and the item's position in the holder, and a tap opens a
 * stories screen built from that list, starting at that position. The screen is a fragment added
 * over the map's fragment container, which is made visible and pulled to the top first.
 */
package ru.garratra.card.view.dashboard

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import java.util.ArrayList
import ru.garratra.R
import ru.garratra.card.view.dashboard.stories.StoriesFragment
import ru.garratra.data.interestingplace.InterestingPlace
import ru.garratra.data.interestingplace.InterestingPlaceList
import ru.garratra.databinding.ViewDashboardInterestingPlaceItemBinding
import ru.garratra.utils.Analytics
import ru.garratra.utils.MapHelpersKit

class DashBoardHorizontalInterestingPlacesListAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var interestingPlaces: ArrayList<InterestingPlace> = arrayListOf()

    private class DashBoardHorizontalListViewHolder(
        private val binding: ViewDashboardInterestingPlaceItemBinding
    ) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        private lateinit var interestingPlaces: ArrayList<InterestingPlace>
        // Set on each bind and read by the click handler, so a tap opens the item last bound to
        // this holder.
        private var currentPosition = 0

        override fun onClick(view: View) {
            showStories()
        }

        private fun showStories() {
            val context = itemView.context
            // The Intent only collects extras: its bundle becomes the fragment's arguments below,
            // and the Intent itself is not started.
            val fragmentIntent = Intent(context, StoriesFragment::class.java).apply {
                putExtra("interestingPlaces", InterestingPlaceList(interestingPlaces))
                putExtra("position", currentPosition)
            }.also {
                // The event name carries the tapped place's id; for example, an id of 7 gives
                // place_of_interest_7.
                Analytics.reportEvent("place_of_interest_${interestingPlaces[currentPosition].id}")
            }

            val fragment = StoriesFragment().apply { arguments = fragmentIntent.extras }

            MapHelpersKit.mapUiHelper.getFragmentView(context as Activity).visibility = View.VISIBLE
            val params =
                MapHelpersKit.mapUiHelper.getFragmentView(context).layoutParams as CoordinatorLayout.LayoutParams
            // A top margin of 0 lets the stories fragment fill the container from the top edge.
            params.topMargin = 0
            // requestLayout applies the new margin. The fragment is then added rather than
            // replaced and put on the back stack under its class name, so back removes it, and
            // commitAllowingStateLoss lets the commit run even after state was saved.
            MapHelpersKit.mapUiHelper.getFragmentView(context).requestLayout()

            (context as AppCompatActivity).supportFragmentManager.beginTransaction()
                .add(R.id.container, fragment, fragment.javaClass.simpleName)
                .addToBackStack(fragment.javaClass.simpleName)
                .commitAllowingStateLoss()
        }

        fun bindItem(
            interestingPlaceList: ArrayList<InterestingPlace>,
            position: Int
        ) {
            interestingPlaces = interestingPlaceList
            currentPosition = position
            with(binding) {
                Glide
                    .with(itemView.context.applicationContext)
                    .load(interestingPlaceList[position].previewImageId)
                    .centerCrop()
                    .into(interestingPlaceImage)
                interestingPlaceTitle.text = interestingPlaceList[position].name
                // The holder itself handles clicks, using the list and position stored just above.
                root.setOnClickListener(this@DashBoardHorizontalListViewHolder)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = ViewDashboardInterestingPlaceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DashBoardHorizontalListViewHolder(binding)
    }

    override fun getItemCount(): Int = interestingPlaces.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DashBoardHorizontalListViewHolder).bindItem(interestingPlaces, position)
    }
}
