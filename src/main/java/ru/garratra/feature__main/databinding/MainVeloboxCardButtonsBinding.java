/*
 * Binds the main__velobox_card___buttons layout, a ConstraintLayout whose three MaterialButtons
 * are exposed as the favorite, route and share fields. The root is exposed twice, through
 * getRoot() and mainVeloboxCardButtonsId, which hold the same object. bind requires all three
 * buttons and throws naming the first absent one. The inflate methods only create the tree and
 * delegate to bind.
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

public final class MainVeloboxCardButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same instance as rootView: bind fills it from the root itself rather than from a child lookup.
   */
  @NonNull
  public final ConstraintLayout mainVeloboxCardButtonsId;

  @NonNull
  public final MaterialButton mainVeloboxCardFavorite;

  @NonNull
  public final MaterialButton mainVeloboxCardRoute;

  @NonNull
  public final MaterialButton mainVeloboxCardShare;

  private MainVeloboxCardButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainVeloboxCardButtonsId,
      @NonNull MaterialButton mainVeloboxCardFavorite, @NonNull MaterialButton mainVeloboxCardRoute,
      @NonNull MaterialButton mainVeloboxCardShare) {
    this.rootView = rootView;
    this.mainVeloboxCardButtonsId = mainVeloboxCardButtonsId;
    this.mainVeloboxCardFavorite = mainVeloboxCardFavorite;
    this.mainVeloboxCardRoute = mainVeloboxCardRoute;
    this.mainVeloboxCardShare = mainVeloboxCardShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainVeloboxCardButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainVeloboxCardButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; parent only shapes the root's layout params. addView below
    // attaches only on request and throws NullPointerException for a null parent.
    View root = inflater.inflate(R.layout.main__velobox_card___buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainVeloboxCardButtonsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any child view is checked. No id is assigned for it, since it is
      // not looked up.
      ConstraintLayout mainVeloboxCardButtonsId = (ConstraintLayout) rootView;

      // The lookup order (favorite, route, share) decides which id is reported. If route and share
      // are both absent, the message names main__velobox_card___route.
      id = R.id.main__velobox_card___favorite;
      MaterialButton mainVeloboxCardFavorite = ViewBindings.findChildViewById(rootView, id);
      if (mainVeloboxCardFavorite == null) {
        break missingId;
      }

      id = R.id.main__velobox_card___route;
      MaterialButton mainVeloboxCardRoute = ViewBindings.findChildViewById(rootView, id);
      if (mainVeloboxCardRoute == null) {
        break missingId;
      }

      id = R.id.main__velobox_card___share;
      MaterialButton mainVeloboxCardShare = ViewBindings.findChildViewById(rootView, id);
      if (mainVeloboxCardShare == null) {
        break missingId;
      }

      return new MainVeloboxCardButtonsBinding((ConstraintLayout) rootView,
          mainVeloboxCardButtonsId, mainVeloboxCardFavorite, mainVeloboxCardRoute,
          mainVeloboxCardShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
