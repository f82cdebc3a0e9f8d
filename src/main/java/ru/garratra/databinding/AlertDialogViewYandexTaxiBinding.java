/*
 * Binds a dialog content layout rooted in a LinearLayout to its four MaterialTextView children,
 * three of them named as buttons and one as the message. inflate builds the tree and passes the
 * root to bind. bind finds each view by id in turn and throws with the resource name of the first
 * missing one, so no instance is ever created with a null field. Callers then read the public
 * fields and use getRoot as the view to place in the dialog.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

public final class AlertDialogViewYandexTaxiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView customNegativeButton;

  @NonNull
  public final MaterialTextView customPositiveButton;

  @NonNull
  public final MaterialTextView message;

  @NonNull
  public final MaterialTextView settingsButton;

  private AlertDialogViewYandexTaxiBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView customNegativeButton,
      @NonNull MaterialTextView customPositiveButton, @NonNull MaterialTextView message,
      @NonNull MaterialTextView settingsButton) {
    this.rootView = rootView;
    this.customNegativeButton = customNegativeButton;
    this.customPositiveButton = customPositiveButton;
    this.message = message;
    this.settingsButton = settingsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogViewYandexTaxiBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes are not applied, so the root gets default
    // layout params when it is later added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogViewYandexTaxiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView with NullPointerException, so
    // callers that attach must supply the parent.
    View root = inflater.inflate(R.layout.alert_dialog__view__yandex_taxi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogViewYandexTaxiBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    // The lookup order is customNegativeButton, customPositiveButton, message, settingsButton. A
    // layout missing both message and settingsButton reports message only, because the block is
    // left at the first gap.
    missingId: {
      id = R.id.customNegativeButton;
      MaterialTextView customNegativeButton = ViewBindings.findChildViewById(rootView, id);
      if (customNegativeButton == null) {
        break missingId;
      }

      id = R.id.customPositiveButton;
      MaterialTextView customPositiveButton = ViewBindings.findChildViewById(rootView, id);
      if (customPositiveButton == null) {
        break missingId;
      }

      id = R.id.message;
      MaterialTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.settingsButton;
      MaterialTextView settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, which happens when a view
      // from another layout is passed to bind.
      return new AlertDialogViewYandexTaxiBinding((LinearLayout) rootView, customNegativeButton,
          customPositiveButton, message, settingsButton);
    }
    // The exception carries the id's resource name, which points at the exact child to restore in
    // the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
