/*
 * Binds the telegram_media_1 layout, a ConstraintLayout root that holds one included media item.
 * The inflate overloads create the tree and attach it if asked, then bind finds the media1 child
 * and wraps it in an ItemTelegramMediaBinding.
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

public final class TelegramMedia1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the nested binding rather than the raw view, so the item's inner views are reachable
   * through it.
   */
  @NonNull
  public final ItemTelegramMediaBinding media1;

  private TelegramMedia1Binding(@NonNull ConstraintLayout rootView,
      @NonNull ItemTelegramMediaBinding media1) {
    this.rootView = rootView;
    this.media1 = media1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TelegramMedia1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TelegramMedia1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.telegram_media_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TelegramMedia1Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.media1;
      View media1 = ViewBindings.findChildViewById(rootView, id);
      if (media1 == null) {
        break missingId;
      }
      // Any exception from the nested bind passes out unchanged, bypassing the missing-id message.
      ItemTelegramMediaBinding binding_media1 = ItemTelegramMediaBinding.bind(media1);

      return new TelegramMedia1Binding((ConstraintLayout) rootView, binding_media1);
    }
    // Only R.id.media1 can reach this point, so the message always names media1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
