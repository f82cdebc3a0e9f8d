/*
 * Binds the telegram_media_8 layout to typed fields. It holds six divider views and eight media
 * children, each child wrapped in an ItemTelegramMediaBinding. inflate loads the layout without
 * attaching it and passes the root to bind. bind looks up all fourteen ids in a fixed order and
 * either builds the binding through the private constructor or throws a NullPointerException
 * naming the first id it could not find. The fields are final and are assigned once, all referring
 * into the tree under rootView.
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

/**
 * Only bind creates instances, since the constructor is private, and inflate always ends in bind.
 */
public final class TelegramMedia8Binding implements ViewBinding {
  /**
   * The root passed to bind, exposed by getRoot. The ConstraintLayout cast happens at the very end
   * of bind, after every child lookup has succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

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
  public final View divider6;

  /**
   * media1 through media8 each wrap the child view with the matching id. They are bound one after
   * another in numeric order.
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

  @NonNull
  public final ItemTelegramMediaBinding media7;

  @NonNull
  public final ItemTelegramMediaBinding media8;

  /**
   * Assigns the fifteen values as given. The nulls were already excluded by bind.
   */
  private TelegramMedia8Binding(@NonNull ConstraintLayout rootView, @NonNull View divider1,
      @NonNull View divider2, @NonNull View divider3, @NonNull View divider4,
      @NonNull View divider5, @NonNull View divider6, @NonNull ItemTelegramMediaBinding media1,
      @NonNull ItemTelegramMediaBinding media2, @NonNull ItemTelegramMediaBinding media3,
      @NonNull ItemTelegramMediaBinding media4, @NonNull ItemTelegramMediaBinding media5,
      @NonNull ItemTelegramMediaBinding media6, @NonNull ItemTelegramMediaBinding media7,
      @NonNull ItemTelegramMediaBinding media8) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.media1 = media1;
    this.media2 = media2;
    this.media3 = media3;
    this.media4 = media4;
    this.media5 = media5;
    this.media6 = media6;
    this.media7 = media7;
    this.media8 = media8;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TelegramMedia8Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so no LayoutParams are derived from a parent for the root's layout_
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TelegramMedia8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root itself, not the parent, which keeps
    // bind searching the right view. The parent, if any, still shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.telegram_media_8, parent, false);
    // Requires parent to be non-null when true, since addView is invoked on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TelegramMedia8Binding bind(@NonNull View rootView) {
    // Set before each lookup and left unchanged by a break, so the error path can report exactly
    // which id failed.
    int id;
    // Fourteen lookups: divider1 to divider6, then media1 to media8. If media8 alone is absent,
    // the thirteen earlier ones succeed and the message names media8.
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
      id = R.id.divider6;
      View divider6 = ViewBindings.findChildViewById(rootView, id);
      if (divider6 == null) {
        break missingId;
      }
      id = R.id.media1;
      View media1 = ViewBindings.findChildViewById(rootView, id);
      if (media1 == null) {
        break missingId;
      }
      // The wrap happens right after the child is found. Any exception from
      // ItemTelegramMediaBinding.bind escapes directly instead of reaching the missing-view
      // message.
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
      // Only reached once all fourteen views are present.
      return new TelegramMedia8Binding((ConstraintLayout) rootView, divider1, divider2, divider3,
          divider4, divider5, divider6, binding_media1, binding_media2, binding_media3,
          binding_media4, binding_media5, binding_media6, binding_media7, binding_media8);
    }
    // The break leaves id at the failed lookup. getResourceName gives its package:type/entry form,
    // which is appended to "Missing required view with ID: ".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
