/*
 * Holds a list of listeners and passes each focus move, given as the target view and the
 * triggering event, to all of them through fire. All three methods synchronize on the monitor.
 */
package pw.eldelio.eve.mgp_lib.Garbage.activity;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Монитор перемещения фокуса между элементами
 */
public class AccessibilityMonitor {
	/********************************
	 * Интерфейс слушателя
	 *******************************/
	public interface listener {
		void accessibility_monitor_focus_moved_to(View to, AccessibilityEvent from);
	}

	private List<listener> listeners;

	/**
	 * Подписать слушателя.
	 */
	public synchronized AccessibilityMonitor on(listener item) {
		// Null and already subscribed listeners are ignored, so a listener is called once per
		// fire.
		if (item != null && !listeners.contains(item))
			listeners.add(item);

		return this;
	}

	/**
	 * Отключить слушание.
	 */
	public synchronized AccessibilityMonitor off(listener item) {
		if (item != null && listeners.contains(item))
			listeners.remove(item);

		return this;
	}

	/**
	 * Оповестить всех.
	 */
	public synchronized void fire(View to, AccessibilityEvent from) {
		// Iterates over a copy, so a listener may call off on itself inside its callback, as
		// NewsAndServiceItem does.
		for (listener item : new ArrayList<>(listeners))
			item.accessibility_monitor_focus_moved_to(to, from);
	}

	public AccessibilityMonitor() {
		listeners = new ArrayList<>();
	}
}
