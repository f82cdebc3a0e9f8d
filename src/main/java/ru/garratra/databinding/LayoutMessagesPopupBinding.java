/*
 * Binds layout_messages_popup, a FrameLayout with three TextView entries: alert settings, cancel
 * and favorite settings. bind looks up the three entries by their snake_case IDs and exposes them
 * as camelCase fields. The root is stored twice, as rootView and as popupRoot.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * Класс, содержащий ссылки на представления в виде, сгенерированный по файлу разметки
 * R.layout.layout_messages_popup.
 */
public final class LayoutMessagesPopupBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;

  @NonNull public final TextView menuAlertSettings;

  @NonNull public final TextView menuCancel;

  @NonNull public final TextView menuFavoriteSettings;

  /**
   * The same object as rootView, so popupRoot and getRoot() always return one instance.
   */
  @NonNull public final FrameLayout popupRoot;

  private LayoutMessagesPopupBinding(@NonNull FrameLayout rootView,
      @NonNull TextView menuAlertSettings, @NonNull TextView menuCancel,
      @NonNull TextView menuFavoriteSettings, @NonNull FrameLayout popupRoot) {
    this.rootView = rootView;
    this.menuAlertSettings = menuAlertSettings;
    this.menuCancel = menuCancel;
    this.menuFavoriteSettings = menuFavoriteSettings;
    this.popupRoot = popupRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMessagesPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMessagesPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind receives the layout root it casts to FrameLayout. An
    // attachToParent of true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_messages_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMessagesPopupBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Order is alert settings, cancel, favorite settings. If cancel is missing, the message names
    // R.id.menu_cancel and favorite settings is not checked.
    missingId: {
      id = R.id.menu_alert_settings;
      TextView menuAlertSettings = ViewBindings.findChildViewById(rootView, id);
      if (menuAlertSettings == null) {
        break missingId;
      }

      id = R.id.menu_cancel;
      TextView menuCancel = ViewBindings.findChildViewById(rootView, id);
      if (menuCancel == null) {
        break missingId;
      }

      id = R.id.menu_favorite_settings;
      TextView menuFavoriteSettings = ViewBindings.findChildViewById(rootView, id);
      if (menuFavoriteSettings == null) {
        break missingId;
      }

      // Not a lookup, so it cannot fail. It is taken from the root itself only after all three
      // entries are found.
      FrameLayout popupRoot = (FrameLayout) rootView;

      // Both the rootView and popupRoot arguments are the same cast view, which throws
      // ClassCastException if the root is not a FrameLayout.
      return new LayoutMessagesPopupBinding((FrameLayout) rootView, menuAlertSettings, menuCancel,
          menuFavoriteSettings, popupRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
