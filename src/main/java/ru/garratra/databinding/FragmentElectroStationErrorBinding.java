/*
 * Binds the station error layout: a title, a description and two included buttons, each wrapped in
 * its own ViewProgressbarButtonBinding. inflate builds the tree and passes the root to bind. bind
 * resolves the four children by id in a fixed order, nesting a binding for each button as soon as
 * it is found. The first missing child aborts the lookup with a NullPointerException naming that
 * id, so a returned binding always has all four parts.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * Фрагмент станции электрозарядки, сообщающий об ошибке.
 */
public final class FragmentElectroStationErrorBinding implements ViewBinding {
  /**
   * Root of the tree. bind casts its argument to LinearLayout to fill this field.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Кнопка "Отменить активацию".
   */
  @NonNull
  public final ViewProgressbarButtonBinding cancelActivationButton;

  /**
   * Описание ошибки.
   */
  @NonNull
  public final TextView errorDescription;

  /**
   * Заголовок ошибки.
   */
  @NonNull
  public final TextView errorTitle;

  /**
   * Кнопка "Попробовать снова".
   */
  @NonNull
  public final ViewProgressbarButtonBinding tryAgainButton;

  /**
   * Both buttons share the ViewProgressbarButtonBinding type. They are told apart only by the id
   * each was found under and by their position here.
   */
  private FragmentElectroStationErrorBinding(@NonNull LinearLayout rootView,
      @NonNull ViewProgressbarButtonBinding cancelActivationButton,
      @NonNull TextView errorDescription, @NonNull TextView errorTitle,
      @NonNull ViewProgressbarButtonBinding tryAgainButton) {
    this.rootView = rootView;
    this.cancelActivationButton = cancelActivationButton;
    this.errorDescription = errorDescription;
    this.errorTitle = errorTitle;
    this.tryAgainButton = tryAgainButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentElectroStationErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentElectroStationErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_electro_station_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentElectroStationErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancelActivationButton;
      View cancelActivationButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelActivationButton == null) {
        break missingId;
      }
      // The nested binding is built right after the lookup, before the remaining ids are checked,
      // so it is created even if a later child turns out to be missing.
      ViewProgressbarButtonBinding binding_cancelActivationButton = ViewProgressbarButtonBinding.bind(cancelActivationButton);

      id = R.id.errorDescription;
      TextView errorDescription = ViewBindings.findChildViewById(rootView, id);
      if (errorDescription == null) {
        break missingId;
      }

      id = R.id.errorTitle;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.tryAgainButton;
      // Looked up last. If only this view is absent, id is left as R.id.tryAgainButton and that
      // name appears in the exception.
      View tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }
      ViewProgressbarButtonBinding binding_tryAgainButton = ViewProgressbarButtonBinding.bind(tryAgainButton);

      return new FragmentElectroStationErrorBinding((LinearLayout) rootView,
          binding_cancelActivationButton, errorDescription, errorTitle, binding_tryAgainButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
