// Stand-in for Google Pay's AutoResolveHelper (not served by a reachable registry). Written from the
// app's calls: when the task ends its outcome reaches the activity's onActivityResult under the given
// request code: RESULT_OK with the PaymentData, or RESULT_ERROR with the failure's Status. The stand-in
// clients only fail, so the app always gets RESULT_ERROR.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

public final class AutoResolveHelper {
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER;
    private static final String EXTRA_STATUS = "com.google.android.gms.wallet.AutoResolveHelper.status";

    private AutoResolveHelper() {
    }

    public static <T> void resolveTask(Task<T> task, Activity activity, int requestCode) {
        task.addOnCompleteListener(done -> {
            Intent data = new Intent();
            int resultCode;
            if (done.isSuccessful()) {
                resultCode = Activity.RESULT_OK;
                Object result = done.getResult();
                if (result instanceof PaymentData) data.putExtra(PaymentData.EXTRA, ((PaymentData) result).toJson());
            } else {
                resultCode = RESULT_ERROR;
                Exception e = done.getException();
                Status status = e instanceof ApiException ? ((ApiException) e).getStatus()
                        : new Status(CommonStatusCodes.INTERNAL_ERROR, e == null ? null : e.getMessage());
                data.putExtra(EXTRA_STATUS, status);
            }
            deliver(activity, requestCode, resultCode, data);
        });
    }

    public static Status getStatusFromIntent(Intent data) {
        return data == null ? null : data.getParcelableExtra(EXTRA_STATUS);
    }

    /** Hands a result to the activity's own onActivityResult, the way a finished started activity does. */
    static void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
        PendingIntent pending = activity.createPendingResult(requestCode, data,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        if (pending == null) {
            // No activity manager hands out pending results here: the result goes to the activity itself.
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
                try {
                    java.lang.reflect.Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    onResult.setAccessible(true);
                    onResult.invoke(activity, requestCode, resultCode, data);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            });
            return;
        }
        try {
            pending.send(resultCode);
        } catch (PendingIntent.CanceledException e) {
            // The activity is gone; nobody waits for the result.
        }
    }
}
