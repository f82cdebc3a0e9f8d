/*
 * Binds the metro__wagon_congestion___arrivals layout to its root LinearLayout and four child
 * views: three TextViews and one LinearLayout. inflate builds the view tree and passes it to bind,
 * which looks up the four ids in order and creates the binding only when all are present;
 * otherwise it throws, naming the first missing id.
 */
package ru.garratra.feature__metro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__metro.R;

/**
 * View binding for the metro__wagon_congestion___arrivals layout.
 */
public final class MetroWagonCongestionArrivalsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView metroWagonCongestionArrivalsTitle;

  /**
   * The only child typed as LinearLayout, so its ViewGroup methods are reachable without a cast.
   */
  @NonNull
  public final LinearLayout metroWagonCongestionArrivalsContainer;

  @NonNull
  public final TextView metroWagonCongestionArrivalsStatus;

  @NonNull
  public final TextView metroWagonCongestionArrivalsChange;

  private MetroWagonCongestionArrivalsBinding(@NonNull LinearLayout rootView, @NonNull TextView metroWagonCongestionArrivalsTitle, @NonNull LinearLayout metroWagonCongestionArrivalsContainer, @NonNull TextView metroWagonCongestionArrivalsStatus, @NonNull TextView metroWagonCongestionArrivalsChange) {
    this.rootView = rootView;
    this.metroWagonCongestionArrivalsTitle = metroWagonCongestionArrivalsTitle;
    this.metroWagonCongestionArrivalsContainer = metroWagonCongestionArrivalsContainer;
    this.metroWagonCongestionArrivalsStatus = metroWagonCongestionArrivalsStatus;
    this.metroWagonCongestionArrivalsChange = metroWagonCongestionArrivalsChange;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroWagonCongestionArrivalsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because addView is called on it after
   * inflating with attachToRoot false.
   */
  @NonNull
  public static MetroWagonCongestionArrivalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.metro__wagon_congestion___arrivals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast: the first absent id, in the order title, container, status, change, ends the block
   * and is named in the thrown NullPointerException.
   */
  @NonNull
  public static MetroWagonCongestionArrivalsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.metro__wagon_congestion___arrivals__title;
      TextView metroWagonCongestionArrivalsTitle = ViewBindings.findChildViewById(rootView, id);
      if (metroWagonCongestionArrivalsTitle == null) {
        break missingId;
      }

      id = R.id.metro__wagon_congestion___arrivals__container;
      // A view under this id that is not a LinearLayout throws ClassCastException at this
      // assignment rather than taking the missing-id path.
      LinearLayout metroWagonCongestionArrivalsContainer = ViewBindings.findChildViewById(rootView, id);
      if (metroWagonCongestionArrivalsContainer == null) {
        break missingId;
      }

      id = R.id.metro__wagon_congestion___arrivals__status;
      TextView metroWagonCongestionArrivalsStatus = ViewBindings.findChildViewById(rootView, id);
      if (metroWagonCongestionArrivalsStatus == null) {
        break missingId;
      }

      id = R.id.metro__wagon_congestion___arrivals__change;
      TextView metroWagonCongestionArrivalsChange = ViewBindings.findChildViewById(rootView, id);
      if (metroWagonCongestionArrivalsChange == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four lookups succeed.
      return new MetroWagonCongestionArrivalsBinding((LinearLayout) rootView, metroWagonCongestionArrivalsTitle, metroWagonCongestionArrivalsContainer, metroWagonCongestionArrivalsStatus, metroWagonCongestionArrivalsChange);
    }
    // Reached only through a break, with id still holding the missing view's id; getResourceName
    // gives its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
