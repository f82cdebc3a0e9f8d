/*
 * Shows the user's favorite places. Creating the view hides the list and the add-address button,
 * shows a progress indicator, and enqueues a favorites request built from the application's
 * current location string. The pending call is stored so onDestroyView can cancel it, and a
 * failure caused by that cancel is ignored. A successful body feeds the favorite map layer,
 * decides whether the add-address button appears, and hosts a child list fragment with the places.
 */
package ru.garratra.card.fragment.favorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.favorites.FavoritePlace
import ru.garratra.databinding.FragmentFavoritesManagerBinding
import ru.garratra.utils.MapHelpersKit

class FavoritesManagerFragment : Fragment() {

    private var binding by onDestroyNullable<FragmentFavoritesManagerBinding>()

    /**
     * Holds the in-flight request only so onDestroyView can cancel it. It is null once the view is
     * destroyed.
     */
    private var favoritesRequest: Call<List<FavoritePlace>?>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentFavoritesManagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        getFavoritePlaces()
    }

    override fun onDestroyView() {
        // Cancelling here keeps the callback from touching a binding that no longer exists.
        // Retrofit reports the cancel through onFailure, which returns early on isCanceled.
        favoritesRequest?.cancel()
        favoritesRequest = null
        super.onDestroyView()
    }

    fun getFavoritePlaces() = with(binding) {
        favoritePlacesListContainer.visibility = View.GONE
        addNewAddress.visibility = View.GONE
        favoriteProgress.root.visibility = View.VISIBLE
        // Both casts throw ClassCastException unless the host is an AppCompatActivity whose
        // application is MGPApplication.
        val app = (activity as AppCompatActivity).application as MGPApplication
        val request = app.defaultRequestService
            .getFavoritePlaces(app.currentLocationString)
        favoritesRequest = request
        request.enqueue(object : Callback<List<FavoritePlace>?> {
            override fun onResponse(
                call: Call<List<FavoritePlace>?>,
                response: Response<List<FavoritePlace>?>,
            ) {
                binding.favoriteProgress.root.visibility = View.GONE
                // A null body returns early. The progress indicator is already hidden, but the
                // list and the add button stay GONE.
                val places = response.body() ?: return
                MapHelpersKit.favoriteLayerHelper.addSource(places)
                // The add button appears only when some place has type "default". For example,
                // types ["home", "default"] show it, while ["home"] leave it GONE as set at the
                // start of getFavoritePlaces.
                if (places.isNotEmpty()) {
                    if (places.map { it.type }.any { it == "default" }) {
                        binding.addNewAddress.visibility = View.VISIBLE
                    }
                } else {
                    binding.addNewAddress.visibility = View.GONE
                }
                binding.addNewAddress.setOnClickListener {
                    // Result code 3 is handed to the calling activity before this screen closes.
                    activity?.setResult(3)
                    activity?.finish()
                }
                createFragment(places.toMutableList())
            }

            override fun onFailure(call: Call<List<FavoritePlace>?>, t: Throwable) {
                if (call.isCanceled) return
                binding.favoriteProgress.root.visibility = View.GONE
                // Nothing else is done with the error, so the list stays hidden.
                t.fillInStackTrace()
            }
        })
    }

    private fun createFragment(
        favPlaces: MutableList<FavoritePlace>,
    ) = with(binding) {
        favoritePlacesListContainer.visibility = View.VISIBLE
        val ft = childFragmentManager.beginTransaction()
        val fragment = FavoritesPlacesFragment.newInstance(
            false,
            favPlaces
        )
        // Because this is a replace, a repeated getFavoritePlaces swaps the list fragment rather
        // than stacking another one.
        ft.replace(R.id.favoritePlacesListContainer, fragment)
        // Allowing state loss lets the transaction go through when the response arrives after the
        // host saved its state, where commit() would throw.
        ft.commitAllowingStateLoss()
    }

}
