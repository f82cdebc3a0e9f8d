/*
 * Binds the short header content of the single transport route card: a close image, a divider
 * view, a title and a subtitle, all under a ConstraintLayout root. Callers get a binding from
 * either inflate overload or from bind on an existing view. bind checks every child in a fixed
 * order, so the resulting object holds only non-null references. The root is exposed twice,
 * through getRoot and through the header field.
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

public final class MainBuildingSingleTransportRouteCardShortContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mainBuildingSingleTransportRouteClose;

  /**
   * Declared as a plain View, so any view class under that id is accepted; only its absence makes
   * bind fail.
   */
  @NonNull
  public final View mainBuildingSingleTransportRouteShortFirstDivider;

  /**
   * Filled by casting rootView, not by an id lookup, so it always equals getRoot().
   */
  @NonNull
  public final ConstraintLayout mainBuildingSingleTransportRouteShortHeader;

  @NonNull
  public final MaterialTextView mainBuildingSingleTransportRouteSubtitle;

  @NonNull
  public final MaterialTextView mainBuildingSingleTransportRouteTitle;

  private MainBuildingSingleTransportRouteCardShortContentBinding(
      @NonNull ConstraintLayout rootView, @NonNull ImageView mainBuildingSingleTransportRouteClose,
      @NonNull View mainBuildingSingleTransportRouteShortFirstDivider,
      @NonNull ConstraintLayout mainBuildingSingleTransportRouteShortHeader,
      @NonNull MaterialTextView mainBuildingSingleTransportRouteSubtitle,
      @NonNull MaterialTextView mainBuildingSingleTransportRouteTitle) {
    this.rootView = rootView;
    this.mainBuildingSingleTransportRouteClose = mainBuildingSingleTransportRouteClose;
    this.mainBuildingSingleTransportRouteShortFirstDivider = mainBuildingSingleTransportRouteShortFirstDivider;
    this.mainBuildingSingleTransportRouteShortHeader = mainBuildingSingleTransportRouteShortHeader;
    this.mainBuildingSingleTransportRouteSubtitle = mainBuildingSingleTransportRouteSubtitle;
    this.mainBuildingSingleTransportRouteTitle = mainBuildingSingleTransportRouteTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardShortContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned header is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardShortContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the header root rather than the parent;
    // attaching, if asked for, happens below.
    View root = inflater.inflate(R.layout.main__building_single_transport_route_card___short_content, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardShortContentBinding bind(
      @NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // With close present and the divider missing, bind throws naming the divider, and the header
      // cast below never runs.
      id = R.id.main__building_single_transport_route___close;
      ImageView mainBuildingSingleTransportRouteClose = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteClose == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route___short_first_divider;
      View mainBuildingSingleTransportRouteShortFirstDivider = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteShortFirstDivider == null) {
        break missingId;
      }

      // The cast sits between lookups. A root that is not a ConstraintLayout throws
      // ClassCastException only after close and the divider are found, and a missing close or
      // divider is reported first.
      ConstraintLayout mainBuildingSingleTransportRouteShortHeader = (ConstraintLayout) rootView;

      id = R.id.main__building_single_transport_route___subtitle;
      MaterialTextView mainBuildingSingleTransportRouteSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteSubtitle == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route___title;
      MaterialTextView mainBuildingSingleTransportRouteTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteTitle == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point; rootView is cast again for the root and is the
      // same object as the header.
      return new MainBuildingSingleTransportRouteCardShortContentBinding((ConstraintLayout) rootView,
          mainBuildingSingleTransportRouteClose, mainBuildingSingleTransportRouteShortFirstDivider,
          mainBuildingSingleTransportRouteShortHeader, mainBuildingSingleTransportRouteSubtitle,
          mainBuildingSingleTransportRouteTitle);
    }
    // Turns the id of the first missing child into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
