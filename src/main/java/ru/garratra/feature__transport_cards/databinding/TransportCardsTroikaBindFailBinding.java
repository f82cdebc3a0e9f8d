/*
 * Binds the Troika card bind failure layout, whose ConstraintLayout root holds a title, a
 * description, an image and two buttons, close and repeat. inflate creates the layout and passes
 * its root to bind. bind finds the five children by id in order and throws with the first missing
 * id's name, so otherwise every field is non-null.
 */
package ru.garratra.feature__transport_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__transport_cards.R;

public final class TransportCardsTroikaBindFailBinding implements ViewBinding {
  /**
   * The root is the ConstraintLayout itself, so it both holds the five children and is what
   * getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton transportCardsTroikaBindFailClose;

  @NonNull
  public final MaterialTextView transportCardsTroikaBindFailDescription;

  @NonNull
  public final ImageView transportCardsTroikaBindFailImage;

  @NonNull
  public final MaterialButton transportCardsTroikaBindFailRepeat;

  @NonNull
  public final MaterialTextView transportCardsTroikaBindFailTitle;

  private TransportCardsTroikaBindFailBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton transportCardsTroikaBindFailClose,
      @NonNull MaterialTextView transportCardsTroikaBindFailDescription,
      @NonNull ImageView transportCardsTroikaBindFailImage,
      @NonNull MaterialButton transportCardsTroikaBindFailRepeat,
      @NonNull MaterialTextView transportCardsTroikaBindFailTitle) {
    this.rootView = rootView;
    this.transportCardsTroikaBindFailClose = transportCardsTroikaBindFailClose;
    this.transportCardsTroikaBindFailDescription = transportCardsTroikaBindFailDescription;
    this.transportCardsTroikaBindFailImage = transportCardsTroikaBindFailImage;
    this.transportCardsTroikaBindFailRepeat = transportCardsTroikaBindFailRepeat;
    this.transportCardsTroikaBindFailTitle = transportCardsTroikaBindFailTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransportCardsTroikaBindFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static TransportCardsTroikaBindFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so that parent only supplies layout params. The attaching, if
    // requested, happens through the explicit addView.
    View root = inflater.inflate(R.layout.transport_cards___troika__bind__fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks close, description, image, repeat and title in that order. For example, if both image
   * and title are absent, the message names the image id, because the break happens at the first
   * null.
   */
  @NonNull
  public static TransportCardsTroikaBindFailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.transport_cards___troika__bind__fail__close;
      MaterialButton transportCardsTroikaBindFailClose = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaBindFailClose == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__bind__fail__description;
      MaterialTextView transportCardsTroikaBindFailDescription = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaBindFailDescription == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__bind__fail__image;
      ImageView transportCardsTroikaBindFailImage = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaBindFailImage == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__bind__fail__repeat;
      MaterialButton transportCardsTroikaBindFailRepeat = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaBindFailRepeat == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__bind__fail__title;
      MaterialTextView transportCardsTroikaBindFailTitle = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaBindFailTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a ConstraintLayout, even
      // when all five children were found.
      return new TransportCardsTroikaBindFailBinding((ConstraintLayout) rootView,
          transportCardsTroikaBindFailClose, transportCardsTroikaBindFailDescription,
          transportCardsTroikaBindFailImage, transportCardsTroikaBindFailRepeat,
          transportCardsTroikaBindFailTitle);
    }
    // id holds the id of the failed lookup. Converting it to its resource name makes the exception
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
