/*
 * Binds the buttons strip of the search result card: a ConstraintLayout root holding one
 * MaterialButton for the route. inflate creates the tree from main___search_result_card___buttons
 * and passes it to bind. bind takes the root as the container field and looks up the route button
 * by id, throwing if it is absent.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.garratra.feature__main.R;

public final class MainSearchResultCardButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as getRoot(); bind assigns the root here without any lookup.
   */
  @NonNull
  public final ConstraintLayout mainSearchResultCardButtonsId;

  @NonNull
  public final MaterialButton mainSearchResultCardCardRoute;

  private MainSearchResultCardButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainSearchResultCardButtonsId,
      @NonNull MaterialButton mainSearchResultCardCardRoute) {
    this.rootView = rootView;
    this.mainSearchResultCardButtonsId = mainSearchResultCardButtonsId;
    this.mainSearchResultCardCardRoute = mainSearchResultCardCardRoute;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainSearchResultCardButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainSearchResultCardButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params. With attachToParent true the root is added
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.main___search_result_card___buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainSearchResultCardButtonsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before the block's only lookup, so a root of another type fails here with
      // ClassCastException, never with the missing-view message.
      ConstraintLayout mainSearchResultCardButtonsId = (ConstraintLayout) rootView;

      id = R.id.main__search_result_card_card___route;
      MaterialButton mainSearchResultCardCardRoute = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchResultCardCardRoute == null) {
        break missingId;
      }

      return new MainSearchResultCardButtonsBinding((ConstraintLayout) rootView,
          mainSearchResultCardButtonsId, mainSearchResultCardCardRoute);
    }
    // Only one lookup can fail, so the message always names the route button id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
