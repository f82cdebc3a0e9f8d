/*
 * Binds the card_water_route_description layout, a FrameLayout root holding a title, a body and a
 * close image, to typed fields. inflate produces the view tree and passes its root to bind, which
 * either returns a binding with all three children set or throws naming the missing one.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

public final class CardWaterRouteDescriptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialTextView body;

  @NonNull
  public final ImageView close;

  @NonNull
  public final MaterialTextView title;

  /**
   * Private; callers obtain instances only through inflate or bind, so no field is ever null.
   */
  private CardWaterRouteDescriptionBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialTextView body, @NonNull ImageView close, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.body = body;
    this.close = close;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardWaterRouteDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardWaterRouteDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added to parent only afterwards, so bind always sees this layout's
    // root rather than parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.card_water_route_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardWaterRouteDescriptionBinding bind(@NonNull View rootView) {
    int id;
    // Three lookups in the order body, close, title, each recording its id before searching, so a
    // missing view is reported by name.
    missingId: {
      id = R.id.body;
      MaterialTextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root itself is cast to FrameLayout only after all children are found; a different root
      // type throws ClassCastException here.
      return new CardWaterRouteDescriptionBinding((FrameLayout) rootView, body, close, title);
    }
    // Reached only by a break out of the block above, turning the failed id into its resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
