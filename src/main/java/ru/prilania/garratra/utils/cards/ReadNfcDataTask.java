/*
 * Reads a transport card from the NFC tag carried by an intent on an AsyncTask worker thread,
 * finishing or undoing any pending card write session before returning the card's ticket
 * information. onPreExecute reports progress. doInBackground builds a TransportCard, reads
 * Ultralight cards directly and otherwise drives a CardSession through get-bitmap, write, confirm
 * and cancel steps. onPostExecute then hands either the response or the saved exception to the
 * ResultListener. Errors in the background step are never thrown out; they are kept in the
 * exception field, which alone decides between onError and onSuccess. Session state is reached
 * through static CardSession calls, so a session whose state is not INITIAL is resumed from that
 * state, provided the card UID matches.
 */
package ru.prilania.garratra.utils.cards;

import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.AsyncTask;

import org.opennfc.library.OpenNfc;

import ru.prilania.garratra.MgpApplication;
import ru.prilania.garratra.R;
import ru.prilania.garratra.data.Payment;
import ru.prilania.garratra.data.merchapi.response.GetTicketInfoResponse;
import ru.prilania.garratra.exceptions.CardSessionException;
import ru.prilania.garratra.exceptions.MerchantAPIException;
import ru.prilania.garratra.exceptions.TechnicalException;
import ru.prilania.garratra.exceptions.TransportCardException;
import ru.prilania.garratra.managers.LogManager;
import ru.prilania.garratra.managers.PaymentManager;
import ru.prilania.garratra.managers.UIHelper;
import ru.prilania.garratra.managers.settings.ExternalSettingsManager;
import ru.prilania.garratra.screens.fragments.TroikaFragment;
import ru.prilania.garratra.utils.NfcUtil;

/**
 * Uses no task parameters or progress values of its own; progress text goes straight to the
 * listener, so onProgress calls made inside doInBackground run on the worker thread, not the UI
 * thread.
 */
public class ReadNfcDataTask extends AsyncTask<Void, Void, GetTicketInfoResponse> {


    private Intent mIntent;
    private ResultListener mResultListener;
    /**
     * Set only by the catch in doInBackground; when it is non-null the run failed, and
     * onPostExecute reports it instead of the response.
     */
    private Exception exception;

    public ReadNfcDataTask(Intent intent, ResultListener listener) {
        mIntent = intent;
        mResultListener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The reading message reaches the listener on the UI thread before any card I/O starts.
        if (mResultListener != null) mResultListener.onProgress(MgpApplication.app.getString(R.string.sdk_loader_read_text));
    }

    @Override
    protected GetTicketInfoResponse doInBackground(Void... voids) {
        Context context = MgpApplication.app;
        GetTicketInfoResponse getTicketInfoResponse = null;
        try {
            Tag tag = mIntent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            try {
                // If patching throws, the exception is logged and the unpatched tag from the
                // intent is used.
                tag = NfcUtil.patchTag(tag);
            } catch (Exception e) {
                LogManager.addRecord(this, "Can't patch NFC-tag");
            }
            // The support status is taken before the Ultralight branch but only consulted for
            // cards that are not Ultralight, so a device without MIFARE Classic can still read an
            // Ultralight card.
            NfcUtil.MfClassicSupportStatus mfClassicSupportStatus = NfcUtil.checkMifareClassicSupport(tag, context);
            // Throws TransportCardException with UNSUPPORTED_CARD_TECHNOLOGY for a tag that is
            // neither MIFARE Classic nor an NfcA tag passing the SAK test; the outer catch stores
            // it.
            TransportCard transportCard = TransportCard.createTransportCard(tag);
            if (transportCard.isUltralight()) {
                // try to read ultralight
                getTicketInfoResponse = CardSession.readUlCard(transportCard);
                // Ultralight cards skip the session machinery entirely; the flag marks on the
                // response which kind of card it came from.
                getTicketInfoResponse.setUlCardType(true);
                return getTicketInfoResponse;
            }
            if (mfClassicSupportStatus == NfcUtil.MfClassicSupportStatus.DEVICE_NOT_SUPPORTED) {
                throw new TransportCardException("Device doesn't support MifareClassic", TransportCardException.UNSUPPORTED_CARD_TECHNOLOGY);
            }
            CardSession cardSession = CardSession.buildCardSession(transportCard);
            // When the last session was for a ticket and has expired, its bitmap is cancelled.
            // Only a successful cancel clears the session, cancels the last payment if it was a
            // ticket payment and rebuilds the session, so the checks below see its state after
            // clearing; after a failed cancel the old session state is carried into the branches
            // below.
            if (CardSession.isLastSessionTicket()){
                if (CardSession.isTicketSessionExpired()){
                    cardSession.cancelBitmap();
                    if (cardSession.getState() == CardSession.State.SUCCESS_CANCEL_BITMAP) {
                        CardSession.clearSession();
                        //отменяем последний платёж за билет
                        Payment payment =  PaymentManager.loadLastPayment();
                        if (payment != null && payment.isTicketPayment()){
                            PaymentManager.cancelLastPayment();
                        }
                        cardSession = CardSession.buildCardSession(transportCard);
                    }
                }
            }
            // INITIAL means nothing is pending: the card is read with retries. Only if that read
            // shows an unwritten ticket does it run get-bitmap, write, confirm and a fresh read,
            // whose response replaces the first.
            if (cardSession.getState() == CardSession.State.INITIAL) {
                getTicketInfoResponse = forceReadCard(cardSession);

                if (getTicketInfoResponse.getTicketsInfo().isUnwrittenTicketExist()) {
                    if (mResultListener != null) mResultListener.onProgress(MgpApplication.app.getString(R.string.sdk_loader_write_message));
                    //getBitmap, write, confirmBitmap then readCardAgain
                    cardSession.getBitmap();
                    if (cardSession.getState() == CardSession.State.SUCCESS_GET_BITMAP) {
                        tryWriteAndConfirm(cardSession);
                        getTicketInfoResponse = tryReadCardAgain(transportCard);
                    } else
                        throw new TechnicalException(context.getString(R.string.sdk_technical_error));
                }
            } else {
                // A pending session belongs to one card; presenting a different card aborts with
                // CardSessionException code 1 before the card is touched.
                if (!transportCard.getId().equals(cardSession.getUid()))
                    throw new CardSessionException("Незавершённая сессия работы с носителем", 1);

                // Each branch resumes by redoing the failed step or running the next one; for
                // example UNSUCCESS_WRITE or SUCCESS_GET_BITMAP still has a bitmap, so it is only
                // checked for writability and written. A state matched by no branch leaves the
                // response null, which onPostExecute turns into an error.
                if (cardSession.getState() == CardSession.State.UNSUCCESS_GET_BITMAP) {
                    cardSession.getBitmap();
                    if (CardSession.isLastSessionTicket() && mResultListener != null)
                        mResultListener.onProgress(MgpApplication.app.getString(R.string.sdk_loader_write_message));
                    if (cardSession.getState() == CardSession.State.SUCCESS_GET_BITMAP) {
                        tryWriteAndConfirm(cardSession);
                        getTicketInfoResponse = tryReadCardAgain(transportCard);
                    } else {
                        throw new TechnicalException(context.getString(R.string.sdk_technical_error));
                    }
                } else if (cardSession.getState() == CardSession.State.UNSUCCESS_WRITE
                            || cardSession.getState() == CardSession.State.SUCCESS_GET_BITMAP) {
                        if (!cardSession.isBitmapWritable())
                            throw new CardSessionException("Битмэп изменился!", 2);
                        tryWriteAndConfirm(cardSession);
                        getTicketInfoResponse = tryReadCardAgain(transportCard);
                } else if (cardSession.getState() == CardSession.State.UNSUCCESS_CONFIRM_BITMAP
                            || cardSession.getState() == CardSession.State.SUCCESS_WRITE) {
                        // SUCCESS_WRITE or UNSUCCESS_CONFIRM_BITMAP means the write step already
                        // went through, so only the confirmation is repeated before clearing and
                        // reading again.
                        cardSession.confirmBitmap();
                        if (cardSession.getState() == CardSession.State.SUCCESS_CONFIRM_BITMAP) {
                            CardSession.clearSession();
                            getTicketInfoResponse = tryReadCardAgain(transportCard);
                        } else {
                            throw new TechnicalException(context.getString(R.string.sdk_technical_error));
                        }
                } else if (cardSession.getState() == CardSession.State.UNSUCCESS_CANCEL_BITMAP) {
                    // A failed cancel is retried; the card is read again only after the retry
                    // succeeds.
                    cardSession.cancelBitmap();
                    if (cardSession.getState() == CardSession.State.SUCCESS_CANCEL_BITMAP){
                        CardSession.clearSession();
                        getTicketInfoResponse = tryReadCardAgain(transportCard);
                    } else {
                        throw new TechnicalException(context.getString(R.string.sdk_technical_error));
                    }
                }
            }
        } catch (Exception e) {
            // Every failure ends here, including ones after a first read has already filled the
            // response; such a non-null response is returned but ignored by onPostExecute because
            // the exception is set.
            exception = e;
            LogManager.addRecord(e); 
        }
        return getTicketInfoResponse;
    }

    @Override
    protected void onPostExecute(GetTicketInfoResponse getTicketInfoResponse) {
        super.onPostExecute(getTicketInfoResponse);
        MgpApplication app = MgpApplication.app;
        // There are three outcomes: a stored exception gives onError, a null response without an
        // exception gives onError with a NullPointerException, and anything else gives onSuccess.
        // Exactly one result callback is made, and cleanUpNfcTask runs on each path. Success
        // passes 5L to disableNfcActionTemporarily, while both error paths pass 2L.
        if (exception == null) {
            if (getTicketInfoResponse == null) {
                mResultListener.onError(new NullPointerException("GetTicketInfo response is null"));
                NfcUtil.disableNfcActionTemporarily(2L);
                NfcUtil.cleanUpNfcTask();
                return;
            }
            NfcUtil.disableNfcActionTemporarily(5L);
            mResultListener.onSuccess(getTicketInfoResponse);
        } else {
            NfcUtil.disableNfcActionTemporarily(2L);
            LogManager.addRecord(exception);
            mResultListener.onError(exception);
        }
        NfcUtil.cleanUpNfcTask();
    }

    /**
     * Пытаемся считать данные с карты. Пробуем несколько раз.
     * @param session {@link CardSession}
     * @return {@link GetTicketInfoResponse} - информация о поездках
     */
    private GetTicketInfoResponse forceReadCard(CardSession session) throws TechnicalException,
            MerchantAPIException, TransportCardException {

        // The READ counter is reset on every call, so retries are counted per call and not across
        // calls.
        GetTicketInfoResponse getTicketInfoResponse = null;
        NfcUtil.resetCounter(NfcUtil.Counter.READ);

        try {
            getTicketInfoResponse = session.readMfClassicCard();
        } catch (TransportCardException e) {
            // Only READ_ERROR is retried. Extra reads continue while OpenNfc still reports the
            // intent's tag connected, no response has been read and the counter after
            // incrementCounter stays below 5; each failed retry is logged with the attempts left,
            // computed as 5 minus the counter.
            if (e.getCode() == TransportCardException.READ_ERROR) {
                if (NfcUtil.getCounter(NfcUtil.Counter.READ) <= 5) {
                    while (OpenNfc.isConnected(mIntent, true, true) &&
                            getTicketInfoResponse == null &&
                            NfcUtil.incrementCounter(NfcUtil.Counter.READ) < 5) {
                        try {
                            getTicketInfoResponse = session.readMfClassicCard();
                        } catch (TransportCardException nestedEx) {
                            LogManager.addRecord(nestedEx);
                            LogManager.addRecord("Не удалось прочитать карту. Осталось " +
                                    (5 - NfcUtil.getCounter(NfcUtil.Counter.READ)) + " попыток");
                        }
                    }
                } else {
                    // When the counter already exceeds 5 no retry is made; the counter is reset,
                    // and e is rethrown below because the response is still null.
                    NfcUtil.resetCounter(NfcUtil.Counter.READ);
                }

                // If every retry fails, the first exception e is rethrown, not the last nested
                // one.
                if (getTicketInfoResponse == null)
                    throw e;

            } else if (e.getCode() == TransportCardException.CARD_CONNECTION_PROBLEM){
                // Code 4 is a connection failure from TransportCard; it is rethrown at once with
                // the counter reset. Any other code is rethrown as it is.
                NfcUtil.resetCounter(NfcUtil.Counter.READ);
                throw e;
            } else {
                throw e;
            }
        }
        return getTicketInfoResponse;
    }

    private GetTicketInfoResponse tryReadCardAgain(TransportCard transportCard)
                throws TechnicalException, MerchantAPIException, TransportCardException {
        // Builds a new CardSession from the same card rather than reusing the caller's, then reads
        // it under the same retry rules as forceReadCard.
        CardSession cardSession = CardSession.buildCardSession(transportCard);
        return forceReadCard(cardSession);
    }

    private void tryWriteAndConfirm(CardSession session) throws TechnicalException,
            MerchantAPIException, TransportCardException {
        // Success feedback (the fragment event and the balance dialog) is given as soon as the
        // write succeeds and before confirmation, and these calls run on the worker thread. A
        // failed confirm throws TechnicalException and skips clearSession; a failed write throws
        // WRITE_ERROR without confirming.
        session.writeCard();
        if (session.getState() == CardSession.State.SUCCESS_WRITE) {
            TroikaFragment.sendSuccessWriteCallBackEvent();
            UIHelper.showAfterSuccessWriteDialog(CardSession.getEwalletBalanceFromBitmap(session));
            session.confirmBitmap();
            if (session.getState() == CardSession.State.SUCCESS_CONFIRM_BITMAP) {
                CardSession.clearSession();
            } else {
                throw new TechnicalException(MgpApplication.app.getString(R.string.sdk_technical_error));
            }
        } else {
            throw new TransportCardException("Ошибка записи в карту", TransportCardException.WRITE_ERROR);
        }
    }

    private void downloadLinkedCards() {
        ExternalSettingsManager.getLinkedCardsFromServer();
    }

    /**
     * onProgress can arrive from onPreExecute on the UI thread or from doInBackground on the
     * worker thread; onError and onSuccess come only from onPostExecute.
     */
    public interface ResultListener {
        void onProgress(String message);
        void onError(Exception e);
        void onSuccess(GetTicketInfoResponse getTicketInfoResponse);
    }
}
