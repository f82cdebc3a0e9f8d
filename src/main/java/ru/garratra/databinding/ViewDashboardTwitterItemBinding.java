/*
 * Binds a card item layout whose CardView root also fills telegramCardView. inflate inflates the
 * layout and hands the root to bind. bind resolves five required children by id in order and takes
 * the card itself from the root. It throws an exception naming the first absent id, so a returned
 * binding has no null fields.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewDashboardTwitterItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView iconTelegram;

  @NonNull
  public final TextView separator;

  /**
   * This is the same CardView that getRoot returns; bind takes it from the root, not from a child
   * lookup.
   */
  @NonNull
  public final CardView telegramCardView;

  @NonNull
  public final TextView telegramChannelName;

  @NonNull
  public final TextView telegramText;

  @NonNull
  public final TextView timeText;

  private ViewDashboardTwitterItemBinding(@NonNull CardView rootView,
      @NonNull ImageView iconTelegram, @NonNull TextView separator,
      @NonNull CardView telegramCardView, @NonNull TextView telegramChannelName,
      @NonNull TextView telegramText, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.iconTelegram = iconTelegram;
    this.separator = separator;
    this.telegramCardView = telegramCardView;
    this.telegramChannelName = telegramChannelName;
    this.telegramText = telegramText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDashboardTwitterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDashboardTwitterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root take layout params from parent while
    // still returning the card itself to bind.
    View root = inflater.inflate(R.layout.view_dashboard_twitter_item, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDashboardTwitterItemBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported below.
    int id;
    // For instance, with separator absent, the lookup for iconTelegram succeeds, id is set to
    // R.id.separator, and the break skips every later step, including the cast of the root.
    missingId: {
      id = R.id.iconTelegram;
      ImageView iconTelegram = ViewBindings.findChildViewById(rootView, id);
      if (iconTelegram == null) {
        break missingId;
      }

      id = R.id.separator;
      // separator is required to be a TextView, so a view with this id of another type fails with
      // ClassCastException, not the missing-view message.
      TextView separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The root cast sits between lookups, so a root that is not a CardView throws here only if
      // iconTelegram and separator were found.
      CardView telegramCardView = (CardView) rootView;

      id = R.id.telegramChannelName;
      TextView telegramChannelName = ViewBindings.findChildViewById(rootView, id);
      if (telegramChannelName == null) {
        break missingId;
      }

      id = R.id.telegramText;
      TextView telegramText = ViewBindings.findChildViewById(rootView, id);
      if (telegramText == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      return new ViewDashboardTwitterItemBinding((CardView) rootView, iconTelegram, separator,
          telegramCardView, telegramChannelName, telegramText, timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
