/*
 * Stand-in for Google Pay (com.google.android.gms:play-services-wallet), a payment service that no
 * reachable registry serves. Called members only. Google Pay is never ready and never pays unless a
 * test sets an answer with PaymentsClient.setAnswers.
 */
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

import java.lang.reflect.Method;

public final class AutoResolveHelper {
    public static final int RESULT_ERROR = 1;
    private static final String EXTRA_STATUS_CODE = "com.google.android.gms.wallet.StatusCode";

    private AutoResolveHelper() {
    }

    /**
     * Hands the task's outcome to the activity's onActivityResult under requestCode: RESULT_OK
     * with the PaymentData, RESULT_CANCELED when cancelled, RESULT_ERROR with the status
     * otherwise.
     */
    public static <T> void resolveTask(Task<T> task, Activity activity, int requestCode) {
        task.addOnCompleteListener(activity, done -> {
            Intent data = new Intent();
            int resultCode;
            if (done.isSuccessful()) {
                resultCode = Activity.RESULT_OK;
                Object result = done.getResult();
                if (result instanceof PaymentData) {
                    data.putExtra(PaymentData.EXTRA_PAYMENT_DATA, ((PaymentData) result).toJson());
                }
            } else {
                Exception e = done.getException();
                int code = e instanceof ApiException ? ((ApiException) e).getStatusCode() : CommonStatusCodes.INTERNAL_ERROR;
                resultCode = code == CommonStatusCodes.CANCELED ? Activity.RESULT_CANCELED : RESULT_ERROR;
                data.putExtra(EXTRA_STATUS_CODE, code);
            }
            try {
                Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                onActivityResult.setAccessible(true);
                onActivityResult.invoke(activity, requestCode, resultCode, data);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public static Status getStatusFromIntent(Intent data) {
        return data == null || !data.hasExtra(EXTRA_STATUS_CODE) ? null : new Status(data.getIntExtra(EXTRA_STATUS_CODE, 0));
    }
}
