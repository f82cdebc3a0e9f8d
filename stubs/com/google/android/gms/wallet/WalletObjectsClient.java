// Stand-in for Google Pay's client for saving passes (not served by a reachable registry). Plain
// stand-in: saving fails with "not available".
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class WalletObjectsClient {
    private final Wallet.WalletOptions options;

    WalletObjectsClient(Wallet.WalletOptions options) {
        this.options = options;
    }

    public Task<Void> createWalletObjects(CreateWalletObjectsRequest request) {
        return Tasks.forException(new ApiException(
                new Status(CommonStatusCodes.API_NOT_CONNECTED, "Google Pay is not available")));
    }
}
