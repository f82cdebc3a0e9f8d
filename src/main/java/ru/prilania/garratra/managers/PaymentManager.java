/*
 * Keeps the last payment as JSON in shared preferences and, while its status is IN_PROGRESS, polls
 * the merchant API on a Timer thread until a final status comes back. The single instance owns the
 * Timer, the one active GetPaymentStatusTask and the LiveData that receives every result; the
 * static helpers read and write the stored payment. Control runs from getInstance to startPolling,
 * which schedules the task; each run loads the payment, checks its timeout, requests the status,
 * saves a final status and cancels itself. An API error with code 9 restarts polling with longer
 * delays, and destroy tears everything down so the next getInstance builds a fresh instance.
 */
package ru.prilania.garratra.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import java.util.Timer;
import java.util.TimerTask;

import ru.prilania.garratra.MgpApplication;
import ru.prilania.garratra.data.Payment;
import ru.prilania.garratra.data.merchapi.request.GetPaymentStatusRequest;
import ru.prilania.garratra.data.merchapi.response.GetPaymentStatusResponse;
import ru.prilania.garratra.exceptions.MerchantAPIException;
import ru.prilania.garratra.managers.settings.ExternalSettingsManager;

public class PaymentManager {
    private static final String PARAM_LAST_PAYMENT = "last_payment";

    private static final int START_TASK_DELAY = 2000;
    private static final int PERIOD_TASK_EXECUTING = 10000;
    private static final int INC_SECONDS = 1000 * 10;

    /**
     * Current delay and period in ms, shared by every instance; the code 9 backoff raises them and
     * resetTimeouts restores them to the constants.
     */
    private static int startTaskDelay = START_TASK_DELAY;
    private static int periodTaskExecuting = PERIOD_TASK_EXECUTING;

    private static PaymentManager instance;
    private Timer timer;
    /**
     * The only scheduled polling task, or null when none runs; startPolling checks it so one Timer
     * never carries two pollers.
     */
    private GetPaymentStatusTask getPaymentStatusTask;

    /**
     * Results are delivered with postValue because the task runs on the Timer's background thread,
     * not the main thread.
     */
    private MutableLiveData<PaymentResultHelper> mPaymentMutableLiveData;

    private PaymentManager() {
        timer = new Timer();
        mPaymentMutableLiveData = new MutableLiveData<>();
    }

    public static PaymentManager getInstance() {
        if (instance == null) {
            instance = new PaymentManager();
        }
        // Runs on every call, not only on creation; it schedules nothing while a task already
        // exists, but still resets the backoff delays.
        startPolling();
        return instance;
    }

    public MutableLiveData<PaymentResultHelper> getPaymentMutableLiveData() {
        return mPaymentMutableLiveData;
    }

    public static void destroy() {
        stopPolling();
        if (instance != null) {
            // A cancelled Timer cannot schedule again, so the instance is dropped too and
            // getInstance then creates a new Timer.
            instance.timer.cancel();
            instance.timer = null;
            instance.mPaymentMutableLiveData = null;
            instance = null;
        }
    }

    public static boolean isInitiated() {
        return instance != null;
    }

    public static void saveLastPayment(Payment payment) {
        SharedPreferences settings = MgpApplication.app.getSharedPreferences(Properties.PROPERTIES_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(PARAM_LAST_PAYMENT, payment.toJsonString());
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // a loadLastPayment right after sees the new JSON.
        editor.apply();
    }

    public static void deleteLastPayment() {
        SharedPreferences settings = MgpApplication.app.getSharedPreferences(Properties.PROPERTIES_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(PARAM_LAST_PAYMENT);
        editor.apply();
    }

    public static void handlePaymentAndNotifyStatusListener(Payment.Status paymentStatus) {
        Payment payment = loadLastPayment();
        if (payment != null) {
            payment.setStatus(paymentStatus);
            saveLastPayment(payment);
            instance.mPaymentMutableLiveData.postValue(new PaymentResultHelper(payment.getStatus(), null));
        } else {
            instance.mPaymentMutableLiveData.postValue(new PaymentResultHelper(paymentStatus, null));
        }
    }

    public static void cancelLastPayment() {
        Payment payment = loadLastPayment();
        if (payment != null) {
            payment.setStatus(Payment.Status.CANCELED);
            saveLastPayment(payment);
        }
    }

    public static Payment loadLastPayment() {
        SharedPreferences settings = MgpApplication.app.getSharedPreferences(Properties.PROPERTIES_FILE_NAME, Context.MODE_PRIVATE);
        // Checking contains first keeps a missing key as null instead of parsing the empty
        // default.
        if (settings.contains(PARAM_LAST_PAYMENT)) {
            return Payment.fromJsonString(settings.getString(PARAM_LAST_PAYMENT, ""));
        } else {
            return null;
        }
    }

    public static boolean isLastPaymentFinal() {
        Payment payment = loadLastPayment();
        // Counts no stored payment as final, so a caller sees true both before any payment and
        // after it settles.
        return payment == null || payment.getStatus() != Payment.Status.IN_PROGRESS;
    }

    public static synchronized void startPolling() {
        if (instance != null && instance.timer != null) {
            TimerTask paymentStatusTask = instance.getPaymentStatusTask;
            // Resets the backoff before the task check, so calling this while a backed-off task is
            // scheduled sets the next code 9 step back to the first one.
            resetTimeouts();
            if (paymentStatusTask == null) {
                Payment payment = loadLastPayment();
                if (payment != null) {
                    Payment.Status paymentStatus = payment.getStatus();
                    // Only IN_PROGRESS starts a task; any other stored status is just posted once
                    // so observers show it.
                    if (payment.getStatus() == Payment.Status.IN_PROGRESS) {
                        instance.getPaymentStatusTask = new GetPaymentStatusTask();
                        instance.timer.schedule(instance.getPaymentStatusTask, startTaskDelay, periodTaskExecuting);
                    }
                    instance.mPaymentMutableLiveData.postValue(new PaymentResultHelper(paymentStatus, null));
                } else {
                    stopPolling();
                    resetTimeouts();
                    instance.mPaymentMutableLiveData.postValue(new PaymentResultHelper(Payment.Status.EMPTY, null));
                }
            }
        }
    }

    /**
     * Same as the public startPolling but uses the given delays and leaves the backoff counters
     * alone, so the retry path keeps its increased values.
     */
    private static synchronized void startPolling(int restartTaskDelay, int restartPeriodTaskExecuting) {
        if (instance != null && instance.timer != null) {
            TimerTask paymentStatusTask = instance.getPaymentStatusTask;
            if (paymentStatusTask == null) {
                Payment payment = loadLastPayment();
                if (payment != null) {
                    Payment.Status paymentStatus = payment.getStatus();
                    if (paymentStatus == Payment.Status.IN_PROGRESS) {
                        instance.getPaymentStatusTask = new GetPaymentStatusTask();
                        instance.timer.schedule(instance.getPaymentStatusTask, restartTaskDelay,
                                restartPeriodTaskExecuting);
                    }
                    instance.mPaymentMutableLiveData.postValue(new PaymentResultHelper(paymentStatus, null));
                } else {
                    stopPolling();
                    resetTimeouts();
                    instance.mPaymentMutableLiveData.postValue(new PaymentResultHelper(Payment.Status.EMPTY, null));
                }
            }
        }
    }

    public static synchronized void stopPolling() {
        if (instance != null) {
            GetPaymentStatusTask timerTask = instance.getPaymentStatusTask;
            if (timerTask != null) clearTask(timerTask);
        }
    }

    /**
     * Not synchronized; it is called from the Timer thread inside run as well as from stopPolling.
     */
    private static void clearTask(TimerTask timerTask) {
        timerTask.cancel();
        instance.getPaymentStatusTask = null;
    }


    private static void checkPaymentTimeout(Payment payment) throws MerchantAPIException {
        Long paymentTime = payment.getPaymentTimeInMilliseconds();
        long timeout = ExternalSettingsManager.getLongValue("cancel_payment_timeout");  // в мсек

        if (paymentTime != null) {
            long newTimeout = paymentTime * 60 * 1000;
            if (newTimeout < timeout) timeout = newTimeout;
        }
        // When the payment time plus the timeout is already past, the code 17 exception goes to
        // the catch in run, where any code other than 9 posts ERROR with the exception and stops
        // polling.
        if (payment.getPaymentTimeInMilliseconds() + timeout < System.currentTimeMillis()) {
            throw new MerchantAPIException(17, "Local generated MerchantAPIException.CANCELED");
        }

    }

    private static void resetTimeouts() {
        startTaskDelay = START_TASK_DELAY;
        periodTaskExecuting = PERIOD_TASK_EXECUTING;
    }

    private static class GetPaymentStatusTask extends TimerTask {

        @Override
        public void run() {
            PaymentResultHelper paymentResultHelper = new PaymentResultHelper();
            try {
                Payment payment = loadLastPayment();

                if (payment == null) {
                    paymentResultHelper.setStatus(Payment.Status.EMPTY);
                    instance.mPaymentMutableLiveData.postValue(paymentResultHelper);
                    // With no stored payment there is nothing to poll, so the task removes itself
                    // after posting EMPTY.
                    clearTask(this);
                } else {
                    checkPaymentTimeout(payment);
                    GetPaymentStatusResponse getPaymentResult;
                    if (TextUtils.isEmpty(payment.getOrderNumber())) {
                        getPaymentResult = MerchantApi.getPaymentStatus(
                                new GetPaymentStatusRequest(payment.getPaymentId()));
                    } else {
                        getPaymentResult = MerchantApi.getPaymentStatus(
                                new GetPaymentStatusRequest(payment.getPaymentId(), payment.getOrderNumber()));
                    }
                    if (getPaymentResult != null && getPaymentResult.isCorrect()) {
                        // valueOf throws IllegalArgumentException on an unknown status name, which
                        // the generic catch below treats as a retryable IN_PROGRESS.
                        Payment.Status paymentStatus = Payment.Status.valueOf(getPaymentResult.getPaymentStatus());
                        if (paymentStatus != Payment.Status.IN_PROGRESS) {
                            payment.setStatus(paymentStatus);

                            String oldPaymentTime = payment.getPaymentTime();
                            // Keeps the stored time when the response has none, so a blank server
                            // value never erases it.
                            payment.setPaymentTime(TextUtils.isEmpty(getPaymentResult.getPaymentTime()) ? oldPaymentTime : getPaymentResult.getPaymentTime());

                            saveLastPayment(payment);
                            // Same effect as clearTask: cancels future runs and frees the slot so
                            // a later startPolling can schedule again.
                            this.cancel();
                            instance.getPaymentStatusTask = null;
                        }
                    } else {
                        // A null or incorrect response ends polling at once with ERROR and no
                        // exception attached.
                        clearTask(this);
                        paymentResultHelper.setStatus(Payment.Status.ERROR);
                        instance.mPaymentMutableLiveData.postValue(paymentResultHelper);
                        return;
                    }
                    // Reports the stored status on every pass that got a correct response.
                    paymentResultHelper.setStatus(payment.getStatus());
                    instance.mPaymentMutableLiveData.postValue(paymentResultHelper);
                }
            } catch (MerchantAPIException mae) {
                if (mae.getCode() == 9) {
                    // Backoff trace: starting from 2000/10000 each step adds 10000 to both, giving
                    // 12000/20000, 22000/30000, 32000/40000 and 42000/50000, all with sums at or
                    // below 100000, so polling restarts; the fifth step reaches 52000/60000 (sum
                    // 112000), so the delays are reset and polling is not restarted.
                    stopPolling();

                    startTaskDelay += INC_SECONDS;
                    periodTaskExecuting += INC_SECONDS;
                    if (startTaskDelay + periodTaskExecuting > 10 * INC_SECONDS) {
                        resetTimeouts();
                    } else {
                        startPolling(startTaskDelay, periodTaskExecuting);
                    }

                    // Reported as still in progress because the backoff, not the payment, changed.
                    paymentResultHelper.setStatus(Payment.Status.IN_PROGRESS);
                    instance.mPaymentMutableLiveData.postValue(paymentResultHelper);
                } else {
                    paymentResultHelper.setStatus(Payment.Status.ERROR);
                    paymentResultHelper.setException(mae);
                    instance.mPaymentMutableLiveData.postValue(paymentResultHelper);
                    clearTask(this);
                }
            } catch (Exception ioe) {
                // Any other failure leaves the task scheduled, so it simply retries at the next
                // period while observers see IN_PROGRESS with the cause.
                paymentResultHelper.setStatus(Payment.Status.IN_PROGRESS);
                paymentResultHelper.setException(ioe);
                instance.mPaymentMutableLiveData.postValue(paymentResultHelper);
                ioe.printStackTrace();
            }
        }
    }

    /**
     * Pairs a status with an optional exception; the no-arg constructor is used by the task, which
     * fills both through the setters.
     */
    public static class PaymentResultHelper {
        Payment.Status mStatus;
        Exception mException;

        PaymentResultHelper() {

        }

        public PaymentResultHelper(Payment.Status paymentStatus, Exception exception) {
            this.mStatus = paymentStatus;
            this.mException = exception;
        }

        public Payment.Status getStatus() {
            return mStatus;
        }

        public Exception getException() {
            return mException;
        }

        public void setStatus(Payment.Status mStatus) {
            this.mStatus = mStatus;
        }

        public void setException(Exception mException) {
            this.mException = mException;
        }
    }
}
