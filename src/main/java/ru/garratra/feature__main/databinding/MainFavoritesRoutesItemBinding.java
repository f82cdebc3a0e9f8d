/*
 * Gives typed access to the icon, number and subtitle views of a favorite-route row whose root is
 * a LinearLayout. Both inflate overloads inflate the row layout and pass the result to bind. bind
 * can also be called on a view inflated elsewhere; it looks each child up by id and builds the
 * instance only when all three are found. The instance holds nothing but these final references.
 */
package ru.garratra.feature__main.databinding;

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

import ru.garratra.feature__main.R;

/**
 * View binding for the main__favorites___routes__item layout.
 */
public final class MainFavoritesRoutesItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to LinearLayout, so a root of another type
   * throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mainFavoritesRoutesItemIcon;

  @NonNull
  public final TextView mainFavoritesRoutesItemNumber;

  @NonNull
  public final TextView mainFavoritesRoutesItemSubtitle;

  private MainFavoritesRoutesItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView mainFavoritesRoutesItemIcon, @NonNull TextView mainFavoritesRoutesItemNumber,
      @NonNull TextView mainFavoritesRoutesItemSubtitle) {
    this.rootView = rootView;
    this.mainFavoritesRoutesItemIcon = mainFavoritesRoutesItemIcon;
    this.mainFavoritesRoutesItemNumber = mainFavoritesRoutesItemNumber;
    this.mainFavoritesRoutesItemSubtitle = mainFavoritesRoutesItemSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFavoritesRoutesItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFavoritesRoutesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so that its layout params apply to the root,
    // and attaching is done separately below; attachToParent true therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.main__favorites___routes__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFavoritesRoutesItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of the label to the throw, and id still holds the id of the
    // first view not found, which the message names.
    missingId: {
      id = R.id.main__favorites___routes__item__icon;
      // findChildViewById searches below the root and returns null when no view has the id.
      ImageView mainFavoritesRoutesItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesRoutesItemIcon == null) {
        break missingId;
      }

      id = R.id.main__favorites___routes__item__number;
      TextView mainFavoritesRoutesItemNumber = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesRoutesItemNumber == null) {
        break missingId;
      }

      id = R.id.main__favorites___routes__item__subtitle;
      TextView mainFavoritesRoutesItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesRoutesItemSubtitle == null) {
        break missingId;
      }

      return new MainFavoritesRoutesItemBinding((LinearLayout) rootView, mainFavoritesRoutesItemIcon,
          mainFavoritesRoutesItemNumber, mainFavoritesRoutesItemSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
