/*
 * Wraps the stop bottom strip: a LinearLayout root holding three MaterialButtons for favorite,
 * from and to. bind finds each button by id and builds the holder, or throws a
 * NullPointerException naming the first absent id. MetroMapStopBottomSheetBinding.bind calls this
 * bind on its included strip, so a failure here also aborts that outer bind.
 */
package ru.garratra.feature__metro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.garratra.feature__metro.R;

public final class MetroMapStopBottomStickBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton metroMapStopBottomStickFavorite;

  @NonNull
  public final MaterialButton metroMapStopBottomStickFrom;

  @NonNull
  public final MaterialButton metroMapStopBottomStickTo;

  /**
   * Private; the three buttons arrive already checked against null by bind.
   */
  private MetroMapStopBottomStickBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton metroMapStopBottomStickFavorite,
      @NonNull MaterialButton metroMapStopBottomStickFrom,
      @NonNull MaterialButton metroMapStopBottomStickTo) {
    this.rootView = rootView;
    this.metroMapStopBottomStickFavorite = metroMapStopBottomStickFavorite;
    this.metroMapStopBottomStickFrom = metroMapStopBottomStickFrom;
    this.metroMapStopBottomStickTo = metroMapStopBottomStickTo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroMapStopBottomStickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroMapStopBottomStickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach is false; with attachToParent true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.metro__map___stop__bottom_stick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroMapStopBottomStickBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported by its id.
    int id;
    // For example, if favorite and from are found but to is missing, id is
    // R.id.metro__map___stop__bottom_stick__to when the break runs.
    missingId: {
      id = R.id.metro__map___stop__bottom_stick__favorite;
      MaterialButton metroMapStopBottomStickFavorite = ViewBindings.findChildViewById(rootView, id);
      if (metroMapStopBottomStickFavorite == null) {
        break missingId;
      }

      id = R.id.metro__map___stop__bottom_stick__from;
      MaterialButton metroMapStopBottomStickFrom = ViewBindings.findChildViewById(rootView, id);
      if (metroMapStopBottomStickFrom == null) {
        break missingId;
      }

      id = R.id.metro__map___stop__bottom_stick__to;
      MaterialButton metroMapStopBottomStickTo = ViewBindings.findChildViewById(rootView, id);
      if (metroMapStopBottomStickTo == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, which also holds when this bind is reached through
      // the stop bottom sheet.
      return new MetroMapStopBottomStickBinding((LinearLayout) rootView,
          metroMapStopBottomStickFavorite, metroMapStopBottomStickFrom, metroMapStopBottomStickTo);
    }
    // The resource name lets the message identify the missing button, even when the call came from
    // the outer sheet's bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
