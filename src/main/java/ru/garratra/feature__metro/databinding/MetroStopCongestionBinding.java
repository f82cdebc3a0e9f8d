/*
 * Binds the stop-congestion screen layout: a date label, a diagram container with its list, status
 * and time row, an empty-state text, an image, a nested congestion rating, a shimmer and a time
 * label. inflate builds the tree and passes it to bind, which looks up ten children in a fixed
 * order and throws naming the first missing one. The rating is an included layout whose root is
 * found like any other child and then bound by MetroCongestionRatingBinding, so the result carries
 * a nested binding instead of a view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.core__android.shimmer.ShimmerFrameLayout;
import ru.garratra.feature__metro.R;

public final class MetroStopCongestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView metroStopCongestionDatePicker;

  @NonNull
  public final LinearLayout metroStopCongestionDiagramContainer;

  @NonNull
  public final RecyclerView metroStopCongestionDiagramList;

  @NonNull
  public final MaterialTextView metroStopCongestionDiagramStatus;

  @NonNull
  public final LinearLayout metroStopCongestionDiagramTime;

  @NonNull
  public final MaterialTextView metroStopCongestionEmpty;

  @NonNull
  public final ImageView metroStopCongestionImage;

  /**
   * Holds a nested binding rather than a view; the rating's own views are reached through it, and
   * the included root is that binding's getRoot.
   */
  @NonNull
  public final MetroCongestionRatingBinding metroStopCongestionRating;

  /**
   * ShimmerFrameLayout comes from the project's core android module, not from Material or
   * AndroidX.
   */
  @NonNull
  public final ShimmerFrameLayout metroStopCongestionShimmer;

  @NonNull
  public final MaterialTextView metroStopCongestionTime;

  private MetroStopCongestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView metroStopCongestionDatePicker,
      @NonNull LinearLayout metroStopCongestionDiagramContainer,
      @NonNull RecyclerView metroStopCongestionDiagramList,
      @NonNull MaterialTextView metroStopCongestionDiagramStatus,
      @NonNull LinearLayout metroStopCongestionDiagramTime,
      @NonNull MaterialTextView metroStopCongestionEmpty,
      @NonNull ImageView metroStopCongestionImage,
      @NonNull MetroCongestionRatingBinding metroStopCongestionRating,
      @NonNull ShimmerFrameLayout metroStopCongestionShimmer,
      @NonNull MaterialTextView metroStopCongestionTime) {
    this.rootView = rootView;
    this.metroStopCongestionDatePicker = metroStopCongestionDatePicker;
    this.metroStopCongestionDiagramContainer = metroStopCongestionDiagramContainer;
    this.metroStopCongestionDiagramList = metroStopCongestionDiagramList;
    this.metroStopCongestionDiagramStatus = metroStopCongestionDiagramStatus;
    this.metroStopCongestionDiagramTime = metroStopCongestionDiagramTime;
    this.metroStopCongestionEmpty = metroStopCongestionEmpty;
    this.metroStopCongestionImage = metroStopCongestionImage;
    this.metroStopCongestionRating = metroStopCongestionRating;
    this.metroStopCongestionShimmer = metroStopCongestionShimmer;
    this.metroStopCongestionTime = metroStopCongestionTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroStopCongestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for the root's layout params; with attachToParent true the root is
   * added by addView, which needs a non-null parent.
   */
  @NonNull
  public static MetroStopCongestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.metro__stop_congestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroStopCongestionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookup order, which decides which missing id is reported first: date picker, diagram
    // container, list, status, diagram time, empty, image, rating, shimmer, time.
    missingId: {
      id = R.id.metro__stop_congestion___date_picker;
      MaterialTextView metroStopCongestionDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (metroStopCongestionDatePicker == null) {
        break missingId;
      }

      id = R.id.metro__stop_congestion___diagram__container;
      LinearLayout metroStopCongestionDiagramContainer = ViewBindings.findChildViewById(rootView, id);
      if (metroStopCongestionDiagramContainer == null) {
        break missingId;
      }

      id = R.id.metro__stop_congestion___diagram__list;
      RecyclerView metroStopCongestionDiagramList = ViewBindings.findChildViewById(rootView, id);
      if (metroStopCongestionDiagramList == null) {
        break missingId;
      }

      id = R.id.metro__stop_congestion___diagram__status;
      MaterialTextView metroStopCongestionDiagramStatus = ViewBindings.findChildViewById(rootView, id);
      if (metroStopCongestionDiagramStatus == null) {
        break missingId;
      }

      id = R.id.metro__stop_congestion___diagram__time;
      LinearLayout metroStopCongestionDiagramTime = ViewBindings.findChildViewById(rootView, id);
      if (metroStopCongestionDiagramTime == null) {
        break missingId;
      }

      id = R.id.metro__stop_congestion___empty;
      MaterialTextView metroStopCongestionEmpty = ViewBindings.findChildViewById(rootView, id);
      if (metroStopCongestionEmpty == null) {
        break missingId;
      }

      id = R.id.metro__stop_congestion___image;
      ImageView metroStopCongestionImage = ViewBindings.findChildViewById(rootView, id);
      if (metroStopCongestionImage == null) {
        break missingId;
      }

      id = R.id.metro__stop_congestion___rating;
      // Looked up as a plain View because only its presence is checked here; the typed views
      // inside it are resolved by the nested bind call that follows.
      View metroStopCongestionRating = ViewBindings.findChildViewById(rootView, id);
      if (metroStopCongestionRating == null) {
        break missingId;
      }
      // Called only after the rating root is known to exist. It runs before the shimmer and time
      // lookups, so if it throws, those two are never checked.
      MetroCongestionRatingBinding binding_metroStopCongestionRating = MetroCongestionRatingBinding.bind(metroStopCongestionRating);

      id = R.id.metro__stop_congestion___shimmer;
      // As with the other typed lookups, a view of the wrong class under this id throws
      // ClassCastException rather than being reported missing.
      ShimmerFrameLayout metroStopCongestionShimmer = ViewBindings.findChildViewById(rootView, id);
      if (metroStopCongestionShimmer == null) {
        break missingId;
      }

      id = R.id.metro__stop_congestion___time;
      MaterialTextView metroStopCongestionTime = ViewBindings.findChildViewById(rootView, id);
      if (metroStopCongestionTime == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, and the nested rating binding is passed in place of
      // the raw included view.
      return new MetroStopCongestionBinding((ConstraintLayout) rootView,
          metroStopCongestionDatePicker, metroStopCongestionDiagramContainer,
          metroStopCongestionDiagramList, metroStopCongestionDiagramStatus,
          metroStopCongestionDiagramTime, metroStopCongestionEmpty, metroStopCongestionImage,
          binding_metroStopCongestionRating, metroStopCongestionShimmer, metroStopCongestionTime);
    }
    // Reached only through a break; getResourceName turns the recorded id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
