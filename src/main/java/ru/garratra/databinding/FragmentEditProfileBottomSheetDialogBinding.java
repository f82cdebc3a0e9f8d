/*
 * Binds the edit-profile bottom sheet layout to typed fields. The inflate overloads build the view
 * tree from the layout resource and hand its root to bind. bind looks up each required child by id
 * and passes them all to the private constructor. It checks the children in a fixed order and
 * stops at the first one that is missing, reporting its resource name in a NullPointerException,
 * so a binding object exists only when all ten child views were found. The fields are final and
 * set once, so each instance stays tied to the one view tree it was built from.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * Bottom Sheet - модальное окно редактирования профиля пользователя.
 */
public final class FragmentEditProfileBottomSheetDialogBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the view it receives to LinearLayout, so the layout's
   * top element must be a LinearLayout or bind fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Close icon of the sheet. Like every other child field, it is filled in by bind and is never
   * null in a constructed binding.
   */
  @NonNull
  public final ImageView profileEditClose;

  /**
   * Поле editText, предназначеное для ввода пользователем своего имени.
   */
  @NonNull
  public final EditText profileEditFirstName;

  /**
   * Картинка, предназначенная для очистки поля ввода Имени.
   */
  @NonNull
  public final ImageView profileEditFirstNameClear;

  /**
   * Контейнер (Обёртка), отвечающий за поле ввода Имени.
   */
  @NonNull
  public final LinearLayout profileEditFirstNameContainer;

  /**
   * Текст ошибки проверки поля ввода Имени.
   */
  @NonNull
  public final TextView profileEditFirstNameValidationError;

  /**
   * Поле editText, предназначеное для ввода пользователем своей фамилии.
   */
  @NonNull
  public final EditText profileEditLastName;

  /**
   * Картинка, предназначенная для очистки поля ввода Фамилии.
   */
  @NonNull
  public final ImageView profileEditLastNameClear;

  /**
   * Контейнер (Обёртка), отвечающий за поле ввода Фамилии.
   */
  @NonNull
  public final LinearLayout profileEditLastNameContainer;

  /**
   * Кнопка сохранения профиля.
   */
  @NonNull
  public final TextView profileEditSave;

  /**
   * Индикатор процесса сохранения.
   */
  @NonNull
  public final ProgressBar profileEditSaveProgress;

  /**
   * Private so that instances come only from bind, which has already checked that each argument
   * was found and is non-null.
   */
  private FragmentEditProfileBottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView profileEditClose, @NonNull EditText profileEditFirstName,
      @NonNull ImageView profileEditFirstNameClear,
      @NonNull LinearLayout profileEditFirstNameContainer,
      @NonNull TextView profileEditFirstNameValidationError, @NonNull EditText profileEditLastName,
      @NonNull ImageView profileEditLastNameClear,
      @NonNull LinearLayout profileEditLastNameContainer, @NonNull TextView profileEditSave,
      @NonNull ProgressBar profileEditSaveProgress) {
    this.rootView = rootView;
    this.profileEditClose = profileEditClose;
    this.profileEditFirstName = profileEditFirstName;
    this.profileEditFirstNameClear = profileEditFirstNameClear;
    this.profileEditFirstNameContainer = profileEditFirstNameContainer;
    this.profileEditFirstNameValidationError = profileEditFirstNameValidationError;
    this.profileEditLastName = profileEditLastName;
    this.profileEditLastNameClear = profileEditLastNameClear;
    this.profileEditLastNameContainer = profileEditLastNameContainer;
    this.profileEditSave = profileEditSave;
    this.profileEditSaveProgress = profileEditSaveProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditProfileBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditProfileBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent, when given, only supplies layout params for
    // the root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_edit_profile_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditProfileBottomSheetDialogBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still set to the id that was not found,
    // which skips the return and falls through to the exception below.
    missingId: {
      // Lookups run in this order and stop at the first miss. For example, if profileEditClose is
      // present but profileEditFirstName is absent, id is left as R.id.profileEditFirstName and
      // only that name is reported.
      id = R.id.profileEditClose;
      ImageView profileEditClose = ViewBindings.findChildViewById(rootView, id);
      if (profileEditClose == null) {
        break missingId;
      }

      id = R.id.profileEditFirstName;
      EditText profileEditFirstName = ViewBindings.findChildViewById(rootView, id);
      if (profileEditFirstName == null) {
        break missingId;
      }

      id = R.id.profileEditFirstNameClear;
      ImageView profileEditFirstNameClear = ViewBindings.findChildViewById(rootView, id);
      if (profileEditFirstNameClear == null) {
        break missingId;
      }

      id = R.id.profileEditFirstNameContainer;
      LinearLayout profileEditFirstNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileEditFirstNameContainer == null) {
        break missingId;
      }

      id = R.id.profileEditFirstNameValidationError;
      TextView profileEditFirstNameValidationError = ViewBindings.findChildViewById(rootView, id);
      if (profileEditFirstNameValidationError == null) {
        break missingId;
      }

      id = R.id.profileEditLastName;
      EditText profileEditLastName = ViewBindings.findChildViewById(rootView, id);
      if (profileEditLastName == null) {
        break missingId;
      }

      id = R.id.profileEditLastNameClear;
      ImageView profileEditLastNameClear = ViewBindings.findChildViewById(rootView, id);
      if (profileEditLastNameClear == null) {
        break missingId;
      }

      id = R.id.profileEditLastNameContainer;
      LinearLayout profileEditLastNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileEditLastNameContainer == null) {
        break missingId;
      }

      id = R.id.profileEditSave;
      TextView profileEditSave = ViewBindings.findChildViewById(rootView, id);
      if (profileEditSave == null) {
        break missingId;
      }

      id = R.id.profileEditSaveProgress;
      ProgressBar profileEditSaveProgress = ViewBindings.findChildViewById(rootView, id);
      if (profileEditSaveProgress == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast to LinearLayout requires the given
      // root to be one.
      return new FragmentEditProfileBottomSheetDialogBinding((LinearLayout) rootView,
          profileEditClose, profileEditFirstName, profileEditFirstNameClear,
          profileEditFirstNameContainer, profileEditFirstNameValidationError, profileEditLastName,
          profileEditLastNameClear, profileEditLastNameContainer, profileEditSave,
          profileEditSaveProgress);
    }
    // getResourceName gives the full name of the missing id, for example
    // "ru.garratra:id/profileEditSave".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, even if several views are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
