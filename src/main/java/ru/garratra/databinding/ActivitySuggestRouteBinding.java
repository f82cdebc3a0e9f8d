/*
 * Binds the activity_suggest_route layout to typed fields: two address texts, a bus image and its
 * frame, a text input, a send button, a shadow view and a counter text. inflate turns the layout
 * into a tree and calls bind. bind finds the eight children in order and constructs the holder, or
 * throws a NullPointerException naming the first id that is absent. The fields are only
 * references, and this class sets no text, listeners or limits on them.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ActivitySuggestRouteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView addressFrom;

  @NonNull
  public final TextView addressTo;

  @NonNull
  public final ImageView busImage;

  @NonNull
  public final FrameLayout busLayout;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final Button sendButton;

  /**
   * Typed as a plain View, so only View members such as visibility and background are reachable
   * without a cast.
   */
  @NonNull
  public final View shadow;

  @NonNull
  public final TextView symbolsLeftCount;

  private ActivitySuggestRouteBinding(@NonNull FrameLayout rootView, @NonNull TextView addressFrom,
      @NonNull TextView addressTo, @NonNull ImageView busImage, @NonNull FrameLayout busLayout,
      @NonNull EditText inputField, @NonNull Button sendButton, @NonNull View shadow,
      @NonNull TextView symbolsLeftCount) {
    this.rootView = rootView;
    this.addressFrom = addressFrom;
    this.addressTo = addressTo;
    this.busImage = busImage;
    this.busLayout = busLayout;
    this.inputField = inputField;
    this.sendButton = sendButton;
    this.shadow = shadow;
    this.symbolsLeftCount = symbolsLeftCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySuggestRouteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySuggestRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be resolved; with attachToRoot false the
    // inflater returns the layout's own root, and the manual addView needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_suggest_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySuggestRouteBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // The lookup ids mix snake case (address_from, bus_image, send_button) and camel case
      // (busLayout, inputField, symbolsLeftCount), while every field is camel case, so an id
      // cannot be derived from its field name.
      id = R.id.address_from;
      TextView addressFrom = ViewBindings.findChildViewById(rootView, id);
      if (addressFrom == null) {
        break missingId;
      }

      id = R.id.address_to;
      TextView addressTo = ViewBindings.findChildViewById(rootView, id);
      if (addressTo == null) {
        break missingId;
      }

      id = R.id.bus_image;
      ImageView busImage = ViewBindings.findChildViewById(rootView, id);
      if (busImage == null) {
        break missingId;
      }

      // Looked up on its own, separately from bus_image; findChildViewById searches all
      // descendants of the root, so any nesting between the two does not change the result.
      id = R.id.busLayout;
      FrameLayout busLayout = ViewBindings.findChildViewById(rootView, id);
      if (busLayout == null) {
        break missingId;
      }

      id = R.id.inputField;
      EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.send_button;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.symbolsLeftCount;
      TextView symbolsLeftCount = ViewBindings.findChildViewById(rootView, id);
      if (symbolsLeftCount == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type throws ClassCastException, but
      // only after all eight lookups have succeeded.
      return new ActivitySuggestRouteBinding((FrameLayout) rootView, addressFrom, addressTo,
          busImage, busLayout, inputField, sendButton, shadow, symbolsLeftCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
