/*
 * Gives typed access to the seven child views of the metro__route layout: two text views, two
 * RecyclerViews, two NestedScrollableHost containers and a circular progress indicator. Creation
 * runs from inflate through bind to the private constructor, and bind builds an instance only when
 * every listed id resolves to a view under the root. The root must be a ConstraintLayout, and
 * getRoot hands it back with that type.
 */
package ru.garratra.feature__metro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.base.common.NestedScrollableHost;
import ru.garratra.feature__metro.R;

public final class MetroRouteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView metroRouteHeaderInfo;

  @NonNull
  public final RecyclerView metroRouteHeaderLine;

  /**
   * Typed as the project's NestedScrollableHost, so the view under this id must be an instance of
   * that class, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final NestedScrollableHost metroRouteHeaderLineContainer;

  @NonNull
  public final MaterialTextView metroRouteHeaderTime;

  @NonNull
  public final NestedScrollableHost metroRouteStepsContainer;

  @NonNull
  public final RecyclerView metroRouteStepsList;

  @NonNull
  public final CircularProgressIndicator metroRouteStepsProgress;

  private MetroRouteBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView metroRouteHeaderInfo, @NonNull RecyclerView metroRouteHeaderLine,
      @NonNull NestedScrollableHost metroRouteHeaderLineContainer,
      @NonNull MaterialTextView metroRouteHeaderTime,
      @NonNull NestedScrollableHost metroRouteStepsContainer,
      @NonNull RecyclerView metroRouteStepsList,
      @NonNull CircularProgressIndicator metroRouteStepsProgress) {
    this.rootView = rootView;
    this.metroRouteHeaderInfo = metroRouteHeaderInfo;
    this.metroRouteHeaderLine = metroRouteHeaderLine;
    this.metroRouteHeaderLineContainer = metroRouteHeaderLineContainer;
    this.metroRouteHeaderTime = metroRouteHeaderTime;
    this.metroRouteStepsContainer = metroRouteStepsContainer;
    this.metroRouteStepsList = metroRouteStepsList;
    this.metroRouteStepsProgress = metroRouteStepsProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroRouteBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and a false flag, the result is an unattached tree whose root has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, and addView attaches it afterward when asked. This
    // way bind always receives the inflated root, not the parent that inflating with attachment
    // would return.
    View root = inflater.inflate(R.layout.metro__route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroRouteBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Lookups run in field-name order and stop at the first null, so when several views are
    // missing only the earliest in this order is reported.
    missingId: {
      id = R.id.metro__route___header__info;
      MaterialTextView metroRouteHeaderInfo = ViewBindings.findChildViewById(rootView, id);
      if (metroRouteHeaderInfo == null) {
        break missingId;
      }

      id = R.id.metro__route___header__line;
      RecyclerView metroRouteHeaderLine = ViewBindings.findChildViewById(rootView, id);
      if (metroRouteHeaderLine == null) {
        break missingId;
      }

      id = R.id.metro__route___header__line__container;
      NestedScrollableHost metroRouteHeaderLineContainer = ViewBindings.findChildViewById(rootView, id);
      if (metroRouteHeaderLineContainer == null) {
        break missingId;
      }

      id = R.id.metro__route___header__time;
      MaterialTextView metroRouteHeaderTime = ViewBindings.findChildViewById(rootView, id);
      if (metroRouteHeaderTime == null) {
        break missingId;
      }

      id = R.id.metro__route___steps__container;
      NestedScrollableHost metroRouteStepsContainer = ViewBindings.findChildViewById(rootView, id);
      if (metroRouteStepsContainer == null) {
        break missingId;
      }

      id = R.id.metro__route___steps__list;
      RecyclerView metroRouteStepsList = ViewBindings.findChildViewById(rootView, id);
      if (metroRouteStepsList == null) {
        break missingId;
      }

      id = R.id.metro__route___steps__progress;
      CircularProgressIndicator metroRouteStepsProgress = ViewBindings.findChildViewById(rootView, id);
      if (metroRouteStepsProgress == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null; the root cast can still throw
      // ClassCastException for a root of another type.
      return new MetroRouteBinding((ConstraintLayout) rootView, metroRouteHeaderInfo,
          metroRouteHeaderLine, metroRouteHeaderLineContainer, metroRouteHeaderTime,
          metroRouteStepsContainer, metroRouteStepsList, metroRouteStepsProgress);
    }
    // id holds the last assigned resource id, which is the one whose lookup failed; for example,
    // it is R.id.metro__route___steps__progress if only the progress indicator is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
