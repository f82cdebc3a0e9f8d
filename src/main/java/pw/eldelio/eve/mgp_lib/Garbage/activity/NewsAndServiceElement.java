package pw.eldelio.eve.mgp_lib.Garbage.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

import pw.eldelio.eve.mgp_lib.R;

/**
 * Обертка Для NewsAndServiceItem
 */
public class NewsAndServiceElement {
	private JSONObject data; // Контекст данных
	private ViewGroup view;	 // Вью, которое создается по требованию (ленивая загрузка)
	private long long_id;
	private AccessibilityMonitor monitor;

	/**
	 * Shared by all instances, so ids start at 1 and grow with each element created in the
	 * process.
	 */
	private static long counter = 0;

	private synchronized long create_long_id() {
		counter += 1;
		return counter;
	}

	/**
	 * Конструктор по умолчанию
	 */
	public NewsAndServiceElement(JSONObject data, AccessibilityMonitor monitor){
		this.data = data;
		this.long_id = create_long_id();
		this.monitor = monitor;
	}

	public long get_long_id(){
		return long_id;
	}

	/**
	 * Получение вью для этого элемента, лениво
	 */
	public ViewGroup getView(final ViewGroup parent, final LayoutInflater from_layout, View.OnClickListener item_click_listener) {
		if (view == null) {
			view = (ViewGroup) from_layout.inflate(R.layout.lib_mgp_blind_news_and_support_item, parent, false);
			// Отдаем данные внутрь кастомной вью сорцам, дабы она сама разобралась что делать.
			((NewsAndServiceItem) view).set_data(data, monitor, item_click_listener);
		}
		return view;
	}

	/**
	 * Returns null until getView has inflated the view.
	 */
	public String getCommand() {
		if (view != null)
			return ((NewsAndServiceItem) view).getCommand();
		return null;
	}
}
