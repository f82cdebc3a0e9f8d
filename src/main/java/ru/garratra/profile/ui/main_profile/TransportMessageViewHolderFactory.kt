/*
 * A singleton function that wraps the given View in a new TransportMessageViewHolder on every
 * call, with no caching.
 */
package ru.garratra.profile.ui.main_profile

import android.view.View

object TransportMessageViewHolderFactory: (View) -> MainProfileActivity.TransportMessageViewHolder {
    override fun invoke(view: View): MainProfileActivity.TransportMessageViewHolder {
        return MainProfileActivity.TransportMessageViewHolder(view)
    }
}
