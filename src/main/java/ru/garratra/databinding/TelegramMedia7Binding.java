/*
 * Wraps the views of the telegram_media_7 layout in typed fields. inflate loads the layout and
 * hands its root to bind, which looks up six divider views and seven media children by id. It
 * wraps each media child in an ItemTelegramMediaBinding and passes everything to the private
 * constructor. The lookups run in a fixed order inside a labeled block, and the first id not found
 * ends the search with a NullPointerException that names that id. Every field is final, set once,
 * and points into the one view tree held by rootView.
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
 * Instances can only come from bind, directly or through inflate, because the constructor is
 * private.
 */
public final class TelegramMedia7Binding implements ViewBinding {
  /**
   * The root that bind received, returned by getRoot. bind casts it to ConstraintLayout only after
   * all thirteen lookups succeed, so a root of another type fails there with ClassCastException.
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
   * Each mediaN field wraps the child with id mediaN, bound in order from media1 to media7.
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

  /**
   * Stores its arguments without checks and relies on bind to have already rejected any missing
   * view.
   */
  private TelegramMedia7Binding(@NonNull ConstraintLayout rootView, @NonNull View divider1,
      @NonNull View divider2, @NonNull View divider3, @NonNull View divider4,
      @NonNull View divider5, @NonNull View divider6, @NonNull ItemTelegramMediaBinding media1,
      @NonNull ItemTelegramMediaBinding media2, @NonNull ItemTelegramMediaBinding media3,
      @NonNull ItemTelegramMediaBinding media4, @NonNull ItemTelegramMediaBinding media5,
      @NonNull ItemTelegramMediaBinding media6, @NonNull ItemTelegramMediaBinding media7) {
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
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TelegramMedia7Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes have no parent to build LayoutParams from
    // until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TelegramMedia7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given. The parent still supplies LayoutParams,
    // and the call returns the new root instead of the parent, which is the view bind must search.
    View root = inflater.inflate(R.layout.telegram_media_7, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TelegramMedia7Binding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so after a break it names the view that was missing.
    int id;
    // Dividers are looked up first, then media1 to media7. A layout missing both divider2 and
    // media5 reports divider2, because the first null breaks out.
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
      // Each media child is wrapped as soon as it is found, before the next lookup. An exception
      // from ItemTelegramMediaBinding.bind propagates unchanged, because only a null lookup leads
      // to the break.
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
      // Reached only when all thirteen lookups returned a view.
      return new TelegramMedia7Binding((ConstraintLayout) rootView, divider1, divider2, divider3,
          divider4, divider5, divider6, binding_media1, binding_media2, binding_media3,
          binding_media4, binding_media5, binding_media6, binding_media7);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so the message is "Missing required view with ID: " followed by
    // that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
