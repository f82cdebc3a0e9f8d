/*
 * Gives typed access to a stop information card rooted in a ConstraintLayout. The card holds a
 * LinearLayout of buttons, several TextViews, three plain Views and an included section bound
 * through ViewRealTimeDataBinding. bind resolves ten ids in a fixed order, from buttonsStop_rec
 * through view4, and throws a NullPointerException naming the first one that is missing. Once
 * construction succeeds, every field is final and non-null.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewStopCardInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonsStopRec;

  @NonNull
  public final TextView favRec;

  /**
   * Nested binding built from the view found under R.id.include; the view itself is not stored.
   */
  @NonNull
  public final ViewRealTimeDataBinding include;

  @NonNull
  public final TextView reportProblemButton;

  @NonNull
  public final TextView routeRec;

  @NonNull
  public final TextView shareRec;

  @NonNull
  public final TextView showStopSchedule;

  /**
   * Typed only as View, so any view class under this id is accepted, as with view3 and view4.
   */
  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  private ViewStopCardInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonsStopRec, @NonNull TextView favRec,
      @NonNull ViewRealTimeDataBinding include, @NonNull TextView reportProblemButton,
      @NonNull TextView routeRec, @NonNull TextView shareRec, @NonNull TextView showStopSchedule,
      @NonNull View view2, @NonNull View view3, @NonNull View view4) {
    this.rootView = rootView;
    this.buttonsStopRec = buttonsStopRec;
    this.favRec = favRec;
    this.include = include;
    this.reportProblemButton = reportProblemButton;
    this.routeRec = routeRec;
    this.shareRec = shareRec;
    this.showStopSchedule = showStopSchedule;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStopCardInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStopCardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_stop_card_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStopCardInfoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.buttonsStop_rec;
      LinearLayout buttonsStopRec = ViewBindings.findChildViewById(rootView, id);
      if (buttonsStopRec == null) {
        break missingId;
      }

      id = R.id.fav_rec;
      TextView favRec = ViewBindings.findChildViewById(rootView, id);
      if (favRec == null) {
        break missingId;
      }

      // Kept as a plain View and passed to ViewRealTimeDataBinding.bind just below, so any
      // exception from that call surfaces before reportProblemButton and the later ids are
      // checked.
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      ViewRealTimeDataBinding binding_include = ViewRealTimeDataBinding.bind(include);

      // Example: if reportProblemButton is missing, the three earlier lookups and the include bind
      // have already run, id is R.id.reportProblemButton at the break, and the message names it.
      id = R.id.reportProblemButton;
      TextView reportProblemButton = ViewBindings.findChildViewById(rootView, id);
      if (reportProblemButton == null) {
        break missingId;
      }

      id = R.id.route_rec;
      TextView routeRec = ViewBindings.findChildViewById(rootView, id);
      if (routeRec == null) {
        break missingId;
      }

      id = R.id.share_rec;
      TextView shareRec = ViewBindings.findChildViewById(rootView, id);
      if (shareRec == null) {
        break missingId;
      }

      id = R.id.showStopSchedule;
      TextView showStopSchedule = ViewBindings.findChildViewById(rootView, id);
      if (showStopSchedule == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      // The root cast happens only after all ten lookups succeed.
      return new ViewStopCardInfoBinding((ConstraintLayout) rootView, buttonsStopRec, favRec,
          binding_include, reportProblemButton, routeRec, shareRec, showStopSchedule, view2, view3,
          view4);
    }
    // getResourceName expands the failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
