/*
 * Wraps the CardView-rooted scooter_history_adress_label_layout and its single TextView. inflate
 * builds the card and delegates to bind, which either finds the TextView and returns the binding
 * or throws NullPointerException naming its id.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ScooterHistoryAdressLabelLayoutBinding implements ViewBinding {
  /**
   * Filled by bind's cast, so binding a view that is not a CardView throws ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView scooterHistoryLabelText;

  private ScooterHistoryAdressLabelLayoutBinding(@NonNull CardView rootView,
      @NonNull TextView scooterHistoryLabelText) {
    this.rootView = rootView;
    this.scooterHistoryLabelText = scooterHistoryLabelText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScooterHistoryAdressLabelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScooterHistoryAdressLabelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the CardView itself, which is what bind casts;
    // attaching happens afterwards through addView.
    View root = inflater.inflate(R.layout.scooter_history_adress_label_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScooterHistoryAdressLabelLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup there are two outcomes: the TextView is found and the binding is returned,
    // or id still holds scooter_history_label_text when the exception is built below.
    missingId: {
      id = R.id.scooter_history_label_text;
      TextView scooterHistoryLabelText = ViewBindings.findChildViewById(rootView, id);
      if (scooterHistoryLabelText == null) {
        break missingId;
      }

      return new ScooterHistoryAdressLabelLayoutBinding((CardView) rootView,
          scooterHistoryLabelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
