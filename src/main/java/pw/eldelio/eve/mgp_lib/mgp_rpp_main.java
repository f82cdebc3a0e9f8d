/*
 * Main menu screen: shows the list from MainListAdapter and, on a tap, calls the public
 * no-argument method named "onCommand" plus the item's command. Each handler opens one screen and
 * logs a fixed metric event.
 */
package pw.eldelio.eve.mgp_lib;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import java.lang.reflect.Method;

import pw.eldelio.eve.mgp_lib.Garbage.activity.news_activity;
import pw.eldelio.eve.mgp_lib.Metro.MetroActivity;
import pw.eldelio.eve.mgp_lib.adapters.MainListAdapter;
import pw.eldelio.eve.mgp_lib.adapters.MainListAdapterItem;
import pw.eldelio.eve.mgp_lib.config.config;
import pw.eldelio.eve.mgp_lib.integration.MetricMediator;
import pw.eldelio.eve.mgp_lib.onground.activites.OngroundTransportActivity;
import pw.eldelio.eve.mgp_lib.presets.presets_activity;

public class mgp_rpp_main extends BasicActivity implements AdapterView.OnItemClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Config is set up before super.onCreate, so it is ready before any base class code runs.
		config.F(this); // Проинициализировали данные конфигурации.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lib_mgp_blind_activity_main);

		// The toolbar becomes the action bar; its navigation icon is then cleared, and
		// init_helper(null) picks the String overload and hides the hint block.
		Toolbar t_toolbar = (Toolbar) findViewById(R.id.lib_mgp_blind_toolbar);
		setSupportActionBar(t_toolbar);

		// Заполняем адаптер списка данными.
		((ListView) findViewById(R.id.lib_mgp_blind_main_list)).
				setAdapter(new MainListAdapter(this));

		((ListView) findViewById(R.id.lib_mgp_blind_main_list)).setOnItemClickListener(this);

		// Убираем стрелочку.
		t_toolbar.setNavigationIcon(null);

		// Скрываем хинт
		init_helper(null);

	}

	@Override
	protected void onResume() {
		// Redraws the rows each time the screen comes back to the front.
		super.onResume();
		((ListView) findViewById(R.id.lib_mgp_blind_main_list)).invalidateViews();
	}

	/**
	 * Что-то нажали.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MainListAdapterItem item = null;
		String commandName = "onCommand"; // Имя функции которую вызвали.

		// Any failure, such as a wrong item type, a null command or no matching method, is caught
		// and the tap does nothing.
		try {
			item = (MainListAdapterItem) parent.getAdapter().getItem(position);
			// A command "Metro" gives onCommandMetro. getMethod finds only public methods, so
			// every handler must be public and take no arguments.
			commandName += item.get_command();

			// используем рефлексию, чтоб по имени вызвать нужный метод
			Method method = getClass().getMethod(commandName);
			method.invoke(this);

		} catch (Exception e) {}
	}

	//
	// Комманды, которые вызываются при нажатии на пункты главного меню
	//

	/**
	 * Метро
	 */
	public void onCommandMetro() {
		// Each handler starts its activity first and then logs the event.
		Intent intent = new Intent(this, MetroActivity.class);
		startActivity(intent);
		MetricMediator.F().event("visually_impaired_metro");
	}

	public void onCommandOnGround() {
		Intent intent = new Intent(this, OngroundTransportActivity.class);
		startActivity(intent);
		MetricMediator.F().event("visually_impaired_transport");
	}

	/**
	 * Новости и поддержка
	 */
	public void onCommandNews() {
		Intent intent = new Intent(this, news_activity.class);
		startActivity(intent);
		MetricMediator.F().event("visually_impaired_info");
	}

	/**
	 * Настройки
	 */
	public void onCommandPresets() {
		Intent intent = new Intent(this, presets_activity.class);
		startActivity(intent);
		MetricMediator.F().event("visually_impaired_setting");
	}
}
