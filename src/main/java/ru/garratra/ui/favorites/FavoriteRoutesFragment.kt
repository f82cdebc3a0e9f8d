/*
 * Shows the user's favorite routes, loaded from the app's request service, and handles taps on
 * them. While loading, a progress bar is visible. The loaded list either fills the adapter or, if
 * it is empty or the request fails, shows a "no favorites" text. Tapping a row returns the route
 * id to the host activity as a result and finishes it. Tapping a row's menu opens a
 * FavoriteItemActionMenuBuilder dialog offering only share and delete. The adapter's
 * favoriteRoutes list is the shared state: loading replaces it and a successful delete removes one
 * entry. The pending load call is kept so onDestroyView can cancel it.
 */
package ru.garratra.ui.favorites

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.core__android.images
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.favorites.FavoriteRoute
import ru.garratra.databinding.FragmentFavoriteElementsBinding
import ru.garratra.main.helpers.DeepLinkHelper
import ru.garratra.ui.favorites.adapter.FavoriteRoutesAdapter
import ru.garratra.utils.Analytics

class FavoriteRoutesFragment : Fragment(), FavoriteRoutesAdapter.ActionMenuCalledListener {

    private var binding: FragmentFavoriteElementsBinding by onDestroyNullable()
    /**
     * Created once per fragment instance, so it outlives view recreation; its favoriteRoutes list
     * is what the rows display.
     */
    private val favoriteRoutesAdapter = FavoriteRoutesAdapter()
    /**
     * Kept so onDestroyView can cancel a load that is still running.
     */
    private var favoriteRoutesCall: Call<List<FavoriteRoute>>? = null

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = FragmentFavoriteElementsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.favoriteStopsRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.favoriteStopsRecyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        binding.favoriteStopsRecyclerView.adapter = favoriteRoutesAdapter
        // Row taps and menu taps from the adapter come back to onRouteClicked and onMenuCalled.
        favoriteRoutesAdapter.listener = this
        loadFavoriteRoutes()
    }

    override fun onDestroyView() {
        // A cancelled Retrofit call reports to onFailure with isCanceled true, and onFailure
        // returns early in that case.
        favoriteRoutesCall?.cancel()
        super.onDestroyView()
    }

    private  fun loadFavoriteRoutes() {
        // The progress bar stays visible until one of the two callbacks hides it.
        binding.progress.progressBar.visibility = View.VISIBLE
        favoriteRoutesCall = (context?.applicationContext as MGPApplication).getDefaultRequestService().getFavoriteRoutes()
        favoriteRoutesCall?.enqueue(object : Callback<List<FavoriteRoute>> {
            override fun onResponse(call: Call<List<FavoriteRoute>>, response: Response<List<FavoriteRoute>>) {
                binding.progress.progressBar.visibility = View.INVISIBLE
                val stops = response.body()
                // A null body, which Retrofit returns for a non-2xx response, and an empty list
                // both lead to the "no favorites" text.
                if (stops != null && !stops.isEmpty()) {
                    // Replaces the adapter's list with the loaded routes.
                    favoriteRoutesAdapter.favoriteRoutes.clear()
                    favoriteRoutesAdapter.favoriteRoutes.addAll(stops)
                    // Redraws every row, since the whole list was replaced.
                    favoriteRoutesAdapter.notifyDataSetChanged()
                } else {
                    initErrorText()
                }
            }

            override fun onFailure(call: Call<List<FavoriteRoute>>, t: Throwable) {
                // A cancel comes from onDestroyView, so the view must not be touched.
                if (call.isCanceled) return
                t.printStackTrace()
                binding.progress.progressBar.visibility = View.INVISIBLE
                initErrorText()
            }
        })
    }

    /**
     * Used after an empty or failed load and after the last route is deleted; nothing here hides
     * the text again.
     */
    private fun initErrorText() {
        binding.notFoundTextView.visibility = View.VISIBLE
        binding.notFoundTextView.text = requireContext().getString(R.string.no_fav_routes)
    }

    /**
     * Logs the tap with the route number, then puts the route id in the "clicked_route_id" extra
     * and ends the host activity with result code 7.
     */
    override fun onRouteClicked(favoriteRoute: FavoriteRoute) {
        Analytics.reportEvent("tap_favorite_route", favoriteRoute.number)
        val intent = Intent()
        val activity = context as AppCompatActivity
        intent.putExtra("clicked_route_id", favoriteRoute.id)
        activity.setResult(7, intent)
        activity.finish()
    }

    /**
     * A new dialog is built for each menu tap. Route and edit actions are disabled, so only share,
     * delete and the negative button are visible.
     */
    override fun onMenuCalled(favoriteRoute: FavoriteRoute, position: Int) {
        val builder = FavoriteItemActionMenuBuilder()
        builder.setHeaderViewBuildingListener(object : FavoriteItemActionMenuBuilder.HeaderViewBuildingListener {
            override fun onHeaderBuilt(headerView: View) {
                headerView.findViewById<TextView>(R.id.favRouteTsNumber).text = favoriteRoute.number
                // Color.parseColor accepts forms such as #RRGGBB and throws
                // IllegalArgumentException for a string it cannot parse.
                headerView.findViewById<TextView>(R.id.favRouteTsNumber).setBackgroundColor(Color.parseColor(favoriteRoute.color))
                headerView.findViewById<TextView>(R.id.favRouteTsNumber).setTextColor(Color.parseColor(favoriteRoute.fontColor))
                headerView.findViewById<TextView>(R.id.favRouteTsPoints).text = favoriteRoute.name
                // The header reuses the list-item layout, so its own menu button is hidden inside
                // the dialog.
                headerView.findViewById<ImageView>(R.id.moreButton).visibility = View.INVISIBLE

                this@FavoriteRoutesFragment.images
                        .load(favoriteRoute.icon)
                        .into(headerView.findViewById<ImageView>(R.id.favRouteTsType))
            }

        })
        builder.setItemActionsListener(object : FavoriteItemActionMenuBuilder.FavoriteItemActionsListener {

            override fun onRouteFromClicked() {
            }

            override fun onRouteToClicked() {
            }

            override fun onShareClicked() {
                share(favoriteRoute.id)
            }

            override fun onEditClicked() {
            }

            override fun onDeleteClicked() {
                // position is the one captured when the menu was opened.
                delete(favoriteRoute.id, position)
            }

        })
        // Share is left at its default, so it stays visible.
        builder.build(context as AppCompatActivity, R.layout.view_favorite_route_list_item, isRouteEnabled = false, isEditEnabled = false)
        builder.show()
    }

    private fun share(id: String) {
        DeepLinkHelper.shareWithShortLink(requireContext(), "public_transport", id)
    }

    /**
     * The server deletes first; the row is removed locally only after a successful response. A
     * failure is only logged, and the list stays as it was.
     */
    private fun delete(routeId: String, position: Int) {
        (context?.applicationContext as MGPApplication).getDefaultRequestService().deleteRouteFromFavorites(routeId)
                .enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        if (!response.isSuccessful) {
                            return
                        }
                        // removeAt and notifyItemRemoved use the same position, keeping list and
                        // rows in step. For example, with 3 routes, deleting position 1 leaves 2
                        // and the row that was at 2 moves to 1.
                        favoriteRoutesAdapter.favoriteRoutes.removeAt(position)
                        favoriteRoutesAdapter.notifyItemRemoved(position)
                        // Once the last route is removed, the "no favorites" text is shown in
                        // place of the empty list.
                        if (favoriteRoutesAdapter.favoriteRoutes.isEmpty()) {
                            initErrorText()
                        }
                    }

                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        t.printStackTrace()
                    }
                })
    }

}
