/*
 * A singleton function that wraps the given View in a new ShopViewHolder on every call.
 */
package ru.garratra.profile.ui.main_profile

import android.view.View

object ShopViewHolderFactory: (View) -> MainProfileActivity.ShopViewHolder {
    override fun invoke(view: View): MainProfileActivity.ShopViewHolder {
        return MainProfileActivity.ShopViewHolder(view)
    }
}
