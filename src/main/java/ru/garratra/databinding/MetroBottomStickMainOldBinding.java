/*
 * Wraps the metro_bottom_stick_main_old layout: a LinearLayout root and nine child views. The
 * views come as from and to sets, each with a container, icon, text and close image, plus
 * changeStationButton. The tree can be inflated here, or bound in place by
 * MetroBottomStickBinding, which passes the view found under its mainSelectedStation id to bind.
 * bind looks up the nine ids in field order and throws NullPointerException naming the first one
 * absent.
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

public final class MetroBottomStickMainOldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView changeStationButton;

  @NonNull
  public final ImageView closeFrom;

  @NonNull
  public final ImageView closeTo;

  @NonNull
  public final ImageView fromIconStation;

  /**
   * Typed as LinearLayout; if the layout gives this id another view class, bind throws
   * ClassCastException at the lookup.
   */
  @NonNull
  public final LinearLayout fromStation;

  @NonNull
  public final TextView fromStationText;

  @NonNull
  public final ImageView toIconStation;

  @NonNull
  public final LinearLayout toStation;

  @NonNull
  public final TextView toStationText;

  /**
   * Private, and bind is its only caller, passing views in this parameter order; reordering the
   * parameters needs the same change in bind.
   */
  private MetroBottomStickMainOldBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView changeStationButton, @NonNull ImageView closeFrom,
      @NonNull ImageView closeTo, @NonNull ImageView fromIconStation,
      @NonNull LinearLayout fromStation, @NonNull TextView fromStationText,
      @NonNull ImageView toIconStation, @NonNull LinearLayout toStation,
      @NonNull TextView toStationText) {
    this.rootView = rootView;
    this.changeStationButton = changeStationButton;
    this.closeFrom = closeFrom;
    this.closeTo = closeTo;
    this.fromIconStation = fromIconStation;
    this.fromStation = fromStation;
    this.fromStationText = fromStationText;
    this.toIconStation = toIconStation;
    this.toStation = toStation;
    this.toStationText = toStationText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroBottomStickMainOldBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back detached, and the inflater has no parent from which to
    // build its layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroBottomStickMainOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only consulted here; a true attachToParent with a null parent fails at addView
    // with NullPointerException.
    View root = inflater.inflate(R.layout.metro_bottom_stick_main_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be a LinearLayout, whether it comes from inflate or from the nested
   * call in MetroBottomStickBinding.
   */
  @NonNull
  public static MetroBottomStickMainOldBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id for the error below.
    int id;
    missingId: {
      // Each id is stored before its lookup; if changeStationButton, closeFrom and closeTo are
      // present but fromIconStation is missing, the block ends with id set to
      // R.id.fromIconStation.
      id = R.id.changeStationButton;
      ImageView changeStationButton = ViewBindings.findChildViewById(rootView, id);
      if (changeStationButton == null) {
        break missingId;
      }

      id = R.id.closeFrom;
      ImageView closeFrom = ViewBindings.findChildViewById(rootView, id);
      if (closeFrom == null) {
        break missingId;
      }

      id = R.id.closeTo;
      ImageView closeTo = ViewBindings.findChildViewById(rootView, id);
      if (closeTo == null) {
        break missingId;
      }

      id = R.id.fromIconStation;
      ImageView fromIconStation = ViewBindings.findChildViewById(rootView, id);
      if (fromIconStation == null) {
        break missingId;
      }

      id = R.id.fromStation;
      LinearLayout fromStation = ViewBindings.findChildViewById(rootView, id);
      if (fromStation == null) {
        break missingId;
      }

      id = R.id.fromStationText;
      TextView fromStationText = ViewBindings.findChildViewById(rootView, id);
      if (fromStationText == null) {
        break missingId;
      }

      id = R.id.toIconStation;
      ImageView toIconStation = ViewBindings.findChildViewById(rootView, id);
      if (toIconStation == null) {
        break missingId;
      }

      id = R.id.toStation;
      LinearLayout toStation = ViewBindings.findChildViewById(rootView, id);
      if (toStation == null) {
        break missingId;
      }

      id = R.id.toStationText;
      TextView toStationText = ViewBindings.findChildViewById(rootView, id);
      if (toStationText == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; this cast is where a root of another type
      // fails.
      return new MetroBottomStickMainOldBinding((LinearLayout) rootView, changeStationButton,
          closeFrom, closeTo, fromIconStation, fromStation, fromStationText, toIconStation,
          toStation, toStationText);
    }
    // Resolves the id left at the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
