/*
 * Drives one map button that either moves the camera to the user or, once the map is rotated, acts
 * as a compass that turns the bearing back to 0. The private visibleCompassButton flag picks the
 * mode: rotateCompassButton sets it and initLocationButtonDefault clears it. While the flag is
 * set, clicks reset the bearing and setUserLocationVisibility does nothing. The visibility and
 * margin methods clone the container's constraints, change one bottom margin and apply the result
 * back to the same container.
 */
package ru.garratra.main.helpers

import android.app.Activity
import android.content.res.ColorStateList
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.utils.runTimeWithOut
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.visible
import ru.garratra.core__android.resources.dpToPx
import ru.garratra.utils.Analytics
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.Utils

class MapButtonLocationManager(private val ctx: Activity, private val viewHolder: MapButtonsViewHolder) : View.OnClickListener {
    private var container: ConstraintLayout = viewHolder.container
    /**
     * Set by rotateCompassButton and cleared only by initLocationButtonDefault.
     */
    private var visibleCompassButton = false
    init {
        viewHolder.userLocationButton.setOnClickListener(this)
        viewHolder.userLocationButton.setIconResource(2131234961)
        viewHolder.userLocationButton.iconTint = ColorStateList.valueOf(ctx.getColor(2131099739))
    }

    // In compass mode the button resets the map bearing instead of locating the user
    override fun onClick(v: View?) {
        if(visibleCompassButton)
            MapHelpersKit.mapUiHelper.moveCameraToAngle(ctx, 0.0)
        else
            moveToUserPosition()
    }

    /**
     * Moves to the user only if a location is already known. Otherwise it shows the GPS dialog,
     * but only when location services are off. In every case it schedules a bearing reset to 0
     * through runTimeWithOut with the argument 1000.
     */
    private fun moveToUserPosition() {
        if((ctx.application as MGPApplication).currentLocation != null) {
            Analytics.reportEvent("my_location", false)
            MapHelpersKit.mapUiHelper.moveToUserPosition(ctx)
        } else if (!CommonUtils.isLocationEnabled(ctx)) {
            AlertGpsDialogHelper.showGpsIsDisabledCommon(ctx, R.string.no_gps_user_location, R.string.action_settings, R.string.feedback_category_cancel)
        }
        runTimeWithOut({
            MapHelpersKit.mapUiHelper.moveCameraToAngle(ctx, 0.0)
        }, 1000)
    }

    /**
     * The flag is cleared before setUserLocationVisibility is called, because that call returns
     * early while compass mode is on. The rotation is animated back only if it is not already 0.
     */
    fun initLocationButtonDefault() {
        visibleCompassButton = false
        viewHolder.userLocationButton.setIconResource(2131234961)
        viewHolder.userLocationButton.backgroundTintList = ctx.getColorStateList(2131099743)
        viewHolder.userLocationButton.iconTint = ctx.getColorStateList(2131099739)
        if(viewHolder.userLocationButton.rotation != 0.0f)
            viewHolder.userLocationButton.animate().rotation(0.0f).start()
        setUserLocationVisibility(View.VISIBLE)
    }

    /**
     * For a Float, 0.0f and -0.0f compare equal, so an angle of 0 leaves the button unchanged and
     * never leaves compass mode. The icon turns against the map, so an angle of 30 sets a rotation
     * of -30.
     */
    fun rotateCompassButton(rotationAngle: Float) {
        if(!MapHelpersKit.mapButtonsHelper.lockHideUserLocationButton) {
            if(rotationAngle != -0.0f) {
                if(!visibleCompassButton) visibleCompassButton = true
                viewHolder.userLocationButton.backgroundTintList = ctx.getColorStateList(2131099739)
                viewHolder.userLocationButton.setIconResource(2131234957)
                viewHolder.userLocationButton.iconTint = null
                viewHolder.userLocationButton.rotation = -rotationAngle
                viewHolder.userLocationButton.visible()
            }
        }
    }

    /**
     * Replaces the listener set in init, so onClick stops running. With a null action, clicks
     * always go to the user position, even in compass mode.
     */
    fun setActionOnUserLocationButton(action: (() -> Unit)? = null) {
        viewHolder.userLocationButton.setOnClickListener {
            if (action != null) action.invoke() else moveToUserPosition()
        }
    }

    fun setUserLocationVisibility(visibility: Int) {
        if(MapHelpersKit.mapButtonsHelper.lockHideUserLocationButton || visibleCompassButton) return

        val constraintSet = ConstraintSet()
        constraintSet.clone(container)

        // When the button is hidden, the zoom-out button takes over its bottom margin (0 if its
        // params carry no margins); otherwise the margin is 16dp.
        val margin = if (visibility == View.GONE)
            ((viewHolder.userLocationButton.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
        else 16.dpToPx()
        constraintSet.setMargin( R.id.main__map___zoom_out, ConstraintSet.BOTTOM, margin)
        constraintSet.applyTo(container)
        viewHolder.userLocationButton.visibility = visibility
    }

    /**
     * Changes only the margins: 24dp on top and bottomMargin dp at the bottom. Visibility is left
     * as it is.
     */
    fun hideUserLocationButton(resources: Resources, bottomMargin: Float) {
        viewHolder.userLocationButton.setMargins(0,
                Utils.dp2px(resources, 24f).toInt(),
                0,
                Utils.dp2px(resources, bottomMargin).toInt())
    }
    /**
     * Does nothing when the layout params are not MarginLayoutParams.
     */
    private fun View.setMargins(l: Int, t: Int, r: Int, b: Int) {
        if (this.layoutParams is ViewGroup.MarginLayoutParams) {
            val p = this.layoutParams as ViewGroup.MarginLayoutParams
            p.setMargins(l, t, r, b)
            requestLayout()
        }
    }

    /**
     * The margin goes on whichever button is lowest in view. For example, height 200 gives 200 px
     * plus 32dp in px.
     */
    fun updateLocationButtonsMargin(height: Int) {
        val btnCompareID =  if(viewHolder.userLocationButton.visibility == View.VISIBLE)
            R.id.main__map___location
        else R.id.main__map___zoom_out

        val constraintSet = ConstraintSet()
        constraintSet.clone(container)
        constraintSet.setMargin(btnCompareID, ConstraintSet.BOTTOM, height + ctx.dpToPx(32f))
        constraintSet.applyTo(container)
    }
    fun isVisible() = viewHolder.userLocationButton.visibility == View.VISIBLE
}
