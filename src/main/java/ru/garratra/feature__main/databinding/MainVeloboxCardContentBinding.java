/*
 * Binds the main__velobox_card___content layout: a ConstraintLayout root holding five
 * MaterialTextViews (address, distance, duration, info, parking space) and two divider views. The
 * root is also exposed as mainVeloboxCardContentId, the same object that getRoot() returns. bind
 * checks the seven children in a fixed order and throws on the first absent one, so a returned
 * binding holds all of them. inflate only builds the tree and delegates to bind.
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

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainVeloboxCardContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView mainVeloboxCardContentAddress;

  @NonNull
  public final MaterialTextView mainVeloboxCardContentDistance;

  @NonNull
  public final View mainVeloboxCardContentDivider1;

  @NonNull
  public final View mainVeloboxCardContentDivider2;

  @NonNull
  public final MaterialTextView mainVeloboxCardContentDuration;

  /**
   * Not a child view: it holds the root itself, identical to rootView.
   */
  @NonNull
  public final ConstraintLayout mainVeloboxCardContentId;

  @NonNull
  public final MaterialTextView mainVeloboxCardContentInfo;

  @NonNull
  public final MaterialTextView mainVeloboxCardContentParkingSpace;

  private MainVeloboxCardContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView mainVeloboxCardContentAddress,
      @NonNull MaterialTextView mainVeloboxCardContentDistance,
      @NonNull View mainVeloboxCardContentDivider1, @NonNull View mainVeloboxCardContentDivider2,
      @NonNull MaterialTextView mainVeloboxCardContentDuration,
      @NonNull ConstraintLayout mainVeloboxCardContentId,
      @NonNull MaterialTextView mainVeloboxCardContentInfo,
      @NonNull MaterialTextView mainVeloboxCardContentParkingSpace) {
    this.rootView = rootView;
    this.mainVeloboxCardContentAddress = mainVeloboxCardContentAddress;
    this.mainVeloboxCardContentDistance = mainVeloboxCardContentDistance;
    this.mainVeloboxCardContentDivider1 = mainVeloboxCardContentDivider1;
    this.mainVeloboxCardContentDivider2 = mainVeloboxCardContentDivider2;
    this.mainVeloboxCardContentDuration = mainVeloboxCardContentDuration;
    this.mainVeloboxCardContentId = mainVeloboxCardContentId;
    this.mainVeloboxCardContentInfo = mainVeloboxCardContentInfo;
    this.mainVeloboxCardContentParkingSpace = mainVeloboxCardContentParkingSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainVeloboxCardContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Parent is null here, so the root's layout params are not derived from any container and the
    // root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainVeloboxCardContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; passing parent lets the inflater build layout params for the root
    // from it. The explicit addView below attaches only when asked and throws NullPointerException
    // if parent is null.
    View root = inflater.inflate(R.layout.main__velobox_card___content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainVeloboxCardContentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    // Checks run in this order: address, distance, divider 1, divider 2, duration, then the root
    // cast, then info and parking space. Example: with a tree missing both duration and info, id
    // is left at main__velobox_card___content__duration and that name is reported.
    missingId: {
      id = R.id.main__velobox_card___content__address;
      MaterialTextView mainVeloboxCardContentAddress = ViewBindings.findChildViewById(rootView, id);
      if (mainVeloboxCardContentAddress == null) {
        break missingId;
      }

      id = R.id.main__velobox_card___content__distance;
      MaterialTextView mainVeloboxCardContentDistance = ViewBindings.findChildViewById(rootView, id);
      if (mainVeloboxCardContentDistance == null) {
        break missingId;
      }

      id = R.id.main__velobox_card___content__divider_1;
      View mainVeloboxCardContentDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (mainVeloboxCardContentDivider1 == null) {
        break missingId;
      }

      id = R.id.main__velobox_card___content__divider_2;
      View mainVeloboxCardContentDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (mainVeloboxCardContentDivider2 == null) {
        break missingId;
      }

      id = R.id.main__velobox_card___content__duration;
      MaterialTextView mainVeloboxCardContentDuration = ViewBindings.findChildViewById(rootView, id);
      if (mainVeloboxCardContentDuration == null) {
        break missingId;
      }

      // This cast sits between lookups, so a root of another type is only noticed after the five
      // earlier children were found. It then throws ClassCastException instead of the missing-view
      // NullPointerException, and id is not updated for it.
      ConstraintLayout mainVeloboxCardContentId = (ConstraintLayout) rootView;

      id = R.id.main__velobox_card___content__info;
      MaterialTextView mainVeloboxCardContentInfo = ViewBindings.findChildViewById(rootView, id);
      if (mainVeloboxCardContentInfo == null) {
        break missingId;
      }

      // This is the last required child. Once it is found, every constructor argument is non-null,
      // matching the @NonNull fields.
      id = R.id.main__velobox_card___content__parking_space;
      MaterialTextView mainVeloboxCardContentParkingSpace = ViewBindings.findChildViewById(rootView, id);
      if (mainVeloboxCardContentParkingSpace == null) {
        break missingId;
      }

      return new MainVeloboxCardContentBinding((ConstraintLayout) rootView,
          mainVeloboxCardContentAddress, mainVeloboxCardContentDistance,
          mainVeloboxCardContentDivider1, mainVeloboxCardContentDivider2,
          mainVeloboxCardContentDuration, mainVeloboxCardContentId, mainVeloboxCardContentInfo,
          mainVeloboxCardContentParkingSpace);
    }
    // getResourceName maps the int id back to its package:id/entry name, so the message ends with,
    // for example, id/main__velobox_card___content__info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
