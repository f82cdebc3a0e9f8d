/*
 * Binds the transport message item layout, whose root ConstraintLayout contains several TextViews,
 * a nested ConstraintLayout, a CardView and a LinearLayout. Each inflate overload inflates the
 * layout and passes the root to bind. bind looks up eight child views by ID in declaration order
 * and stops at the first one it cannot find, throwing with that view's resource name. Otherwise it
 * builds an instance whose fields all hold non-null views.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

public final class MainMapTransportMessageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView favoriteView;

  @NonNull
  public final ConstraintLayout layoutImageCard;

  @NonNull
  public final CardView mosCardItem;

  @NonNull
  public final TextView nameStation;

  @NonNull
  public final LinearLayout stopLayout;

  @NonNull
  public final TextView title;

  private MainMapTransportMessageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView content, @NonNull TextView date, @NonNull TextView favoriteView,
      @NonNull ConstraintLayout layoutImageCard, @NonNull CardView mosCardItem,
      @NonNull TextView nameStation, @NonNull LinearLayout stopLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.date = date;
    this.favoriteView = favoriteView;
    this.layoutImageCard = layoutImageCard;
    this.mosCardItem = mosCardItem;
    this.nameStation = nameStation;
    this.stopLayout = stopLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMapTransportMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so no layout params from a container are applied and the root
    // comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMapTransportMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches, so root is the layout's own top view; when attachToParent
    // is true, parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.main__map___transport_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMapTransportMessageItemBinding bind(@NonNull View rootView) {
    int id;
    // The id variable tracks the current lookup, so a break leaves it pointing at the view that
    // was absent.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.favoriteView;
      TextView favoriteView = ViewBindings.findChildViewById(rootView, id);
      if (favoriteView == null) {
        break missingId;
      }

      // Nested layouts are found the same way as leaf views; the lookup only needs a view with
      // this ID somewhere below the root.
      id = R.id.layoutImageCard;
      ConstraintLayout layoutImageCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutImageCard == null) {
        break missingId;
      }

      id = R.id.mosCardItem;
      CardView mosCardItem = ViewBindings.findChildViewById(rootView, id);
      if (mosCardItem == null) {
        break missingId;
      }

      id = R.id.nameStation;
      TextView nameStation = ViewBindings.findChildViewById(rootView, id);
      if (nameStation == null) {
        break missingId;
      }

      id = R.id.stopLayout;
      LinearLayout stopLayout = ViewBindings.findChildViewById(rootView, id);
      if (stopLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All eight views were found; the root cast requires a ConstraintLayout and throws
      // ClassCastException otherwise.
      return new MainMapTransportMessageItemBinding((ConstraintLayout) rootView, content, date,
          favoriteView, layoutImageCard, mosCardItem, nameStation, stopLayout, title);
    }
    // Converts the last assigned id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
