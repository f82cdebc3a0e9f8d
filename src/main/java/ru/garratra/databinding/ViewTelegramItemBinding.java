/*
 * Wraps the view_telegram_item layout, whose root is a FrameLayout, holding five child views in
 * final fields. The inflate overloads build the tree and pass it to bind, the only caller of the
 * private constructor. bind looks up every child by id in a fixed order and throws a
 * NullPointerException naming the first absent one, so an instance never holds a null view.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewTelegramItemBinding implements ViewBinding {
  /**
   * Same object getRoot returns; it is the view handed to bind, not a child.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView TelegramChannelName;

  @NonNull
  public final TextView TelegramText;

  @NonNull
  public final ImageView iconTelegram;

  @NonNull
  public final TextView separator;

  @NonNull
  public final TextView timeText;

  private ViewTelegramItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView TelegramChannelName, @NonNull TextView TelegramText,
      @NonNull ImageView iconTelegram, @NonNull TextView separator, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.TelegramChannelName = TelegramChannelName;
    this.TelegramText = TelegramText;
    this.iconTelegram = iconTelegram;
    this.separator = separator;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTelegramItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTelegramItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root even when parent is given; if
    // attachToParent is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.view_telegram_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTelegramItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Lookup order is TelegramChannelName, TelegramText, iconTelegram, separator, timeText; if
    // only separator and timeText are missing, id ends at separator and the message names it.
    missingId: {
      id = R.id.TelegramChannelName;
      TextView TelegramChannelName = ViewBindings.findChildViewById(rootView, id);
      if (TelegramChannelName == null) {
        break missingId;
      }

      id = R.id.TelegramText;
      TextView TelegramText = ViewBindings.findChildViewById(rootView, id);
      if (TelegramText == null) {
        break missingId;
      }

      id = R.id.iconTelegram;
      ImageView iconTelegram = ViewBindings.findChildViewById(rootView, id);
      if (iconTelegram == null) {
        break missingId;
      }

      id = R.id.separator;
      TextView separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout; it runs only after
      // all five lookups succeed.
      return new ViewTelegramItemBinding((FrameLayout) rootView, TelegramChannelName, TelegramText,
          iconTelegram, separator, timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
