/*
 * Binds the congestion estimate layout to typed view references. inflate builds the view tree from
 * the layout resource and can add it to a parent, then hands it to bind. bind looks up each
 * required child by id and stops at the first one that is missing. The finished binding holds the
 * root, three level pairs (low, middle, high) of a LinearLayout container and an ImageView icon,
 * and two divider views, all final and fixed at construction. The root is also exposed as
 * mainContainerCongestion, so both names refer to the same ConstraintLayout.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * A view binding class for the layout file {@link R.layout#estimate_congestion_layout}.
 */
public final class EstimateCongestionLayoutBinding implements ViewBinding {
    /**
     * The view hierarchy root corresponding to the <code>mainContainerCongestion</code> view in
     * the file.
     *
     * <p class="note">Prefer using {@link #getRoot()} rather than casting this reference to a
     * specific subclass.</p>
     */
    @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View firstDivider;
  /**
   * Each of the three level pairs is resolved in bind by two separate id lookups, so the binding
   * does not check how the container and its icon are nested.
   */
  @NonNull
  public final LinearLayout highCongestionContainer;

  @NonNull
  public final ImageView highCongestionIcon;

  @NonNull
  public final LinearLayout lowCongestionContainer;

  @NonNull
  public final ImageView lowCongestionIcon;

  /**
   * This is the same object as rootView, because bind casts the root instead of searching for it,
   * so any change made through one field shows through the other.
   */
  @NonNull
  public final ConstraintLayout mainContainerCongestion;

  @NonNull
  public final LinearLayout middleCongestionContainer;

  @NonNull
  public final ImageView middleCongestionIcon;

  @NonNull
  public final View secondDivider;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before it calls here.
   */
  private EstimateCongestionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View firstDivider, @NonNull LinearLayout highCongestionContainer,
      @NonNull ImageView highCongestionIcon, @NonNull LinearLayout lowCongestionContainer,
      @NonNull ImageView lowCongestionIcon, @NonNull ConstraintLayout mainContainerCongestion,
      @NonNull LinearLayout middleCongestionContainer, @NonNull ImageView middleCongestionIcon,
      @NonNull View secondDivider) {
    this.rootView = rootView;
    this.firstDivider = firstDivider;
    this.highCongestionContainer = highCongestionContainer;
    this.highCongestionIcon = highCongestionIcon;
    this.lowCongestionContainer = lowCongestionContainer;
    this.lowCongestionIcon = lowCongestionIcon;
    this.mainContainerCongestion = mainContainerCongestion;
    this.middleCongestionContainer = middleCongestionContainer;
    this.middleCongestionIcon = middleCongestionIcon;
    this.secondDivider = secondDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EstimateCongestionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EstimateCongestionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, while false keeps it from
    // attaching; attachment is done by hand below, so attachToParent set to true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.estimate_congestion_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EstimateCongestionLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A successful pass returns from inside this labeled block, and any missing view breaks out to
    // the throw below with id still holding the lookup that failed.
    missingId: {
      id = R.id.firstDivider;
      // findChildViewById searches only the descendants of the root, so the root's own id would
      // not be matched here.
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.high_congestion_container;
      LinearLayout highCongestionContainer = ViewBindings.findChildViewById(rootView, id);
      if (highCongestionContainer == null) {
        break missingId;
      }

      id = R.id.high_congestion_icon;
      ImageView highCongestionIcon = ViewBindings.findChildViewById(rootView, id);
      if (highCongestionIcon == null) {
        break missingId;
      }

      id = R.id.low_congestion_container;
      LinearLayout lowCongestionContainer = ViewBindings.findChildViewById(rootView, id);
      if (lowCongestionContainer == null) {
        break missingId;
      }

      id = R.id.low_congestion_icon;
      ImageView lowCongestionIcon = ViewBindings.findChildViewById(rootView, id);
      if (lowCongestionIcon == null) {
        break missingId;
      }

      // The root itself is the main container, taken by cast rather than by lookup; a root that is
      // not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout mainContainerCongestion = (ConstraintLayout) rootView;

      id = R.id.middle_congestion_container;
      LinearLayout middleCongestionContainer = ViewBindings.findChildViewById(rootView, id);
      if (middleCongestionContainer == null) {
        break missingId;
      }

      id = R.id.middle_congestion_icon;
      ImageView middleCongestionIcon = ViewBindings.findChildViewById(rootView, id);
      if (middleCongestionIcon == null) {
        break missingId;
      }

      id = R.id.secondDivider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      return new EstimateCongestionLayoutBinding((ConstraintLayout) rootView, firstDivider,
          highCongestionContainer, highCongestionIcon, lowCongestionContainer, lowCongestionIcon,
          mainContainerCongestion, middleCongestionContainer, middleCongestionIcon,
          secondDivider);
    }
    // For example, if firstDivider is found but high_congestion_container is null, id still holds
    // R.id.high_congestion_container, and the message ends with its full resource name, ending in
    // id/high_congestion_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
