/*
 * Binds the metro_activity_main_old layout. Its ConstraintLayout root holds two FrameLayouts, a
 * CoordinatorLayout, a ProgressBar, a WebView and three included subtrees, each wrapped in its own
 * binding class. bind walks the children in a fixed order, builds each nested binding as soon as
 * its host view is found, and throws naming the first missing id. The root is exposed twice, as
 * rootView and as rootContainer.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class MetroActivityMainOldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout backgroundContainer;

  /**
   * Holds the binding built by MetroBottomSheetBinding.bind on the view under the bsContainer id,
   * not the raw view.
   */
  @NonNull
  public final MetroBottomSheetBinding bsContainer;

  @NonNull
  public final MetroMapButtonsOldBinding mapButtons;

  @NonNull
  public final CoordinatorLayout mapLayout;

  @NonNull
  public final FrameLayout messageContainer;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Same object as rootView: bind casts the root instead of searching for a child with this id.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final MetroBottomStickBinding subwayShortCard;

  @NonNull
  public final WebView webv;

  private MetroActivityMainOldBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout backgroundContainer, @NonNull MetroBottomSheetBinding bsContainer,
      @NonNull MetroMapButtonsOldBinding mapButtons, @NonNull CoordinatorLayout mapLayout,
      @NonNull FrameLayout messageContainer, @NonNull ProgressBar progressBar,
      @NonNull ConstraintLayout rootContainer, @NonNull MetroBottomStickBinding subwayShortCard,
      @NonNull WebView webv) {
    this.rootView = rootView;
    this.backgroundContainer = backgroundContainer;
    this.bsContainer = bsContainer;
    this.mapButtons = mapButtons;
    this.mapLayout = mapLayout;
    this.messageContainer = messageContainer;
    this.progressBar = progressBar;
    this.rootContainer = rootContainer;
    this.subwayShortCard = subwayShortCard;
    this.webv = webv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroActivityMainOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroActivityMainOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching gives bind the layout root rather than parent. addView then
    // attaches it only on request and needs a non-null parent to do so.
    View root = inflater.inflate(R.layout.metro_activity_main_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroActivityMainOldBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backgroundContainer;
      FrameLayout backgroundContainer = ViewBindings.findChildViewById(rootView, id);
      if (backgroundContainer == null) {
        break missingId;
      }

      id = R.id.bsContainer;
      View bsContainer = ViewBindings.findChildViewById(rootView, id);
      if (bsContainer == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups. If MetroBottomSheetBinding.bind
      // throws, this method stops before mapButtons and the later children are searched.
      MetroBottomSheetBinding binding_bsContainer = MetroBottomSheetBinding.bind(bsContainer);

      id = R.id.mapButtons;
      View mapButtons = ViewBindings.findChildViewById(rootView, id);
      if (mapButtons == null) {
        break missingId;
      }
      MetroMapButtonsOldBinding binding_mapButtons = MetroMapButtonsOldBinding.bind(mapButtons);

      id = R.id.mapLayout;
      CoordinatorLayout mapLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapLayout == null) {
        break missingId;
      }

      id = R.id.messageContainer;
      FrameLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // No lookup and no change to id happen here. A root that is not a ConstraintLayout fails at
      // this cast with ClassCastException, after six lookups and two nested binds have already
      // run.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.subwayShortCard;
      View subwayShortCard = ViewBindings.findChildViewById(rootView, id);
      if (subwayShortCard == null) {
        break missingId;
      }
      // subwayShortCard is wrapped by MetroBottomStickBinding. The field therefore exposes that
      // binding, and the raw included view is reached through it rather than directly.
      MetroBottomStickBinding binding_subwayShortCard = MetroBottomStickBinding.bind(subwayShortCard);

      // This is the last lookup. If only webv is missing, id ends as R.id.webv and the exception
      // names it, even though all three nested bindings were already built.
      id = R.id.webv;
      WebView webv = ViewBindings.findChildViewById(rootView, id);
      if (webv == null) {
        break missingId;
      }

      return new MetroActivityMainOldBinding((ConstraintLayout) rootView, backgroundContainer,
          binding_bsContainer, binding_mapButtons, mapLayout, messageContainer, progressBar,
          rootContainer, binding_subwayShortCard, webv);
    }
    // This is reached only through a break, with id set to the first missing child.
    // getResourceName resolves that id so the exception message reports a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
