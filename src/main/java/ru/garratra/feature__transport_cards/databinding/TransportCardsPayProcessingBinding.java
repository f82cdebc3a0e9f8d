/*
 * Wraps the pay-processing layout, whose root is a FrameLayout, and holds typed references to
 * seven of its views: a container, title and description text, an image, a circular and a linear
 * progress indicator, and a WebView. Callers get an instance from inflate, which builds the layout
 * and then hands it to bind, or from bind directly on a tree that is already inflated. bind looks
 * up every required id in a fixed order. It either returns a binding whose final fields all hold
 * found views or throws an exception naming the first id it could not find.
 */
package ru.garratra.feature__transport_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.garratra.feature__transport_cards.R;

public final class TransportCardsPayProcessingBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot. bind casts the view it receives to FrameLayout only
   * after all lookups succeed, so a root of another type fails there with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout transportCardsPayProcessingContainer;

  @NonNull
  public final TextView transportCardsPayProcessingDescription;

  @NonNull
  public final ImageView transportCardsPayProcessingImage;

  @NonNull
  public final CircularProgressIndicator transportCardsPayProcessingProgress;

  @NonNull
  public final LinearProgressIndicator transportCardsPayProcessingProgressAnimation;

  @NonNull
  public final TextView transportCardsPayProcessingTitle;

  @NonNull
  public final WebView transportCardsPayProcessingWebview;

  /**
   * Private, so bind is the only caller, and it passes only views it has already checked for null.
   */
  private TransportCardsPayProcessingBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout transportCardsPayProcessingContainer,
      @NonNull TextView transportCardsPayProcessingDescription,
      @NonNull ImageView transportCardsPayProcessingImage,
      @NonNull CircularProgressIndicator transportCardsPayProcessingProgress,
      @NonNull LinearProgressIndicator transportCardsPayProcessingProgressAnimation,
      @NonNull TextView transportCardsPayProcessingTitle,
      @NonNull WebView transportCardsPayProcessingWebview) {
    this.rootView = rootView;
    this.transportCardsPayProcessingContainer = transportCardsPayProcessingContainer;
    this.transportCardsPayProcessingDescription = transportCardsPayProcessingDescription;
    this.transportCardsPayProcessingImage = transportCardsPayProcessingImage;
    this.transportCardsPayProcessingProgress = transportCardsPayProcessingProgress;
    this.transportCardsPayProcessingProgressAnimation = transportCardsPayProcessingProgressAnimation;
    this.transportCardsPayProcessingTitle = transportCardsPayProcessingTitle;
    this.transportCardsPayProcessingWebview = transportCardsPayProcessingWebview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransportCardsPayProcessingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's own
    // layout attributes from XML are not applied and the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransportCardsPayProcessingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching: with true the inflater would return the parent rather
    // than the layout root, and bind would then search and cast the wrong view. The parent, if
    // given, still supplies layout params, and attaching is done explicitly below.
    View root = inflater.inflate(R.layout.transport_cards___pay_processing, parent, false);
    // Passing true with a null parent ends in a NullPointerException at addView, so callers must
    // supply a parent whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransportCardsPayProcessingBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    // Each step sets id before its lookup and breaks on null, so the first missing view in this
    // order ends the search. For example, if the container is found but the description is not, id
    // holds the description id and the remaining five views are never looked up.
    missingId: {
      id = R.id.transport_cards___pay_processing__container;
      ConstraintLayout transportCardsPayProcessingContainer = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsPayProcessingContainer == null) {
        break missingId;
      }

      id = R.id.transport_cards___pay_processing__description;
      TextView transportCardsPayProcessingDescription = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsPayProcessingDescription == null) {
        break missingId;
      }

      id = R.id.transport_cards___pay_processing__image;
      ImageView transportCardsPayProcessingImage = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsPayProcessingImage == null) {
        break missingId;
      }

      id = R.id.transport_cards___pay_processing__progress;
      CircularProgressIndicator transportCardsPayProcessingProgress = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsPayProcessingProgress == null) {
        break missingId;
      }

      id = R.id.transport_cards___pay_processing__progress_animation;
      LinearProgressIndicator transportCardsPayProcessingProgressAnimation = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsPayProcessingProgressAnimation == null) {
        break missingId;
      }

      id = R.id.transport_cards___pay_processing__title;
      TextView transportCardsPayProcessingTitle = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsPayProcessingTitle == null) {
        break missingId;
      }

      id = R.id.transport_cards___pay_processing__webview;
      WebView transportCardsPayProcessingWebview = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsPayProcessingWebview == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned views.
      return new TransportCardsPayProcessingBinding((FrameLayout) rootView,
          transportCardsPayProcessingContainer, transportCardsPayProcessingDescription,
          transportCardsPayProcessingImage, transportCardsPayProcessingProgress,
          transportCardsPayProcessingProgressAnimation, transportCardsPayProcessingTitle,
          transportCardsPayProcessingWebview);
    }
    // Turns the numeric id into its package:type/entry resource name, so the message shows which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
