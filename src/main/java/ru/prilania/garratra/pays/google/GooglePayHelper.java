/*
 * Checks whether Google Pay can be used and publishes the answer as a boolean in a LiveData. One
 * shared instance holds the PaymentsClient that PaymentsUtil builds from the activity given to the
 * first newInstance call. checkGooglePayStatus is static but reaches that client through
 * getInstance, so newInstance must run before it. The readiness request JSON comes from
 * PaymentsUtil, and a failure to build or parse it, or an ApiException from the task, results in
 * false.
 */
package ru.prilania.garratra.pays.google;

import android.app.Activity;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentsClient;

import java8.util.Optional;

import org.json.JSONObject;

import ru.prilania.garratra.managers.LogManager;

public class GooglePayHelper {
    private PaymentsClient mPaymentsClient;

    private static GooglePayHelper instance;

    private GooglePayHelper(Activity activity) {
        mPaymentsClient = PaymentsUtil.createPaymentsClient(activity);
    }

    /**
     * Later calls ignore their activity and return the first instance, so the client stays bound
     * to the first activity passed in.
     */
    public static synchronized GooglePayHelper newInstance(Activity activity) {
        if (instance == null) {
            instance = new GooglePayHelper(activity);
        }

        return instance;
    }

    public static synchronized GooglePayHelper getInstance() {
        return instance;
    }

    public PaymentsClient getPaymentsClient() {
        return mPaymentsClient;
    }

    public static void checkGooglePayStatus(MutableLiveData<Boolean> mld) {
        Optional<JSONObject> isReadyToPayJson = PaymentsUtil.getIsReadyToPayRequest();
        if (!isReadyToPayJson.isPresent()) {
            mld.setValue(false);
            return;
        }

        IsReadyToPayRequest request = IsReadyToPayRequest.fromJson(isReadyToPayJson.get().toString());
        if (request == null) {
            mld.setValue(false);
            return;
        }

        // getInstance returns null until newInstance has run, and this line then throws a
        // NullPointerException.
        Task<Boolean> task = GooglePayHelper.getInstance().getPaymentsClient().isReadyToPay(request);

        task.addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                try {
                    boolean result = task.getResult(ApiException.class);

                    // setValue rather than postValue relies on Task listeners added without an
                    // executor running on the main thread.
                    mld.setValue(result);
                    LogManager.addRecord(this, "mGpaySupportLiveData = " + mld.getValue());
                } catch (ApiException exception) {
                    mld.setValue(false);
                    Log.w("isReadyToPay failed", exception);
                }
            }
        });
    }
}
