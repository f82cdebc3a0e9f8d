/*
 * Binds the foot-step route-card layout,
 * main__building_single_transport_route_card___route__foot_step, to thirteen typed final fields
 * plus its LinearLayout root. Control always runs through bind: the inflate overloads create the
 * view tree and pass its root there. Bind then collects every required child by id before calling
 * the private constructor. The first id that the layout lacks makes bind throw an exception naming
 * it, so no instance with a missing view can exist.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

/**
 * View binding for the main__building_single_transport_route_card___route__foot_step layout.
 */
public final class MainBuildingSingleTransportRouteCardRouteFootStepBinding implements ViewBinding {
  /**
   * Set once from the argument of bind after casting it to LinearLayout, and getRoot returns this
   * exact object.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Kept as a plain View, so its class in the layout is not restricted the way the TextView fields
   * are.
   */
  @NonNull
  public final View mainBuildingSingleTransportRouteCardRouteDirectionLine;

  @NonNull
  public final TextView mainBuildingSingleTransportRouteCardRouteDirectionLineCap;

  @NonNull
  public final TextView mainBuildingSingleTransportRouteCardRouteDirectionName;

  /**
   * Like the other TextView fields, the layout must hold a TextView under this id, and another
   * class fails bind with ClassCastException.
   */
  @NonNull
  public final TextView mainBuildingSingleTransportRouteCardRouteFootStepTextInfo;

  @NonNull
  public final View mainBuildingSingleTransportRouteCardRouteMcdNameLine;

  @NonNull
  public final TextView mainBuildingSingleTransportRouteCardRouteMcdNameLineCap;

  @NonNull
  public final TextView mainBuildingSingleTransportRouteCardRouteMcdNameName;

  /**
   * Bind requires this id too: every field here is mandatory, with no optional lookups that could
   * leave a field null.
   */
  @NonNull
  public final TextView mainBuildingSingleTransportRouteCardRouteRoadwayCarCongestion;

  @NonNull
  public final TextView mainBuildingSingleTransportRouteCardRouteRoadwayCarTime;

  /**
   * This field and the next three are looked up under ids in underscore form
   * (main__building_single_transport_route_card___route__subway_last_item_step__...), not under
   * ids matching their names.
   */
  @NonNull
  public final TextView mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepLineTop;

  @NonNull
  public final TextView mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepName;

  @NonNull
  public final TextView mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepPoint;

  @NonNull
  public final TextView mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepTime;

  private MainBuildingSingleTransportRouteCardRouteFootStepBinding(@NonNull LinearLayout rootView, @NonNull View mainBuildingSingleTransportRouteCardRouteDirectionLine, @NonNull TextView mainBuildingSingleTransportRouteCardRouteDirectionLineCap, @NonNull TextView mainBuildingSingleTransportRouteCardRouteDirectionName, @NonNull TextView mainBuildingSingleTransportRouteCardRouteFootStepTextInfo, @NonNull View mainBuildingSingleTransportRouteCardRouteMcdNameLine, @NonNull TextView mainBuildingSingleTransportRouteCardRouteMcdNameLineCap, @NonNull TextView mainBuildingSingleTransportRouteCardRouteMcdNameName, @NonNull TextView mainBuildingSingleTransportRouteCardRouteRoadwayCarCongestion, @NonNull TextView mainBuildingSingleTransportRouteCardRouteRoadwayCarTime, @NonNull TextView mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepLineTop, @NonNull TextView mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepName, @NonNull TextView mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepPoint, @NonNull TextView mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepTime) {
    this.rootView = rootView;
    this.mainBuildingSingleTransportRouteCardRouteDirectionLine = mainBuildingSingleTransportRouteCardRouteDirectionLine;
    this.mainBuildingSingleTransportRouteCardRouteDirectionLineCap = mainBuildingSingleTransportRouteCardRouteDirectionLineCap;
    this.mainBuildingSingleTransportRouteCardRouteDirectionName = mainBuildingSingleTransportRouteCardRouteDirectionName;
    this.mainBuildingSingleTransportRouteCardRouteFootStepTextInfo = mainBuildingSingleTransportRouteCardRouteFootStepTextInfo;
    this.mainBuildingSingleTransportRouteCardRouteMcdNameLine = mainBuildingSingleTransportRouteCardRouteMcdNameLine;
    this.mainBuildingSingleTransportRouteCardRouteMcdNameLineCap = mainBuildingSingleTransportRouteCardRouteMcdNameLineCap;
    this.mainBuildingSingleTransportRouteCardRouteMcdNameName = mainBuildingSingleTransportRouteCardRouteMcdNameName;
    this.mainBuildingSingleTransportRouteCardRouteRoadwayCarCongestion = mainBuildingSingleTransportRouteCardRouteRoadwayCarCongestion;
    this.mainBuildingSingleTransportRouteCardRouteRoadwayCarTime = mainBuildingSingleTransportRouteCardRouteRoadwayCarTime;
    this.mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepLineTop = mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepLineTop;
    this.mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepName = mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepName;
    this.mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepPoint = mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepPoint;
    this.mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepTime = mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepTime;
  }

  /**
   * Returns the same LinearLayout every time, the one bind was given.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false). With no parent, the root gets no LayoutParams
   * from one, and attaching is left to the caller.
   */
  @NonNull
  public static MainBuildingSingleTransportRouteCardRouteFootStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails with NullPointerException at parent.addView,
   * while with false, parent may be null.
   */
  @NonNull
  public static MainBuildingSingleTransportRouteCardRouteFootStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the layout root, not parent, and that
    // root is the view bind must receive. Parent, when given, still sets the root's LayoutParams.
    View root = inflater.inflate(R.layout.main__building_single_transport_route_card___route__foot_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required id is absent, bind throws after the root may already have been added to
    // parent.
    return bind(root);
  }

  /**
   * Resolves the thirteen children below rootView one by one and either returns a full binding or
   * throws. A NullPointerException names the first absent id, and a rootView that is not a
   * LinearLayout throws ClassCastException at construction.
   */
  @NonNull
  public static MainBuildingSingleTransportRouteCardRouteFootStepBinding bind(@NonNull View rootView) {
    // Assigned before every search, so after a break it identifies exactly the lookup that failed.
    int id;
    // Any failed lookup breaks out of this labeled block straight to the error lines, skipping the
    // return.
    missingId: {
      id = R.id.mainBuildingSingleTransportRouteCardRouteDirectionLine;
      // Only descendants of rootView are searched, and rootView itself is skipped even if it
      // carries this id.
      View mainBuildingSingleTransportRouteCardRouteDirectionLine = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteDirectionLine == null) {
        break missingId;
      }

      id = R.id.mainBuildingSingleTransportRouteCardRouteDirectionLineCap;
      // Type is inferred from the TextView variable, so a non-TextView under this id throws
      // ClassCastException here rather than taking the missing-id break.
      TextView mainBuildingSingleTransportRouteCardRouteDirectionLineCap = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteDirectionLineCap == null) {
        break missingId;
      }

      id = R.id.mainBuildingSingleTransportRouteCardRouteDirectionName;
      TextView mainBuildingSingleTransportRouteCardRouteDirectionName = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteDirectionName == null) {
        break missingId;
      }

      id = R.id.mainBuildingSingleTransportRouteCardRouteFootStepTextInfo;
      TextView mainBuildingSingleTransportRouteCardRouteFootStepTextInfo = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteFootStepTextInfo == null) {
        break missingId;
      }

      id = R.id.mainBuildingSingleTransportRouteCardRouteMcdNameLine;
      View mainBuildingSingleTransportRouteCardRouteMcdNameLine = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteMcdNameLine == null) {
        break missingId;
      }

      id = R.id.mainBuildingSingleTransportRouteCardRouteMcdNameLineCap;
      TextView mainBuildingSingleTransportRouteCardRouteMcdNameLineCap = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteMcdNameLineCap == null) {
        break missingId;
      }

      id = R.id.mainBuildingSingleTransportRouteCardRouteMcdNameName;
      TextView mainBuildingSingleTransportRouteCardRouteMcdNameName = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteMcdNameName == null) {
        break missingId;
      }

      id = R.id.mainBuildingSingleTransportRouteCardRouteRoadwayCarCongestion;
      TextView mainBuildingSingleTransportRouteCardRouteRoadwayCarCongestion = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteRoadwayCarCongestion == null) {
        break missingId;
      }

      id = R.id.mainBuildingSingleTransportRouteCardRouteRoadwayCarTime;
      TextView mainBuildingSingleTransportRouteCardRouteRoadwayCarTime = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteRoadwayCarTime == null) {
        break missingId;
      }

      // Order matters for the message: if this view and also the point view are absent, the break
      // happens here and only this id is reported.
      id = R.id.main__building_single_transport_route_card___route__subway_last_item_step__line_top;
      TextView mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepLineTop = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepLineTop == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___route__subway_last_item_step__name;
      TextView mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepName = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepName == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___route__subway_last_item_step__point;
      TextView mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepPoint = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepPoint == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___route__subway_last_item_step__time;
      TextView mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepTime = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepTime == null) {
        break missingId;
      }

      // Reached only with all thirteen views found. The arguments are positional, and since eleven
      // share the TextView type, a swap would still compile but mismatch fields.
      return new MainBuildingSingleTransportRouteCardRouteFootStepBinding((LinearLayout) rootView, mainBuildingSingleTransportRouteCardRouteDirectionLine, mainBuildingSingleTransportRouteCardRouteDirectionLineCap, mainBuildingSingleTransportRouteCardRouteDirectionName, mainBuildingSingleTransportRouteCardRouteFootStepTextInfo, mainBuildingSingleTransportRouteCardRouteMcdNameLine, mainBuildingSingleTransportRouteCardRouteMcdNameLineCap, mainBuildingSingleTransportRouteCardRouteMcdNameName, mainBuildingSingleTransportRouteCardRouteRoadwayCarCongestion, mainBuildingSingleTransportRouteCardRouteRoadwayCarTime, mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepLineTop, mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepName, mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepPoint, mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepTime);
    }
    // getResourceName gives the full package:type/entry name of the id left from the failed
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is a NullPointerException with that name in its text, so a broken layout fails at
    // binding time instead of later through a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
