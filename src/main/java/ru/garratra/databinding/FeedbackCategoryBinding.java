/*
 * Binds the feedback_category layout to typed view references. inflate builds the
 * RelativeLayout-rooted tree, can attach it to a parent, and passes it to bind, which resolves
 * fifteen child views by id: one ImageView and fourteen TextViews. bind checks the ids in a fixed
 * order and stops at the first one that is missing, throwing with that view's resource name.
 * Because of this, a binding object exists only when every view was found. All fields are final
 * and set once in the private constructor.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * A view binding class for the layout file {@link R.layout#feedback_category}.
 */
public final class FeedbackCategoryBinding implements ViewBinding {
    /**
     * The view hierarchy root of the layout.
     *
     * <p class="note">Prefer using {@link #getRoot()} rather than casting this reference to a
     * specific subclass.</p>
     */
    @NonNull
  private final RelativeLayout rootView;

  /**
   * Views are stored exactly as found, and nothing here sets text, listeners or visibility, so
   * callers wire up behaviour after bind returns.
   */
  @NonNull
  public final TextView feedbackCategoryAppError;

  /**
   * The only child that is not a TextView. Its lookup in bind is assigned to an ImageView, so a
   * view with this id of another type fails with ClassCastException instead of the missing-view
   * exception.
   */
  @NonNull
  public final ImageView feedbackCategoryBack;

  @NonNull
  public final TextView feedbackCategoryBadRoute;

  @NonNull
  public final TextView feedbackCategoryCancel;

  @NonNull
  public final TextView feedbackCategoryDeptrans;

  @NonNull
  public final TextView feedbackCategoryMicrotransit;

  @NonNull
  public final TextView feedbackCategoryOthers;

  @NonNull
  public final TextView feedbackCategoryScootersUrent;

  @NonNull
  public final TextView feedbackCategoryShuttle;

  @NonNull
  public final TextView feedbackCategoryTitle;

  @NonNull
  public final TextView feedbackCategoryTrafficBlocking;

  @NonNull
  public final TextView feedbackCategoryTroika;

  @NonNull
  public final TextView feedbackCategoryVelobike;

  @NonNull
  public final TextView feedbackCategoryWrongData;

  /**
   * This is the last view looked up in bind and the last constructor argument. Its id lacks the
   * feedback_category_ prefix that the other ids share.
   */
  @NonNull
  public final TextView feedbackYandexGo;

  /**
   * Parameter order matches both the order of lookups in bind and the single constructor call
   * there, so adding a view means adding it to the fields, this signature and bind together.
   */
  private FeedbackCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView feedbackCategoryAppError, @NonNull ImageView feedbackCategoryBack,
      @NonNull TextView feedbackCategoryBadRoute, @NonNull TextView feedbackCategoryCancel,
      @NonNull TextView feedbackCategoryDeptrans, @NonNull TextView feedbackCategoryMicrotransit,
      @NonNull TextView feedbackCategoryOthers, @NonNull TextView feedbackCategoryScootersUrent,
      @NonNull TextView feedbackCategoryShuttle, @NonNull TextView feedbackCategoryTitle,
      @NonNull TextView feedbackCategoryTrafficBlocking, @NonNull TextView feedbackCategoryTroika,
      @NonNull TextView feedbackCategoryVelobike, @NonNull TextView feedbackCategoryWrongData,
      @NonNull TextView feedbackYandexGo) {
    // rootView stays private and is reached through getRoot, while every child reference is
    // public.
    this.rootView = rootView;
    this.feedbackCategoryAppError = feedbackCategoryAppError;
    this.feedbackCategoryBack = feedbackCategoryBack;
    this.feedbackCategoryBadRoute = feedbackCategoryBadRoute;
    this.feedbackCategoryCancel = feedbackCategoryCancel;
    this.feedbackCategoryDeptrans = feedbackCategoryDeptrans;
    this.feedbackCategoryMicrotransit = feedbackCategoryMicrotransit;
    this.feedbackCategoryOthers = feedbackCategoryOthers;
    this.feedbackCategoryScootersUrent = feedbackCategoryScootersUrent;
    this.feedbackCategoryShuttle = feedbackCategoryShuttle;
    this.feedbackCategoryTitle = feedbackCategoryTitle;
    this.feedbackCategoryTrafficBlocking = feedbackCategoryTrafficBlocking;
    this.feedbackCategoryTroika = feedbackCategoryTroika;
    this.feedbackCategoryVelobike = feedbackCategoryVelobike;
    this.feedbackCategoryWrongData = feedbackCategoryWrongData;
    this.feedbackYandexGo = feedbackYandexGo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that bind cast the inflated root to.
    return rootView;
  }

  @NonNull
  public static FeedbackCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached tree: with no parent, the root's layout params are not derived from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only, and the false flag leaves attachment to the explicit
    // addView below.
    View root = inflater.inflate(R.layout.feedback_category, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so if bind then throws, the new root stays attached to
      // the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackCategoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A successful pass returns from inside the labeled block, and a missing view breaks out with
    // id left on the failed lookup.
    missingId: {
      id = R.id.feedback_category_app_error;
      // Lookups run in field order and the first null breaks out, so later ids are never checked
      // and only one missing view is reported per call.
      TextView feedbackCategoryAppError = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCategoryAppError == null) {
        break missingId;
      }

      id = R.id.feedback_category_back;
      ImageView feedbackCategoryBack = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCategoryBack == null) {
        break missingId;
      }

      id = R.id.feedback_category_bad_route;
      TextView feedbackCategoryBadRoute = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCategoryBadRoute == null) {
        break missingId;
      }

      id = R.id.feedback_category_cancel;
      TextView feedbackCategoryCancel = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCategoryCancel == null) {
        break missingId;
      }

      id = R.id.feedback_category_deptrans;
      TextView feedbackCategoryDeptrans = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCategoryDeptrans == null) {
        break missingId;
      }

      id = R.id.feedback_category_microtransit;
      TextView feedbackCategoryMicrotransit = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCategoryMicrotransit == null) {
        break missingId;
      }

      id = R.id.feedback_category_others;
      TextView feedbackCategoryOthers = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCategoryOthers == null) {
        break missingId;
      }

      id = R.id.feedback_category_scooters_urent;
      TextView feedbackCategoryScootersUrent = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCategoryScootersUrent == null) {
        break missingId;
      }

      id = R.id.feedback_category_shuttle;
      TextView feedbackCategoryShuttle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCategoryShuttle == null) {
        break missingId;
      }

      // The title is required just like the other views, so a layout without it fails bind even
      // when every other view exists.
      id = R.id.feedback_category_title;
      TextView feedbackCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCategoryTitle == null) {
        break missingId;
      }

      id = R.id.feedback_category_traffic_blocking;
      TextView feedbackCategoryTrafficBlocking = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCategoryTrafficBlocking == null) {
        break missingId;
      }

      id = R.id.feedback_category_troika;
      TextView feedbackCategoryTroika = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCategoryTroika == null) {
        break missingId;
      }

      id = R.id.feedback_category_velobike;
      TextView feedbackCategoryVelobike = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCategoryVelobike == null) {
        break missingId;
      }

      id = R.id.feedback_category_wrong_data;
      TextView feedbackCategoryWrongData = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCategoryWrongData == null) {
        break missingId;
      }

      id = R.id.feedback_yandex_go;
      TextView feedbackYandexGo = ViewBindings.findChildViewById(rootView, id);
      if (feedbackYandexGo == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast needs the inflated root to be a
      // RelativeLayout, or ClassCastException is thrown here.
      return new FeedbackCategoryBinding((RelativeLayout) rootView, feedbackCategoryAppError,
          feedbackCategoryBack, feedbackCategoryBadRoute, feedbackCategoryCancel,
          feedbackCategoryDeptrans, feedbackCategoryMicrotransit, feedbackCategoryOthers,
          feedbackCategoryScootersUrent, feedbackCategoryShuttle, feedbackCategoryTitle,
          feedbackCategoryTrafficBlocking, feedbackCategoryTroika, feedbackCategoryVelobike,
          feedbackCategoryWrongData, feedbackYandexGo);
    }
    // For example, with feedback_category_shuttle absent, the eight earlier lookups succeed and id
    // is left as R.id.feedback_category_shuttle. The NullPointerException message is the fixed
    // prefix followed by the full name ending in id/feedback_category_shuttle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
