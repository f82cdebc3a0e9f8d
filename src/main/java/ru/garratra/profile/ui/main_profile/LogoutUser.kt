/*
 * Declares logging out, with forceFinish defaulting to true, and reloading the user.
 */
package ru.garratra.profile.ui.main_profile

interface LogoutUser {
    fun logout(forceFinish: Boolean = true)

    fun reloadUser()
}
