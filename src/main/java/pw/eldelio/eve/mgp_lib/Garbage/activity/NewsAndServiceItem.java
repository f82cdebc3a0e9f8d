/*
 * Custom view for one news or support entry built from a JSON object. set_data parses text,
 * optional subtext and command, and the addresses, phones and urls arrays, keeping only entries
 * that pass valid; init_view then fills the child views and inflates one NewsAndServiceRow per
 * entry into three containers. Once attached, activate_view marks the lock view not important for
 * accessibility when any list is non-empty, sets unlocked and subscribes to the shared
 * AccessibilityMonitor. When focus later moves outside the three containers, the lock is restored
 * and the item unsubscribes, so activate_view must run again to re-arm it. set_data must precede
 * activate_view, which reads the lists and monitor.
 */
package pw.eldelio.eve.mgp_lib.Garbage.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import pw.eldelio.eve.mgp_lib.R;
import pw.eldelio.eve.mgp_lib.U.Utils;

/**
 * "Новость + Поддержка"
 */
public class NewsAndServiceItem extends LinearLayout implements AccessibilityMonitor.listener {
	/**
	 * Сроки адресов
	 */
	private List<address_item> addresses;

	/**
	 * Address entry parsed from "text" and "pronounce"; a null object leaves both fields null.
	 */
	public static class address_item {
		private String text;
		private String pronounce;

		public address_item(JSONObject o) {
			if (o != null) {
				this.text = Utils.NEString(o.optString("text", "").trim());
				this.pronounce = Utils.NEString(o.optString("pronounce", "").trim());
			}
		}

		/**
		 * Only non-null checks after Utils.NEString; unlike phone_item and url_item there is no
		 * blank check here.
		 */
		public boolean valid(){
			return this.text != null && this.pronounce != null;
		}

		public String getText() {
			return text;
		}

		public String getPronounce() {
			return pronounce;
		}
	}

	/**
	 * Список телефонов
	 */
	private List<phone_item> phones;

	/**
	 * Phone entry parsed from "num" and "text".
	 */
	public static class phone_item {
		private String num;
		private String text;

		public phone_item(JSONObject o) {
			if (o != null) {
				this.num = Utils.NEString(o.optString("num", "").trim());
				this.text = Utils.NEString(o.optString("text", "").trim());
			}
		}

		public String getNum() {
			return num;
		}

		public String getText() {
			return text;
		}

		/**
		 * Both fields must be non-null and non-blank after trimming, so {"num":"  ","text":"Help"}
		 * is dropped.
		 */
		public boolean valid() {
			return num != null && text != null &&
					num.trim().length() > 0 && text.trim().length() > 0;
		}
	}

	/**
	 * Список УРЛов
	 */
	private List<url_item> urls;

	/**
	 * Link entry parsed from "url" and "text", validated the same way as phone_item.
	 */
	public static class url_item {
		private String url;
		private String text;

		public url_item(JSONObject o) {
			if (o != null) {
				this.url = Utils.NEString(o.optString("url", "").trim());
				this.text = Utils.NEString(o.optString("text", "").trim());
			}
		}

		public String getUrl() {
			return url;
		}

		public String getText() {
			return text;
		}

		public boolean valid() {
			return url != null && text != null &&
					url.trim().length() > 0 && text.trim().length() > 0;
		}
	}

	/**
	 * Описание новости или сервиса
	 */
	private String text;
	/**
	 * Подтекст.
	 */
	private String subtext;
	/**
	 * Комманда
	 */
	private String command = null;
	/**
	 * Голосовое описание
	 */
	private String pronounce;
	/**
	 * Требуемый монитор
	 */
	private AccessibilityMonitor monitor;
	/**
	 * Флаг - снята ли блокировка
	 */
	private boolean unlocked = false;

	/**
	 * Конструктор по умолчанию
	 **/
	public NewsAndServiceItem(Context context) {
		super(context);
	}

	/**
	 * Конструктор по умолчанию
	 */
	public NewsAndServiceItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Конструктор по умолчанию
	 */
	public NewsAndServiceItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Конструктор по умолчанию
	 */
	public NewsAndServiceItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	/**
	 * Активируем вью, ТОЛЬКО после того когда родитель оно было добавлено и установлено как вью активити
	 */
	public void activate_view() {
		// Разбираемся, если у нас есть адрес телефон или урл - значит нужна блокировка и вюха раскрывается.
		if (addresses.size() > 0) {
			// значит есть адреса
			findViewById(R.id.lib_mgp_blind_support_accessibility_lock).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
			unlocked = true;
		}
		// The three checks do the same thing, so any one non-empty list is enough; with all three
		// empty the lock keeps its settings and unlocked stays false.
		if (phones.size() > 0) {
			findViewById(R.id.lib_mgp_blind_support_accessibility_lock).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
			unlocked = true;
		}
		if (urls.size() > 0) {
			findViewById(R.id.lib_mgp_blind_support_accessibility_lock).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
			unlocked = true;
		}

		// Subscribes in every case; callbacks return at once while unlocked is false.
		this.monitor.on(this);
	}

	/**
	 * Деструктор, ибо скрываемся.
	 */
	@Override
	protected void finalize() throws Throwable {
		// Removes this item from the monitor if one was set.
		if (monitor != null)
			monitor.off(this);

		super.finalize();
	}

	@Override
	public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
		return super.dispatchPopulateAccessibilityEvent(event);
	}

	/**
	 * Загружает данные и строит вью
	 *
	 * @param data данные
	 */
	public void set_data(JSONObject data, AccessibilityMonitor monitor, View.OnClickListener item_click_listener) {
		// data must be non-null.
		this.monitor = monitor;

		// optString gives "" when "text" is missing.
		text = data.optString("text");

		// Null when the key is missing, is JSON null, or its trimmed value fails Utils.isNEString;
		// otherwise the untrimmed value is kept. "subtext": null gives null, and init_view then
		// hides the subtext view.
		subtext = (!data.has("subtext") || data.isNull("subtext")) ?
				null : (Utils.isNEString(data.optString("subtext", "").trim()) ? data.optString("subtext") : null);

		// Same rule as subtext; a non-null command can mark the header row last in init_view.
		command = (!data.has("command") || data.isNull("command")) ?
				null : (Utils.isNEString(data.optString("command", "").trim()) ? data.optString("command") : null);


		// Заполняем Адреса.
		addresses = new ArrayList<>();
		JSONArray addresses_arr = data.optJSONArray("addresses");

		if (addresses_arr != null && addresses_arr.length() > 0) {
			for (int i = 0; i < addresses_arr.length(); i++) {
				// optJSONObject returns null for non-object entries, which leaves the fields null
				// so valid drops them; phones and urls are filtered the same way.
				address_item address = new address_item(addresses_arr.optJSONObject(i));
				if (address.valid())
					addresses.add(address);
			}
		}

		// Заполняем телефоны.
		phones = new ArrayList<>();
		JSONArray phones_arr = data.optJSONArray("phones");

		if (phones_arr != null && phones_arr.length() > 0) {
			for (int i = 0; i < phones_arr.length(); i++) {
				phone_item phone = new phone_item(phones_arr.optJSONObject(i));
				if (phone.valid())
					phones.add(phone);
			}
		}

		// Заполняем УРЛы.
		urls = new ArrayList<>();
		JSONArray urls_arr = data.optJSONArray("urls");
		if (urls_arr != null && urls_arr.length() > 0) {
			for (int i = 0; i < urls_arr.length(); i++) {
				url_item url = new url_item(urls_arr.optJSONObject(i));
				if (url.valid())
					urls.add(url);
			}
		}

		// Голосовое описание
		pronounce = data.optString("pronounce", "Нет описания");

		// Отдаем данные внутрь кастомной вью сорцам, дабы она сама разобралась что делать.
		init_view(item_click_listener);
	}

	/**
	 * Заполнение вью данными
	 */
	private void init_view(View.OnClickListener item_click_listener) {
		// Used to inflate one row per entry.
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The item carries the whole spoken description but is itself excluded from accessibility;
		// NO does not hide its children, so the rows stay reachable.
		setContentDescription(pronounce);
		setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);

		//
		// Текст - любым случае
		//
		((TextView) findViewById(R.id.lib_mgp_blind_text)).setText(text);

		//
		// Подтекст - если есть.
		//
		if (subtext != null) {
			((TextView) findViewById(R.id.lib_mgp_blind_subtext)).setText(subtext);
			findViewById(R.id.lib_mgp_blind_subtext).setVisibility(View.VISIBLE);
		} else
			findViewById(R.id.lib_mgp_blind_subtext).setVisibility(View.GONE);
		//
		// Если команда, и после нее идет ничего - отмечаем последней.
		//
		if (command != null)
			if (phones.isEmpty() && addresses.isEmpty() && urls.isEmpty())
				((NewsAndServiceRow) findViewById(R.id.lib_mgp_blind_service_header_wrap)).setIslast(true);
		//
		// Если адресов нет - ничего   "не показываем".
		//

		if (addresses.isEmpty())
			findViewById(R.id.lib_mgp_blind_news_and_service_addresses).setVisibility(View.GONE);
		else {
			ViewGroup addresses_root = (ViewGroup) findViewById(R.id.lib_mgp_blind_news_and_service_addresses);
			addresses_root.setVisibility(View.VISIBLE);

			// Очищаем, чтоб не был конфуз.
			addresses_root.removeAllViews();

			// An explicit iterator lets hasNext tell whether the current entry is the last of its
			// group.
			Iterator<address_item> data = addresses.iterator();
			address_item address_data;
			while (data.hasNext()) {
				address_data = data.next();
				// Inflated with this as parent only for layout params; addView attaches it to the
				// container.
				NewsAndServiceRow address_item = (NewsAndServiceRow) inflater.inflate(R.layout.lib_mgp_blind_news_and_service_address_item, this, false);

				((TextView) address_item.findViewById(R.id.lib_mgp_blind_text)).setText(address_data.text);

				// Last-row marking follows display order: the final address is last only when no
				// phones or urls follow, the final phone only when no urls follow, the final url
				// always. With 2 addresses, 0 phones and 1 url, neither address is last and the
				// url is.
				if (!data.hasNext())
					if (phones.isEmpty() && urls.isEmpty())
						address_item.setIslast(true);

				// Every row gets the same monitor as the item.
				address_item.set_monitor(monitor);

				// У элемента не должно быть кликабельности.
				address_item.setClickable(false);

				// Устанавливает голосовое описание для этой вюхи.
				address_item.setContentDescription(address_data.pronounce);

				addresses_root.addView(address_item);
			}
		}
		//
		// Если телефонов нет - ничего   "не показываем".
		//
		if (phones.isEmpty())
			findViewById(R.id.lib_mgp_blind_news_and_service_phones).setVisibility(View.GONE);
		else {
			ViewGroup phones_root = (ViewGroup) findViewById(R.id.lib_mgp_blind_news_and_service_phones);
			phones_root.setVisibility(View.VISIBLE);

			// Очищаем, чтоб не был конфуз.
			phones_root.removeAllViews();

			Iterator<phone_item> data = phones.iterator();
			phone_item phone_data;
			while (data.hasNext()) {
				phone_data = data.next();
				NewsAndServiceRow phone_item = (NewsAndServiceRow) inflater.inflate(R.layout.lib_mgp_blind_news_and_service_phone_item, this, false);

				((TextView) phone_item.findViewById(R.id.lib_mgp_blind_text)).setText(phone_data.getText());
				if (!data.hasNext())
					if (urls.isEmpty())
						phone_item.setIslast(true);

				// Phone rows get item_click_listener with the type "phone" and the phone_item as
				// data.
				phone_item.set_monitor(monitor);
				//
				// Устанавливаем комманду.
				//
				phone_item.set_command(item_click_listener, "phone", phone_data);

				// The spoken text is the entry text plus a double-tap hint; num is not read out
				// unless it appears in text.
				phone_item.setContentDescription(String.format(
						"%s.\nНажмите дважды чтобы набрать номер",
						phone_data.getText()));

				phones_root.addView(phone_item);
			}
		}

		//
		// Если УРЛов нет - ничего   "не показываем".
		//
		if (urls.isEmpty())
			findViewById(R.id.lib_mgp_blind_news_and_service_urls).setVisibility(View.GONE);
		else {
			ViewGroup urls_root = (ViewGroup) findViewById(R.id.lib_mgp_blind_news_and_service_urls);

			urls_root.setVisibility(View.VISIBLE);
			// Очищаем, чтоб не был конфуз.
			urls_root.removeAllViews();

			Iterator<url_item> data = urls.iterator();
			url_item url_data;
			while (data.hasNext()) {
				url_data = data.next();
				NewsAndServiceRow url_item = (NewsAndServiceRow) inflater.inflate(R.layout.lib_mgp_blind_news_and_service_url_item, this, false);

				((TextView) url_item.findViewById(R.id.lib_mgp_blind_text)).setText(url_data.text);

				if (!data.hasNext())
					url_item.setIslast(true);

				// Link rows get the same listener with the type "url" and the url_item.
				url_item.set_monitor(monitor);
				//
				// Устанавливаем комманду.
				//
				url_item.set_command(item_click_listener, "url", url_data);

				url_item.setContentDescription(String.format(
						"%s.\nНажмите дважды чтобы открыть в браузере",
						url_data.text));
				urls_root.addView(url_item);
			}
		}
	}

	public String getText() {
		return text;
	}

	public String getSubtext() {
		return subtext;
	}

	public String getCommand() {
		return command;
	}

	/**
	 * Returns the internal list itself; null until set_data runs.
	 */
	public List<address_item> getAddresses() {
		return addresses;
	}

	public List<phone_item> getPhones() {
		return phones;
	}

	public List<url_item> getUrls() {
		return urls;
	}

	public String getPronounce() {
		return pronounce;
	}

	/**
	 * Фокус переходит с одного элемента на другое.
	 */
	@Override
	public synchronized void accessibility_monitor_focus_moved_to(View to, AccessibilityEvent from) {
		// Does nothing until activate_view has found at least one entry.
		if (!unlocked)
			return;

		// Если фокус перешел на дочерний элемент - все нормально.
		if (((ViewGroup) findViewById(R.id.lib_mgp_blind_news_and_service_addresses)).indexOfChild(to) >= 0)
			return;

		// indexOfChild matches only direct children of each container, so focus on a view nested
		// deeper inside a row counts as leaving.
		if (((ViewGroup) findViewById(R.id.lib_mgp_blind_news_and_service_phones)).indexOfChild(to) >= 0)
			return;

		if (((ViewGroup) findViewById(R.id.lib_mgp_blind_news_and_service_urls)).indexOfChild(to) >= 0)
			return;

		// The lock is hidden, set to NO_HIDE_DESCENDANTS and shown again, so it stays visible
		// while it and its contents are left out of accessibility.
		findViewById(R.id.lib_mgp_blind_support_accessibility_lock).setVisibility(View.GONE);
		findViewById(R.id.lib_mgp_blind_support_accessibility_lock).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
		findViewById(R.id.lib_mgp_blind_support_accessibility_lock).setVisibility(View.VISIBLE);
		unlocked = false;
		// Unsubscribing inside the callback works because fire iterates over a copy.
		monitor.off(this);
	}
}
