/*
 * Binds the views of the fragment_micro_boarded layout: three TextViews, an ImageView, a Button,
 * two nested LinearLayouts and the root. inflate creates the view tree and passes its root to
 * bind, which fetches each child by ID and stops at the first absent one. An instance exists only
 * when all eight lookups succeed, so callers can use its fields without null checks.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class FragmentMicroBoardedBinding implements ViewBinding {
  /**
   * The root of the bound tree; bind stores its argument here after casting it to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView busNumber;

  @NonNull
  public final TextView busNumberLocation;

  @NonNull
  public final ImageView imageView33;

  @NonNull
  public final Button navHelp;

  @NonNull
  public final LinearLayout selectionLayout;

  @NonNull
  public final LinearLayout shortView;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, once every lookup has produced a non-null view.
   */
  private FragmentMicroBoardedBinding(@NonNull LinearLayout rootView, @NonNull TextView address,
      @NonNull TextView busNumber, @NonNull TextView busNumberLocation,
      @NonNull ImageView imageView33, @NonNull Button navHelp,
      @NonNull LinearLayout selectionLayout, @NonNull LinearLayout shortView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.address = address;
    this.busNumber = busNumber;
    this.busNumberLocation = busNumberLocation;
    this.imageView33 = imageView33;
    this.navHelp = navHelp;
    this.selectionLayout = selectionLayout;
    this.shortView = shortView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the returned root is detached and carries no
   * layout params derived from a container.
   */
  @NonNull
  public static FragmentMicroBoardedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMicroBoardedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while passing false lets the inflater size the root's layout params from
    // parent without adding it; attaching, when asked, happens through addView below.
    View root = inflater.inflate(R.layout.fragment_micro_boarded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMicroBoardedBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // The labelled block lets one shared error path serve all eight lookups. Each failed check
    // breaks out with id still holding the ID just searched, and the return inside the block is
    // the only exit that skips the throw.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.busNumber;
      TextView busNumber = ViewBindings.findChildViewById(rootView, id);
      if (busNumber == null) {
        break missingId;
      }

      id = R.id.busNumberLocation;
      TextView busNumberLocation = ViewBindings.findChildViewById(rootView, id);
      if (busNumberLocation == null) {
        break missingId;
      }

      // imageView33 is required like the others, so a layout without this ID fails binding even
      // though the field is only an image.
      id = R.id.imageView33;
      ImageView imageView33 = ViewBindings.findChildViewById(rootView, id);
      if (imageView33 == null) {
        break missingId;
      }

      id = R.id.navHelp;
      Button navHelp = ViewBindings.findChildViewById(rootView, id);
      if (navHelp == null) {
        break missingId;
      }

      id = R.id.selectionLayout;
      LinearLayout selectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectionLayout == null) {
        break missingId;
      }

      id = R.id.shortView;
      LinearLayout shortView = ViewBindings.findChildViewById(rootView, id);
      if (shortView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All eight references are non-null here; a root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new FragmentMicroBoardedBinding((LinearLayout) rootView, address, busNumber,
          busNumberLocation, imageView33, navHelp, selectionLayout, shortView, title);
    }
    // Converts the failing ID to its resource name; for example a missing busNumber is reported
    // with the entry name busNumber rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
