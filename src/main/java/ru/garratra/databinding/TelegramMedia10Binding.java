/*
 * Binds the telegram_media_10 layout, a ConstraintLayout root with five divider views and ten
 * included media items. Each media item is found by id and wrapped in its own
 * ItemTelegramMediaBinding, so callers reach an item's inner views through the mediaN fields
 * rather than by searching the tree. bind checks the dividers first, then the media ids in lexical
 * order, and builds the instance only after all fifteen lookups succeed.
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

public final class TelegramMedia10Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The dividers are plain View references, so only their presence is checked, not their class.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  @NonNull
  public final ItemTelegramMediaBinding media1;

  /**
   * media10 sits between media1 and media2 because fields and lookups follow lexical order, not
   * numeric order; code that maps a position to a field has to go by the number in the name.
   */
  @NonNull
  public final ItemTelegramMediaBinding media10;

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

  @NonNull
  public final ItemTelegramMediaBinding media7;

  @NonNull
  public final ItemTelegramMediaBinding media8;

  @NonNull
  public final ItemTelegramMediaBinding media9;

  /**
   * Private; the parameters follow the lexical field order, so after the five dividers the media
   * arguments run media1, media10, then media2 through media9.
   */
  private TelegramMedia10Binding(@NonNull ConstraintLayout rootView, @NonNull View divider1,
      @NonNull View divider2, @NonNull View divider3, @NonNull View divider4,
      @NonNull View divider5, @NonNull ItemTelegramMediaBinding media1,
      @NonNull ItemTelegramMediaBinding media10, @NonNull ItemTelegramMediaBinding media2,
      @NonNull ItemTelegramMediaBinding media3, @NonNull ItemTelegramMediaBinding media4,
      @NonNull ItemTelegramMediaBinding media5, @NonNull ItemTelegramMediaBinding media6,
      @NonNull ItemTelegramMediaBinding media7, @NonNull ItemTelegramMediaBinding media8,
      @NonNull ItemTelegramMediaBinding media9) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.media1 = media1;
    this.media10 = media10;
    this.media2 = media2;
    this.media3 = media3;
    this.media4 = media4;
    this.media5 = media5;
    this.media6 = media6;
    this.media7 = media7;
    this.media8 = media8;
    this.media9 = media9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TelegramMedia10Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TelegramMedia10Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so that the returned root is the ConstraintLayout that bind
    // casts, not the parent.
    View root = inflater.inflate(R.layout.telegram_media_10, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TelegramMedia10Binding bind(@NonNull View rootView) {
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

      id = R.id.divider5;
      View divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.media1;
      // Each media child is looked up as a plain View and then passed to
      // ItemTelegramMediaBinding.bind; the typed wrapper is what gets stored.
      View media1 = ViewBindings.findChildViewById(rootView, id);
      if (media1 == null) {
        break missingId;
      }
      // The nested bind runs before the next id check, so an exception from it stops the method
      // before any later media are examined and bypasses the missing-id message.
      ItemTelegramMediaBinding binding_media1 = ItemTelegramMediaBinding.bind(media1);

      id = R.id.media10;
      View media10 = ViewBindings.findChildViewById(rootView, id);
      // Example: if both media10 and media2 are absent, the block exits here with id equal to
      // R.id.media10, so media10 is reported even though media2 comes first by number.
      if (media10 == null) {
        break missingId;
      }
      ItemTelegramMediaBinding binding_media10 = ItemTelegramMediaBinding.bind(media10);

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

      id = R.id.media7;
      View media7 = ViewBindings.findChildViewById(rootView, id);
      if (media7 == null) {
        break missingId;
      }
      ItemTelegramMediaBinding binding_media7 = ItemTelegramMediaBinding.bind(media7);

      id = R.id.media8;
      View media8 = ViewBindings.findChildViewById(rootView, id);
      if (media8 == null) {
        break missingId;
      }
      ItemTelegramMediaBinding binding_media8 = ItemTelegramMediaBinding.bind(media8);

      id = R.id.media9;
      View media9 = ViewBindings.findChildViewById(rootView, id);
      if (media9 == null) {
        break missingId;
      }
      ItemTelegramMediaBinding binding_media9 = ItemTelegramMediaBinding.bind(media9);

      // The arguments are positional and most share one type, so two ItemTelegramMediaBinding
      // values in the wrong order still compile and swap the items without any error.
      return new TelegramMedia10Binding((ConstraintLayout) rootView, divider1, divider2, divider3,
          divider4, divider5, binding_media1, binding_media10, binding_media2, binding_media3,
          binding_media4, binding_media5, binding_media6, binding_media7, binding_media8,
          binding_media9);
    }
    // getResourceName gives the form package:id/entry; for example, the message ends in
    // id/divider3 when that divider is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
