/*
 * Gives typed access to the telegram_media_2 layout: its ConstraintLayout root, one divider and
 * two media children, each wrapped in an ItemTelegramMediaBinding. Both inflate overloads build
 * the view tree and pass it to bind, which is the only caller of the private constructor. bind
 * checks the three required children in a fixed order and throws a NullPointerException naming the
 * first one it cannot find.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class TelegramMedia2Binding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to this type only after every child lookup has
   * succeeded, so a root of another class fails there with a ClassCastException instead of the
   * missing-view error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider1;

  /**
   * Holds the nested binding that bind made from the view found under the matching id, not the
   * bare View.
   */
  @NonNull
  public final ItemTelegramMediaBinding media1;

  @NonNull
  public final ItemTelegramMediaBinding media2;

  private TelegramMedia2Binding(@NonNull ConstraintLayout rootView, @NonNull View divider1,
      @NonNull ItemTelegramMediaBinding media1, @NonNull ItemTelegramMediaBinding media2) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.media1 = media1;
    this.media2 = media2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TelegramMedia2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is then called on it.
   */
  @NonNull
  public static TelegramMedia2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from it without
    // adding the view; the addView below does the attaching.
    View root = inflater.inflate(R.layout.telegram_media_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TelegramMedia2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.media1;
      View media1 = ViewBindings.findChildViewById(rootView, id);
      if (media1 == null) {
        break missingId;
      }
      // The nested binding is made as soon as media1 is found, before media2 is checked, so a
      // missing media2 throws this binding away.
      ItemTelegramMediaBinding binding_media1 = ItemTelegramMediaBinding.bind(media1);

      id = R.id.media2;
      View media2 = ViewBindings.findChildViewById(rootView, id);
      if (media2 == null) {
        break missingId;
      }
      ItemTelegramMediaBinding binding_media2 = ItemTelegramMediaBinding.bind(media2);

      return new TelegramMedia2Binding((ConstraintLayout) rootView, divider1, binding_media1,
          binding_media2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if media2 is absent, id still holds R.id.media2 and the message ends with
    // "ru.garratra:id/media2".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
