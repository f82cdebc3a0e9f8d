/*
 * A bottom-sheet card for the microtransit screen that turns a ride's status into a numbered panel
 * mode and then shows the fragment and map state for that mode. Incoming data goes through
 * setCardData to routeStatus. routeStatus either passes a panel code to MicrotransitHelper, shows
 * a cancellation dialog, or resets MicrotransitObject.mode to 0. Observers registered in
 * initCardView react to mode and to the two sheet heights held in MicrotransitObject. Every path
 * casts context to MicrotransitActivity or AppCompatActivity, so the card only works inside that
 * activity.
 */
package ru.garratra.microtransit.fragments

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import org.kodein.di.android.closestDI
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.R
import ru.garratra.base.data.BaseData
import ru.garratra.base.location.LocationProvider
import ru.garratra.card.view.MicrotransitBaseCardView
import ru.garratra.microtransit.MicrotransitActivity
import ru.garratra.microtransit.MicrotransitObject
import ru.garratra.microtransit.adapters.StationMicrotransitAdapter
import ru.garratra.microtransit.alert.MicrotransitCanceledStatusAlertDialog
import ru.garratra.microtransit.data.MicrotransitVariantsItem
import ru.garratra.microtransit.helpers.MicrotransitHelper

class MicrotransitCardView(context: Context, attrs: AttributeSet): MicrotransitBaseCardView(context, attrs),
    DIAware {

    /**
     * Builds this view's DI container lazily by extending the nearest parent container, so
     * _locationProvider resolves from the bindings found by closestDI.
     */
    override val di by DI.lazy(false) {
        extend(parentDI, copy = Copy.NonCached)
    }

    private val parentDI by closestDI()

    private val _locationProvider: LocationProvider by instance()

    /**
     * Subscriptions are registered before super.initCardView runs. After 300 ms the sheet is made
     * non-hideable, so it can no longer be hidden by dragging from then on.
     */
    override fun initCardView(container: ViewGroup?, offset: Int, singleCheckAction: (() -> Unit)?) {
        setInitialState(BottomSheetBehavior.STATE_COLLAPSED)
        setSubscriptions()
        postDelayed({
            setBehaviorHideable(false)
        }, 300)
        super.initCardView(container, offset, singleCheckAction)
    }

    override fun setCardData(baseData: BaseData?) {
        super.setCardData(baseData)

        // The cast requires baseData to be a MicrotransitVariantsItem or null; any other BaseData
        // subtype throws ClassCastException here.
        routeStatus(baseData as MicrotransitVariantsItem?)
    }


    /**
     * Maps status strings to panel codes; for example, "FINISHED" with isRated true passes 8, and
     * with isRated false passes 7. A null item or an unmatched status resets mode to 0.
     */
    private fun routeStatus(item: MicrotransitVariantsItem?) {
        if(item != null){
            when(item.status){
                "ASSIGNED" -> {
                    MicrotransitHelper.showMicrotransitFragment(context as MicrotransitActivity, 4)
                }
                "ARRIVED" -> {
                    MicrotransitHelper.showMicrotransitFragment(context as MicrotransitActivity, 5)
                }
                "BOARDED" -> {
                    MicrotransitHelper.showMicrotransitFragment(context as MicrotransitActivity, 6)
                }
                "FINISHED" -> {
                    MicrotransitHelper.showMicrotransitFragment(context as MicrotransitActivity, if(item.isRated) 8 else 7)
                }
                "NO_SHOW" -> {
                    // A no-show adds the cancellation dialog over containerMicrotransit.
                    // commitAllowingStateLoss lets this run even after the activity saved its
                    // state, at the cost of the dialog not being restored.
                    val fragmentManager = (context as AppCompatActivity).supportFragmentManager
                    val fragmentTransaction = fragmentManager.beginTransaction()
                    fragmentTransaction.add(R.id.containerMicrotransit, MicrotransitCanceledStatusAlertDialog.newInstance(item.cancellationText))
                    fragmentTransaction.commitAllowingStateLoss()
                }
                "CANCELED" -> {
                    // Only a cancellation by an initiator other than "Rider" shows the dialog. A
                    // rider cancellation or a null initiator takes the else branch.
                    if(item.cancellationInitiator != null && item.cancellationInitiator != "Rider"){
                        val fragmentManager = (context as AppCompatActivity).supportFragmentManager
                        val fragmentTransaction = fragmentManager.beginTransaction()
                        fragmentTransaction.add(R.id.containerMicrotransit, MicrotransitCanceledStatusAlertDialog.newInstance(item.cancellationText))
                        fragmentTransaction.commitAllowingStateLoss()
                    } else{
                        // The request result is discarded, and failures are only printed. Mode is
                        // reset to 0 right after enqueueing, without waiting for the response.
                        applicationContext.getDefaultRequestService().viewMicrotransit().enqueue(object: Callback<MicrotransitVariantsItem> {
                            override fun onResponse(call: Call<MicrotransitVariantsItem>, response: Response<MicrotransitVariantsItem>) {

                            }
                            override fun onFailure(call: Call<MicrotransitVariantsItem>, t: Throwable) {
                                t.printStackTrace()
                            }

                        })
                        MicrotransitObject.mode.value = 0
                    }
                }
                else -> {
                    MicrotransitObject.mode.value = 0
                }
            }
        } else{
            MicrotransitObject.mode.value = 0
        }
    }

    /**
     * Posts to the main thread. If MicrotransitObject.map is null when the post runs, the lambda
     * returns and nothing changes.
     */
    private fun visibleLocationComponent(visible: Boolean){
        Handler(Looper.getMainLooper()).post {
            _locationProvider.visibleLocationComponent(context, visible,  MicrotransitObject.map?: return@post)
        }
    }

    private fun setSubscriptions(){

        // Each mode value selects the panel fragment and the map state
        MicrotransitObject.mode.observe(lifecycleOwner){
            // buttonSetting receives every mode value, including ones with no branch in the when
            // below.
            val activity = context as MicrotransitActivity
            activity.buttonSetting(it)

            // The location component is shown for every mode except 6. Mode 6 hides it further
            // down.
            if(it != 6){
                visibleLocationComponent(true)
            }

            when(it){
                0 -> {
                    activity.markerVisibility(false)
                    // Mode 0 resets the ride. It ends the route, clears the current item and map
                    // lines, and shows the service polygon again.
                    MicrotransitObject.finishRoute()
                    MicrotransitObject.microtransitItem.value = null
                    activity.mapHelper?.clearMapLines()
                    activity.mapHelper?.visiblePolygon("visible")
                    showFragment(MicroDepartureFragment())
                }
                2 -> {
                    activity.mapHelper?.clearMapZone()
                    activity.markerVisibility(true)
                    activity.mapHelper?.visiblePolygon("none")
                    showFragment(MicroRouteSelectionFragment())
                }
                4 -> {
                    activity.markerVisibility(true)
                    activity.mapHelper?.visiblePolygon("none")
                    showFragment(MicroRouteFragment())
                }
                5 -> {
                    activity.markerVisibility(true)
                    activity.mapHelper?.visiblePolygon("none")
                    showFragment(MicroArrivedFragment())
                }
                1 -> {
                    activity.markerVisibility(false)
                    activity.mapHelper?.visiblePolygon("visible")
                    // The activity is also cast to StationMicrotransitAdapter.ClickStation, so it
                    // must implement that interface or this line throws.
                    showFragment(MicroArrivalFragment(context as StationMicrotransitAdapter.ClickStation))
                }
                6 -> {
                    activity.markerVisibility(true)
                    activity.mapHelper?.visiblePolygon("none")
                    visibleLocationComponent(false)
                    showFragment(MicroBoardedFragment())
                }
                3 -> {
                    activity.markerVisibility(true)
                    activity.mapHelper?.visiblePolygon("none")
                    showFragment(MicroBookRouteFragment())
                }
                7 -> {
                    activity.markerVisibility(true)
                    activity.mapHelper?.visiblePolygon("none")
                    // Passes the current item, which may be null. Mode 0 sets it to null, so
                    // setting mode to 7 after a reset gives the fragment no item.
                    showFragment(MicrotransitRateFragment.newInstance(MicrotransitObject.microtransitItem.value as MicrotransitVariantsItem?))
                }
                8 ->  {
                    activity.markerVisibility(true)
                    activity.mapHelper?.visiblePolygon("none")
                    showFragment(MicrotransitFinishedFragment.newInstance(MicrotransitObject.microtransitItem.value as MicrotransitVariantsItem?))
                }
            }

        }

        // A null height is ignored. A non-null height is applied, the sheet goes to half-expanded,
        // and the activity is told the slide offset is 1.
        MicrotransitObject.shortViewHeight.observe(lifecycleOwner){
            if(it != null){
                setShortViewHeight(it)
                setBehaviorState(BottomSheetBehavior.STATE_HALF_EXPANDED)
                (context as MicrotransitActivity).onSlide(1f)
            }
        }

        // Works the same way as the short-height observer, but for the middle height.
        MicrotransitObject.middleViewHeight.observe(lifecycleOwner){
            if(it != null){
                setMiddleViewHeight(it)
                setBehaviorState(BottomSheetBehavior.STATE_HALF_EXPANDED)
                (context as MicrotransitActivity).onSlide(1f)
            }
        }

    }

    /**
     * Registers the fragment with the activity before replacing whatever occupies panelContainer.
     * Each mode change creates a new fragment instance.
     */
    private fun showFragment(f: Fragment) {
        val fragmentManager = (context as AppCompatActivity).supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        (context as MicrotransitActivity).setFragment(f)
        fragmentTransaction.replace(R.id.panelContainer, f)
        fragmentTransaction.commitAllowingStateLoss()
    }

}
