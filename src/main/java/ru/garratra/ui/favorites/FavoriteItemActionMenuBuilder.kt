/*
 * Builds a dialog of actions for one favorite item and forwards each tapped action to a listener.
 * Callers set the listeners, call build, then call show. build inflates the popup and a
 * caller-chosen header layout, and hands the header to the header listener before attaching it. It
 * then hides the disabled actions and creates the dialog. A tap on any action closes the dialog
 * first, then dispatches by view id. The header listener is only read during build, while the
 * actions listener is read at tap time.
 */
package ru.garratra.ui.favorites

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import ru.garratra.R
import ru.garratra.core__android.BindingUtils
import ru.garratra.databinding.PopupFavoriteActionsBinding

/**
 * The builder is itself the click listener for all five action views, so a single onClick tells
 * them apart by view id.
 */
class FavoriteItemActionMenuBuilder : View.OnClickListener {

    /**
     * Each callback runs only after the dialog has been cancelled.
     */
    interface FavoriteItemActionsListener {

        fun onRouteFromClicked()
        fun onRouteToClicked()
        fun onShareClicked()
        fun onEditClicked()
        fun onDeleteClicked()

    }

    /**
     * Lets the caller fill the header view with item data before it is added to the dialog.
     */
    interface HeaderViewBuildingListener {

        fun onHeaderBuilt(headerView: View)

    }

    /**
     * If this is never set, a tap still closes the dialog but nothing else happens.
     */
    private var favoriteItemActionsListener: FavoriteItemActionsListener? = null
    /**
     * Read only inside build, so it must be set before build or the header stays as inflated.
     */
    private var headerInitListener: HeaderViewBuildingListener? = null
    /**
     * Assigned only by build; calling show or receiving a click before build throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var favoriteActionsDialog: AlertDialog

    fun setItemActionsListener(callback: FavoriteItemActionsListener) {
        this.favoriteItemActionsListener = callback
    }

    fun setHeaderViewBuildingListener(callback: HeaderViewBuildingListener) {
        this.headerInitListener = callback
    }

    /**
     * The route flag hides both route actions together; delete has no flag and is always shown.
     * Each call creates a new dialog and replaces the stored one.
     */
    fun build(context: AppCompatActivity,
              headerLayoutId: Int,
              isRouteEnabled: Boolean = true,
              isEditEnabled: Boolean = true,
              isShareEnabled: Boolean = true) {
        val builder = AlertDialog.Builder(context)
        val inflater = LayoutInflater.from(context)
        val views = BindingUtils.createBinding<PopupFavoriteActionsBinding>(context, PopupFavoriteActionsBinding::inflate)
        // The header goes to the listener before it is added to the holder, so the listener can
        // look up its child views by id.
        val headerView = inflater.inflate(headerLayoutId, null)
        headerInitListener?.onHeaderBuilt(headerView)
        views.headerViewHolder.addView(headerView)

        // GONE also removes the action's space from the layout, so the remaining actions close up.
        if (!isRouteEnabled) {
            views.favoriteRoadFromAction.visibility = View.GONE
            views.favoriteRoadToAction.visibility = View.GONE
        }
        if (!isEditEnabled) {
            views.favoriteEditAction.visibility = View.GONE
        }
        if (!isShareEnabled) {
            views.favoriteShareAction.visibility = View.GONE
        }

        builder.setView(views.root)
        // A negative button with a null listener only dismisses the dialog.
        builder.setNegativeButton(2132017309, null)
        favoriteActionsDialog = builder.create()
        views.favoriteRoadFromAction.setOnClickListener(this)
        views.favoriteRoadToAction.setOnClickListener(this)
        views.favoriteShareAction.setOnClickListener(this)
        views.favoriteEditAction.setOnClickListener(this)
        views.favoriteDeleteAction.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        // The dialog is closed before dispatch, so any action a callback starts runs with the menu
        // already gone.
        favoriteActionsDialog.cancel()
        when (view.id) {
            R.id.favoriteRoadFromAction -> {
                favoriteItemActionsListener?.onRouteFromClicked()
            }
            R.id.favoriteRoadToAction -> {
                favoriteItemActionsListener?.onRouteToClicked()
            }
            R.id.favoriteShareAction -> {
                favoriteItemActionsListener?.onShareClicked()
            }
            R.id.favoriteEditAction -> {
                favoriteItemActionsListener?.onEditClicked()
            }
            R.id.favoriteDeleteAction -> {
                favoriteItemActionsListener?.onDeleteClicked()
            }

        }
    }

    /**
     * build must have run first, because it creates the dialog shown here.
     */
    fun show() {
        favoriteActionsDialog.show()
    }

}
