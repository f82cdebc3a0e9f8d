/*
 * Binds the metro__route___stop_congestion layout, exposing its diagram container, list, status
 * and time views, an empty-state text, and a nested binding for an included rating layout. bind
 * looks up the five plain views and the include's root by id, then delegates the include to
 * MetroCongestionRatingBinding.bind, so callers reach its children through one nested object.
 * inflate, bind and the private constructor form the only path to an instance, and every field is
 * non-null once built.
 */
package ru.garratra.feature__metro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__metro.R;

public final class MetroRouteStopCongestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout metroRouteStopCongestionDiagramContainer;

  @NonNull
  public final RecyclerView metroRouteStopCongestionDiagramList;

  @NonNull
  public final MaterialTextView metroRouteStopCongestionDiagramStatus;

  @NonNull
  public final LinearLayout metroRouteStopCongestionDiagramTime;

  @NonNull
  public final MaterialTextView metroRouteStopCongestionEmpty;

  /**
   * Unlike the other fields, this holds another binding rather than a view, built in bind from the
   * included layout's root.
   */
  @NonNull
  public final MetroCongestionRatingBinding metroRouteStopCongestionRating;

  private MetroRouteStopCongestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout metroRouteStopCongestionDiagramContainer,
      @NonNull RecyclerView metroRouteStopCongestionDiagramList,
      @NonNull MaterialTextView metroRouteStopCongestionDiagramStatus,
      @NonNull LinearLayout metroRouteStopCongestionDiagramTime,
      @NonNull MaterialTextView metroRouteStopCongestionEmpty,
      @NonNull MetroCongestionRatingBinding metroRouteStopCongestionRating) {
    this.rootView = rootView;
    this.metroRouteStopCongestionDiagramContainer = metroRouteStopCongestionDiagramContainer;
    this.metroRouteStopCongestionDiagramList = metroRouteStopCongestionDiagramList;
    this.metroRouteStopCongestionDiagramStatus = metroRouteStopCongestionDiagramStatus;
    this.metroRouteStopCongestionDiagramTime = metroRouteStopCongestionDiagramTime;
    this.metroRouteStopCongestionEmpty = metroRouteStopCongestionEmpty;
    this.metroRouteStopCongestionRating = metroRouteStopCongestionRating;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroRouteStopCongestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroRouteStopCongestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the layout root; a true attachToParent then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.metro__route___stop_congestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroRouteStopCongestionBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Checks run in field-name order; the first view not found breaks out with id naming it, and
    // later lookups are never attempted.
    missingId: {
      id = R.id.metro__route___stop__congestion__diagram__container;
      LinearLayout metroRouteStopCongestionDiagramContainer = ViewBindings.findChildViewById(rootView, id);
      if (metroRouteStopCongestionDiagramContainer == null) {
        break missingId;
      }

      id = R.id.metro__route___stop__congestion__diagram__list;
      RecyclerView metroRouteStopCongestionDiagramList = ViewBindings.findChildViewById(rootView, id);
      if (metroRouteStopCongestionDiagramList == null) {
        break missingId;
      }

      id = R.id.metro__route___stop__congestion__diagram__status;
      MaterialTextView metroRouteStopCongestionDiagramStatus = ViewBindings.findChildViewById(rootView, id);
      if (metroRouteStopCongestionDiagramStatus == null) {
        break missingId;
      }

      id = R.id.metro__route___stop__congestion__diagram__time;
      LinearLayout metroRouteStopCongestionDiagramTime = ViewBindings.findChildViewById(rootView, id);
      if (metroRouteStopCongestionDiagramTime == null) {
        break missingId;
      }

      id = R.id.metro__route___stop__congestion__empty;
      MaterialTextView metroRouteStopCongestionEmpty = ViewBindings.findChildViewById(rootView, id);
      if (metroRouteStopCongestionEmpty == null) {
        break missingId;
      }

      id = R.id.metro__route___stop__congestion__rating;
      // Fetched as a plain View because it is the root of an included layout, whose own children
      // are resolved by the nested bind call below.
      View metroRouteStopCongestionRating = ViewBindings.findChildViewById(rootView, id);
      if (metroRouteStopCongestionRating == null) {
        break missingId;
      }
      // Runs only after the include's root was found; any exception thrown inside the nested bind
      // comes from MetroCongestionRatingBinding, not from the missingId path here.
      MetroCongestionRatingBinding binding_metroRouteStopCongestionRating = MetroCongestionRatingBinding.bind(metroRouteStopCongestionRating);

      // The nested binding is passed in place of the raw include view, so the public field exposes
      // typed children rather than the container.
      return new MetroRouteStopCongestionBinding((ConstraintLayout) rootView,
          metroRouteStopCongestionDiagramContainer, metroRouteStopCongestionDiagramList,
          metroRouteStopCongestionDiagramStatus, metroRouteStopCongestionDiagramTime,
          metroRouteStopCongestionEmpty, binding_metroRouteStopCongestionRating);
    }
    // Example: if the include root is missing, id is R.id.metro__route___stop__congestion__rating,
    // and its resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
