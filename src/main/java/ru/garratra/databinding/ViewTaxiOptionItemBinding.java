/*
 * Wraps an inflated option item whose root is a CardView, exposing an icon, a title and the root
 * card itself under a second name. The inflate overloads delegate to bind, which resolves the
 * children in order and stops at the first absent one, reporting its resource name in a
 * NullPointerException.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * A view binding class for the layout <code>view_taxi_option_item.xml</code>.
 */
@SuppressWarnings("checkstyle:all")
public final class ViewTaxiOptionItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView optionIcon;

  @NonNull
  public final CardView optionItemView;

  @NonNull
  public final TextView optionTitle;

  private ViewTaxiOptionItemBinding(@NonNull CardView rootView, @NonNull ImageView optionIcon,
      @NonNull CardView optionItemView, @NonNull TextView optionTitle) {
    this.rootView = rootView;
    this.optionIcon = optionIcon;
    this.optionItemView = optionItemView;
    this.optionTitle = optionTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTaxiOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout params declared on the root in the layout resource are not
    // applied until the view is added to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTaxiOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_taxi_option_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTaxiOptionItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.optionIcon;
      ImageView optionIcon = ViewBindings.findChildViewById(rootView, id);
      if (optionIcon == null) {
        break missingId;
      }

      // The root doubles as optionItemView, so that field and getRoot return the same CardView; a
      // root that is not a CardView fails here with ClassCastException before the title is looked
      // up.
      CardView optionItemView = (CardView) rootView;

      id = R.id.optionTitle;
      TextView optionTitle = ViewBindings.findChildViewById(rootView, id);
      if (optionTitle == null) {
        break missingId;
      }

      return new ViewTaxiOptionItemBinding((CardView) rootView, optionIcon, optionItemView,
          optionTitle);
    }
    // id still holds the lookup that failed, e.g. R.id.optionTitle when the icon was found but the
    // title was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
