/*
 * Binds the card_ssp_microtransit_search_item layout to typed fields. inflate builds the view tree
 * and passes its root to bind. bind looks up four child views by id and wraps them, together with
 * the root LinearLayout, in an instance whose fields are set once in the private constructor. A
 * missing child makes bind throw rather than return a partly filled binding.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class CardSspMicrotransitSearchItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final TextView searchPlaceCity;

  @NonNull
  public final TextView searchPlaceText;

  @NonNull
  public final View view5;

  private CardSspMicrotransitSearchItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView11, @NonNull TextView searchPlaceCity,
      @NonNull TextView searchPlaceText, @NonNull View view5) {
    this.rootView = rootView;
    this.imageView11 = imageView11;
    this.searchPlaceCity = searchPlaceCity;
    this.searchPlaceText = searchPlaceText;
    this.view5 = view5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSspMicrotransitSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout attributes on the XML root are not turned into layout parameters,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardSspMicrotransitSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a given parent only supplies layout
    // parameters. Attaching with true would make inflate return the parent instead of the new
    // root, which bind could not use.
    View root = inflater.inflate(R.layout.card_ssp_microtransit_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSspMicrotransitSearchItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.imageView11;
      ImageView imageView11 = ViewBindings.findChildViewById(rootView, id);
      if (imageView11 == null) {
        break missingId;
      }

      id = R.id.searchPlaceCity;
      TextView searchPlaceCity = ViewBindings.findChildViewById(rootView, id);
      if (searchPlaceCity == null) {
        break missingId;
      }

      id = R.id.searchPlaceText;
      TextView searchPlaceText = ViewBindings.findChildViewById(rootView, id);
      if (searchPlaceText == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed. It throws ClassCastException if
      // rootView is not a LinearLayout.
      return new CardSspMicrotransitSearchItemBinding((LinearLayout) rootView, imageView11,
          searchPlaceCity, searchPlaceText, view5);
    }
    // id still holds the first lookup that failed. If imageView11 is found but searchPlaceCity is
    // not, the message names searchPlaceCity's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
