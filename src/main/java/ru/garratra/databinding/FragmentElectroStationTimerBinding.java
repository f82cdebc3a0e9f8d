/*
 * Binds the station timer layout, whose FrameLayout root holds a timer text, a session progress
 * bar and two included buttons. inflate builds the tree and calls bind. bind resolves the four
 * children by id in a fixed order and wraps each included one in its nested binding class right
 * after finding it. It returns only when all four were found; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * Фрагмент станции электрозарядки, отображающий экран таймера.
 */
public final class FragmentElectroStationTimerBinding implements ViewBinding {
  /**
   * Root of the tree. The view passed to bind is cast to FrameLayout, so the layout's top element
   * must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * "Кнопка" (Вёрстка), отвечающая за кнопку "Отменить бронь".
   */
  @NonNull
  public final ViewProgressbarButtonBinding cancelBookingButton;

  /**
   * Прогрессбар таймера сессии.
   */
  @NonNull
  public final ViewProgressBarBinding sessionTimerProgressbar;

  /**
   * "Кнопка" (Вёрстка), отвечающая за кнопку "Старт сессии".
   */
  @NonNull
  public final ViewProgressbarButtonBinding startSessionButton;

  /**
   * Компонент, обозначающий таймер.
   */
  @NonNull
  public final TextView timerTextView;

  /**
   * The two button bindings share one type. Swapping the first and third of them would still
   * compile, so bind must keep this argument order.
   */
  private FragmentElectroStationTimerBinding(@NonNull FrameLayout rootView,
      @NonNull ViewProgressbarButtonBinding cancelBookingButton,
      @NonNull ViewProgressBarBinding sessionTimerProgressbar,
      @NonNull ViewProgressbarButtonBinding startSessionButton, @NonNull TextView timerTextView) {
    this.rootView = rootView;
    this.cancelBookingButton = cancelBookingButton;
    this.sessionTimerProgressbar = sessionTimerProgressbar;
    this.startSessionButton = startSessionButton;
    this.timerTextView = timerTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentElectroStationTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentElectroStationTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_electro_station_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentElectroStationTimerBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each miss breaks out with id left at the failed id, which skips the return.
    missingId: {
      id = R.id.cancelBookingButton;
      View cancelBookingButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelBookingButton == null) {
        break missingId;
      }
      ViewProgressbarButtonBinding binding_cancelBookingButton = ViewProgressbarButtonBinding.bind(cancelBookingButton);

      id = R.id.sessionTimerProgressbar;
      View sessionTimerProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (sessionTimerProgressbar == null) {
        break missingId;
      }
      // The progress bar is wrapped in ViewProgressBarBinding rather than the button binding class
      // used for the two buttons.
      ViewProgressBarBinding binding_sessionTimerProgressbar = ViewProgressBarBinding.bind(sessionTimerProgressbar);

      id = R.id.startSessionButton;
      View startSessionButton = ViewBindings.findChildViewById(rootView, id);
      if (startSessionButton == null) {
        break missingId;
      }
      ViewProgressbarButtonBinding binding_startSessionButton = ViewProgressbarButtonBinding.bind(startSessionButton);

      // Checked last. For example, if all three included views are found but this text is absent,
      // the three nested bindings are already built, yet no binding is returned and id names
      // R.id.timerTextView.
      id = R.id.timerTextView;
      TextView timerTextView = ViewBindings.findChildViewById(rootView, id);
      if (timerTextView == null) {
        break missingId;
      }

      return new FragmentElectroStationTimerBinding((FrameLayout) rootView,
          binding_cancelBookingButton, binding_sessionTimerProgressbar, binding_startSessionButton,
          timerTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
