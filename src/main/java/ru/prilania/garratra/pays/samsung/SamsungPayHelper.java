/*
 * Queries Samsung Pay status for in-app payment and reports it through a LiveData of
 * SpayLiveDataStatus, and opens the Samsung Pay update or activation screens. Each method builds
 * its own SamsungPay object from a PartnerInfo made of the spay_service_id string and a bundle
 * marking the in-app payment service type. checkSpayStatus sets the caller's mode on a new status
 * object, then fills in the support flag and status code from the asynchronous listener. A caller
 * can pass that code to handleStatus, which starts activation only for the not-ready and
 * setup-not-completed codes.
 */
package ru.prilania.garratra.pays.samsung;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.samsung.android.sdk.samsungpay.v2.PartnerInfo;
import com.samsung.android.sdk.samsungpay.v2.SamsungPay;
import com.samsung.android.sdk.samsungpay.v2.SpaySdk;
import com.samsung.android.sdk.samsungpay.v2.StatusListener;

import ru.prilania.garratra.R;
import ru.prilania.garratra.managers.LogManager;
import ru.prilania.garratra.pays.XPaysViewModel;

public class SamsungPayHelper {

    /**
     * Every branch, including onFail and an exception from the call itself, ends with setValue on
     * the same status object, so observers get the mode together with a support flag.
     */
    public static void checkSpayStatus(Context context,
                                       MutableLiveData<XPaysViewModel.SpayLiveDataStatus> spayLiveData,
                                       XPaysViewModel.SpayLiveDataStatus.Mode mode) {
        Bundle bundle = new Bundle();
        bundle.putString("PartnerServiceType", SpaySdk.ServiceType.INAPP_PAYMENT.toString());

        PartnerInfo partnerInfo =
                new PartnerInfo(context.getString(R.string.spay_service_id), bundle);

        SamsungPay samsungPay = new SamsungPay(context, partnerInfo);
        // Shared by the listener callbacks; the status code is never set for SPAY_READY, unknown
        // codes or failures, so it only carries the codes stored below.
        XPaysViewModel.SpayLiveDataStatus ldSpay = new XPaysViewModel.SpayLiveDataStatus();
        ldSpay.setMode(mode);

        try {
            samsungPay.getSamsungPayStatus(new StatusListener() {
                @Override
                public void onSuccess(int statusCode, Bundle bundle) {
                    switch (statusCode) {
                        // Samsung Pay is supported, set up and ready to use.
                        case SpaySdk.SPAY_READY: {
                            ldSpay.setIsSupport(true);
                            spayLiveData.setValue(ldSpay);
                            break;
                        }

                        // Samsung Pay is supported but not ready yet
                        case SpaySdk.SPAY_NOT_READY: {
                            // Not ready still counts as supported, and the code is kept so
                            // handleStatus can later start activation for it.
                            ldSpay.setIsSupport(true);
                            ldSpay.setSpayStatusCode(statusCode);
                            spayLiveData.setValue(ldSpay);
                            LogManager.addRecord(this, "SPAY isn't ready : " + bundle);
                            break;
                        }

                        // Samsung Pay setup is not completed
                        case SpaySdk.ERROR_SPAY_SETUP_NOT_COMPLETED: {
                            ldSpay.setIsSupport(true);
                            ldSpay.setSpayStatusCode(statusCode);
                            spayLiveData.setValue(ldSpay);
                            LogManager.addRecord(this, "SPAY setup isn't completed : " + bundle);
                            break;
                        }

                        // Samsung Pay is not supported on this device
                        case SpaySdk.SPAY_NOT_SUPPORTED: {
                            LogManager.addRecord(this, "SPAY isn't supported : " + bundle);
                            ldSpay.setIsSupport(false);
                            ldSpay.setSpayStatusCode(statusCode);
                            spayLiveData.setValue(ldSpay);
                            break;
                        }

                        case SpaySdk.ERROR_SPAY_APP_NEED_TO_UPDATE: {
                            LogManager.addRecord(this, "SPAY is need to update : " + bundle);
                            ldSpay.setIsSupport(false);
                            ldSpay.setSpayStatusCode(statusCode);
                            spayLiveData.setValue(ldSpay);
                            break;
                        }

                        // Any other status code is treated as unsupported and its value is not
                        // stored.
                        default: {
                            ldSpay.setIsSupport(false);
                            spayLiveData.setValue(ldSpay);
                            LogManager.addRecord(this, "SPAY. Some unknown status: " + bundle);
                            break;
                        }
                    }
                }

                @Override
                public void onFail(int i, Bundle bundle) {
                    ldSpay.setIsSupport(false);
                    spayLiveData.setValue(ldSpay);
                    LogManager.addRecord(this, "checkSpayStatus onFail() : " + i + "\nBundle: " + bundle);
                }
            });
        } catch (Exception e) {
            // An exception thrown by getSamsungPayStatus itself is reported the same way as
            // onFail.
            ldSpay.setIsSupport(false);
            spayLiveData.setValue(ldSpay);
            e.printStackTrace();
        }
    }

    public static void doUpdateSamsungPay(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("PartnerServiceType", SpaySdk.ServiceType.INAPP_PAYMENT.toString());
        PartnerInfo partnerInfo = new PartnerInfo(context.getString(R.string.spay_service_id), bundle);
        SamsungPay mSPay = new SamsungPay(context, partnerInfo);
        mSPay.goToUpdatePage();
    }

    private static void doActivateSamsungPay(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("PartnerServiceType", SpaySdk.ServiceType.INAPP_PAYMENT.toString());
        PartnerInfo partnerInfo = new PartnerInfo(context.getString(R.string.spay_service_id), bundle);
        SamsungPay mSPay = new SamsungPay(context, partnerInfo);
        mSPay.activateSamsungPay();
    }

    /**
     * Example: SPAY_NOT_READY or ERROR_SPAY_SETUP_NOT_COMPLETED calls activateSamsungPay, while
     * SPAY_NOT_SUPPORTED or any other code does nothing.
     */
    public static void handleStatus(Context context, int pSamsungPayState) {
        if (pSamsungPayState == SpaySdk.ERROR_SPAY_SETUP_NOT_COMPLETED ||
                pSamsungPayState == SpaySdk.SPAY_NOT_READY)
            doActivateSamsungPay(context);
    }
}
