/*
 * Binds the stop details info layout, whose root is a NestedScrollView, by finding twenty-one
 * required views by ID and keeping them in public final fields. Two of those fields are themselves
 * bindings for nested layouts. Callers get an instance through inflate, which inflates the layout
 * and passes its root to bind, or by calling bind on a view that is already inflated. bind looks
 * the views up in a fixed order and throws a NullPointerException naming the first ID it cannot
 * find, so an instance exists only when every view was found.
 */
package ru.garratra.feature__metro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.base.common.NestedScrollableHost;
import ru.garratra.feature__metro.R;

public final class MetroStopDetailsInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView metroStopDetailsInfoDisclosure;

  @NonNull
  public final RecyclerView metroStopDetailsInfoExitsList;

  @NonNull
  public final MaterialTextView metroStopDetailsInfoExitsShow;

  @NonNull
  public final MaterialTextView metroStopDetailsInfoInfrastructure;

  @NonNull
  public final LinearLayout metroStopDetailsInfoInfrastructureList;

  /**
   * This is a binding object, not a view. bind finds the view with this ID and wraps it with
   * MetroStopCongestionBinding.bind, so its children are reached through this field.
   */
  @NonNull
  public final MetroStopCongestionBinding metroStopDetailsInfoStopCongestion;

  @NonNull
  public final ConstraintLayout metroStopDetailsInfoStopCongestionContainer;

  @NonNull
  public final ImageView metroStopDetailsInfoStopCongestionDisclosure;

  @NonNull
  public final MaterialButton metroStopDetailsInfoStopCongestionIcon;

  @NonNull
  public final MaterialTextView metroStopDetailsInfoStopCongestionTitle;

  @NonNull
  public final MaterialTextView metroStopDetailsInfoTitle;

  /**
   * Its declared type is NestedScrollableHost rather than a framework view, so the layout must use
   * that class for this ID.
   */
  @NonNull
  public final NestedScrollableHost metroStopDetailsInfoWagonCongestion;

  @NonNull
  public final ConstraintLayout metroStopDetailsInfoWagonCongestionContainer;

  @NonNull
  public final ImageView metroStopDetailsInfoWagonCongestionDisclosure;

  @NonNull
  public final MaterialButton metroStopDetailsInfoWagonCongestionIcon;

  @NonNull
  public final RecyclerView metroStopDetailsInfoWagonCongestionList;

  /**
   * Another nested binding: the view with the rating ID is wrapped by
   * MetroCongestionRatingBinding.bind, and callers reach its children through this object.
   */
  @NonNull
  public final MetroCongestionRatingBinding metroStopDetailsInfoWagonCongestionRating;

  @NonNull
  public final MaterialTextView metroStopDetailsInfoWagonCongestionTime;

  @NonNull
  public final MaterialTextView metroStopDetailsInfoWagonCongestionTitle;

  @NonNull
  public final MaterialTextView metroStopDetailsInfoWork;

  @NonNull
  public final MaterialTextView metroStopDetailsInfoWorkTime;

  /**
   * Private, so instances come only from bind after all lookups succeeded. It stores its arguments
   * without checks, and many parameters share the MaterialTextView type, so a swapped argument
   * order in bind would compile yet put views in the wrong fields.
   */
  private MetroStopDetailsInfoBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView metroStopDetailsInfoDisclosure,
      @NonNull RecyclerView metroStopDetailsInfoExitsList,
      @NonNull MaterialTextView metroStopDetailsInfoExitsShow,
      @NonNull MaterialTextView metroStopDetailsInfoInfrastructure,
      @NonNull LinearLayout metroStopDetailsInfoInfrastructureList,
      @NonNull MetroStopCongestionBinding metroStopDetailsInfoStopCongestion,
      @NonNull ConstraintLayout metroStopDetailsInfoStopCongestionContainer,
      @NonNull ImageView metroStopDetailsInfoStopCongestionDisclosure,
      @NonNull MaterialButton metroStopDetailsInfoStopCongestionIcon,
      @NonNull MaterialTextView metroStopDetailsInfoStopCongestionTitle,
      @NonNull MaterialTextView metroStopDetailsInfoTitle,
      @NonNull NestedScrollableHost metroStopDetailsInfoWagonCongestion,
      @NonNull ConstraintLayout metroStopDetailsInfoWagonCongestionContainer,
      @NonNull ImageView metroStopDetailsInfoWagonCongestionDisclosure,
      @NonNull MaterialButton metroStopDetailsInfoWagonCongestionIcon,
      @NonNull RecyclerView metroStopDetailsInfoWagonCongestionList,
      @NonNull MetroCongestionRatingBinding metroStopDetailsInfoWagonCongestionRating,
      @NonNull MaterialTextView metroStopDetailsInfoWagonCongestionTime,
      @NonNull MaterialTextView metroStopDetailsInfoWagonCongestionTitle,
      @NonNull MaterialTextView metroStopDetailsInfoWork,
      @NonNull MaterialTextView metroStopDetailsInfoWorkTime) {
    this.rootView = rootView;
    this.metroStopDetailsInfoDisclosure = metroStopDetailsInfoDisclosure;
    this.metroStopDetailsInfoExitsList = metroStopDetailsInfoExitsList;
    this.metroStopDetailsInfoExitsShow = metroStopDetailsInfoExitsShow;
    this.metroStopDetailsInfoInfrastructure = metroStopDetailsInfoInfrastructure;
    this.metroStopDetailsInfoInfrastructureList = metroStopDetailsInfoInfrastructureList;
    this.metroStopDetailsInfoStopCongestion = metroStopDetailsInfoStopCongestion;
    this.metroStopDetailsInfoStopCongestionContainer = metroStopDetailsInfoStopCongestionContainer;
    this.metroStopDetailsInfoStopCongestionDisclosure = metroStopDetailsInfoStopCongestionDisclosure;
    this.metroStopDetailsInfoStopCongestionIcon = metroStopDetailsInfoStopCongestionIcon;
    this.metroStopDetailsInfoStopCongestionTitle = metroStopDetailsInfoStopCongestionTitle;
    this.metroStopDetailsInfoTitle = metroStopDetailsInfoTitle;
    this.metroStopDetailsInfoWagonCongestion = metroStopDetailsInfoWagonCongestion;
    this.metroStopDetailsInfoWagonCongestionContainer = metroStopDetailsInfoWagonCongestionContainer;
    this.metroStopDetailsInfoWagonCongestionDisclosure = metroStopDetailsInfoWagonCongestionDisclosure;
    this.metroStopDetailsInfoWagonCongestionIcon = metroStopDetailsInfoWagonCongestionIcon;
    this.metroStopDetailsInfoWagonCongestionList = metroStopDetailsInfoWagonCongestionList;
    this.metroStopDetailsInfoWagonCongestionRating = metroStopDetailsInfoWagonCongestionRating;
    this.metroStopDetailsInfoWagonCongestionTime = metroStopDetailsInfoWagonCongestionTime;
    this.metroStopDetailsInfoWagonCongestionTitle = metroStopDetailsInfoWagonCongestionTitle;
    this.metroStopDetailsInfoWork = metroStopDetailsInfoWork;
    this.metroStopDetailsInfoWorkTime = metroStopDetailsInfoWorkTime;
  }

  /**
   * Returns the NestedScrollView that bind received; when attaching by hand, add this view to the
   * parent rather than any child.
   */
  @NonNull
  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes produce no parent layout params and
   * the view stays detached until the caller adds it.
   */
  @NonNull
  public static MetroStopDetailsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroStopDetailsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater builds layout params suited to
    // that parent without attaching. Attaching with the inflater would make it return the parent
    // instead of the layout root, and bind needs the root.
    View root = inflater.inflate(R.layout.metro__stop_details__info, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds the binding from a view already inflated from this layout. Nothing is cached, so each
   * call searches the view tree again, and any missing view makes the method throw instead of
   * returning.
   */
  @NonNull
  public static MetroStopDetailsInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view for the error message.
    int id;
    // The return inside this block is the only success path. Code after the block runs only after
    // a break, so reaching it always means a view was missing.
    missingId: {
      id = R.id.metro__stop_details__info___disclosure;
      // findChildViewById searches the descendants of rootView, not rootView itself, and yields
      // null when none carries the ID; that null is what each break tests for.
      ImageView metroStopDetailsInfoDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (metroStopDetailsInfoDisclosure == null) {
        break missingId;
      }

      // Lookups follow the field order, and the first failure stops the rest. When several views
      // are gone, the message names only the earliest one in this sequence.
      id = R.id.metro__stop_details__info___exits__list;
      RecyclerView metroStopDetailsInfoExitsList = ViewBindings.findChildViewById(rootView, id);
      if (metroStopDetailsInfoExitsList == null) {
        break missingId;
      }

      id = R.id.metro__stop_details__info___exits__show;
      MaterialTextView metroStopDetailsInfoExitsShow = ViewBindings.findChildViewById(rootView, id);
      if (metroStopDetailsInfoExitsShow == null) {
        break missingId;
      }

      id = R.id.metro__stop_details__info___infrastructure;
      MaterialTextView metroStopDetailsInfoInfrastructure = ViewBindings.findChildViewById(rootView, id);
      if (metroStopDetailsInfoInfrastructure == null) {
        break missingId;
      }

      id = R.id.metro__stop_details__info___infrastructure__list;
      LinearLayout metroStopDetailsInfoInfrastructureList = ViewBindings.findChildViewById(rootView, id);
      if (metroStopDetailsInfoInfrastructureList == null) {
        break missingId;
      }

      id = R.id.metro__stop_details__info___stop_congestion;
      // Fetched as a plain View because it is the root of a nested layout;
      // MetroStopCongestionBinding.bind on the next step turns it into the typed binding.
      View metroStopDetailsInfoStopCongestion = ViewBindings.findChildViewById(rootView, id);
      if (metroStopDetailsInfoStopCongestion == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found. If a later lookup fails, this
      // object is discarded when the exception leaves the method.
      MetroStopCongestionBinding binding_metroStopDetailsInfoStopCongestion = MetroStopCongestionBinding.bind(metroStopDetailsInfoStopCongestion);

      id = R.id.metro__stop_details__info___stop_congestion__container;
      ConstraintLayout metroStopDetailsInfoStopCongestionContainer = ViewBindings.findChildViewById(rootView, id);
      if (metroStopDetailsInfoStopCongestionContainer == null) {
        break missingId;
      }

      id = R.id.metro__stop_details__info___stop_congestion__disclosure;
      ImageView metroStopDetailsInfoStopCongestionDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (metroStopDetailsInfoStopCongestionDisclosure == null) {
        break missingId;
      }

      id = R.id.metro__stop_details__info___stop_congestion__icon;
      MaterialButton metroStopDetailsInfoStopCongestionIcon = ViewBindings.findChildViewById(rootView, id);
      if (metroStopDetailsInfoStopCongestionIcon == null) {
        break missingId;
      }

      id = R.id.metro__stop_details__info___stop_congestion__title;
      MaterialTextView metroStopDetailsInfoStopCongestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (metroStopDetailsInfoStopCongestionTitle == null) {
        break missingId;
      }

      id = R.id.metro__stop_details__info___title;
      MaterialTextView metroStopDetailsInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (metroStopDetailsInfoTitle == null) {
        break missingId;
      }

      id = R.id.metro__stop_details__info___wagon_congestion;
      // The lookup's generic result is assigned to NestedScrollableHost, so a view of another
      // class under this ID throws ClassCastException here rather than the missing-view
      // NullPointerException.
      NestedScrollableHost metroStopDetailsInfoWagonCongestion = ViewBindings.findChildViewById(rootView, id);
      if (metroStopDetailsInfoWagonCongestion == null) {
        break missingId;
      }

      id = R.id.metro__stop_details__info___wagon_congestion__container;
      ConstraintLayout metroStopDetailsInfoWagonCongestionContainer = ViewBindings.findChildViewById(rootView, id);
      if (metroStopDetailsInfoWagonCongestionContainer == null) {
        break missingId;
      }

      id = R.id.metro__stop_details__info___wagon_congestion__disclosure;
      ImageView metroStopDetailsInfoWagonCongestionDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (metroStopDetailsInfoWagonCongestionDisclosure == null) {
        break missingId;
      }

      id = R.id.metro__stop_details__info___wagon_congestion__icon;
      MaterialButton metroStopDetailsInfoWagonCongestionIcon = ViewBindings.findChildViewById(rootView, id);
      if (metroStopDetailsInfoWagonCongestionIcon == null) {
        break missingId;
      }

      id = R.id.metro__stop_details__info___wagon_congestion__list;
      RecyclerView metroStopDetailsInfoWagonCongestionList = ViewBindings.findChildViewById(rootView, id);
      if (metroStopDetailsInfoWagonCongestionList == null) {
        break missingId;
      }

      id = R.id.metro__stop_details__info___wagon_congestion__rating;
      // Same pattern as the stop congestion view: found as a plain View, then wrapped by
      // MetroCongestionRatingBinding.bind on the next step.
      View metroStopDetailsInfoWagonCongestionRating = ViewBindings.findChildViewById(rootView, id);
      if (metroStopDetailsInfoWagonCongestionRating == null) {
        break missingId;
      }
      MetroCongestionRatingBinding binding_metroStopDetailsInfoWagonCongestionRating = MetroCongestionRatingBinding.bind(metroStopDetailsInfoWagonCongestionRating);

      id = R.id.metro__stop_details__info___wagon_congestion__time;
      MaterialTextView metroStopDetailsInfoWagonCongestionTime = ViewBindings.findChildViewById(rootView, id);
      if (metroStopDetailsInfoWagonCongestionTime == null) {
        break missingId;
      }

      id = R.id.metro__stop_details__info___wagon_congestion__title;
      MaterialTextView metroStopDetailsInfoWagonCongestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (metroStopDetailsInfoWagonCongestionTitle == null) {
        break missingId;
      }

      id = R.id.metro__stop_details__info___work;
      MaterialTextView metroStopDetailsInfoWork = ViewBindings.findChildViewById(rootView, id);
      if (metroStopDetailsInfoWork == null) {
        break missingId;
      }

      id = R.id.metro__stop_details__info___work__time;
      MaterialTextView metroStopDetailsInfoWorkTime = ViewBindings.findChildViewById(rootView, id);
      if (metroStopDetailsInfoWorkTime == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The cast requires the layout root to be
      // a NestedScrollView, and the arguments must stay in the constructor's parameter order.
      return new MetroStopDetailsInfoBinding((NestedScrollView) rootView, metroStopDetailsInfoDisclosure,
          metroStopDetailsInfoExitsList, metroStopDetailsInfoExitsShow,
          metroStopDetailsInfoInfrastructure, metroStopDetailsInfoInfrastructureList,
          binding_metroStopDetailsInfoStopCongestion, metroStopDetailsInfoStopCongestionContainer,
          metroStopDetailsInfoStopCongestionDisclosure, metroStopDetailsInfoStopCongestionIcon,
          metroStopDetailsInfoStopCongestionTitle, metroStopDetailsInfoTitle,
          metroStopDetailsInfoWagonCongestion, metroStopDetailsInfoWagonCongestionContainer,
          metroStopDetailsInfoWagonCongestionDisclosure, metroStopDetailsInfoWagonCongestionIcon,
          metroStopDetailsInfoWagonCongestionList, binding_metroStopDetailsInfoWagonCongestionRating,
          metroStopDetailsInfoWagonCongestionTime, metroStopDetailsInfoWagonCongestionTitle,
          metroStopDetailsInfoWork, metroStopDetailsInfoWorkTime);
    }
    // Turns the numeric ID left by the break into its full resource name (package, type and
    // entry). For example, if the exits list is missing, id was set to
    // metro__stop_details__info___exits__list just before its lookup, so that entry appears in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // This is an unchecked exception, so callers of inflate or bind get no compile-time warning. A
    // layout change that removes or renames any of these IDs fails here at run time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
