/*
 * Connects the app's account interface to the Android system account manager. A guest token kept
 * in settings and a legacy token kept in shared preferences act as fallbacks. Every read or write
 * first looks up the user account by type, and when there is none, writes are skipped and reads
 * give null. Profile data is stored on the account through the bundler, while the auth, access and
 * refresh tokens are stored under separate token types. Registering a user removes the existing
 * account and guest token before creating a new account.
 */
package ru.garratra.base.core.account

import android.accounts.Account
import android.content.SharedPreferences
import android.os.Bundle

import javax.annotation.CheckReturnValue

import ru.garratra.base.core.settings.SettingsManager
import ru.garratra.base.data.model.User
import ru.garratra.core.BaseAccountManager
import ru.garratra.core.analytic.AnalyticManager
import ru.garratra.utils.bundler.Bundler

import timber.log.Timber

internal class AndroidAccountManager(
    private val _native: android.accounts.AccountManager,
    private val _bundler: Bundler,
    private val _analyticManager: AnalyticManager,
    private val _settingsManager: SettingsManager,
    private val _sharedPreferences: SharedPreferences
) : ru.garratra.base.core.account.AccountManager, BaseAccountManager {

    @CheckReturnValue
    private fun getUserAccount(): Account? {
        // When several accounts of this type exist, only the first one returned is used.
        return _native.getAccountsByType(UserAccountType.asString()).firstOrNull()
    }

    /**
     * Lookup order is the cached auth token, then a blocking fetch that raises no failure
     * notification, then the guest token, then the legacy preference token. If an account exists
     * but both lookups give null, the let result is null, so the chain still falls through to the
     * guest token.
     */
    private fun getUserToken(): String? {
        return getUserAccount()?.let {
            _native.peekAuthToken(it, UserAuthTokenType.asString())
                ?: _native.blockingGetAuthToken(it, UserAuthTokenType.asString(), false)
        } ?: _settingsManager.guestToken
        ?: getOldUserToken()
    }

    /**
     * There is no guest or legacy fallback here, so without an account the result is null.
     */
    private fun getUserRefreshToken(): String? {
        return getUserAccount()?.let {
            _native.peekAuthToken(it, UserRefreshTokenType.asString())
                ?: _native.blockingGetAuthToken(it, UserRefreshTokenType.asString(), false)

        }
    }

    private fun getUserAccessToken(): String? {
        return getUserAccount()?.let {
            _native.peekAuthToken(it, UserAccessTokenType.asString())
                ?: _native.blockingGetAuthToken(it, UserAccessTokenType.asString(), false)

        }
    }

    @CheckReturnValue
    override fun hasUserAccountOrGuestToken(): Boolean {
        return getUserAccount() != null || _settingsManager.guestToken != null
    }

    override fun hasOldUserAccount(): Boolean {
        return getOldUserToken() != null
    }


    override fun isAuthorized(): Boolean {
        return getUserAccount() != null
    }

    /**
     * Gives false both for an unverified phone and when no profile can be read.
     */
    override fun isPhoneVerified(): Boolean {
        return getUserInfo()?.isPhoneVerified
            ?: false
    }

    override fun getOldUserToken(): String? {
        return _sharedPreferences.getString("user_token", null)
    }

    @CheckReturnValue
    override fun getUserInfo(): User? {
        // Any failure while reading account data is logged and turned into null, so callers see it
        // as having no user.
        try {
            val userData = getUserAccount()?.let {
                _bundler.fromUserData<User, Account>(
                    _native,
                    it
                )
            }
            return userData
        } catch (t: Throwable) {
            Timber.w("Failed to extract account info.")
            return null
        }
    }

    @CheckReturnValue
    override fun setInfo(info: User?) {
        getUserAccount()?.let {
            _bundler.toUserData(info, _native, it)
        }
    }

    override fun updateUserPhone(phone: String) {
        val user = getUserInfo()?.copy(phone = phone, isPhoneVerified = true)

        setInfo(user)
    }

    override fun updateInfo(action: (User) -> User) {
        // The transform runs only when a profile was read, and otherwise nothing is written.
        getUserInfo()?.also {
            val newUserInfo = action(it)

            setInfo(newUserInfo)
        }
    }

    @CheckReturnValue
    override fun getToken(): String? {
        return getUserToken()
    }

    override fun invalidateToken() {
        // The token passed here may be the guest or legacy token when no system token was found.
        getToken()?.also {
            _native.invalidateAuthToken(UserAccountType.asString(), it)
        }
    }

    override fun getRefreshToken(): String? {
        return getUserRefreshToken()
    }

    override fun setRefreshToken(token: String) {
        getUserAccount()?.let {
            _native.setAuthToken(it, UserRefreshTokenType.asString(), token)
        }
    }

    override fun getAccessToken(): String? {
        return getUserAccessToken()
    }

    override fun setAccessToken(token: String) {
        getUserAccount()?.let {
            _native.setAuthToken(it, UserAccessTokenType.asString(), token)
        }
    }


    /**
     * The guest token is cleared even when no system account exists.
     */
    override fun removeAccount() {
        getUserAccount()?.also {
            _native.removeAccountExplicitly(it)
        }

        _settingsManager.removeGuestToken()
    }

    /**
     * Добавление или изменение данных аккаунта
     * */
    @CheckReturnValue
    override fun addOrUpdateUserAccount(
        user: User,
        token: String,
        accessToken: String?,
        refreshToken: String?
    ): AddOrUpdateResult {
        // This also clears the guest token, so afterwards the user token can only come from the
        // new account or the legacy preference.
        removeAccount()
        val account = Account(user.id.unwrap(), UserAccountType.asString())
        return if (getUserInfo() == null) {
            val isCreated = _native.addAccountExplicitly(
                account,
                null,
                _bundler.intoBundle(user, Bundle())
            )
            // Tokens and the analytics user id are set only after the system accepts the account.
            // If it refuses, nothing more is written and Failed is returned.
            if (isCreated) {
                _native.setAuthToken(account, UserAuthTokenType.asString(), token)
                if (accessToken != null) {
                    _native.setAuthToken(account, UserAccessTokenType.asString(), accessToken)
                }
                if (refreshToken != null) {
                    _native.setAuthToken(account, UserRefreshTokenType.asString(), refreshToken)
                }
                _analyticManager.setupUserId(user.id.unwrap())
                AddOrUpdateResult.Created
            } else
                AddOrUpdateResult.Failed
        } else {
            setInfo(user)
            _native.setAuthToken(account, UserAuthTokenType.asString(), token)
            if (accessToken != null) {
                _native.setAuthToken(account, UserAccessTokenType.asString(), accessToken)
            }
            if (refreshToken != null) {
                _native.setAuthToken(account, UserRefreshTokenType.asString(), refreshToken)
            }
            AddOrUpdateResult.Updated
        }
    }

    override fun addOrUpdateUserOldAccount(user: User): AddOrUpdateResult {
        // With a legacy token, a full account is rebuilt that uses it as the auth token, with no
        // access or refresh token. Without one, only profile data is written, which is skipped
        // when no account exists, yet Updated is still returned.
        getOldUserToken()?.let {
            return addOrUpdateUserAccount(user, it, null, null)
        }
        setInfo(user)
        return AddOrUpdateResult.Updated
    }

    override fun setGuestToken(token: String) {
        _settingsManager.setGuestToken(token)
    }

    override fun setGuestUserId(id: String) {
        _settingsManager.setGuestUserId(id)
    }

    override fun getGuestUserId(): String? {
        return _settingsManager.guestUserId
    }

    override fun getUserOrGuestId(): String? {
        // The user id from the account profile comes first, and the guest id from settings is the
        // fallback.
        return getUserInfo()?.id?.unwrap() ?: getGuestUserId()
    }

    companion object {
        private const val USER_TOKEN = "user_token"
    }
}
