/*
 * Binds the metro__route___stop_congestion__expandable layout: a header with a title, a status, a
 * disclosure icon and a line image, plus an included congestion section bound as
 * MetroRouteStopCongestionBinding. bind treats the root itself as the container, resolves the four
 * header views and the include by id, and hands the include to the nested bind. That bind in turn
 * binds its own rating include, so one call walks three layout levels. Any missing id at this
 * level aborts with an exception naming it.
 */
package ru.garratra.feature__metro.databinding;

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

import ru.garratra.feature__metro.R;

public final class MetroRouteStopCongestionExpandableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object that getRoot returns; it is taken from the root rather than found by
   * id.
   */
  @NonNull
  public final ConstraintLayout metroRouteStopCongestionExpandableContainer;

  @NonNull
  public final ImageView metroRouteStopCongestionExpandableDisclosure;

  @NonNull
  public final ImageView metroRouteStopCongestionExpandableLine;

  @NonNull
  public final MaterialTextView metroRouteStopCongestionExpandableStatus;

  @NonNull
  public final MaterialTextView metroRouteStopCongestionExpandableTitle;

  /**
   * Holds the binding for the view found under R.id.metro__stop___congestion__expandable, giving
   * access to the congestion layout's own fields, including its rating binding.
   */
  @NonNull
  public final MetroRouteStopCongestionBinding metroStopCongestionExpandable;

  private MetroRouteStopCongestionExpandableBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout metroRouteStopCongestionExpandableContainer,
      @NonNull ImageView metroRouteStopCongestionExpandableDisclosure,
      @NonNull ImageView metroRouteStopCongestionExpandableLine,
      @NonNull MaterialTextView metroRouteStopCongestionExpandableStatus,
      @NonNull MaterialTextView metroRouteStopCongestionExpandableTitle,
      @NonNull MetroRouteStopCongestionBinding metroStopCongestionExpandable) {
    this.rootView = rootView;
    this.metroRouteStopCongestionExpandableContainer = metroRouteStopCongestionExpandableContainer;
    this.metroRouteStopCongestionExpandableDisclosure = metroRouteStopCongestionExpandableDisclosure;
    this.metroRouteStopCongestionExpandableLine = metroRouteStopCongestionExpandableLine;
    this.metroRouteStopCongestionExpandableStatus = metroRouteStopCongestionExpandableStatus;
    this.metroRouteStopCongestionExpandableTitle = metroRouteStopCongestionExpandableTitle;
    this.metroStopCongestionExpandable = metroStopCongestionExpandable;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroRouteStopCongestionExpandableBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroRouteStopCongestionExpandableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind always gets the layout root; pass a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.metro__route___stop_congestion__expandable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroRouteStopCongestionExpandableBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type fails here with ClassCastException
      // before any child is checked and before id is set.
      ConstraintLayout metroRouteStopCongestionExpandableContainer = (ConstraintLayout) rootView;

      // From here, lookups go in field-name order, and the first absent view sets the id reported
      // by the throw below.
      id = R.id.metro__route___stop__congestion__expandable__disclosure;
      ImageView metroRouteStopCongestionExpandableDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (metroRouteStopCongestionExpandableDisclosure == null) {
        break missingId;
      }

      id = R.id.metro__route___stop__congestion__expandable__line;
      ImageView metroRouteStopCongestionExpandableLine = ViewBindings.findChildViewById(rootView, id);
      if (metroRouteStopCongestionExpandableLine == null) {
        break missingId;
      }

      id = R.id.metro__route___stop__congestion__expandable__status;
      MaterialTextView metroRouteStopCongestionExpandableStatus = ViewBindings.findChildViewById(rootView, id);
      if (metroRouteStopCongestionExpandableStatus == null) {
        break missingId;
      }

      id = R.id.metro__route___stop__congestion__expandable__title;
      MaterialTextView metroRouteStopCongestionExpandableTitle = ViewBindings.findChildViewById(rootView, id);
      if (metroRouteStopCongestionExpandableTitle == null) {
        break missingId;
      }

      id = R.id.metro__stop___congestion__expandable;
      // Fetched as a plain View because it is the root of an included layout rather than a single
      // widget.
      View metroStopCongestionExpandable = ViewBindings.findChildViewById(rootView, id);
      if (metroStopCongestionExpandable == null) {
        break missingId;
      }
      // If a view inside the include is missing, MetroRouteStopCongestionBinding.bind throws with
      // that inner id, and the exception passes through this method unchanged.
      MetroRouteStopCongestionBinding binding_metroStopCongestionExpandable = MetroRouteStopCongestionBinding.bind(metroStopCongestionExpandable);

      return new MetroRouteStopCongestionExpandableBinding((ConstraintLayout) rootView,
          metroRouteStopCongestionExpandableContainer, metroRouteStopCongestionExpandableDisclosure,
          metroRouteStopCongestionExpandableLine, metroRouteStopCongestionExpandableStatus,
          metroRouteStopCongestionExpandableTitle, binding_metroStopCongestionExpandable);
    }
    // For example, a missing disclosure icon leaves id at
    // R.id.metro__route___stop__congestion__expandable__disclosure, whose resource name is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
