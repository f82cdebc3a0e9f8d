/*
 * Binds the message_item layout, a CardView root that contains a nested view under the message id,
 * wrapped by ViewMessageBinding. bind casts the root, finds the nested view and builds its
 * binding, so one object gives access to both the card and the inner message binding.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class MessageItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView: bind fills both from the one cast of the root rather than looking up
   * a child.
   */
  @NonNull
  public final CardView cv;

  @NonNull
  public final ViewMessageBinding message;

  private MessageItemBinding(@NonNull CardView rootView, @NonNull CardView cv,
      @NonNull ViewMessageBinding message) {
    this.rootView = rootView;
    this.cv = cv;
    this.message = message;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a CardView fails with
      // ClassCastException instead of the missing-id exception.
      CardView cv = (CardView) rootView;

      id = R.id.message;
      View message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }
      ViewMessageBinding binding_message = ViewMessageBinding.bind(message);

      return new MessageItemBinding((CardView) rootView, cv, binding_message);
    }
    // Only R.id.message can be the missing id here, because the card is the root itself and is
    // never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
