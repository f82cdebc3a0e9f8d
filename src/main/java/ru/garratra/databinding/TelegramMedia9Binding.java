/*
 * Binds the telegram_media_9 layout, which has four divider views and nine media children. inflate
 * loads the layout and passes its root to bind. bind finds each id in order, wraps every media
 * child in an ItemTelegramMediaBinding, and hands all thirteen results plus the root to the
 * private constructor. If any lookup returns null, bind stops and throws a NullPointerException
 * carrying the resource name of that id. All fields are final and share the single tree under
 * rootView.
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
 * The constructor is private, so bind is the single place instances are made.
 */
public final class TelegramMedia9Binding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to ConstraintLayout only after the four divider and
   * nine media lookups all succeed.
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

  /**
   * media1 through media9 wrap the children with matching ids, bound in that order.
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

  @NonNull
  public final ItemTelegramMediaBinding media9;

  /**
   * Copies its fourteen arguments into fields as they are. bind guarantees none of them is
   * missing.
   */
  private TelegramMedia9Binding(@NonNull ConstraintLayout rootView, @NonNull View divider1,
      @NonNull View divider2, @NonNull View divider3, @NonNull View divider4,
      @NonNull ItemTelegramMediaBinding media1, @NonNull ItemTelegramMediaBinding media2,
      @NonNull ItemTelegramMediaBinding media3, @NonNull ItemTelegramMediaBinding media4,
      @NonNull ItemTelegramMediaBinding media5, @NonNull ItemTelegramMediaBinding media6,
      @NonNull ItemTelegramMediaBinding media7, @NonNull ItemTelegramMediaBinding media8,
      @NonNull ItemTelegramMediaBinding media9) {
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
  public static TelegramMedia9Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not turned into LayoutParams at this
    // point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TelegramMedia9Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the inflated root. Passing true would
    // return the parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.telegram_media_9, parent, false);
    // When true, the parent must not be null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TelegramMedia9Binding bind(@NonNull View rootView) {
    // Tracks the id just tried, which the error path reads after a break.
    int id;
    // Order is divider1 to divider4, then media1 to media9, thirteen lookups in all. If divider4
    // and media9 are both absent, divider4 is reported.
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
      id = R.id.media1;
      View media1 = ViewBindings.findChildViewById(rootView, id);
      if (media1 == null) {
        break missingId;
      }
      // Wrapped before the next lookup. An exception from ItemTelegramMediaBinding.bind is not
      // caught and skips the missing-view message.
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
      id = R.id.media9;
      View media9 = ViewBindings.findChildViewById(rootView, id);
      if (media9 == null) {
        break missingId;
      }
      ItemTelegramMediaBinding binding_media9 = ItemTelegramMediaBinding.bind(media9);
      // Runs only when all thirteen views were found.
      return new TelegramMedia9Binding((ConstraintLayout) rootView, divider1, divider2, divider3,
          divider4, binding_media1, binding_media2, binding_media3, binding_media4, binding_media5,
          binding_media6, binding_media7, binding_media8, binding_media9);
    }
    // Converts the failing id to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
