package ru.garratra.base.utils

import ru.garratra.base.data.model.api.User

object UserHelperUtil {

    /**
     * Guest или еще нет аккаунта. Profile может быть null и тогда guest
     */
    fun userIsGuestOrNotExist(user: User?): Boolean {
        // A null isGuest counts as not a guest.
        return user == null || user.isGuest == true
    }

    fun userPhoneIsVerified(user: User?): Boolean {
        if (user == null) return false
        // Verified requires a non-null phone and phone_verified exactly true; a null flag counts
        // as unverified.
        return user.phone != null && user.phone_verified == true
    }
}
