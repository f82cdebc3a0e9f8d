/*
 * Binds the telegram_media_3_port layout and exposes its ConstraintLayout root, two dividers and
 * three media children held as ItemTelegramMediaBinding objects. It is the portrait counterpart of
 * TelegramMedia3LandBinding, with identical fields and lookup order and a different layout
 * resource. Callers either inflate, which then calls bind, or call bind on an existing view. bind
 * returns a fully populated instance or throws a NullPointerException that names the first
 * required id it could not find.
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

public final class TelegramMedia3PortBinding implements ViewBinding {
  /**
   * The view given to bind, narrowed to ConstraintLayout. The cast runs only once all five
   * children are found, so a wrong root type shows up as a ClassCastException and not as the
   * missing-view error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  /**
   * Each media field holds the nested binding that ItemTelegramMediaBinding.bind made for the
   * child found under the same-named id.
   */
  @NonNull
  public final ItemTelegramMediaBinding media1;

  @NonNull
  public final ItemTelegramMediaBinding media2;

  @NonNull
  public final ItemTelegramMediaBinding media3;

  private TelegramMedia3PortBinding(@NonNull ConstraintLayout rootView, @NonNull View divider1,
      @NonNull View divider2, @NonNull ItemTelegramMediaBinding media1,
      @NonNull ItemTelegramMediaBinding media2, @NonNull ItemTelegramMediaBinding media3) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.media1 = media1;
    this.media2 = media2;
    this.media3 = media3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TelegramMedia3PortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, since addView is called on it directly.
   */
  @NonNull
  public static TelegramMedia3PortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false leaves the attach to the branch below. The inflater may
    // still use parent for layout params.
    View root = inflater.inflate(R.layout.telegram_media_3_port, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TelegramMedia3PortBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.media1;
      View media1 = ViewBindings.findChildViewById(rootView, id);
      if (media1 == null) {
        break missingId;
      }
      // Nested bindings are created as each media view is found. If media3 is missing, media1 and
      // media2 have already been bound and are dropped when the exception is thrown.
      ItemTelegramMediaBinding binding_media1 = ItemTelegramMediaBinding.bind(media1);

      id = R.id.media2;
      View media2 = ViewBindings.findChildViewById(rootView, id);
      if (media2 == null) {
        break missingId;
      }
      ItemTelegramMediaBinding binding_media2 = ItemTelegramMediaBinding.bind(media2);

      id = R.id.media3;
      View media3 = ViewBindings.findChildViewById(rootView, id);
      if (media3 == null) {
        break missingId;
      }
      // Reached only after all five lookups have returned non-null views.
      ItemTelegramMediaBinding binding_media3 = ItemTelegramMediaBinding.bind(media3);

      return new TelegramMedia3PortBinding((ConstraintLayout) rootView, divider1, divider2,
          binding_media1, binding_media2, binding_media3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if divider2 is absent, id holds R.id.divider2 and the message ends with
    // "ru.garratra:id/divider2".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
