/*
 * Settings request whose construction appends its own code, value and user id to the passed list
 * as one new item.
 */
package ru.garratra.data.user

data class UserSettingsRequest(
    val code: String,
    val value: String,
    val userId: String,
    private val settings: ArrayList<UserSettingsItem>
) {
    init {
        // Adds to the caller's list itself, so reusing one list for several requests accumulates
        // their items.
        settings.add(UserSettingsItem(code, value, userId))
    }


}
