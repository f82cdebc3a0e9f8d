/*
 * Binds the short-content search card layout: a LinearLayout root containing a back arrow, a
 * category block with name and description, and a Material text input with its TextInputLayout.
 * inflate creates the tree from main__search_card___short_content and forwards it to bind. bind
 * resolves the six children in a fixed order and throws on the first missing one. The container
 * field is the root itself, so getRoot() and mainSearchCardShortContentContainer always return the
 * same object. Callers read the fields directly; nothing here registers listeners or changes view
 * state.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainSearchCardShortContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mainSearchCardShortContentArrowBack;

  @NonNull
  public final ConstraintLayout mainSearchCardShortContentCategoryContainer;

  @NonNull
  public final MaterialTextView mainSearchCardShortContentCategoryDescription;

  @NonNull
  public final MaterialTextView mainSearchCardShortContentCategoryName;

  /**
   * Not looked up by id; bind sets it to the root view, making it an alias for getRoot().
   */
  @NonNull
  public final LinearLayout mainSearchCardShortContentContainer;

  /**
   * The edit text and its enclosing layout are bound separately, and both must exist under the
   * root for bind to succeed.
   */
  @NonNull
  public final TextInputEditText mainSearchCardShortContentTextInput;

  @NonNull
  public final TextInputLayout mainSearchCardShortContentTextInputLayout;

  private MainSearchCardShortContentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView mainSearchCardShortContentArrowBack,
      @NonNull ConstraintLayout mainSearchCardShortContentCategoryContainer,
      @NonNull MaterialTextView mainSearchCardShortContentCategoryDescription,
      @NonNull MaterialTextView mainSearchCardShortContentCategoryName,
      @NonNull LinearLayout mainSearchCardShortContentContainer,
      @NonNull TextInputEditText mainSearchCardShortContentTextInput,
      @NonNull TextInputLayout mainSearchCardShortContentTextInputLayout) {
    this.rootView = rootView;
    this.mainSearchCardShortContentArrowBack = mainSearchCardShortContentArrowBack;
    this.mainSearchCardShortContentCategoryContainer = mainSearchCardShortContentCategoryContainer;
    this.mainSearchCardShortContentCategoryDescription = mainSearchCardShortContentCategoryDescription;
    this.mainSearchCardShortContentCategoryName = mainSearchCardShortContentCategoryName;
    this.mainSearchCardShortContentContainer = mainSearchCardShortContentContainer;
    this.mainSearchCardShortContentTextInput = mainSearchCardShortContentTextInput;
    this.mainSearchCardShortContentTextInputLayout = mainSearchCardShortContentTextInputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainSearchCardShortContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainSearchCardShortContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own; the parent is used only for layout params. With
    // attachToParent true the root is then added via addView, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.main__search_card___short_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainSearchCardShortContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.main__search_card__short_content__arrow_back;
      // findChildViewById is generic, so the widget type is only checked by the implicit cast at
      // this assignment. A view with this id that is not an ImageView raises ClassCastException
      // rather than reaching the null branch.
      ImageView mainSearchCardShortContentArrowBack = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchCardShortContentArrowBack == null) {
        break missingId;
      }

      id = R.id.main__search_card__short_content__category_container;
      ConstraintLayout mainSearchCardShortContentCategoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchCardShortContentCategoryContainer == null) {
        break missingId;
      }

      id = R.id.main__search_card__short_content__category_description;
      MaterialTextView mainSearchCardShortContentCategoryDescription = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchCardShortContentCategoryDescription == null) {
        break missingId;
      }

      id = R.id.main__search_card__short_content__category_name;
      MaterialTextView mainSearchCardShortContentCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchCardShortContentCategoryName == null) {
        break missingId;
      }

      // The root is assigned here without a lookup and without a null check, so a missing id can
      // never be reported for the container. A root that is not a LinearLayout fails at this cast.
      LinearLayout mainSearchCardShortContentContainer = (LinearLayout) rootView;

      id = R.id.main__search_card__short_content__text_input;
      TextInputEditText mainSearchCardShortContentTextInput = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchCardShortContentTextInput == null) {
        break missingId;
      }

      // Looked up last, so when both text input views are missing, the message names the edit text
      // id because its lookup runs first.
      id = R.id.main__search_card__short_content__text_input_layout;
      TextInputLayout mainSearchCardShortContentTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchCardShortContentTextInputLayout == null) {
        break missingId;
      }

      return new MainSearchCardShortContentBinding((LinearLayout) rootView,
          mainSearchCardShortContentArrowBack, mainSearchCardShortContentCategoryContainer,
          mainSearchCardShortContentCategoryDescription, mainSearchCardShortContentCategoryName,
          mainSearchCardShortContentContainer, mainSearchCardShortContentTextInput,
          mainSearchCardShortContentTextInputLayout);
    }
    // Reached only through a break, with id holding the last id assigned before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
