/*
 * Implements the app-level repository by combining the network API with local stores: the account
 * manager, settings, the functions and user DAOs, and the server-time manager. Both phone and
 * social sign-in finish in signIn, which stores the account first and then refreshes the user from
 * the server. updateUser picks between a guest login and fetching the profile, depending on
 * whether any account or guest token exists. Language choice reads the enabled languages from the
 * stored functions and writes the result to the locale settings. Most methods return lazy Rx
 * types, so nothing runs until they are subscribed. Location and geocoding are suspend functions
 * that report failures as a Result instead of throwing.
 */
package ru.garratra.base.data.repository

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.provider.Settings
import androidx.core.content.ContextCompat
import com.google.i18n.phonenumbers.Phonenumber
import io.reactivex.Completable
import io.reactivex.Single
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import okhttp3.RequestBody.Companion.toRequestBody
import ru.garratra.base.api.ApplicationApi
import ru.garratra.base.core.account.AccountManager
import ru.garratra.base.core.current_time.CurrentTimeManager
import ru.garratra.base.core.locale.LanguageCode
import ru.garratra.base.core.settings.SettingsManager
import ru.garratra.base.data.model.Address
import ru.garratra.base.data.model.api.User
import ru.garratra.base.data.model.api.auth.AuthPhoneBody
import ru.garratra.base.data.model.api.auth.AuthSocialBody
import ru.garratra.base.data.model.api.auth.GoogleSocialTokenBody
import ru.garratra.base.data.model.api.auth.SocialType
import ru.garratra.base.data.model.auth.AuthPhoneCode
import ru.garratra.base.db.FunctionsDao
import ru.garratra.base.db.UserDao
import ru.garratra.core.Coordinates
import ru.garratra.core.Nullable
import ru.garratra.core.toNullable
import ru.garratra.data.auth.AuthPhoneConfirmBody

class ApplicationRepositoryImpl(
    private val _api: ApplicationApi,
    private val _accountManager: AccountManager,
    private val _settingsManager: SettingsManager,
    private val _functionsDao: FunctionsDao,
    private val _userDao: UserDao,
    private val _currentTimeManager: CurrentTimeManager,
    private val _context: Context,
) : ApplicationRepository {

    override fun checkServerAvailable(): Completable = _api.checkServerAvailableAsync()

    /**
     * The retry moment is the device's current local time plus the server's countdown: 12:00:00
     * with secondsRemainToRetry = 60 gives 12:01:00.
     */
    override fun processPhoneAuth(phoneNumber: Phonenumber.PhoneNumber, isResend: Boolean): Single<AuthPhoneCode> =
        _api.processPhoneAuthAsync(isResend, AuthPhoneBody(phoneNumber)).map {
            AuthPhoneCode(
                it.sessionId,
                it.codeLength,
                _currentTimeManager.currentLocalDateTime.plusSeconds(it.secondsRemainToRetry.toLong()),
                it.phone
            )
        }

    /**
     * The session id is sent twice, as an argument and inside the body. The returned auth token is
     * then passed to signIn.
     */
    override fun confirmPhoneAuth(sessionId: String, code: String): Completable =
        _api.confirmPhoneAuthAsync(sessionId, AuthPhoneConfirmBody(code, sessionId))
            .flatMapCompletable { signIn(it.authToken) }

    /**
     * The app holds no OAuth client of its own, so the code is exchanged with empty client
     * credentials; Google sign-in is a stand-in here.
     */
    override fun processSocialAuth(authCode: String, socialType: SocialType, email: String?): Completable =
        _api.getGoogleAccessTokenAsync(GoogleSocialTokenBody(clientId = "", clientSecret = "", authCode = authCode))
            .flatMap { _api.confirmSocialAuthAsync(AuthSocialBody(it.accessToken, socialType, email)) }
            .flatMapCompletable { signIn(it.authToken) }

    /**
     * The server answers user/me for the token the request carries, so the account is first
     * stored under a placeholder and then again under the user's own id.
     */
    private fun signIn(token: String): Completable =
        Completable.fromAction {
            // The placeholder account uses the token itself as its id and has no access or refresh
            // token yet. It exists so that getUserAsync runs with this token.
            _accountManager.addOrUpdateUserAccount(User(id = token).toAccountUser(), token, null, null)
        }.andThen(_api.getUserAsync()).flatMapCompletable { user ->
            Completable.fromAction {
                // Now the account is replaced with the real user together with the access and
                // refresh tokens the server returned.
                _accountManager.addOrUpdateUserAccount(user.toAccountUser(), token, user.accessToken, user.refreshToken)
                // The stored row keeps the sign-in token in place of the token field of the
                // server's user.
                _userDao.updateUser(user.copy(token = token))
            }
        }

    /**
     * A timeout is applied only when timeoutMills is non-null. The table is cleared and refilled
     * only after the request succeeds, so it then holds just the latest set.
     */
    override fun updateFunctions(timeoutMills: Long?): Completable =
        _api.getFunctionsAsync()
            .let { request -> timeoutMills?.let { request.timeout(it, TimeUnit.MILLISECONDS) } ?: request }
            .flatMapCompletable { functions -> _functionsDao.clear().andThen(_functionsDao.insert(functions)) }

    /**
     * Without an account or guest token the app registers as a guest first.
     */
    override fun updateUser(): Completable =
        if (!_accountManager.hasUserAccountOrGuestToken()) {
            // Saves the guest token even if the answer has no user. The guest user id and the User
            // row are written only when a user comes back.
            _api.anonymousLoginAsync().flatMapCompletable { guest ->
                Completable.fromAction {
                    _settingsManager.setGuestToken(guest.token)
                    guest.user?.let {
                        _settingsManager.setGuestUserId(it.id)
                        _userDao.updateUser(it.copy(token = guest.token))
                    }
                }
            }
        } else {
            _api.getUserAsync().flatMapCompletable { user ->
                Completable.fromAction {
                    // The row is stored with whichever token the account manager holds. The
                    // account info is updated only for an authorised user, so a guest changes just
                    // the DAO.
                    _userDao.updateUser(user.copy(token = _accountManager.getToken()))
                    if (_accountManager.isAuthorized()) {
                        _accountManager.setInfo(user.toAccountUser())
                    }
                }
            }
        }

    /**
     * Nothing is sent until the push service has handed out a token.
     */
    @SuppressLint("HardwareIds")
    override fun updatePushToken(): Completable {
        val token = _settingsManager.pushToken ?: return Completable.complete()
        // ANDROID_ID may be null, in which case an empty string is sent. The token, the platform
        // name and the device id each go as a separate request body.
        val deviceId = Settings.Secure.getString(_context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
        return _api.updateUserDeviceTokenAsync(
            token.toRequestBody(),
            "android".toRequestBody(),
            deviceId.toRequestBody()
        )
    }

    override fun getFacePayBaseUrl(): Single<String> = _functionsDao.getFacePayBaseUrl()

    /**
     * Russian alone when the functions have not been loaded yet.
     */
    override fun getSupportedLanguages(): Single<PersistentList<LanguageCode>> =
        _functionsDao.getAllFunctionsSingle()
            .map { it.enabledLanguageCodes }
            .onErrorReturn { persistentListOf(LanguageCode.russian) }

    /**
     * False when no language has been saved.
     */
    override fun isCurrentLanguageSupported(supported: PersistentList<LanguageCode>): Boolean =
        _settingsManager.localeSettings.get()?.let(supported::contains) ?: false

    override fun getCurrentLanguage(supported: PersistentList<LanguageCode>): LanguageCode =
        _settingsManager.localeSettings.getSupportedCurrentLanguage(supported) ?: LanguageCode.russian

    /**
     * True when the language differs from the one shown now, so the screens must be recreated.
     */
    override fun saveLanguage(languageCode: LanguageCode, notify: Boolean): Boolean {
        val localeSettings = _settingsManager.localeSettings
        // Computed before the new value is saved, and only the language part is compared. With a
        // current locale of en_US and languageCode "en", nothing has changed and the result is
        // false.
        val changed = localeSettings.currentLocale.language != Locale(languageCode.code).language
        localeSettings.set(languageCode, notify)
        _settingsManager.locale = languageCode.code
        return changed
    }

    /**
     * defer delays calling updateUser until the account and guest token are gone. updateUser
     * chooses its branch when it is called, and this way it takes the guest-login branch.
     */
    override fun logout(): Completable = logoutWithoutAnonLogin().andThen(Completable.defer { updateUser() })

    /**
     * The account and guest token are removed first; the stored User rows are cleared after that.
     */
    override fun logoutWithoutAnonLogin(): Completable = Completable.fromAction {
        _accountManager.removeAccount()
        _settingsManager.removeGuestToken()
    }.andThen(_userDao.clear())

    /**
     * The sync runs only when the Completable is subscribed.
     */
    override fun initializeServerTime(): Completable = Completable.fromAction { _currentTimeManager.sync() }

    /**
     * The newest fix of the enabled providers; absent without a location permission or a fix.
     */
    @SuppressLint("MissingPermission")
    override suspend fun getLastKnownLocation(activity: Activity?): Result<Nullable<Coordinates>> = runCatching {
        // The activity is used when given, and the application context otherwise.
        val context = activity ?: _context
        // Either fine or coarse permission is enough to read the last fix.
        val granted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        if (!granted) return@runCatching Nullable.Null
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only enabled providers are asked, and providers without a cached fix are skipped. If
        // none is left, the result is absent.
        locationManager.getProviders(true)
            .mapNotNull(locationManager::getLastKnownLocation)
            .maxByOrNull { it.time }
            ?.let { Coordinates(it.latitude, it.longitude) }
            .toNullable()
    }

    /**
     * The result keeps the coordinates that were passed in; the geocoder's latitude and longitude
     * are not used.
     */
    override suspend fun getAddressByGeocoder(coordinates: Coordinates): Result<Address> = runCatching {
        _api.getAddressByGeocoderAsync(coordinates).let { Address(coordinates, it.address) }
    }

    override fun isVirtualTroikaFeatureEnabled(): Single<Boolean> = _functionsDao.isVirtualTroikaEnabled()
}
