/*
 * Gives typed access to the telegram_media_6 layout: a ConstraintLayout root, three divider views
 * and six media children, each held as an ItemTelegramMediaBinding. The inflate overloads create
 * the view tree and pass it to bind, which is the only caller of the private constructor. bind
 * runs nine lookups in order, three dividers then media1 to media6. It returns an instance only
 * when all are found, and otherwise throws a NullPointerException carrying the first missing
 * view's resource name.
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

public final class TelegramMedia6Binding implements ViewBinding {
  /**
   * Narrowed from the view passed to bind; the cast comes after every lookup, so a root of the
   * wrong class is reported as a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This layout has three dividers for six media, unlike the four for five in
   * TelegramMedia5Binding; bind requires exactly these three.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  /**
   * Each media field is the nested binding that bind created from the child carrying the
   * same-named id.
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

  @NonNull
  public final ItemTelegramMediaBinding media6;

  /**
   * Private and called only from bind, after every View argument has passed its null check.
   */
  private TelegramMedia6Binding(@NonNull ConstraintLayout rootView, @NonNull View divider1,
      @NonNull View divider2, @NonNull View divider3, @NonNull ItemTelegramMediaBinding media1,
      @NonNull ItemTelegramMediaBinding media2, @NonNull ItemTelegramMediaBinding media3,
      @NonNull ItemTelegramMediaBinding media4, @NonNull ItemTelegramMediaBinding media5,
      @NonNull ItemTelegramMediaBinding media6) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.media1 = media1;
    this.media2 = media2;
    this.media3 = media3;
    this.media4 = media4;
    this.media5 = media5;
    this.media6 = media6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Hands back the root as ConstraintLayout, the same object bind was given.
    return rootView;
  }

  @NonNull
  public static TelegramMedia6Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, leaving the view unattached and without container-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TelegramMedia6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so that the root passed to bind is the layout's own root;
    // attaching is handled just below.
    View root = inflater.inflate(R.layout.telegram_media_6, parent, false);
    // attachToParent set to true needs a non-null parent, because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TelegramMedia6Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run dividers first, so with divider3 and media2 both missing, id holds
      // R.id.divider3 when the block is left and the message names divider3.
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

      id = R.id.media1;
      View media1 = ViewBindings.findChildViewById(rootView, id);
      if (media1 == null) {
        break missingId;
      }
      // Nested bindings are built one by one as their views are found; a missing media4, for
      // instance, discards the three already made.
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

      id = R.id.media6;
      View media6 = ViewBindings.findChildViewById(rootView, id);
      if (media6 == null) {
        break missingId;
      }
      ItemTelegramMediaBinding binding_media6 = ItemTelegramMediaBinding.bind(media6);

      // All nine lookups passed by this point; only the ConstraintLayout cast can still fail.
      return new TelegramMedia6Binding((ConstraintLayout) rootView, divider1, divider2, divider3,
          binding_media1, binding_media2, binding_media3, binding_media4, binding_media5,
          binding_media6);
    }
    // Converts the id kept from the failed lookup into its full resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if only media6 is absent, the message ends with "ru.garratra:id/media6".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
