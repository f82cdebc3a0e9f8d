/*
 * Binds the congestion rating layout: a like and a dislike MaterialButton plus two
 * MaterialTextViews, one of them for a message. Callers get an instance from inflate, which
 * creates the view tree and forwards its root, or from bind on an existing root. bind resolves all
 * four children by id in a fixed order (dislike, like, message, ok) and constructs the holder only
 * after every one is found; the root itself must be a ConstraintLayout because it is cast, not
 * looked up.
 */
package ru.garratra.feature__metro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__metro.R;

/**
 * Bindings class for {@code metro__congestion_rating.xml}.
 */
public final class MetroCongestionRatingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton metroCongestionRatingDislike;

  @NonNull
  public final MaterialButton metroCongestionRatingLike;

  @NonNull
  public final MaterialTextView metroCongestionRatingMessage;

  @NonNull
  public final MaterialTextView metroCongestionRatingOk;

  private MetroCongestionRatingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton metroCongestionRatingDislike,
      @NonNull MaterialButton metroCongestionRatingLike,
      @NonNull MaterialTextView metroCongestionRatingMessage,
      @NonNull MaterialTextView metroCongestionRatingOk) {
    this.rootView = rootView;
    this.metroCongestionRatingDislike = metroCongestionRatingDislike;
    this.metroCongestionRatingLike = metroCongestionRatingLike;
    this.metroCongestionRatingMessage = metroCongestionRatingMessage;
    this.metroCongestionRatingOk = metroCongestionRatingOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroCongestionRatingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML are not resolved against a container,
    // and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroCongestionRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.metro__congestion_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroCongestionRatingBinding bind(@NonNull View rootView) {
    // Leaving the missingId block reports the id of the view that was not found.
    int id;
    missingId: {
      // Order matters for error reporting: if both dislike and like were absent, only the dislike
      // id would be reported, since the first failing lookup leaves the block.
      id = R.id.metro__congestion_rating___dislike;
      MaterialButton metroCongestionRatingDislike = ViewBindings.findChildViewById(rootView, id);
      if (metroCongestionRatingDislike == null) {
        break missingId;
      }

      id = R.id.metro__congestion_rating___like;
      MaterialButton metroCongestionRatingLike = ViewBindings.findChildViewById(rootView, id);
      if (metroCongestionRatingLike == null) {
        break missingId;
      }

      id = R.id.metro__congestion_rating___message;
      MaterialTextView metroCongestionRatingMessage = ViewBindings.findChildViewById(rootView, id);
      if (metroCongestionRatingMessage == null) {
        break missingId;
      }

      id = R.id.metro__congestion_rating___ok;
      MaterialTextView metroCongestionRatingOk = ViewBindings.findChildViewById(rootView, id);
      if (metroCongestionRatingOk == null) {
        break missingId;
      }

      return new MetroCongestionRatingBinding((ConstraintLayout) rootView,
          metroCongestionRatingDislike, metroCongestionRatingLike, metroCongestionRatingMessage,
          metroCongestionRatingOk);
    }
    // getResourceName turns the int id back into its 'package:id/name' form for the message; it
    // runs only after a failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
