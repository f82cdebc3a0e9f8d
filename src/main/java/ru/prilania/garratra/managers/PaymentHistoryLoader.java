/*
 * Loads payment history off the main thread for a Loader client and keeps the last result so a
 * restart redelivers it without a new request. A successful fetch is also saved as JSON through
 * Properties. When the fetch throws, that saved JSON is parsed instead and the response is marked
 * with a LoadFromCacheException. If there is no usable saved copy, the response carries the
 * original exception.
 */
package ru.prilania.garratra.managers;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.loader.content.AsyncTaskLoader;

import ru.prilania.garratra.MgpApplication;
import ru.prilania.garratra.R;
import ru.prilania.garratra.data.merchapi.LoaderMerchantApiResponse;
import ru.prilania.garratra.data.merchapi.response.GetPaymentHistoryResponse;
import ru.prilania.garratra.exceptions.LoadFromCacheException;
import ru.prilania.garratra.utils.GsonHelper;

public class PaymentHistoryLoader extends AsyncTaskLoader<LoaderMerchantApiResponse> {
    /**
     * Last delivered result; once set, onStartLoading redelivers it instead of reloading.
     */
    private LoaderMerchantApiResponse mData;
    private Bundle mBundle;

    public PaymentHistoryLoader(Context context, Bundle args) {
        super(context);
        mBundle = args;
    }


    @Override
    protected void onStartLoading() {
        // Delivers the kept result, or starts a background load the first time.
        if (mData != null)
            deliverResult(mData);
        else
            forceLoad();
    }

    @Override
    public LoaderMerchantApiResponse loadInBackground() {
        GetPaymentHistoryResponse result;
        String data;
        LoaderMerchantApiResponse response = new LoaderMerchantApiResponse<GetPaymentHistoryResponse>();
        try {
            result = MerchantApi.getPaymentHistory();
            response.setResult(result);

            // A null result, which MerchantApi returns for an empty body, is saved as the string
            // "null".
            data = GsonHelper.gson.toJson(result);

            Properties.setPaymentHistory(MgpApplication.app, data);
        } catch (Exception e) {
            e.printStackTrace();
            String cachedData = Properties.getPaymentHistory(MgpApplication.app);
            if (!TextUtils.isEmpty(cachedData)) {
                try {
                    result = GsonHelper.gson.fromJson(cachedData, GetPaymentHistoryResponse.class);
                    response.setResult(result);
                    // Having both a result and this exception tells the client the data came from
                    // the saved copy rather than the server.
                    response.setException(new LoadFromCacheException(MgpApplication.app.getString(R.string.sdk_load_from_cache_message)));
                    return response;
                } catch (Exception e1) {
                    e.printStackTrace();
                    response.setException(e);
                }
            } else {
                e.printStackTrace();
                response.setException(e);
            }

            e.printStackTrace();
            response.setException(e);
        }
        return response;
    }


    /**
     * Called when there is new data to deliver to the client.
     */
    @Override
    public void deliverResult(LoaderMerchantApiResponse data) {
        // Kept so a later onStartLoading can deliver it without a new request.
        mData = data;
        super.deliverResult(data);
    }
}
