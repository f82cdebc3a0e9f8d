/*
 * Binds the short content of a favorite place card: a ConstraintLayout root with address, distance
 * and time text views and two image views. inflate reads the layout and hands the root to bind.
 * bind looks up address, distance, dot, human and time in that order, and uses the root itself as
 * the container field. The first child not found stops binding with a NullPointerException naming
 * its resource; otherwise all six views are wrapped together with the root.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainFavoritesPlacesCardShortContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView mainFavoritesPlacesCardShortContentAddress;

  /**
   * Same ConstraintLayout object as rootView and getRoot.
   */
  @NonNull
  public final ConstraintLayout mainFavoritesPlacesCardShortContentContainer;

  @NonNull
  public final MaterialTextView mainFavoritesPlacesCardShortContentDistance;

  /**
   * Bound as ImageView. The lookup result is cast on assignment, so a view of an unrelated class
   * under this ID throws ClassCastException instead of taking the missing-view path.
   */
  @NonNull
  public final ImageView mainFavoritesPlacesCardShortContentDot;

  @NonNull
  public final ImageView mainFavoritesPlacesCardShortContentHuman;

  @NonNull
  public final MaterialTextView mainFavoritesPlacesCardShortContentTime;

  private MainFavoritesPlacesCardShortContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView mainFavoritesPlacesCardShortContentAddress,
      @NonNull ConstraintLayout mainFavoritesPlacesCardShortContentContainer,
      @NonNull MaterialTextView mainFavoritesPlacesCardShortContentDistance,
      @NonNull ImageView mainFavoritesPlacesCardShortContentDot,
      @NonNull ImageView mainFavoritesPlacesCardShortContentHuman,
      @NonNull MaterialTextView mainFavoritesPlacesCardShortContentTime) {
    this.rootView = rootView;
    this.mainFavoritesPlacesCardShortContentAddress = mainFavoritesPlacesCardShortContentAddress;
    this.mainFavoritesPlacesCardShortContentContainer = mainFavoritesPlacesCardShortContentContainer;
    this.mainFavoritesPlacesCardShortContentDistance = mainFavoritesPlacesCardShortContentDistance;
    this.mainFavoritesPlacesCardShortContentDot = mainFavoritesPlacesCardShortContentDot;
    this.mainFavoritesPlacesCardShortContentHuman = mainFavoritesPlacesCardShortContentHuman;
    this.mainFavoritesPlacesCardShortContentTime = mainFavoritesPlacesCardShortContentTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the inflated root has no container layout params and is not attached.
   */
  @NonNull
  public static MainFavoritesPlacesCardShortContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFavoritesPlacesCardShortContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attaching is done by hand below, and it fails
    // at addView when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.main__favorites___places__card__short_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFavoritesPlacesCardShortContentBinding bind(@NonNull View rootView) {
    // Each lookup overwrites id, so after a break it holds the ID of the child that was absent.
    int id;
    missingId: {
      id = R.id.mainFavoritesPlacesCardShortContentAddress;
      MaterialTextView mainFavoritesPlacesCardShortContentAddress = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesPlacesCardShortContentAddress == null) {
        break missingId;
      }

      // The root is cast here rather than searched. Because the cast follows the address lookup, a
      // missing address is reported before a wrong root type can throw ClassCastException.
      ConstraintLayout mainFavoritesPlacesCardShortContentContainer = (ConstraintLayout) rootView;

      id = R.id.mainFavoritesPlacesCardShortContentDistance;
      MaterialTextView mainFavoritesPlacesCardShortContentDistance = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesPlacesCardShortContentDistance == null) {
        break missingId;
      }

      id = R.id.mainFavoritesPlacesCardShortContentDot;
      ImageView mainFavoritesPlacesCardShortContentDot = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesPlacesCardShortContentDot == null) {
        break missingId;
      }

      id = R.id.mainFavoritesPlacesCardShortContentHuman;
      ImageView mainFavoritesPlacesCardShortContentHuman = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesPlacesCardShortContentHuman == null) {
        break missingId;
      }

      id = R.id.mainFavoritesPlacesCardShortContentTime;
      MaterialTextView mainFavoritesPlacesCardShortContentTime = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesPlacesCardShortContentTime == null) {
        break missingId;
      }

      // Reached only after all five child lookups succeed.
      return new MainFavoritesPlacesCardShortContentBinding((ConstraintLayout) rootView,
          mainFavoritesPlacesCardShortContentAddress,
          mainFavoritesPlacesCardShortContentContainer, mainFavoritesPlacesCardShortContentDistance,
          mainFavoritesPlacesCardShortContentDot, mainFavoritesPlacesCardShortContentHuman,
          mainFavoritesPlacesCardShortContentTime);
    }
    // getResourceName yields a package:type/name string. For example, if the dot image is missing,
    // id holds the dot's ID and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
