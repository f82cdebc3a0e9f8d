/*
 * Base activity for the library's screens: it subscribes to Notificator in onCreate and
 * unsubscribes in onDestroy, so a finish or recreate notification can reach it, and it reports
 * resume and pause to MetricMediator. The theme is rebuilt from two stored presets each time
 * getTheme is called. Helper methods fill two optional hint blocks and a loading overlay, and each
 * looks its view up by id and leaves the screen unchanged when that view is absent. talk_pronounce
 * sends a spoken announcement through the accessibility service.
 */
package pw.eldelio.eve.mgp_lib;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import pw.eldelio.eve.mgp_lib.U.Notificator;
import pw.eldelio.eve.mgp_lib.U.PresetsManager;
import pw.eldelio.eve.mgp_lib.integration.MetricMediator;

/**
 * Базовая активити, на ней вешаем подсказки, сообщения о закрытии и всяческие плюшки.
 */
public abstract class BasicActivity extends AppCompatActivity implements Notificator.listener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with Notificator.off in onDestroy.
		Notificator.F().on(this); // Подписываемся на уведомления.
	}

	@Override
	public Resources.Theme getTheme() {
		final Resources.Theme theme = super.getTheme();

		// Both presets are read on every call, so a changed preset takes effect the next time the
		// theme is requested, for example after recreate.
		int color_theme = PresetsManager.F(this).get_int(PresetsManager.Names.PREF_SELECTED_COLOR_THEME, R.style.lib_mgp_blind_theme);
		int font_theme = PresetsManager.F(this).get_int(PresetsManager.Names.PREF_SELECTED_FONT_THEME, R.style.lib_mgp_blind_theme_font_size_default);
		// Применяем к активити.
		theme.applyStyle(color_theme, true);
		// The font style is applied second with force set to true, so it wins for any attribute
		// that both styles define.
		theme.applyStyle(font_theme, true);

		return theme;
	}

	/**
	 * Подсказка из строковых ресурсов.
	 *
	 * @param idHelp имя ресурса, который хранит строку форматирования
	 * @param idArgs массив имен ресурсов, который хранят строки для форматирования
	 */
	public void init_helper(final int idHelp, final int[] idArgs) {
		// Each id in idArgs is resolved to a string before formatting, so every format argument is
		// a string; an empty array leaves the help text unformatted.
		String help = getResources().getString(idHelp);
		String[] args = new String[idArgs.length];
		for (int i = 0; i < idArgs.length; i++) {
			args[i] = getResources().getString(idArgs[i]);
		}
		init_helper(help, args);
	}

	/**
	 * Дополнительное сообщение
	 */
	public void init_sec_helper(final int idHelp, final int[] idArgs){
		String help = getResources().getString(idHelp);
		String[] args = new String[idArgs.length];
		for (int i = 0; i < idArgs.length; i++) {
			args[i] = getResources().getString(idArgs[i]);
		}
		init_sec_helper(help, args);
	}

	/**
	 * Подсказка из строкового ресурса.
	 *
	 * @param idHelp имя ресурса, который хранит строку форматирования
	 */
	public void init_helper(final int idHelp) {
		init_helper(idHelp, new int[0]);
	}
	/**
	 * Дополнительное сообщение
	 */
	public void init_sec_helper(final int idHelp) {
		init_sec_helper(idHelp, new int[0]);
	}

	/**
	 * Подсказка
	 *
	 * @param help   строка форматирования
	 * @param t_args массив строк, для форматирования
	 */
	public void init_helper(String help, final String[] t_args) {
		final ViewGroup root = findViewById(R.id.lib_mgp_blind_helper);

		init_helper_with_rootpoint(root, help, t_args);
	}

	/**
	 * Shared by both hint blocks: root is the block and must contain a lib_mgp_blind_helper_text
	 * child.
	 */
	protected void init_helper_with_rootpoint(@Nullable final ViewGroup root, String help, final String[] t_args) {
		TextView t = (root == null) ?
			null : root.findViewById(R.id.lib_mgp_blind_helper_text);

		// If either view is missing, the method returns without touching visibility. Otherwise the
		// block is shown only when PREF_HELP_ENABLED is true (default true) and help has
		// non-whitespace text; help null or "  " gives GONE.
		if (root == null || t == null)
			return;

		// Показываем подсказку только если в настройках не запретили использование.
		if (PresetsManager.F(this).get_bool(PresetsManager.Names.PREF_HELP_ENABLED, true) && help != null && help.trim().length() > 0) {
				if (t_args.length > 0) {
					t.setText(String.format(help, (Object[]) t_args));
				} else {
					 t.setText(help);
				}
			root.setVisibility(View.VISIBLE);
		} else
			// Если нет текста помощи - скроем блок.
			root.setVisibility(View.GONE);
	}

	/**
	 * Дополнительное сообщение
	 */
	public void init_sec_helper(String help, final String[] t_args){
		// Same logic as init_helper, aimed at the second block, lib_mgp_blind_helper2.
		final ViewGroup root = (ViewGroup) findViewById(R.id.lib_mgp_blind_helper2);

		init_helper_with_rootpoint(root, help, t_args);
	}
	/**
	 * Подсказка в формате html
	 * @param help Уже прошедшее Html.fromHtml, строка
	 */
	protected void init_html_helper_rootpoint(@Nullable final ViewGroup root, final Spanned help){
		// Same flow as init_helper_with_rootpoint for styled text; the emptiness check uses the
		// plain toString, so markup with no visible text hides the block.
		TextView t = (root == null) ?
						null : root.findViewById(R.id.lib_mgp_blind_helper_text);

		if (root == null || t == null)
			return;

		// Показываем подсказку только если в настройках не запретили использование.
		if (PresetsManager.F(this).get_bool(PresetsManager.Names.PREF_HELP_ENABLED, true) && help != null && help.toString().trim().length() > 0){
				t.setText(help);
				root.setVisibility(View.VISIBLE);
		} else {
			root.setVisibility(View.GONE);
		}
	}

	/**
	 * Подсказка в формате html.
	 */
	public void init_helper_html(final Spanned help) {
		final ViewGroup root = (ViewGroup) findViewById(R.id.lib_mgp_blind_helper);

		init_html_helper_rootpoint(root, help);
	}
	public void init_sec_helper_html(final Spanned help) {
		final ViewGroup root = (ViewGroup) findViewById(R.id.lib_mgp_blind_helper2);

		init_html_helper_rootpoint(root, help);
	}

	/**
	 * A null help resolves to this String overload and hides the block, as mgp_rpp_main does.
	 */
	public void init_helper(final String help) {
		init_helper(help, new String[0]);
	}
    /**
     * Дополнительное сообщение
     */
    public void init_sec_helper(final String help){
        init_sec_helper(help, new String[0]);
    }
	/**
	 * Из атрибута цвет
	 */
	public int getThemeColorByAttribute(int attribute, int base) {
		try {
			TypedValue typedValue = new TypedValue();
			// Goes through the getTheme override, so the attribute is looked up with both presets
			// applied.
			Resources.Theme currentTheme = getTheme();
			// Resolve attribute from current theme.
			if (!currentTheme.resolveAttribute(attribute, typedValue, true))
				return base;
			// With resolveRefs true a reference is followed to its final value; an unresolved
			// attribute or any exception yields base.
			return typedValue.data;
		} catch (Exception ex) {
			return base;
		}
	}
	/**
	 * Из атрибута цвет
	 */
	public int getThemeColorByAttribute(int attribute) {
		// Falls back to 0 when the attribute does not resolve.
		return getThemeColorByAttribute(attribute, 0);
	}

	// ЗАГРУЗОЧКА
	/**
	 * Показываем загрузочный индикатор
	 */
	protected void show_loader(){
		show_loader(null);
	}

	/**
	 * Any non-null tag marks the overlay as already set up; its value is only compared against
	 * null.
	 */
	final static private String loader_tag = "1";

	/**
	 * Показываем загрузочный индикатор с описанием
	 */
	protected void show_loader(String description){
		View root = findViewById(R.id.lib_mgp_blind_activity_metro_preloader);

		if (root != null) {
			root.setVisibility(View.VISIBLE);
			// Setup runs once per overlay view: the touch blocker and content description are set
			// on the first call only, so a description passed on a later call is not applied.
			if (root.getTag() == null){
				root.setTag(loader_tag);
				root.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Consuming every touch keeps taps from reaching views under the visible
						// overlay.
						return true;
					}
				});
				if (description != null)
					root.setContentDescription(description);
				else
					root.setContentDescription(getString(R.string.lib_mgp_blind_loader_pronounce));
			}
			
		}
	}

	/**
	 * Скрываем загрузочный индикатор
	 */
	protected void hide_loader(){
		// Only hides the overlay; the tag, listener and description stay, so the next show_loader
		// just makes it visible.
		View root = findViewById(R.id.lib_mgp_blind_activity_metro_preloader);

		if (root != null)
			root.setVisibility(View.GONE);		
	}

	/**
	 * Говорилка
	 */
	public void talk_pronounce(String description){
		final AccessibilityManager manager = (AccessibilityManager)getSystemService(Context.ACCESSIBILITY_SERVICE);

		// Nothing is announced while accessibility is off.
		if (!manager.isEnabled())
			return;

		// A TYPE_ANNOUNCEMENT event carrying the text lets a screen reader speak it without moving
		// focus.
		final AccessibilityEvent e = AccessibilityEvent.obtain();

		e.setEventType(AccessibilityEvent.TYPE_ANNOUNCEMENT);
		e.getText().add(description);
		manager.sendAccessibilityEvent(e);
	}

	@Override
	public void lib_mgp_blind_notification(Notificator.notificationType type, Intent data, String sender) {
		// Any other notification type is ignored.
		if (type == Notificator.notificationType.NOTIFICATION_FINISH) {
			finish();
		} else if (type == Notificator.notificationType.NOTIFICATION_RECREATE) {
			recreate();
		}
	}

	@Override
	protected void onDestroy() {
		// Unsubscribes before super.onDestroy.
		Notificator.F().off(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resume is reported after super.onResume and pause before super.onPause, so metrics cover
		// only the span between them.
		MetricMediator.F().resume(this);
	}

	@Override
	protected void onPause() {
		MetricMediator.F().pause(this);
		super.onPause();
	}
}
