/*
 * Ties the stop-item layout to typed fields so callers reach its text and image views without
 * repeated lookups. Either inflate overload builds the view tree and passes it to bind, which
 * looks up each child by ID in a fixed order and fails on the first one absent. Once built, the
 * instance only holds references and never searches the tree again, so views swapped out later are
 * not seen. The root ConstraintLayout is exposed twice, as getRoot and as the container field.
 */
package ru.garratra.feature__metro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.base.common.BottomCropImageView;
import ru.garratra.base.common.TopCropImageView;
import ru.garratra.feature__metro.R;

public final class MetroRouteStopItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind casts the root view itself instead of searching for a child, so
   * the layout's root is the container.
   */
  @NonNull
  public final ConstraintLayout metroRouteStopContainer;

  @NonNull
  public final MaterialTextView metroRouteStopFromName;

  @NonNull
  public final MaterialTextView metroRouteStopFromRouteName;

  @NonNull
  public final MaterialTextView metroRouteStopFromRouteNumber;

  @NonNull
  public final MaterialTextView metroRouteStopFromTime;

  @NonNull
  public final BottomCropImageView metroRouteStopLineEnd;

  @NonNull
  public final TopCropImageView metroRouteStopLineStart;

  @NonNull
  public final MaterialTextView metroRouteStopToName;

  private MetroRouteStopItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout metroRouteStopContainer,
      @NonNull MaterialTextView metroRouteStopFromName,
      @NonNull MaterialTextView metroRouteStopFromRouteName,
      @NonNull MaterialTextView metroRouteStopFromRouteNumber,
      @NonNull MaterialTextView metroRouteStopFromTime,
      @NonNull BottomCropImageView metroRouteStopLineEnd,
      @NonNull TopCropImageView metroRouteStopLineStart,
      @NonNull MaterialTextView metroRouteStopToName) {
    this.rootView = rootView;
    this.metroRouteStopContainer = metroRouteStopContainer;
    this.metroRouteStopFromName = metroRouteStopFromName;
    this.metroRouteStopFromRouteName = metroRouteStopFromRouteName;
    this.metroRouteStopFromRouteNumber = metroRouteStopFromRouteNumber;
    this.metroRouteStopFromTime = metroRouteStopFromTime;
    this.metroRouteStopLineEnd = metroRouteStopLineEnd;
    this.metroRouteStopLineStart = metroRouteStopLineStart;
    this.metroRouteStopToName = metroRouteStopToName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroRouteStopItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroRouteStopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so the root receives matching layout params.
    // Attaching is always false here and is done by addView below instead. When attachToParent is
    // true the parent must be non-null, otherwise addView is called on null and throws.
    View root = inflater.inflate(R.layout.metro__route___stop__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroRouteStopItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    missingId: {
      // A root that is not a ConstraintLayout fails here with a ClassCastException before any ID
      // is checked.
      ConstraintLayout metroRouteStopContainer = (ConstraintLayout) rootView;

      // id is reassigned before every lookup so that, on a break, it still names the view that was
      // not found. For example, if the time view is absent, the three earlier lookups succeed, id
      // holds the time ID, and the error reports that name.
      id = R.id.metro__route___stop__from__name;
      MaterialTextView metroRouteStopFromName = ViewBindings.findChildViewById(rootView, id);
      if (metroRouteStopFromName == null) {
        break missingId;
      }

      id = R.id.metro__route___stop__from__route__name;
      MaterialTextView metroRouteStopFromRouteName = ViewBindings.findChildViewById(rootView, id);
      if (metroRouteStopFromRouteName == null) {
        break missingId;
      }

      id = R.id.metro__route___stop__from__route__number;
      MaterialTextView metroRouteStopFromRouteNumber = ViewBindings.findChildViewById(rootView, id);
      if (metroRouteStopFromRouteNumber == null) {
        break missingId;
      }

      id = R.id.metro__route___stop__from__time;
      MaterialTextView metroRouteStopFromTime = ViewBindings.findChildViewById(rootView, id);
      if (metroRouteStopFromTime == null) {
        break missingId;
      }

      id = R.id.metro__route___stop__line_end;
      BottomCropImageView metroRouteStopLineEnd = ViewBindings.findChildViewById(rootView, id);
      if (metroRouteStopLineEnd == null) {
        break missingId;
      }

      id = R.id.metro__route___stop__line_start;
      TopCropImageView metroRouteStopLineStart = ViewBindings.findChildViewById(rootView, id);
      if (metroRouteStopLineStart == null) {
        break missingId;
      }

      id = R.id.metro__route___stop__to__name;
      MaterialTextView metroRouteStopToName = ViewBindings.findChildViewById(rootView, id);
      if (metroRouteStopToName == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null, so every field of the new binding
      // is set.
      return new MetroRouteStopItemBinding((ConstraintLayout) rootView, metroRouteStopContainer,
          metroRouteStopFromName, metroRouteStopFromRouteName, metroRouteStopFromRouteNumber,
          metroRouteStopFromTime, metroRouteStopLineEnd, metroRouteStopLineStart,
          metroRouteStopToName);
    }
    // getResourceName turns the numeric ID into its "package:type/entry" form for the message. It
    // throws Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
