/*
 * Wraps the telegram_media_4 layout so callers get its ConstraintLayout root, two divider views
 * and four media children, each as an ItemTelegramMediaBinding. Both inflate overloads hand the
 * created tree to bind, and bind is the only code that constructs an instance. bind makes six
 * lookups, dividers first and then media1 to media4, and stops at the first missing one, throwing
 * a NullPointerException with that view's resource name. Every field is final, so a returned
 * instance stays as bind built it.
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

public final class TelegramMedia4Binding implements ViewBinding {
  /**
   * Exposed through getRoot with its ConstraintLayout type, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Kept as the plain View that bind located; no nested binding is made for it.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  /**
   * Built by bind from the child found under R.id.media1, the third of the six lookups.
   */
  @NonNull
  public final ItemTelegramMediaBinding media1;

  @NonNull
  public final ItemTelegramMediaBinding media2;

  @NonNull
  public final ItemTelegramMediaBinding media3;

  @NonNull
  public final ItemTelegramMediaBinding media4;

  /**
   * Private, so bind is the only way to get an instance, and each View argument has already passed
   * bind's null check.
   */
  private TelegramMedia4Binding(@NonNull ConstraintLayout rootView, @NonNull View divider1,
      @NonNull View divider2, @NonNull ItemTelegramMediaBinding media1,
      @NonNull ItemTelegramMediaBinding media2, @NonNull ItemTelegramMediaBinding media3,
      @NonNull ItemTelegramMediaBinding media4) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.media1 = media1;
    this.media2 = media2;
    this.media3 = media3;
    this.media4 = media4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TelegramMedia4Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent with attach set to false: the root is left detached and has no
    // container to derive layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TelegramMedia4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching, when requested, is done separately so that
    // bind receives the layout's own root.
    View root = inflater.inflate(R.layout.telegram_media_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TelegramMedia4Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      // Order matters for the error message: if divider1 is present but divider2 is absent, the
      // loop-free chain breaks here and media1 to media4 are never looked up.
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
      // Made eagerly, before media2 to media4 are checked, so a later missing view discards this
      // binding.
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
      ItemTelegramMediaBinding binding_media3 = ItemTelegramMediaBinding.bind(media3);

      id = R.id.media4;
      View media4 = ViewBindings.findChildViewById(rootView, id);
      if (media4 == null) {
        break missingId;
      }
      ItemTelegramMediaBinding binding_media4 = ItemTelegramMediaBinding.bind(media4);

      // The cast to ConstraintLayout happens only here, after all six views are found, so a root
      // of another type fails at this point.
      return new TelegramMedia4Binding((ConstraintLayout) rootView, divider1, divider2,
          binding_media1, binding_media2, binding_media3, binding_media4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a missing media4 gives a message ending with "ru.garratra:id/media4".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
