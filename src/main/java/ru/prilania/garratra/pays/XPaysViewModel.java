/*
 * Holds LiveData that reports whether Google Pay and Samsung Pay are supported, for screens
 * sharing this view model. Getters create each LiveData lazily; onCleared drops both, so the next
 * getter call creates a fresh, empty one. SpayLiveDataStatus groups the Samsung Pay support flag,
 * a status code and an INIT or UPDATE mode.
 */
package ru.prilania.garratra.pays;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class XPaysViewModel extends AndroidViewModel {

    private MutableLiveData<Boolean> mGpaySupportLiveData;
    private MutableLiveData<SpayLiveDataStatus> mSpaySupportLiveData;

    public XPaysViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<Boolean> getGpaySupportedLiveData() {
        if (mGpaySupportLiveData == null) {
            mGpaySupportLiveData = new MutableLiveData<>();
        }
        return mGpaySupportLiveData;
    }

    public MutableLiveData<SpayLiveDataStatus> getSpaySupportedLiveData() {
        if (mSpaySupportLiveData == null) {
            mSpaySupportLiveData = new MutableLiveData<>();
        }
        return mSpaySupportLiveData;
    }

    @Override
    protected void onCleared() {
        // After clearing, old observers stay attached to the dropped instances and receive nothing
        // posted through the new ones.
        mGpaySupportLiveData = null;
        mSpaySupportLiveData = null;
    }

    public static class SpayLiveDataStatus {

        public enum Mode {
            INIT,
            UPDATE
        }

        /**
         * Status code held until setSpayStatusCode is called.
         */
        public static final int DEFAULT_VALUE = -1111;

        private boolean mIsSupport;
        private int mSpayStatusCode = DEFAULT_VALUE;
        /**
         * Public, so it can be read or changed directly as well as through getMode and setMode;
         * starts as INIT.
         */
        public Mode mode = Mode.INIT;

        public boolean isSupport() {
            return mIsSupport;
        }

        public void setIsSupport(boolean isSupport) {
            mIsSupport = isSupport;
        }

        public int getSpayStatusCode() {
            return mSpayStatusCode;
        }

        public void setSpayStatusCode(int spayStatusCode) {
            mSpayStatusCode = spayStatusCode;
        }

        public Mode getMode() {
            return mode;
        }

        public void setMode(Mode mode) {
            this.mode = mode;
        }
    }

}
