/*
 * Binds the telegram_media_5 layout and exposes its ConstraintLayout root, four divider views and
 * five media children, each wrapped in an ItemTelegramMediaBinding. Callers reach it through
 * either inflate overload or by calling bind directly on an existing view; inflate always ends in
 * bind. bind checks nine required children in a fixed order, first divider1 to divider4 and then
 * media1 to media5, and throws a NullPointerException naming the first that is absent. The private
 * constructor only copies the checked values into final fields.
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

public final class TelegramMedia5Binding implements ViewBinding {
  /**
   * The root handed to bind, stored after the cast to ConstraintLayout that runs once all nine
   * children are found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four dividers are stored as the plain Views found by bind, with no nested binding around
   * them.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  /**
   * Each of the five media fields is the nested binding built from the child with the same-named
   * id.
   */
  @NonNull
  public final ItemTelegramMediaBinding media1;

  @NonNull
  public final ItemTelegramMediaBinding media2;

  @NonNull
  public final ItemTelegramMediaBinding media3;

  @NonNull
  public final ItemTelegramMediaBinding media4;

  @NonNull
  public final ItemTelegramMediaBinding media5;

  /**
   * Only bind calls this, and only after all nine lookups have succeeded, so no argument arrives
   * as a null from a failed lookup.
   */
  private TelegramMedia5Binding(@NonNull ConstraintLayout rootView, @NonNull View divider1,
      @NonNull View divider2, @NonNull View divider3, @NonNull View divider4,
      @NonNull ItemTelegramMediaBinding media1, @NonNull ItemTelegramMediaBinding media2,
      @NonNull ItemTelegramMediaBinding media3, @NonNull ItemTelegramMediaBinding media4,
      @NonNull ItemTelegramMediaBinding media5) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.media1 = media1;
    this.media2 = media2;
    this.media3 = media3;
    this.media4 = media4;
    this.media5 = media5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view object that bind received, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static TelegramMedia5Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the view is neither attached nor given layout
    // params by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TelegramMedia5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached, and the branch below adds it to parent when asked,
    // so bind always sees the layout's own root.
    View root = inflater.inflate(R.layout.telegram_media_5, parent, false);
    // A true attachToParent with a null parent fails on the addView call, so callers that attach
    // must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TelegramMedia5Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The first of nine lookups. id is updated before each one, so after a break it still holds
      // the id that failed.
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

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      // Example: if media1 is absent, the four divider lookups have passed, no nested binding has
      // been made yet, and the message names media1.
      id = R.id.media1;
      View media1 = ViewBindings.findChildViewById(rootView, id);
      if (media1 == null) {
        break missingId;
      }
      // The nested binding is made as soon as its view is found, so if a later media view is
      // missing, the bindings already built are discarded.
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

      id = R.id.media5;
      View media5 = ViewBindings.findChildViewById(rootView, id);
      if (media5 == null) {
        break missingId;
      }
      ItemTelegramMediaBinding binding_media5 = ItemTelegramMediaBinding.bind(media5);

      // Reached only when all nine views are present; the ConstraintLayout cast is the last thing
      // that can still fail.
      return new TelegramMedia5Binding((ConstraintLayout) rootView, divider1, divider2, divider3,
          divider4, binding_media1, binding_media2, binding_media3, binding_media4, binding_media5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if divider3 is absent, id holds R.id.divider3 and the message ends with
    // "ru.garratra:id/divider3".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
