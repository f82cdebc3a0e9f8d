/*
 * Binds the escort request form, where the user enters a full name and a phone number. It has two
 * Material text input layouts with their edit texts, two titles, an error text and a continue
 * button under a ConstraintLayout root. inflate builds the tree and calls bind, which resolves all
 * eight children by id in a fixed order and passes them to the private constructor. The first
 * missing child stops the lookup and raises a NullPointerException carrying its resource name, so
 * a returned binding always holds every view.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

/**
 * Фрагмент ввода ФИО и номера телефона для вызова сопровождающего.
 */
public final class FragmentEscortFioBinding implements ViewBinding {
  /**
   * Root of the tree. bind casts its argument to ConstraintLayout to fill this field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Кнопка продолжения.
   */
  @NonNull
  public final Button escortFioContinueButton;

  /**
   * Компонент, предназначенный для отображения описания ошибок на экране, если пользователь ввел
   * некорректные данные.
   */
  @NonNull
  public final MaterialTextView escortFioErrorText;

  /**
   * Контейнер (Обёртка) поля для ввода ФИО пользователя.
   */
  @NonNull
  public final TextInputLayout escortFioInputLayout;

  /**
   * Поле для ввода ФИО пользователя.
   */
  @NonNull
  public final TextInputEditText escortFioInputLayoutEditText;

  /**
   * Компонент, отвечающий за отображение заголовка на экране.
   */
  @NonNull
  public final MaterialTextView escortFioTitle;

  /**
   * Контейнер (Обёртка) поля для ввода номера телефона пользователя.
   */
  @NonNull
  public final TextInputLayout escortPhoneInputLayout;

  /**
   * Поле для ввода номера телефона пользователя.
   */
  @NonNull
  public final TextInputEditText escortPhoneInputLayoutEditText;

  /**
   * Компонент, отвечающий за отображение заголовка на экране.
   */
  @NonNull
  public final MaterialTextView escortPhoneTitle;

  /**
   * Private, so only bind creates instances, after every argument was found non-null.
   */
  private FragmentEscortFioBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button escortFioContinueButton, @NonNull MaterialTextView escortFioErrorText,
      @NonNull TextInputLayout escortFioInputLayout,
      @NonNull TextInputEditText escortFioInputLayoutEditText,
      @NonNull MaterialTextView escortFioTitle,
      @NonNull TextInputLayout escortPhoneInputLayout,
      @NonNull TextInputEditText escortPhoneInputLayoutEditText,
      @NonNull MaterialTextView escortPhoneTitle) {
    this.rootView = rootView;
    this.escortFioContinueButton = escortFioContinueButton;
    this.escortFioErrorText = escortFioErrorText;
    this.escortFioInputLayout = escortFioInputLayout;
    this.escortFioInputLayoutEditText = escortFioInputLayoutEditText;
    this.escortFioTitle = escortFioTitle;
    this.escortPhoneInputLayout = escortPhoneInputLayout;
    this.escortPhoneInputLayoutEditText = escortPhoneInputLayoutEditText;
    this.escortPhoneTitle = escortPhoneTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEscortFioBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEscortFioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the inflater never attaches. A given parent only supplies
    // layout params for the root.
    View root = inflater.inflate(R.layout.fragment_escort_fio, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true. parent must then be non-null, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEscortFioBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Resource ids use double-underscore names, while the Java fields drop the underscores and
      // use camel case, so escort__fio__continue_button maps to escortFioContinueButton.
      id = R.id.escort__fio__continue_button;
      Button escortFioContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (escortFioContinueButton == null) {
        break missingId;
      }

      id = R.id.escort__fio__error_text;
      MaterialTextView escortFioErrorText = ViewBindings.findChildViewById(rootView, id);
      if (escortFioErrorText == null) {
        break missingId;
      }

      id = R.id.escort__fio__input_layout;
      // The input layout and its edit text are looked up separately by their own ids. Both lookups
      // start from rootView; neither is found through the other.
      TextInputLayout escortFioInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (escortFioInputLayout == null) {
        break missingId;
      }

      id = R.id.escort__fio__input_layout__edit_text;
      TextInputEditText escortFioInputLayoutEditText = ViewBindings.findChildViewById(rootView, id);
      if (escortFioInputLayoutEditText == null) {
        break missingId;
      }

      id = R.id.escort__fio__title;
      MaterialTextView escortFioTitle = ViewBindings.findChildViewById(rootView, id);
      if (escortFioTitle == null) {
        break missingId;
      }

      id = R.id.escort__phone__input_layout;
      TextInputLayout escortPhoneInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (escortPhoneInputLayout == null) {
        break missingId;
      }

      id = R.id.escort__phone__input_layout__edit_text;
      // The phone fields follow the same pattern as the name fields. If the phone edit text is
      // absent, id is left as R.id.escort__phone__input_layout__edit_text and the title lookup
      // after it never runs.
      TextInputEditText escortPhoneInputLayoutEditText = ViewBindings.findChildViewById(rootView, id);
      if (escortPhoneInputLayoutEditText == null) {
        break missingId;
      }

      id = R.id.escort__phone__title;
      MaterialTextView escortPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (escortPhoneTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast requires the layout's top element
      // to be a ConstraintLayout.
      return new FragmentEscortFioBinding((ConstraintLayout) rootView, escortFioContinueButton,
          escortFioErrorText, escortFioInputLayout, escortFioInputLayoutEditText, escortFioTitle,
          escortPhoneInputLayout, escortPhoneInputLayoutEditText, escortPhoneTitle);
    }
    // The message carries the full resource name, for example
    // "ru.garratra:id/escort__phone__title".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
