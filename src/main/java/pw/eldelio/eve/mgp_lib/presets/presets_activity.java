/*
 * Provides the settings screen for accessibility mode: notification lead time, font size, inverted
 * color theme, a help toggle and a button to leave the mode. onCreate finds the controls, installs
 * the spinner adapters and loads the stored values from PresetsManager into them. Only then does
 * it attach listeners, so restoring the state is not handled as a user change. Each listener
 * writes its value back to PresetsManager and may send a MetricMediator event. When the help,
 * theme or font value actually differs from the stored one, a listener triggers
 * NOTIFICATION_RECREATE through Notificator. The two enums map spinner positions (their ordinals)
 * to the stored values.
 */
package pw.eldelio.eve.mgp_lib.presets;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.json.JSONObject;

import pw.eldelio.eve.mgp_lib.BasicActivity;
import pw.eldelio.eve.mgp_lib.R;
import pw.eldelio.eve.mgp_lib.U.Notificator;
import pw.eldelio.eve.mgp_lib.U.PresetsManager;
import pw.eldelio.eve.mgp_lib.integration.Bridge;
import pw.eldelio.eve.mgp_lib.integration.MetricMediator;

public class presets_activity extends BasicActivity {
    /**
     * Reason tags sent with the recreate notification; lib_mgp_blind_notification compares the
     * incoming reason with REASON_CHANGED_HELP.
     */
    public static final String REASON_CHANGED_THEME = "theme";
    public static final String REASON_CHANGED_HELP = "help";
    private Spinner notification_selector;
    private Switch enable_help;
    private Spinner font_selector;

    /**
     * One minute in milliseconds (60000), the unit for every available_times value.
     */
    static private final long ON_MINUTE_MS = 1000 * 60;
    private Switch theme_selector;
    private Button exit_accessibility;

    /**
     * Gates metric events in the theme, font and notification listeners. It is false while
     * onCreate sets up the controls, becomes true at the end, and is cleared again just before a
     * theme or font change triggers recreation.
     */
    private boolean enable_metric = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_mgp_blind_presets_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.lib_mgp_blind_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        init_controls();
        init_adapters();
        // State must be restored before init_listeners runs, otherwise the restored checks and
        // selections would be saved and reported as if the user had made them.
        init_states();
        enable_help.setOnCheckedChangeListener(null);
        font_selector.setOnItemSelectedListener(null);
        theme_selector.setOnCheckedChangeListener(null);
        notification_selector.setOnItemSelectedListener(null);
        init_listeners();
        // This needs the adapters and the restored selections in place, because it reads the
        // selected item from each spinner's adapter.
        set_spinners_pronounse();
        TextView v = (TextView) findViewById(R.id.lib_mgp_blind_version_display);
        v.setText(String.format(getString(R.string.lib_mgp_blind_version_label_template), getString(R.string.lib_mgp_blind_library_version)));

        // Tapping the whole wrapper row opens the spinner, so the row and its label act as one
        // touch target.
        findViewById(R.id.lib_mgp_blind_font_size_control_wrapper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                font_selector.performClick();
            }
        });
        findViewById(R.id.lib_mgp_blind_notification_time_control_wrapper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notification_selector.performClick();
            }
        });

        // Metrics are switched on only now, after every control has its restored value and
        // listener.
        enable_metric = true;

    }

    private void init_states() {
        PresetsManager p = PresetsManager.F(this);
        // The stored millisecond value is mapped back to an enum entry; any stored value with no
        // matching entry falls back to the 3-minute default.
        available_times t = available_times.get_by_value(p.get_long(PresetsManager.Names.PREF_TIME_TO_NOTIFICATION, available_times.get_default().getItemValue()));
        notification_selector.setSelection(t.ordinal(), false);
        notification_selector.getAdapter().getView(t.ordinal(), null, null);
        enable_help.setChecked(p.get_bool(PresetsManager.Names.PREF_HELP_ENABLED, true));
        available_fonts f = available_fonts.get_by_value(p.get_int(PresetsManager.Names.PREF_SELECTED_FONT_THEME, available_fonts.get_default().getAvalue()));
        font_selector.setSelection(f.ordinal(), false);
        font_selector.getAdapter().getView(f.ordinal(), null, null);
        // The theme is stored as a style resource id; the switch is on only when that id equals
        // the inverted style, and any other value leaves it off.
        boolean pinv = (p.get_int(PresetsManager.Names.PREF_SELECTED_COLOR_THEME, R.style.lib_mgp_blind_theme) == R.style.lib_mgp_blind_theme_inverted);
        theme_selector.setChecked(pinv);
    }

    /**
     * Инициализация адаптеров для спиннеров.
     */
    private void init_adapters() {
        // Both views override the text and content description with getViewText; otherwise
        // ArrayAdapter would show and speak the enum's toString, such as AV_TIME_1_MIN.
        ArrayAdapter<available_times> aa = new ArrayAdapter<available_times>(this, R.layout.lib_mgp_blind_spinner_item_closed, available_times.values()) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View row = super.getDropDownView(position, convertView, parent);
                ((TextView) row.findViewById(R.id.lib_mgp_blind_text)).setText(getItem(position).getViewText());
                row.setContentDescription(getItem(position).getViewText());
                return row;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(R.id.lib_mgp_blind_text)).setText(getItem(position).getViewText());
                row.setContentDescription(getItem(position).getViewText());
                return row;
            }
        };
        // The open drop-down list uses a different row layout from the closed spinner.
        aa.setDropDownViewResource(R.layout.lib_mgp_blind_spinner_item);
        this.notification_selector.setAdapter(aa);

        // Same pattern for fonts, using getAtext as the shown and spoken label.
        ArrayAdapter<available_fonts> af = new ArrayAdapter<available_fonts>(this, R.layout.lib_mgp_blind_spinner_item_closed, available_fonts.values()) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(R.id.lib_mgp_blind_text)).setText(getItem(position).getAtext());
                row.setContentDescription(getItem(position).getAtext());
                return row;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View w = super.getDropDownView(position, convertView, parent);
                ((TextView) w.findViewById(R.id.lib_mgp_blind_text)).setText(getItem(position).getAtext());
                w.setContentDescription(getItem(position).getAtext());
                return w;
            }
        };
        af.setDropDownViewResource(R.layout.lib_mgp_blind_spinner_item);
        this.font_selector.setAdapter(af);


    }

    /**
     * Builds "label + current value" descriptions for each spinner and its wrapper row from one
     * shared template. It is called at start-up and after every selection, so the spoken text
     * follows the current value.
     */
    private void set_spinners_pronounse() {
        View v;
        int pos = font_selector.getSelectedItemPosition();
        font_selector.setContentDescription(String.format(getString(R.string.lib_mgp_blind_spinner_pronounce_template),
                getString(R.string.lib_mgp_blind_font_size_control_pronounce),
                ((available_fonts) font_selector.getAdapter().getItem(pos)).getAtext()));
        v = findViewById(R.id.lib_mgp_blind_font_size_control_wrapper);
        v.setContentDescription(String.format(getString(R.string.lib_mgp_blind_spinner_pronounce_template),
                getString(R.string.lib_mgp_blind_font_size_control_pronounce),
                ((available_fonts) font_selector.getAdapter().getItem(pos)).getAtext()));
        pos = notification_selector.getSelectedItemPosition();
        notification_selector.setContentDescription(String.format(getString(R.string.lib_mgp_blind_spinner_pronounce_template),
                getString(R.string.lib_mgp_blind_notification_time_pronounce),
                ((available_times) notification_selector.getAdapter().getItem(pos)).getViewText()));
        v = findViewById(R.id.lib_mgp_blind_notification_time_control_wrapper);
        v.setContentDescription(String.format(getString(R.string.lib_mgp_blind_spinner_pronounce_template),
                getString(R.string.lib_mgp_blind_notification_time_pronounce),
                ((available_times) notification_selector.getAdapter().getItem(pos)).getViewText()));
    }

    /**
     * Регистрация слушателей на события действий пользователя с контролами
     */
    private void init_listeners() {
        enable_help.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                //Если значение изменилось относительно текущего - перезагрузим интерфейс
                boolean reload;
                PresetsManager p = PresetsManager.F(presets_activity.this);
                // reload is true when the stored value already equals the new state, so recreation
                // happens only on a real change. Example: stored true, the user switches help off
                // (b = false), reload = false, and a recreate is triggered with
                // REASON_CHANGED_HELP.
                reload = (p.get_bool(PresetsManager.Names.PREF_HELP_ENABLED, true) == b);
                PresetsManager.F(presets_activity.this).set_bool(PresetsManager.Names.PREF_HELP_ENABLED, b);
                // Unlike the other listeners, this metric is not gated by enable_metric. A JSON
                // failure is swallowed so the setting is still saved.
                try {
                    JSONObject jo = new JSONObject();
                    jo.put("state", (b) ? ("on") : ("off"));
                    MetricMediator.F().event("visually_impaired_setting_help", jo);
                } catch (Exception ignored) {
                }
                if (!reload) {
                    Notificator.F().trigger(Notificator.notificationType.NOTIFICATION_RECREATE, null, REASON_CHANGED_HELP);
                }
            }
        });

        theme_selector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                boolean reload;
                // The new switch state is mapped to a style id and compared with the stored one.
                // Example: stored default theme and b = true gives inverted ≠ default, so reload =
                // false and the screen recreates.
                reload = PresetsManager.F(presets_activity.this).get_int(PresetsManager.Names.PREF_SELECTED_COLOR_THEME,
                        R.style.lib_mgp_blind_theme) == ((b) ? R.style.lib_mgp_blind_theme_inverted : R.style.lib_mgp_blind_theme);
                PresetsManager.F(presets_activity.this).set_int(
                        PresetsManager.Names.PREF_SELECTED_COLOR_THEME,
                        (b) ? R.style.lib_mgp_blind_theme_inverted : R.style.lib_mgp_blind_theme);
                if (enable_metric)
                    try {
                        JSONObject jo = new JSONObject();
                        jo.put("state", (b) ? ("on") : ("off"));
                        MetricMediator.F().event("visually_impaired_selected", jo);
                    } catch (Exception ignored) {
                    }
                if (!reload) {
                    // Metrics are turned off before recreation, so no further events are sent from
                    // this instance while it is being replaced.
                    enable_metric = false;
                    Notificator.F().trigger(Notificator.notificationType.NOTIFICATION_RECREATE, null, REASON_CHANGED_THEME);
                }
            }
        });

        font_selector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The fallback here is the default font style, the same value as AV_FONT_NORMAL,
                // so a missing preference counts as "normal" both here and in init_states.
                boolean reload = PresetsManager.F(presets_activity.this).get_int(
                        PresetsManager.Names.PREF_SELECTED_FONT_THEME, R.style.lib_mgp_blind_theme_font_size_default)
                        == ((available_fonts) adapterView.getAdapter().getItem(i)).avalue;


                PresetsManager.F(presets_activity.this).set_int(
                        PresetsManager.Names.PREF_SELECTED_FONT_THEME,
                        ((available_fonts) adapterView.getAdapter().getItem(i)).getAvalue());
                set_spinners_pronounse();

                if (enable_metric)
                    try {
                        JSONObject jo = new JSONObject();
                        jo.put("font", ((available_fonts) adapterView.getAdapter().getItem(i)).getAtext());
                        MetricMediator.F().event("visually_impaired_setting_font", jo);
                    } catch (Exception ignored) {
                    }
                //  перезагружаемся
                if (!reload) {
                    enable_metric = false;
                    // The recreate is sent with a null reason, so this activity's override passes
                    // it on to BasicActivity instead of dropping it.
                    Notificator.F().trigger(Notificator.notificationType.NOTIFICATION_RECREATE, null, null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        exit_accessibility.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MetricMediator.F().event("visually_impaired_setting_exit");
                // Sends the exit metric and then asks Bridge to restart the app in common mode.
                Bridge.F().restart_in_common_mode();
            }
        });


        notification_selector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The notification time is only saved and re-announced; changing it never triggers
                // recreation.
                PresetsManager.F(presets_activity.this).set_long(
                        PresetsManager.Names.PREF_TIME_TO_NOTIFICATION,
                        ((available_times) adapterView.getAdapter().getItem(i)).getItemValue()
                );
                set_spinners_pronounse();
                if (enable_metric) {
                    try {
                        JSONObject jo = new JSONObject();
                        jo.put("time", ((available_times) adapterView.getAdapter().getItem(i)).getViewText());
                        MetricMediator.F().event("visually_impaired_setting_notify", jo);
                    } catch (Exception ignored) {
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Инициализация контролов
     */
    private void init_controls() {
        notification_selector = (Spinner) findViewById(R.id.lib_mgp_blind_notification_time_control);
        enable_help = (Switch) findViewById(R.id.lib_mgp_blind_show_help_control);
        font_selector = (Spinner) findViewById(R.id.lib_mgp_blind_font_size_control);
        theme_selector = (Switch) findViewById(R.id.lib_mgp_blind_inversion);
        exit_accessibility = (Button) findViewById(R.id.lib_mgp_blind_exit_from_accessibily_control);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow behaves like the system back button.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void lib_mgp_blind_notification(Notificator.notificationType type, Intent intent, String reason) {

        // Recreate notifications caused by the help toggle are dropped on this screen. All other
        // types and reasons go to BasicActivity's handling.
        if (type == Notificator.notificationType.NOTIFICATION_RECREATE && REASON_CHANGED_HELP.equals(reason))
            return;

        super.lib_mgp_blind_notification(type, intent, reason);
    }

    /**
     * The spinner adapter is built from values(), so each entry's ordinal equals its spinner
     * position; init_states relies on this when it calls setSelection(ordinal).
     */
    public enum available_times {

        AV_TIME_1_MIN("1 мин", ON_MINUTE_MS),
        AV_TIME_2_MIN("2 мин", ON_MINUTE_MS * 2),
        AV_TIME_3_MIN("3 мин", ON_MINUTE_MS * 3),
        AV_TIME_5_MIN("5 мин", ON_MINUTE_MS * 5),
        AV_TIME_10_MIN("10 мин", ON_MINUTE_MS * 10);


        private String text;
        private long value;

        available_times(String text, long value) {
            this.text = text;
            this.value = value;
        }

        public String getViewText() {
            return text;
        }

        public long getItemValue() {
            return value;
        }

        /**
         * Найти енум по значению
         *
         * @param val
         * @return
         */
        public static available_times get_by_value(long val) {
            // Linear scan over the entries. For example, a stored 240000 ms (4 minutes) matches no
            // entry and returns the 3-minute default.
            for (available_times t : values()) {
                if (t.value == val) {
                    return t;
                }
            }
            return get_default();
        }

        /**
         * Получить значение по умолчанию
         *
         * @return
         */
        public static available_times get_default() {
            // The default entry is 3 minutes, that is 180000 ms.
            return AV_TIME_3_MIN;
        }

        /**
         * Отдать значение по умолчанию в виде long.
         *
         * @return
         */
        public static long get_default_long() {
            return get_default().getItemValue();
        }

    }

    /**
     * Each font entry pairs a spoken and shown label with a style resource id, which is the value
     * stored in PREF_SELECTED_FONT_THEME.
     */
    public enum available_fonts {
        AV_FONT_SMALL("Маленький", R.style.lib_mgp_blind_theme_font_size_small),
        AV_FONT_NORMAL("Нормальный", R.style.lib_mgp_blind_theme_font_size_default),
        AV_FONT_BIG("Большой", R.style.lib_mgp_blind_theme_font_size_big),
        AV_FONT_GIGANT("Гигантский", R.style.lib_mgp_blind_theme_font_size_large);

        private String atext;
        private int avalue;

        available_fonts(String view_text, int value) {
            this.atext = view_text;
            this.avalue = value;
        }

        public String getAtext() {
            return atext;
        }

        public int getAvalue() {
            return avalue;
        }

        /**
         * A stored style id that matches no entry falls back to AV_FONT_NORMAL.
         */
        public static available_fonts get_by_value(int val) {
            for (available_fonts t : values()) {
                if (t.avalue == val) {
                    return t;
                }
            }
            return get_default();
        }

        public static available_fonts get_default() {
            return AV_FONT_NORMAL;
        }

        public static int get_default_int() {
            return get_default().getAvalue();
        }


    }
}
