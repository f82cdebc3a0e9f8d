/*
 * Binds the Troika card bind stop-confirmation layout: a FrameLayout root holding a container, two
 * text input fields, a next button, a progress indicator and an included skeleton layout. inflate
 * builds the layout and delegates to bind, which looks up each child by id. For the skeleton, bind
 * wraps the found view in its own binding by calling that binding's bind. Any missing child stops
 * binding and throws with the missing id's resource name, so every field is set whenever an
 * instance exists.
 */
package ru.garratra.feature__transport_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;

import ru.garratra.feature__transport_cards.R;

public final class TransportCardsTroikaBindConfirmStopsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout transportCardsTroikaBindConfirmStopsContainer;

  @NonNull
  public final TextInputEditText transportCardsTroikaBindConfirmStopsFirst;

  @NonNull
  public final MaterialButton transportCardsTroikaBindConfirmStopsNext;

  @NonNull
  public final CircularProgressIndicator transportCardsTroikaBindConfirmStopsProgress;

  @NonNull
  public final TextInputEditText transportCardsTroikaBindConfirmStopsSecond;

  /**
   * Held as a nested binding rather than a raw view. The skeleton's root is reached through that
   * binding's getRoot.
   */
  @NonNull
  public final TransportCardsTroikaBindConfirmStopsSkeletonBinding transportCardsTroikaBindConfirmStopsSkeleton;

  /**
   * Private; only bind calls it, after each lookup has returned non-null.
   */
  private TransportCardsTroikaBindConfirmStopsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout transportCardsTroikaBindConfirmStopsContainer,
      @NonNull TextInputEditText transportCardsTroikaBindConfirmStopsFirst,
      @NonNull MaterialButton transportCardsTroikaBindConfirmStopsNext,
      @NonNull CircularProgressIndicator transportCardsTroikaBindConfirmStopsProgress,
      @NonNull TextInputEditText transportCardsTroikaBindConfirmStopsSecond,
      @NonNull TransportCardsTroikaBindConfirmStopsSkeletonBinding transportCardsTroikaBindConfirmStopsSkeleton) {
    this.rootView = rootView;
    this.transportCardsTroikaBindConfirmStopsContainer = transportCardsTroikaBindConfirmStopsContainer;
    this.transportCardsTroikaBindConfirmStopsFirst = transportCardsTroikaBindConfirmStopsFirst;
    this.transportCardsTroikaBindConfirmStopsNext = transportCardsTroikaBindConfirmStopsNext;
    this.transportCardsTroikaBindConfirmStopsProgress = transportCardsTroikaBindConfirmStopsProgress;
    this.transportCardsTroikaBindConfirmStopsSecond = transportCardsTroikaBindConfirmStopsSecond;
    this.transportCardsTroikaBindConfirmStopsSkeleton = transportCardsTroikaBindConfirmStopsSkeleton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransportCardsTroikaBindConfirmStopsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static TransportCardsTroikaBindConfirmStopsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is false, so parent only supplies layout params. The
    // returned view is the layout's root, which addView then attaches when requested.
    View root = inflater.inflate(R.layout.transport_cards___troika__bind_confirm__stops, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the children in a fixed order: container, first, next, progress, second, then skeleton.
   * The first null lookup decides which id the exception names.
   */
  @NonNull
  public static TransportCardsTroikaBindConfirmStopsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.transport_cards___troika__bind_confirm__stops__container;
      LinearLayout transportCardsTroikaBindConfirmStopsContainer = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaBindConfirmStopsContainer == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__bind_confirm__stops__first;
      TextInputEditText transportCardsTroikaBindConfirmStopsFirst = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaBindConfirmStopsFirst == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__bind_confirm__stops__next;
      MaterialButton transportCardsTroikaBindConfirmStopsNext = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaBindConfirmStopsNext == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__bind_confirm__stops__progress;
      CircularProgressIndicator transportCardsTroikaBindConfirmStopsProgress = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaBindConfirmStopsProgress == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__bind_confirm__stops__second;
      TextInputEditText transportCardsTroikaBindConfirmStopsSecond = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaBindConfirmStopsSecond == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__bind_confirm__stops__skeleton;
      // Looked up as a plain View. Its concrete type is checked only when the nested bind casts
      // it.
      View transportCardsTroikaBindConfirmStopsSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaBindConfirmStopsSkeleton == null) {
        break missingId;
      }
      // The nested bind casts the found view to ShimmerFrameLayout. A skeleton root of any other
      // type throws ClassCastException here, after all null checks have passed.
      TransportCardsTroikaBindConfirmStopsSkeletonBinding binding_transportCardsTroikaBindConfirmStopsSkeleton = TransportCardsTroikaBindConfirmStopsSkeletonBinding.bind(transportCardsTroikaBindConfirmStopsSkeleton);

      return new TransportCardsTroikaBindConfirmStopsBinding((FrameLayout) rootView,
          transportCardsTroikaBindConfirmStopsContainer, transportCardsTroikaBindConfirmStopsFirst,
          transportCardsTroikaBindConfirmStopsNext, transportCardsTroikaBindConfirmStopsProgress,
          transportCardsTroikaBindConfirmStopsSecond,
          binding_transportCardsTroikaBindConfirmStopsSkeleton);
    }
    // Reached only by a break, with id still holding the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
