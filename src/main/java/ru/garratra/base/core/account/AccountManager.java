/*
 * Contract for the signed-in user's account, its tokens and the guest identity kept before
 * sign-in. Callers query the authorization state, read or replace the stored User and tokens, and
 * add, update or remove the account.
 */
package ru.garratra.base.core.account;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.functions.Function1;

import ru.garratra.base.data.model.User;

/**
 * The signed-in user's account: its data, its tokens and the guest identity used before sign-in.
 */
public interface AccountManager {

    boolean hasUserAccountOrGuestToken();

    boolean hasOldUserAccount();

    boolean isAuthorized();

    boolean isPhoneVerified();

    @Nullable
    String getOldUserToken();

    @Nullable
    User getUserInfo();

    void setInfo(@Nullable User info);

    void updateUserPhone(@NonNull String phone);

    void updateInfo(@NonNull Function1<? super User, ? extends User> action);

    @Nullable
    String getToken();

    void invalidateToken();

    @Nullable
    String getRefreshToken();

    void setRefreshToken(@NonNull String token);

    @Nullable
    String getAccessToken();

    void setAccessToken(@NonNull String token);

    void removeAccount();

    /**
     * Returns Created, Updated or Failed. user and token are required, while accessToken and
     * refreshToken may be null.
     */
    @NonNull
    AddOrUpdateResult addOrUpdateUserAccount(@NonNull User user, @NonNull String token, @Nullable String accessToken, @Nullable String refreshToken);

    @NonNull
    AddOrUpdateResult addOrUpdateUserOldAccount(@NonNull User user);

    void setGuestToken(@NonNull String token);

    void setGuestUserId(@NonNull String id);

    @Nullable
    String getGuestUserId();

    @Nullable
    String getUserOrGuestId();
}
