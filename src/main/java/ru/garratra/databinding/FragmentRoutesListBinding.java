/*
 * Gives typed access to the ten child views of the fragment_routes_list layout and to its root
 * ConstraintLayout. inflate builds the view tree and hands it to bind. bind looks up each child by
 * id in a fixed order and either returns a filled binding or throws, naming the first id it could
 * not find. The constructor only stores the references.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * Instances are created only through bind, so every field is non-null once an instance exists.
 */
public final class FragmentRoutesListBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to ConstraintLayout, so a differently rooted layout
   * fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeLowFloorHint;

  @NonNull
  public final FrameLayout ecoRoutes;

  @NonNull
  public final TextView ecoRoutesText;

  @NonNull
  public final LinearLayout lowFloorHint;

  @NonNull
  public final RecyclerView routeVariantsRecyclerView;

  @NonNull
  public final TextView routesListNotFoundLayoutTitle;

  @NonNull
  public final LinearLayout routesNotFoundLayout;

  @NonNull
  public final ImageView routesNotFoundLayoutImage;

  @NonNull
  public final Switch strictModeSwitcher;

  @NonNull
  public final FrameLayout strictModeSwitcherLayout;

  private FragmentRoutesListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeLowFloorHint, @NonNull FrameLayout ecoRoutes,
      @NonNull TextView ecoRoutesText, @NonNull LinearLayout lowFloorHint,
      @NonNull RecyclerView routeVariantsRecyclerView,
      @NonNull TextView routesListNotFoundLayoutTitle,
      @NonNull LinearLayout routesNotFoundLayout, @NonNull ImageView routesNotFoundLayoutImage,
      @NonNull Switch strictModeSwitcher, @NonNull FrameLayout strictModeSwitcherLayout) {
    this.rootView = rootView;
    this.closeLowFloorHint = closeLowFloorHint;
    this.ecoRoutes = ecoRoutes;
    this.ecoRoutesText = ecoRoutesText;
    this.lowFloorHint = lowFloorHint;
    this.routeVariantsRecyclerView = routeVariantsRecyclerView;
    this.routesListNotFoundLayoutTitle = routesListNotFoundLayoutTitle;
    this.routesNotFoundLayout = routesNotFoundLayout;
    this.routesNotFoundLayoutImage = routesNotFoundLayoutImage;
    this.strictModeSwitcher = strictModeSwitcher;
    this.strictModeSwitcherLayout = strictModeSwitcherLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoutesListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoutesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the parent is still passed, and when attachToParent is
    // true the root is added with addView, which throws if parent is null.
    View root = inflater.inflate(R.layout.fragment_routes_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // All child lookups and the missing-view check happen in bind.
    return bind(root);
  }

  @NonNull
  public static FragmentRoutesListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below, reporting its id.
    int id;
    // Leaving this block by break skips the return and reaches the throw below.
    missingId: {
      // id is set before each lookup so that after a break it still holds the id of the view that
      // failed.
      id = R.id.closeLowFloorHint;
      ImageView closeLowFloorHint = ViewBindings.findChildViewById(rootView, id);
      if (closeLowFloorHint == null) {
        break missingId;
      }

      id = R.id.ecoRoutes;
      FrameLayout ecoRoutes = ViewBindings.findChildViewById(rootView, id);
      if (ecoRoutes == null) {
        break missingId;
      }

      id = R.id.ecoRoutesText;
      TextView ecoRoutesText = ViewBindings.findChildViewById(rootView, id);
      if (ecoRoutesText == null) {
        break missingId;
      }

      id = R.id.lowFloorHint;
      LinearLayout lowFloorHint = ViewBindings.findChildViewById(rootView, id);
      if (lowFloorHint == null) {
        break missingId;
      }

      id = R.id.routeVariantsRecyclerView;
      RecyclerView routeVariantsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (routeVariantsRecyclerView == null) {
        break missingId;
      }

      id = R.id.routesListNotFoundLayoutTitle;
      TextView routesListNotFoundLayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (routesListNotFoundLayoutTitle == null) {
        break missingId;
      }

      id = R.id.routesNotFoundLayout;
      LinearLayout routesNotFoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (routesNotFoundLayout == null) {
        break missingId;
      }

      id = R.id.routesNotFoundLayoutImage;
      ImageView routesNotFoundLayoutImage = ViewBindings.findChildViewById(rootView, id);
      if (routesNotFoundLayoutImage == null) {
        break missingId;
      }

      id = R.id.strictModeSwitcher;
      Switch strictModeSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (strictModeSwitcher == null) {
        break missingId;
      }

      id = R.id.strictModeSwitcherLayout;
      FrameLayout strictModeSwitcherLayout = ViewBindings.findChildViewById(rootView, id);
      if (strictModeSwitcherLayout == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed.
      return new FragmentRoutesListBinding((ConstraintLayout) rootView, closeLowFloorHint, ecoRoutes,
          ecoRoutesText, lowFloorHint, routeVariantsRecyclerView, routesListNotFoundLayoutTitle,
          routesNotFoundLayout, routesNotFoundLayoutImage, strictModeSwitcher,
          strictModeSwitcherLayout);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
