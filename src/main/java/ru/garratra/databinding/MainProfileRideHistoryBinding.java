/*
 * Binds a layout whose LinearLayout root holds a back image, a title, a ConstraintLayout
 * container, a ShimmerFrameLayout and a RecyclerView. inflate creates the tree from the layout
 * resource and always hands it to bind. bind searches for the five children in a fixed order and
 * stops at the first one it cannot find, throwing with that view's resource name. It builds the
 * binding only after all five are found, so every field of a returned object is non-null and
 * refers to a view under getRoot.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.core__android.shimmer.ShimmerFrameLayout;

/**
 * @noinspection unused
 */
public final class MainProfileRideHistoryBinding implements ViewBinding {
  /**
   * Root view returned by getRoot. If the layout root is not a LinearLayout, the cast in bind
   * throws ClassCastException after all five children were found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mainProfileRideHistoryBack;

  @NonNull
  public final TextView mainProfileRideHistoryTitle;

  @NonNull
  public final ConstraintLayout profileRideActivityFragmentContainer;

  /**
   * Of type ShimmerFrameLayout from the app's own core__android module, not a platform widget. Its
   * ID must exist under the root, like every other field here.
   */
  @NonNull
  public final ShimmerFrameLayout profileRideActivityFragmentShimmer;

  @NonNull
  public final RecyclerView profileRideActivityRv;

  /**
   * Only bind calls this, after it has checked every argument for null.
   */
  private MainProfileRideHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView mainProfileRideHistoryBack,
      @NonNull TextView mainProfileRideHistoryTitle,
      @NonNull ConstraintLayout profileRideActivityFragmentContainer,
      @NonNull ShimmerFrameLayout profileRideActivityFragmentShimmer,
      @NonNull RecyclerView profileRideActivityRv) {
    this.rootView = rootView;
    this.mainProfileRideHistoryBack = mainProfileRideHistoryBack;
    this.mainProfileRideHistoryTitle = mainProfileRideHistoryTitle;
    this.profileRideActivityFragmentContainer = profileRideActivityFragmentContainer;
    this.profileRideActivityFragmentShimmer = profileRideActivityFragmentShimmer;
    this.profileRideActivityRv = profileRideActivityRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainProfileRideHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and inflated without a parent, so the caller must add getRoot to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainProfileRideHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so root is always this layout's root view. When attachToParent is
    // true, the addView below needs a non-null parent, or it throws NullPointerException.
    View root = inflater.inflate(R.layout.main__profile__ride_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainProfileRideHistoryBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // A break leaves id holding the ID of the missing view, and the throw after the block reads it
    // from there. The return at the end of the block means that code runs only on a break.
    missingId: {
      id = R.id.main___profile__ride_history__back;
      ImageView mainProfileRideHistoryBack = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileRideHistoryBack == null) {
        break missingId;
      }

      // This ID constant is also searched for by the ride-history dialog binding. R IDs are
      // app-wide, but each search only looks below its own root, so the two layouts do not clash.
      id = R.id.main___profile__ride_history__title;
      TextView mainProfileRideHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileRideHistoryTitle == null) {
        break missingId;
      }

      id = R.id.profile___ride_activity__fragment__container;
      ConstraintLayout profileRideActivityFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileRideActivityFragmentContainer == null) {
        break missingId;
      }

      id = R.id.profile___ride_activity__fragment__shimmer;
      ShimmerFrameLayout profileRideActivityFragmentShimmer = ViewBindings.findChildViewById(rootView, id);
      if (profileRideActivityFragmentShimmer == null) {
        break missingId;
      }

      id = R.id.profile___ride_activity__rv;
      RecyclerView profileRideActivityRv = ViewBindings.findChildViewById(rootView, id);
      if (profileRideActivityRv == null) {
        break missingId;
      }

      // The children were found under rootView, so each one belongs to the tree getRoot returns.
      return new MainProfileRideHistoryBinding((LinearLayout) rootView,
          mainProfileRideHistoryBack, mainProfileRideHistoryTitle,
          profileRideActivityFragmentContainer, profileRideActivityFragmentShimmer,
          profileRideActivityRv);
    }
    // Example: if profileRideActivityFragmentShimmer is missing, id is that view's ID and the
    // RecyclerView is never searched. The message ends with a name of the form package:id/
    // followed by that ID's entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
