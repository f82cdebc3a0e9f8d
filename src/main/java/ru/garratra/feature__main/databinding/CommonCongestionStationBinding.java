/*
 * Binds the station congestion card: a ConstraintLayout root with an image, a progress bar, two
 * time texts, a diagram container, two diagram images, an empty-state text and a
 * ShimmerFrameLayout. inflate produces the root, optionally adds it to a parent, and delegates to
 * bind. bind casts the root, resolves all nine children by ID in a fixed order and fails on the
 * first absent one. The resulting holder is immutable; congestionBackground and getRoot share one
 * instance.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.core__android.shimmer.ShimmerFrameLayout;
import ru.garratra.feature__main.R;

public final class CommonCongestionStationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Points at the root itself, not at a child; bind passes the cast root into both this field and
   * rootView.
   */
  @NonNull
  public final ConstraintLayout congestionBackground;

  @NonNull
  public final ImageView congestionImage;

  @NonNull
  public final ProgressBar congestionProgressBar;

  @NonNull
  public final TextView congestionTime;

  @NonNull
  public final TextView congestionTimeEmpty;

  @NonNull
  public final LinearLayout diagramLayout;

  @NonNull
  public final ImageView diagramTopView;

  @NonNull
  public final ImageView diagramView;

  @NonNull
  public final TextView emptyCongestionText;

  /**
   * Typed as the project's own ShimmerFrameLayout, so a view of another class under this ID fails
   * the assignment in bind with ClassCastException.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  private CommonCongestionStationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout congestionBackground, @NonNull ImageView congestionImage,
      @NonNull ProgressBar congestionProgressBar, @NonNull TextView congestionTime,
      @NonNull TextView congestionTimeEmpty, @NonNull LinearLayout diagramLayout,
      @NonNull ImageView diagramTopView, @NonNull ImageView diagramView,
      @NonNull TextView emptyCongestionText, @NonNull ShimmerFrameLayout shimmerLayout) {
    this.rootView = rootView;
    this.congestionBackground = congestionBackground;
    this.congestionImage = congestionImage;
    this.congestionProgressBar = congestionProgressBar;
    this.congestionTime = congestionTime;
    this.congestionTimeEmpty = congestionTimeEmpty;
    this.diagramLayout = diagramLayout;
    this.diagramTopView = diagramTopView;
    this.diagramView = diagramView;
    this.emptyCongestionText = emptyCongestionText;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonCongestionStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonCongestionStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent, its layout params shape the inflated root even though attachment is
    // left to addView below.
    View root = inflater.inflate(R.layout.common___congestion_station, parent, false);
    if (attachToParent) {
      // Only reached when the caller asks for attachment; the root is added as the parent's last
      // child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonCongestionStationBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The labelled block turns the nine lookups into a single exit path. Any null breaks to the
    // code after the block, where id still names the view that failed.
    missingId: {
      // Casting before the lookups means a root that is not a ConstraintLayout fails with
      // ClassCastException rather than a missing-ID error.
      ConstraintLayout congestionBackground = (ConstraintLayout) rootView;

      // Children are searched below the root, and the root's own ID is not matched. That is why
      // the background comes from the cast instead of a lookup.
      id = R.id.congestionImage;
      ImageView congestionImage = ViewBindings.findChildViewById(rootView, id);
      if (congestionImage == null) {
        break missingId;
      }

      id = R.id.congestionProgressBar;
      ProgressBar congestionProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (congestionProgressBar == null) {
        break missingId;
      }

      id = R.id.congestionTime;
      TextView congestionTime = ViewBindings.findChildViewById(rootView, id);
      if (congestionTime == null) {
        break missingId;
      }

      id = R.id.congestionTimeEmpty;
      TextView congestionTimeEmpty = ViewBindings.findChildViewById(rootView, id);
      if (congestionTimeEmpty == null) {
        break missingId;
      }

      id = R.id.diagramLayout;
      LinearLayout diagramLayout = ViewBindings.findChildViewById(rootView, id);
      if (diagramLayout == null) {
        break missingId;
      }

      id = R.id.diagramTopView;
      ImageView diagramTopView = ViewBindings.findChildViewById(rootView, id);
      if (diagramTopView == null) {
        break missingId;
      }

      id = R.id.diagramView;
      ImageView diagramView = ViewBindings.findChildViewById(rootView, id);
      if (diagramView == null) {
        break missingId;
      }

      id = R.id.emptyCongestionText;
      TextView emptyCongestionText = ViewBindings.findChildViewById(rootView, id);
      if (emptyCongestionText == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      return new CommonCongestionStationBinding((ConstraintLayout) rootView,
          congestionBackground, congestionImage, congestionProgressBar, congestionTime,
          congestionTimeEmpty, diagramLayout, diagramTopView, diagramView, emptyCongestionText,
          shimmerLayout);
    }
    // getResourceName yields the full package:type/entry name, so the message shows which layout
    // ID was absent. For example, it names the shimmerLayout entry when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
