/*
 * Gives callers typed access to a train header card: its root ConstraintLayout and thirteen
 * descendant views. These are three ConstraintLayouts, two LinearLayouts, a FrameLayout, four
 * TextViews, an ImageView and two plain Views. The inflate overloads build the tree from the
 * layout resource and hand it to bind. bind resolves all thirteen IDs in alphabetical field order
 * and constructs the holder only when every one is present. The fields are final, so a holder
 * keeps pointing at the views it was built with.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewCardTrainHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout aeroTitleLayout;

  @NonNull
  public final TextView arrayView;

  /**
   * Typed only as View, so callers get no subclass methods without a cast; the same holds for
   * sharpView.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final TextView fromTrain;

  @NonNull
  public final FrameLayout loadLayout;

  @NonNull
  public final View sharpView;

  @NonNull
  public final TextView sheduleView;

  @NonNull
  public final LinearLayout shortCardObjectsLayoutTrain;

  @NonNull
  public final TextView toTrain;

  @NonNull
  public final ConstraintLayout trainBottomLayout;

  @NonNull
  public final ImageView trainIcon;

  @NonNull
  public final LinearLayout trainShortView;

  @NonNull
  public final ConstraintLayout trainTopLayout;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found under the root.
   */
  private ViewCardTrainHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout aeroTitleLayout, @NonNull TextView arrayView,
      @NonNull View bottomLine, @NonNull TextView fromTrain, @NonNull FrameLayout loadLayout,
      @NonNull View sharpView, @NonNull TextView sheduleView,
      @NonNull LinearLayout shortCardObjectsLayoutTrain, @NonNull TextView toTrain,
      @NonNull ConstraintLayout trainBottomLayout, @NonNull ImageView trainIcon,
      @NonNull LinearLayout trainShortView, @NonNull ConstraintLayout trainTopLayout) {
    this.rootView = rootView;
    this.aeroTitleLayout = aeroTitleLayout;
    this.arrayView = arrayView;
    this.bottomLine = bottomLine;
    this.fromTrain = fromTrain;
    this.loadLayout = loadLayout;
    this.sharpView = sharpView;
    this.sheduleView = sheduleView;
    this.shortCardObjectsLayoutTrain = shortCardObjectsLayoutTrain;
    this.toTrain = toTrain;
    this.trainBottomLayout = trainBottomLayout;
    this.trainIcon = trainIcon;
    this.trainShortView = trainShortView;
    this.trainTopLayout = trainTopLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardTrainHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root is detached and carries no layout params from a container. Callers that
    // add it somewhere later get whatever params that container assigns.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCardTrainHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root rather than parent, so bind
    // searches the header's own tree. The parent argument still lets the root's layout_ attributes
    // be resolved.
    View root = inflater.inflate(R.layout.view_card_train_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardTrainHeaderBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    missingId: {
      // The order of these lookups only decides which ID the exception names when several are
      // absent. For example, a layout missing both aeroTitleLayout and trainIcon reports
      // aeroTitleLayout.
      id = R.id.aeroTitleLayout;
      ConstraintLayout aeroTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (aeroTitleLayout == null) {
        break missingId;
      }

      id = R.id.arrayView;
      TextView arrayView = ViewBindings.findChildViewById(rootView, id);
      if (arrayView == null) {
        break missingId;
      }

      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.fromTrain;
      TextView fromTrain = ViewBindings.findChildViewById(rootView, id);
      if (fromTrain == null) {
        break missingId;
      }

      id = R.id.loadLayout;
      FrameLayout loadLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadLayout == null) {
        break missingId;
      }

      id = R.id.sharpView;
      View sharpView = ViewBindings.findChildViewById(rootView, id);
      if (sharpView == null) {
        break missingId;
      }

      id = R.id.sheduleView;
      TextView sheduleView = ViewBindings.findChildViewById(rootView, id);
      if (sheduleView == null) {
        break missingId;
      }

      id = R.id.shortCardObjectsLayoutTrain;
      LinearLayout shortCardObjectsLayoutTrain = ViewBindings.findChildViewById(rootView, id);
      if (shortCardObjectsLayoutTrain == null) {
        break missingId;
      }

      id = R.id.toTrain;
      TextView toTrain = ViewBindings.findChildViewById(rootView, id);
      if (toTrain == null) {
        break missingId;
      }

      id = R.id.trainBottomLayout;
      ConstraintLayout trainBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (trainBottomLayout == null) {
        break missingId;
      }

      id = R.id.trainIcon;
      ImageView trainIcon = ViewBindings.findChildViewById(rootView, id);
      if (trainIcon == null) {
        break missingId;
      }

      id = R.id.trainShortView;
      LinearLayout trainShortView = ViewBindings.findChildViewById(rootView, id);
      if (trainShortView == null) {
        break missingId;
      }

      id = R.id.trainTopLayout;
      ConstraintLayout trainTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (trainTopLayout == null) {
        break missingId;
      }

      // The root cast comes after the lookups, so a root that is not a ConstraintLayout fails with
      // ClassCastException only once all thirteen IDs have resolved.
      return new ViewCardTrainHeaderBinding((ConstraintLayout) rootView, aeroTitleLayout, arrayView,
          bottomLine, fromTrain, loadLayout, sharpView, sheduleView, shortCardObjectsLayoutTrain,
          toTrain, trainBottomLayout, trainIcon, trainShortView, trainTopLayout);
    }
    // Reached only through a break, with id holding the failing lookup's ID. For example, it is
    // R.id.trainIcon when the first ten lookups succeed and the eleventh does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
