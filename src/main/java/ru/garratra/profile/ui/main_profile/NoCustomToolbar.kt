/*
 * Tells the toolbar host that no custom toolbar is wanted, always returning CustomToolbar.None.
 */
package ru.garratra.profile.ui.main_profile

import javax.annotation.CheckReturnValue

import ru.garratra.core__android.toolbar.HasCustomToolbar

class NoCustomToolbar : HasCustomToolbar {
    @CheckReturnValue
    override fun onCreateCustomToolbar(): HasCustomToolbar.CustomToolbar = HasCustomToolbar.CustomToolbar.None
}
