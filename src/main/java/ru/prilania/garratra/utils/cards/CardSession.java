/*
 * Keeps one NFC transport-card session for reading the card, getting a write bitmap from the
 * merchant API, writing it, and confirming or cancelling it. buildCardSession creates the session,
 * restores any state persisted earlier in a private SharedPreferences file, and stores the session
 * in the static lastSession that the static helpers act on. The usual flow is readMfClassicCard,
 * then getBitmap, then writeCard, then confirmBitmap or cancelBitmap. Each state change and each
 * server payload is written to SharedPreferences as encrypted JSON, so an interrupted session can
 * be resumed or cancelled after a restart.
 */
package ru.prilania.garratra.utils.cards;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import ru.prilania.garratra.MgpApplication;
import ru.prilania.garratra.data.TroikaCard;
import ru.prilania.garratra.data.merchapi.Sector;
import ru.prilania.garratra.data.merchapi.request.CancelBitmapRequest;
import ru.prilania.garratra.data.merchapi.request.ConfirmBitmapRequest;
import ru.prilania.garratra.data.merchapi.request.GetBitmapRequest;
import ru.prilania.garratra.data.merchapi.request.GetKeysRequest;
import ru.prilania.garratra.data.merchapi.request.GetTicketInfoRequest;
import ru.prilania.garratra.data.merchapi.response.GetBitmapResponse;
import ru.prilania.garratra.data.merchapi.response.GetKeysResponse;
import ru.prilania.garratra.data.merchapi.response.GetTicketInfoResponse;
import ru.prilania.garratra.exceptions.MerchantAPIException;
import ru.prilania.garratra.exceptions.TechnicalException;
import ru.prilania.garratra.exceptions.TransportCardException;
import ru.prilania.garratra.managers.LogManager;
import ru.prilania.garratra.managers.MerchantApi;
import ru.prilania.garratra.utils.BaseUtil;
import ru.prilania.garratra.utils.ByteUtil;
import ru.prilania.garratra.utils.CryptoUtil;
import ru.prilania.garratra.utils.NfcUtil;

public class CardSession {

	private static final String CARD_SESSION_FILE = "card_session";

	private static final String GET_KEYS_RESPONSE_KEY = "get_keys_response";

	private static final String GET_BITMAP_REQUEST_KEY = "get_bitmap_request";

	private static final String GET_BITMAP_RESPONSE_KEY = "get_bitmap_response";

	private static final String UID_KEY = "uid";

	private static final String STATE_KEY = "state";

	private static final String MGT_EXPIRATION_TIME_KEY = "mgt_expire_time";

	private static final String READED_MF_SECTORS_KEY = "readed_mf_sectors";

	private static Gson gson = new Gson();

	/**
	 * The session most recently built by buildCardSession; the static getters, cancel and clear
	 * helpers act on it, and clearSession or clearCardSession set it to null.
	 */
	private static CardSession lastSession;

	// USER DATA ---

	private List<Sector> readedMfSectors;

	/**
	 * Printed card number, taken from the keys response.
	 */
	private String currentCardNumber;

	/**
	 * Server session id from the keys response; the confirm, cancel and ticket-info requests carry
	 * it.
	 */
	private String currentCardSessionId;

	/**
	 * Set when a ticket expiration time was saved (saveTicketSessionData) or restored as non-zero;
	 * ticket sessions report no e-wallet balance.
	 */
	private boolean isTicketSession = false;

	// SERVER REQUESTS ---

	private GetKeysRequest getKeysRequest;
	/**
	 * Built once in getBitmap and then reused or restored from preferences, so a retry sends the
	 * same sectors.
	 */
	private GetBitmapRequest getBitmapRequest;

	// SERVER RESPONSES ---

	private GetKeysResponse getKeysResponse;
	private GetBitmapResponse getBitmapResponse;
	/**
	 * Raw card read from readMfClassicCard; stays null in a session restored by buildCardSession,
	 * and getBitmap then falls back to readedMfSectors.
	 */
	private TransportCardResponse tcResponse;

	// TRANSPORT CARD ---

	private TransportCard tc;
	private String uid;

	// STATE ---

	private State state = State.INITIAL;
	/**
	 * Absolute expiry time in epoch milliseconds; 0 means no ticket session was stored.
	 */
	private long mgtExpirationTime;

	private CardSession() {
	}

	// PUBLIC METHODS

	public static GetTicketInfoResponse readUlCard(TransportCard tc) throws TechnicalException, MerchantAPIException, TransportCardException {
		// A null sector list is passed, so the card is read without server keys, and the ticket
		// request uses the session id "0".
		TransportCardResponse tcResponse = tc.readFromCard(null);
		return MerchantApi.getTicketInfo(new GetTicketInfoRequest("0", tcResponse));

	}

	//Возвращает true, если UID пустой (данные по нему не сохранены в SharedPreferences)
	public static boolean isUidSaved() {
		return !getProperties().contains(UID_KEY);
	}

	public static boolean isSessionEmpty() {
		return (lastSession == null);
	}

	/**
	 * A stored UID entry means an earlier session did not finish, so its keys, bitmap request and
	 * response, state, expiry and read sectors are restored instead of starting fresh. With no UID
	 * entry only the UID of the presented card is taken. If the keys response cannot be restored,
	 * all stored data is cleared and a TechnicalException is thrown.
	 */
	public static CardSession buildCardSession(TransportCard tc) throws TechnicalException, MerchantAPIException, TransportCardException {
		SharedPreferences properties = getProperties();
		CardSession cs = new CardSession();

		if (properties.contains(UID_KEY)) {
			cs.uid = loadUid();

			cs.getKeysResponse = loadCardSessionData(GET_KEYS_RESPONSE_KEY, GetKeysResponse.class);
			if(cs.getKeysResponse != null){
				cs.currentCardSessionId = cs.getKeysResponse.getSessionId();
				cs.currentCardNumber = cs.getKeysResponse.getPrintId();
			} else {
				cs.getKeysResponse = loadCardSessionData(GET_KEYS_RESPONSE_KEY, GetKeysResponse.class);
				if(cs.getKeysResponse != null){
					cs.currentCardSessionId = cs.getKeysResponse.getSessionId();
					cs.currentCardNumber = cs.getKeysResponse.getPrintId();
				} else {
					clearSession();
					throw new TechnicalException("Can't load data");
				}
			}

			if (properties.contains(GET_BITMAP_REQUEST_KEY)) {
				cs.getBitmapRequest = loadCardSessionData(GET_BITMAP_REQUEST_KEY, GetBitmapRequest.class);
			}

			if (properties.contains(GET_BITMAP_RESPONSE_KEY)) {
				cs.getBitmapResponse = loadCardSessionData(GET_BITMAP_RESPONSE_KEY, GetBitmapResponse.class);
			}

			cs.state = loadState();
			cs.mgtExpirationTime = loadMgtExpirationTime();
			cs.readedMfSectors = loadCardSessionData(READED_MF_SECTORS_KEY, List.class);

			// A non-zero expiry can only come from saveTicketSessionData, so it marks the restored
			// session as a ticket session.
			if (cs.mgtExpirationTime != 0) {
				cs.isTicketSession = true;
			}

		} else {
			cs.uid = tc.getId();
		}

		cs.tc = tc; // set transport card

		CardSession.lastSession = cs;
		return cs;
	}

	public static CardSession getTicketCardSession() throws TechnicalException {
		if (lastSession == null) { throw new TechnicalException("Card session is empty", TechnicalException.CARD_SESSION_IS_EMPTY); }
		return lastSession;
	}

	public static CardSession getEwalletCardSession() {
		return lastSession;
	}

	public TransportCard.WriteResult writeCard() throws TechnicalException, MerchantAPIException, TransportCardException {
		TransportCard.WriteResult result;
		// The write counter is reset here so retries from an earlier call do not count against
		// this one.
		NfcUtil.resetCounter(NfcUtil.Counter.WRITE);
		try {
			result = tc.writeToCard(getBitmapResponse.getSectors(), false);
			// After the first attempt (second argument false), retries pass true and go on while
			// NfcUtil's incremented write counter stays at or below 5. A TransportCardException
			// from any attempt ends the loop as UNSUCCESS_WRITE.
			while (result != TransportCard.WriteResult.SUCCESS_WRITE) {
				if(NfcUtil.incrementCounter(NfcUtil.Counter.WRITE) <= 5) {
					result = tc.writeToCard(getBitmapResponse.getSectors(), true);
				}else{
					break;
				}
			}
		}catch (TransportCardException ex){
			result = TransportCard.WriteResult.UNSUCCESS_WRITE;
		}

		switch (result) {
		case SUCCESS_WRITE:
			transitionTo(State.SUCCESS_WRITE);
			break;
		case UNSUCCESS_WRITE:
			transitionTo(State.UNSUCCESS_WRITE);
			break;
		// Any other result returns without changing the stored state.
		default:
			break;
		}

		return result;
	}

	/** Проверяет нужно ли перезаписывать битмэп по этой карте
	 */
	public boolean isBitmapWritable() throws TransportCardException {
		TransportCardResponse transportCardResponse;
		try {
			// The card is read with the sector keys from getKeysResponse; a failed read, a null
			// read, or a missing bitmap request or response all throw code 2.
			transportCardResponse = tc.readFromCard(getKeysResponse.getSectors());
		} catch (TransportCardException ex) {
			throw new TransportCardException("Не удалось проверить битмэп", 2);
		}
		if (transportCardResponse == null){
			throw new TransportCardException("Не удалось проверить битмэп", 2);
		}

		if(getBitmapRequest == null || getBitmapResponse == null){
			throw new TransportCardException("Не удалось проверить битмэп", 2);
		}

		Map<Integer, Integer> cardReadHashs = transportCardResponse.getBlocksHashes();
		Map<Integer, Integer> bitmapRequestHashs = getBitmapRequest.getBlocksHashes();
		Map<Integer, Integer> bitmapResponseHashs = getBitmapResponse.getBlocksHashes();

		// Returns true at the first block in the bitmap response whose current hash on the card
		// equals its hash before the write (request) or after it (response). For example, block 4
		// with request hash 11, response hash 22 and card hash 11 gives true.
		for (Map.Entry<Integer, Integer> entry : bitmapResponseHashs.entrySet()) {
			int blockNumber = entry.getKey();
			int bitmapResponseHash = entry.getValue();
			int bitmapRequestHash = bitmapRequestHashs.get(blockNumber);
			int cardReadHash = cardReadHashs.get(blockNumber);

			boolean hasResponseBlock = bitmapResponseHashs.containsKey(blockNumber);
			boolean isBlockEqualsCardData = (cardReadHash == bitmapRequestHash) || (cardReadHash == bitmapResponseHash);

			if (hasResponseBlock && isBlockEqualsCardData) { return true; }
		}

		return false;
	}

	/**
	 * Any failure, including unchecked exceptions, is caught and only recorded as
	 * UNSUCCESS_CONFIRM_BITMAP.
	 */
	public void confirmBitmap() {
		try {
			MerchantApi.confirmBitmap(new ConfirmBitmapRequest(currentCardSessionId));
			transitionTo(State.SUCCESS_CONFIRM_BITMAP);

		} catch (Exception e) {
			transitionTo(State.UNSUCCESS_CONFIRM_BITMAP);
		}
	}

	public GetTicketInfoResponse readMfClassicCard() throws TechnicalException, MerchantAPIException, TransportCardException {
		// A keys response restored by buildCardSession is reused, so the server is asked for keys
		// only on a fresh session.
		if (getKeysResponse == null) {
			getKeysRequest = new GetKeysRequest(tc.getId());
			getKeysResponse = MerchantApi.getKeys(getKeysRequest);
		}
		currentCardNumber = getKeysResponse.getPrintId();
		currentCardSessionId = getKeysResponse.getSessionId();
		tcResponse = tc.readFromCard(getKeysResponse.getSectors());

		GetTicketInfoResponse response = MerchantApi.getTicketInfo(new GetTicketInfoRequest(currentCardSessionId, tcResponse));

		// When the keys response has no printed number, the number from the ticket info is put
		// into the keys response, so a later save stores it; currentCardNumber itself is left as
		// it was.
		if(BaseUtil.isEmptyPrintedNumber(currentCardNumber)){
			getKeysResponse.setPrintId(response.getPrintId());
		}

		response.setTransportCardResponse(tcResponse);

		return response;
	}

	public void getBitmap() throws TechnicalException, MerchantAPIException {
		SharedPreferences properties = getProperties();

		// The request is built only once, from the fresh card read or, in a restored session, from
		// the sectors saved by saveTicketSessionData.
		if (getBitmapRequest == null) {
			List<Sector> sectors;
			if(tcResponse == null){
				sectors = readedMfSectors;
			}else{
				sectors = tcResponse.getMifareClassicResponse();
			}
			getBitmapRequest = new GetBitmapRequest(currentCardSessionId, sectors);
		}
		try {
			getBitmapResponse = MerchantApi.getBitmap(getBitmapRequest);
			// A null response or a TechnicalException only records UNSUCCESS_GET_BITMAP and
			// returns quietly; a MerchantAPIException is recorded and then rethrown.
			if (getBitmapResponse == null) {
				transitionTo(State.UNSUCCESS_GET_BITMAP);
				return;
			}
		}catch (MerchantAPIException ex){
			transitionTo(State.UNSUCCESS_GET_BITMAP);
			throw ex;
		}catch (TechnicalException ex){
			transitionTo(State.UNSUCCESS_GET_BITMAP);
			return;
		}

		transitionTo(State.SUCCESS_GET_BITMAP);

		// save uid
		saveUid(tc.getId());

		// Each payload is written only if absent, so data stored for an earlier attempt is kept
		// and not overwritten.
		if (properties.contains(GET_KEYS_RESPONSE_KEY) == false) {
			saveCardSessionData(GET_KEYS_RESPONSE_KEY, getKeysResponse);
		}

		if (properties.contains(GET_BITMAP_REQUEST_KEY) == false) {
			saveCardSessionData(GET_BITMAP_REQUEST_KEY, getBitmapRequest);
		}

		if (properties.contains(GET_BITMAP_RESPONSE_KEY) == false) {
			saveCardSessionData(GET_BITMAP_RESPONSE_KEY, getBitmapResponse);
		}
	}

	public void cancelBitmap() {
		try {
			CancelBitmapRequest request = new CancelBitmapRequest(currentCardSessionId);
			
			MerchantApi.cacnelBitmap(request);
			transitionTo(State.SUCCESS_CANCEL_BITMAP);
			
		} catch (MerchantAPIException | TechnicalException e) {
			transitionTo(State.UNSUCCESS_CANCEL_BITMAP);
		}
	}

	/** Пытается отменить битмэп по последней сессии
	 */
	public static State cancelBitmapUnfinishedSession() {
		// Returns INITIAL, with no server call, when there is no session.
		if (lastSession != null) {
			try {
				CancelBitmapRequest request = new CancelBitmapRequest(lastSession.currentCardSessionId);
				
				MerchantApi.cacnelBitmap(request);
				
				lastSession.transitionTo(State.SUCCESS_CANCEL_BITMAP);
				return State.SUCCESS_CANCEL_BITMAP;
			} catch (MerchantAPIException | TechnicalException e) {
				lastSession.transitionTo(State.UNSUCCESS_CANCEL_BITMAP);
				return State.UNSUCCESS_CANCEL_BITMAP;
			}
		} else {
			return State.INITIAL;
		}
	}

	public static void clearCardSession() {
		// The body runs only when a UID entry is stored, since isUidSaved returns false in that
		// case. A ticket session is cancelled on a background thread that uses the captured
		// session, and stored data is deleted only after a successful cancel or a
		// TechnicalException with code 2. Otherwise stored data is deleted at once. lastSession is
		// set to null straight away in every case.
		if (isUidSaved() == false) {
			if (isLastSessionTicket() == true) {
				final CardSession ticketSession = lastSession;
				new Thread(() -> {
					try {
						CardSession cs = (ticketSession != null) ? ticketSession : CardSession.getTicketCardSession();
						cs.cancelBitmap();
						if (cs.getState() == State.SUCCESS_CANCEL_BITMAP) {
							clearSession();
						}
					} catch (TechnicalException e) {
						if (e.getCode() == 2) {
							clearSession();
						}
						e.printStackTrace();
					}
				}).start();

			} else {
				// delete session data
				clearSession();
			}
		}
		lastSession = null;
	}

	// Проверка последней сессии МГТ.
	public static boolean isLastSessionTicket() {
		if (lastSession != null) { return lastSession.isTicketSession; }
		return false;
	}

	// Проверка последней сессии МГТ.
	public static boolean isTicketSessionExpired() {
		// Expects lastSession to be set; the comparison is against the absolute time stored by
		// saveTicketSessionData.
		long currentTime = System.currentTimeMillis();
		return ((currentTime > lastSession.mgtExpirationTime) ? true : false);
	}

	/**
	 * The argument is a duration in milliseconds added to the current time; for example, 600000 at
	 * time T stores T+600000. Needs tcResponse from readMfClassicCard. The state is set to
	 * UNSUCCESS_GET_BITMAP so the bitmap step shows as not done.
	 */
	public void saveTicketSessionData(long mgtExpirationTime) {
		this.saveUid(tc.getId());
		this.isTicketSession = true;

		this.saveCardSessionData(READED_MF_SECTORS_KEY, tcResponse.getMifareClassicResponse());
		this.saveCardSessionData(GET_KEYS_RESPONSE_KEY, getKeysResponse);
		this.saveMgtExpirationTime(System.currentTimeMillis() + mgtExpirationTime);

		this.transitionTo(State.UNSUCCESS_GET_BITMAP);
	}

	public String getUid() {
		return this.uid;
	}

	public State getState() {
		return this.state;
	}

	/**
	 * Clears every key in the preferences file, including the UID, state and expiry, not only the
	 * payloads.
	 */
	public static void clearSession() {
		if (lastSession != null) {
			lastSession = null;
		}

		deleteAllKeys();
	}

	public static String getFormattedCardNumber() {
		if (lastSession != null) {
			return TroikaCard.formatCardNumber(lastSession.currentCardNumber);
		} else {
			return "";
		}
	}

	public String getCardNumber() {
		return currentCardNumber;
	}

	public String getCardSessionId() {
		return currentCardSessionId;
	}

	/**
	 * Only the in-memory id is cleared; the stored keys response still holds the old id.
	 */
	public static void resetCardSessionId() {
		if (lastSession != null && lastSession.currentCardSessionId != null) {
			lastSession.currentCardSessionId = null;
		}
	}

	public enum State {
		INITIAL, SUCCESS_GET_BITMAP, UNSUCCESS_GET_BITMAP, SUCCESS_CONFIRM_BITMAP, SUCCESS_WRITE, UNSUCCESS_WRITE, UNSUCCESS_CONFIRM_BITMAP, SUCCESS_CANCEL_BITMAP, UNSUCCESS_CANCEL_BITMAP;

		/**
		 * An empty or unknown stored name gives INITIAL, so a missing STATE_KEY restores as
		 * INITIAL.
		 */
		private static State toState(String code) {
			try {
				return State.valueOf(code);
			} catch (Exception e) {
				return State.INITIAL;
			}
		}
	}

	/**
	 * The state is kept in memory and persisted, so buildCardSession can restore it.
	 */
	private void transitionTo(State state) {
		this.state = state;
		saveState(state);
	}

	// UID

	private static String loadUid() {
		// Returns an empty string when no UID is stored.
		return getProperties().getString(UID_KEY, "");
	}

	private static void saveUid(String uid) {
		try {
			SharedPreferences.Editor editor = getProperties().edit();

			editor.putString(UID_KEY, uid);
			editor.apply();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// State

	private static State loadState() {
		return State.toState(getProperties().getString(STATE_KEY, ""));
	}

	private static void saveState(State state) {
		try {
			SharedPreferences.Editor editor = getProperties().edit();

			editor.putString(STATE_KEY, state.toString());
			editor.apply();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// mgtExpirationTime

	private static void saveMgtExpirationTime(long mgtExpirationTime) {
		try {
			SharedPreferences.Editor editor = getProperties().edit();

			editor.putLong(MGT_EXPIRATION_TIME_KEY, mgtExpirationTime);
			editor.apply();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private static long loadMgtExpirationTime() {
		SharedPreferences prefs = CardSession.getProperties();
		if(prefs.contains(CardSession.MGT_EXPIRATION_TIME_KEY)) {
			return prefs.getLong(CardSession.MGT_EXPIRATION_TIME_KEY, 0);
		} else {
			return 0;
		}
	}

	// Key-value save / retreive

	public static <T> void saveCardSessionData(String key, T obj) {
		try {
			String cryptedCardSessionData = CryptoUtil.encryptBytesToString(gson.toJson(obj).getBytes());

			SharedPreferences.Editor editor = getProperties().edit();
			editor.putString(key, cryptedCardSessionData);
			editor.apply();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the key is missing, the stored value is empty, or decryption or JSON
	 * parsing fails.
	 */
	public static <T> T loadCardSessionData(String key, Class<T> classOfT) {
		T result;
		SharedPreferences properties = getProperties();
		if (properties.contains(key)) {
			String cryptedCardSessionData = properties.getString(key, "");
			if (TextUtils.isEmpty(cryptedCardSessionData)) { return null; }

			try {
				byte[] cardSessionData = CryptoUtil.decryptStringToBytes(cryptedCardSessionData);
				result = gson.fromJson(new String(cardSessionData, "UTF-8"), classOfT);
				return result;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static void deleteKey(String key) {
		SharedPreferences.Editor editor = getProperties().edit();
		editor.remove(key);
		editor.apply();
	}

	private static void deleteAllKeys() {
		SharedPreferences.Editor editor = getProperties().edit();
		editor.clear();
		editor.apply();
	}

	/**
	 * All session data lives in one private preferences file, shared across every session.
	 */
	private static SharedPreferences getProperties() {
		return MgpApplication.app.getSharedPreferences(CARD_SESSION_FILE, Activity.MODE_PRIVATE);
	}

	/**
	 * The balance change is (after - before) / 100 with integer division, counted only when after
	 * is non-zero and greater than before. For example, before 1000 and after 6000 give 50; a drop
	 * or no change gives 0 and logs both values.
	 */
	static int getEwalletBalanceFromBitmap(CardSession cs) {
		int result = 0;
		if(cs == null || cs.isTicketSession){
			return result;
		}
		int bitmapBeforeBalance = getBitmapBeforeBalance(cs);
		int bitmapAfterBalance = getBitmapAfterBalance(cs);

		if(bitmapAfterBalance != 0 && bitmapAfterBalance > bitmapBeforeBalance){
			 result = (bitmapAfterBalance - bitmapBeforeBalance) / 100;
		}else{
			LogManager.addRecord("Balance before = " + String.valueOf(bitmapBeforeBalance));
			LogManager.addRecord("Balance after = " + String.valueOf(bitmapAfterBalance));
		}

		return result;
	}

	private static int getBitmapAfterBalance(CardSession cs) {
		List<Sector> sectors;
		if(cs.getBitmapResponse != null){
			sectors = cs.getBitmapResponse.getSectors();
			return getBalance(sectors);
		}
		return 0;
	}

	private static int getBitmapBeforeBalance(CardSession cs) {
		List<Sector> sectors;
		if(cs.getBitmapResponse != null){
			// The "before" balance comes from the sectors that were sent in the bitmap request.
			sectors = cs.getBitmapRequest.getSectors();
			return getBalance(sectors);
		}
		return 0;
	}

	/**
	 * Only sector 8 is read, and only the first of block 1 or 2 that appears. The Base64 data is
	 * decoded, an int is read with byteArrayToInt(data, 4, 6), and it is shifted left by 2, which
	 * multiplies it by 4. For example, a read value of 250 gives 1000. Returns 0 when no such
	 * block exists.
	 */
	private static int getBalance(List<Sector> sectors){
		for(Sector sector : sectors){
			if(sector.getNumber() == 8){
				for(Sector.Block block : sector.getBlocks()){
					int blockNum = block.getNumber();
					if(blockNum == 1 || blockNum == 2){
						final byte[] decodeBytes = BaseUtil.fromBase64(block.getData());
						return ByteUtil.byteArrayToInt(decodeBytes, 4, 6) << 2;
					}
				}
			}
		}

		return 0;
	}

}
