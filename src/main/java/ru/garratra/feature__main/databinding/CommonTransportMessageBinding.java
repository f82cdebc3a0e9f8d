/*
 * Binds the transport message layout, whose root is a NestedScrollView containing a content text,
 * an image, a route container and a spacer view. inflate creates the tree and optionally attaches
 * it. bind then looks up the four children by ID in a fixed order, reports the first one missing,
 * and casts the root only when building the holder.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class CommonTransportMessageBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialTextView commonTransportMessageContent;

  @NonNull
  public final ImageView commonTransportMessageImage;

  @NonNull
  public final LinearLayout routeLayout;

  /**
   * Typed as plain View, so whatever view class sits under the space ID is accepted.
   */
  @NonNull
  public final View space;

  private CommonTransportMessageBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialTextView commonTransportMessageContent,
      @NonNull ImageView commonTransportMessageImage, @NonNull LinearLayout routeLayout,
      @NonNull View space) {
    this.rootView = rootView;
    this.commonTransportMessageContent = commonTransportMessageContent;
    this.commonTransportMessageImage = commonTransportMessageImage;
    this.routeLayout = routeLayout;
    this.space = space;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonTransportMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonTransportMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Asking the inflater not to attach keeps the result as the NestedScrollView itself; addView
    // below attaches it when requested.
    View root = inflater.inflate(R.layout.common___transport_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTransportMessageBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A null from any lookup jumps past the return to the throw, where id still holds the failing
    // ID.
    missingId: {
      id = R.id.common___transport_message__content;
      MaterialTextView commonTransportMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (commonTransportMessageContent == null) {
        break missingId;
      }

      id = R.id.common___transport_message__image;
      ImageView commonTransportMessageImage = ViewBindings.findChildViewById(rootView, id);
      if (commonTransportMessageImage == null) {
        break missingId;
      }

      // routeLayout must be a LinearLayout; a different class under this ID throws
      // ClassCastException at the assignment instead of being reported as missing.
      id = R.id.routeLayout;
      LinearLayout routeLayout = ViewBindings.findChildViewById(rootView, id);
      if (routeLayout == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // The NestedScrollView cast is put off until this point, after every child is found.
      return new CommonTransportMessageBinding((NestedScrollView) rootView,
          commonTransportMessageContent, commonTransportMessageImage, routeLayout, space);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
