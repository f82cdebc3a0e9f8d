/*
 * Binds a shuttle information layout to typed fields. inflate creates the view tree and passes its
 * root to bind, which looks up ten child views by id in a fixed order. It hands them to the
 * private constructor only if every lookup succeeds; otherwise it throws with the name of the
 * first missing id. After construction the object holds only final references.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * Only bind builds instances, either directly or through inflate, so every field of a returned
 * binding refers to a view that was found.
 */
public final class ActivitySberShuttleBinding implements ViewBinding {
  /**
   * Kept as LinearLayout because bind casts the root to that type; another root type fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sberFirstStop;

  @NonNull
  public final TextView sberInterval;

  @NonNull
  public final ImageView sberRouteImage;

  @NonNull
  public final TextView sberRouteTitle;

  @NonNull
  public final TextView sberSecondStop;

  @NonNull
  public final TextView sberShuttleSubtitle;

  @NonNull
  public final TextView sberTimes;

  /**
   * This is the androidx appcompat Toolbar, not the platform one, so the view in the layout must
   * be of that class for the field to match it.
   */
  @NonNull
  public final Toolbar sberToolbar;

  @NonNull
  public final ImageView sberWatch;

  @NonNull
  public final Button showSberRouteButton;

  /**
   * Only stores references; bind checks each one for null first.
   */
  private ActivitySberShuttleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView sberFirstStop, @NonNull TextView sberInterval,
      @NonNull ImageView sberRouteImage, @NonNull TextView sberRouteTitle,
      @NonNull TextView sberSecondStop, @NonNull TextView sberShuttleSubtitle,
      @NonNull TextView sberTimes, @NonNull Toolbar sberToolbar, @NonNull ImageView sberWatch,
      @NonNull Button showSberRouteButton) {
    this.rootView = rootView;
    this.sberFirstStop = sberFirstStop;
    this.sberInterval = sberInterval;
    this.sberRouteImage = sberRouteImage;
    this.sberRouteTitle = sberRouteTitle;
    this.sberSecondStop = sberSecondStop;
    this.sberShuttleSubtitle = sberShuttleSubtitle;
    this.sberTimes = sberTimes;
    this.sberToolbar = sberToolbar;
    this.sberWatch = sberWatch;
    this.showSberRouteButton = showSberRouteButton;
  }

  /**
   * Returns the LinearLayout root, so no cast is needed before calling LinearLayout methods.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the XML root's layout_* attributes are not turned into
   * LayoutParams.
   */
  @NonNull
  public static ActivitySberShuttleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies LayoutParams during inflation; attaching happens afterwards via
   * addView, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ActivitySberShuttleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the new root itself rather than the parent, which is the view
    // bind needs.
    View root = inflater.inflate(R.layout.activity_sber_shuttle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first missing id. For example, if sberTimes were absent, six lookups would pass,
   * id would stay at R.id.sberTimes, and the toolbar, watch image and button would never be looked
   * up.
   */
  @NonNull
  public static ActivitySberShuttleBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which names it in the error below.
    int id;
    // break leaves this block and falls through to the throw; a full set of views leaves through
    // the return inside instead.
    missingId: {
      id = R.id.sberFirstStop;
      TextView sberFirstStop = ViewBindings.findChildViewById(rootView, id);
      if (sberFirstStop == null) {
        break missingId;
      }

      id = R.id.sberInterval;
      TextView sberInterval = ViewBindings.findChildViewById(rootView, id);
      if (sberInterval == null) {
        break missingId;
      }

      id = R.id.sberRouteImage;
      ImageView sberRouteImage = ViewBindings.findChildViewById(rootView, id);
      if (sberRouteImage == null) {
        break missingId;
      }

      id = R.id.sberRouteTitle;
      TextView sberRouteTitle = ViewBindings.findChildViewById(rootView, id);
      if (sberRouteTitle == null) {
        break missingId;
      }

      id = R.id.sberSecondStop;
      TextView sberSecondStop = ViewBindings.findChildViewById(rootView, id);
      if (sberSecondStop == null) {
        break missingId;
      }

      // This is the only id in this method written in snake case, so the layout must use that
      // exact spelling even though the field name is camel case.
      id = R.id.sber_shuttle_subtitle;
      TextView sberShuttleSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (sberShuttleSubtitle == null) {
        break missingId;
      }

      id = R.id.sberTimes;
      TextView sberTimes = ViewBindings.findChildViewById(rootView, id);
      if (sberTimes == null) {
        break missingId;
      }

      id = R.id.sberToolbar;
      Toolbar sberToolbar = ViewBindings.findChildViewById(rootView, id);
      if (sberToolbar == null) {
        break missingId;
      }

      id = R.id.sberWatch;
      ImageView sberWatch = ViewBindings.findChildViewById(rootView, id);
      if (sberWatch == null) {
        break missingId;
      }

      id = R.id.showSberRouteButton;
      Button showSberRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (showSberRouteButton == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all ten lookups have passed.
      return new ActivitySberShuttleBinding((LinearLayout) rootView, sberFirstStop, sberInterval,
          sberRouteImage, sberRouteTitle, sberSecondStop, sberShuttleSubtitle, sberTimes,
          sberToolbar, sberWatch, showSberRouteButton);
    }
    // Because id was assigned before the failing lookup, the resource name is that of the view
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
