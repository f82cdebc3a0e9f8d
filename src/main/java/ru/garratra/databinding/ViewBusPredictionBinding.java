/*
 * Wraps the view_bus_prediction layout, whose root LinearLayout is also exposed as
 * busPredicationContainer, in typed references to its children. The children are a line image, a
 * number text, three text views each paired with an image view, and a schedule text with an arrow
 * image. inflate builds the tree and passes its root to bind, which resolves the ten children by
 * ID in field order. The first child not found ends bind with a NullPointerException naming its
 * ID; otherwise the private constructor stores every reference and the holder does not change
 * afterward.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewBusPredictionBinding implements ViewBinding {
  /**
   * Same object as busPredicationContainer; both are the root that bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView busLineView;

  @NonNull
  public final TextView busNumberTextView;

  @NonNull
  public final LinearLayout busPredicationContainer;

  /**
   * The first, second and third pairs of image and text views are separate, each looked up by its
   * own ID. Leaving any one of them out of the layout makes bind fail.
   */
  @NonNull
  public final ImageView firstPredAnimation;

  @NonNull
  public final TextView firstPredictionView;

  @NonNull
  public final TextView scheduleButton;

  @NonNull
  public final ImageView scheduleButtonArrow;

  @NonNull
  public final ImageView secondPredAnimation;

  @NonNull
  public final TextView secondPredictionView;

  @NonNull
  public final ImageView thirdPredAnimation;

  @NonNull
  public final TextView thirdPredictionView;

  /**
   * Called only from bind after all ten lookups returned views, so each child field is non-null.
   */
  private ViewBusPredictionBinding(@NonNull LinearLayout rootView, @NonNull ImageView busLineView,
      @NonNull TextView busNumberTextView, @NonNull LinearLayout busPredicationContainer,
      @NonNull ImageView firstPredAnimation, @NonNull TextView firstPredictionView,
      @NonNull TextView scheduleButton, @NonNull ImageView scheduleButtonArrow,
      @NonNull ImageView secondPredAnimation, @NonNull TextView secondPredictionView,
      @NonNull ImageView thirdPredAnimation, @NonNull TextView thirdPredictionView) {
    this.rootView = rootView;
    this.busLineView = busLineView;
    this.busNumberTextView = busNumberTextView;
    this.busPredicationContainer = busPredicationContainer;
    this.firstPredAnimation = firstPredAnimation;
    this.firstPredictionView = firstPredictionView;
    this.scheduleButton = scheduleButton;
    this.scheduleButtonArrow = scheduleButtonArrow;
    this.secondPredAnimation = secondPredAnimation;
    this.secondPredictionView = secondPredictionView;
    this.thirdPredAnimation = thirdPredAnimation;
    this.thirdPredictionView = thirdPredictionView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBusPredictionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes are not applied and the view is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBusPredictionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call yields this layout's root, which bind needs, rather than
    // the parent. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.view_bus_prediction, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBusPredictionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress, so any break leaves the missing view's ID for the message
    // after the block.
    missingId: {
      id = R.id.busLineView;
      ImageView busLineView = ViewBindings.findChildViewById(rootView, id);
      if (busLineView == null) {
        break missingId;
      }

      id = R.id.busNumberTextView;
      TextView busNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (busNumberTextView == null) {
        break missingId;
      }

      // The container is the root itself, cast without a lookup, so id keeps the previous ID. A
      // root that is not a LinearLayout fails here with ClassCastException once the first two
      // lookups have passed.
      LinearLayout busPredicationContainer = (LinearLayout) rootView;

      id = R.id.firstPredAnimation;
      ImageView firstPredAnimation = ViewBindings.findChildViewById(rootView, id);
      if (firstPredAnimation == null) {
        break missingId;
      }

      id = R.id.firstPredictionView;
      TextView firstPredictionView = ViewBindings.findChildViewById(rootView, id);
      if (firstPredictionView == null) {
        break missingId;
      }

      id = R.id.scheduleButton;
      TextView scheduleButton = ViewBindings.findChildViewById(rootView, id);
      if (scheduleButton == null) {
        break missingId;
      }

      id = R.id.scheduleButtonArrow;
      ImageView scheduleButtonArrow = ViewBindings.findChildViewById(rootView, id);
      if (scheduleButtonArrow == null) {
        break missingId;
      }

      id = R.id.secondPredAnimation;
      ImageView secondPredAnimation = ViewBindings.findChildViewById(rootView, id);
      if (secondPredAnimation == null) {
        break missingId;
      }

      id = R.id.secondPredictionView;
      TextView secondPredictionView = ViewBindings.findChildViewById(rootView, id);
      if (secondPredictionView == null) {
        break missingId;
      }

      id = R.id.thirdPredAnimation;
      ImageView thirdPredAnimation = ViewBindings.findChildViewById(rootView, id);
      if (thirdPredAnimation == null) {
        break missingId;
      }

      id = R.id.thirdPredictionView;
      TextView thirdPredictionView = ViewBindings.findChildViewById(rootView, id);
      if (thirdPredictionView == null) {
        break missingId;
      }

      return new ViewBusPredictionBinding((LinearLayout) rootView, busLineView, busNumberTextView,
          busPredicationContainer, firstPredAnimation, firstPredictionView, scheduleButton,
          scheduleButtonArrow, secondPredAnimation, secondPredictionView, thirdPredAnimation,
          thirdPredictionView);
    }
    // Resolves the ID to its package:type/entry name, for example one ending in
    // "id/thirdPredictionView" if that is the first view absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
