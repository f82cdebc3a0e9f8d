/*
 * Gives typed access to the search card content layout through eleven view fields. They cover two
 * RecyclerViews, a short-content row with a back arrow, a text input and its layout, a category
 * block with a name and a description, and a decor view. Both inflate overloads inflate the layout
 * without attaching it and then call bind. Bind resolves each view by id in a fixed order and
 * hands them all to the private constructor. The root ConstraintLayout also serves as the content
 * container, so the same object is reachable through getRoot and through a public field. Any
 * missing child stops bind with a NullPointerException naming its id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainSearchCardContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView mainSearchCardCompilations;

  /**
   * Holds the same object as rootView, because bind takes it from the root instead of looking it
   * up. Changes made to this view through either reference affect both.
   */
  @NonNull
  public final ConstraintLayout mainSearchCardContentContainer;

  @NonNull
  public final View mainSearchCardSearchAddressDecor;

  @NonNull
  public final RecyclerView mainSearchCardSearchResults;

  @NonNull
  public final ImageView mainSearchCardShortContentArrowBack;

  @NonNull
  public final ConstraintLayout mainSearchCardShortContentCategoryContainer;

  @NonNull
  public final MaterialTextView mainSearchCardShortContentCategoryDescription;

  @NonNull
  public final MaterialTextView mainSearchCardShortContentCategoryName;

  @NonNull
  public final LinearLayout mainSearchCardShortContentContainer;

  @NonNull
  public final TextInputEditText mainSearchCardShortContentTextInput;

  @NonNull
  public final TextInputLayout mainSearchCardShortContentTextInputLayout;

  private MainSearchCardContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView mainSearchCardCompilations,
      @NonNull ConstraintLayout mainSearchCardContentContainer,
      @NonNull View mainSearchCardSearchAddressDecor,
      @NonNull RecyclerView mainSearchCardSearchResults,
      @NonNull ImageView mainSearchCardShortContentArrowBack,
      @NonNull ConstraintLayout mainSearchCardShortContentCategoryContainer,
      @NonNull MaterialTextView mainSearchCardShortContentCategoryDescription,
      @NonNull MaterialTextView mainSearchCardShortContentCategoryName,
      @NonNull LinearLayout mainSearchCardShortContentContainer,
      @NonNull TextInputEditText mainSearchCardShortContentTextInput,
      @NonNull TextInputLayout mainSearchCardShortContentTextInputLayout) {
    this.rootView = rootView;
    this.mainSearchCardCompilations = mainSearchCardCompilations;
    this.mainSearchCardContentContainer = mainSearchCardContentContainer;
    this.mainSearchCardSearchAddressDecor = mainSearchCardSearchAddressDecor;
    this.mainSearchCardSearchResults = mainSearchCardSearchResults;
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
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainSearchCardContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainSearchCardContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params and is never asked to attach. Adding the
    // root by hand afterwards keeps bind working on the inflated root itself, but it requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.main__search_card___content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainSearchCardContentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      // The lookups run in this fixed order, so when several ids are missing only the first one is
      // reported. Each result is cast to its declared type where it is assigned, so a view with
      // this id but another class fails with a ClassCastException instead of being skipped.
      id = R.id.main__search_card___compilations;
      RecyclerView mainSearchCardCompilations = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchCardCompilations == null) {
        break missingId;
      }

      // The container is the root view itself, so no lookup or null check is needed. This cast and
      // the one in the return both require the layout's root to be a ConstraintLayout.
      ConstraintLayout mainSearchCardContentContainer = (ConstraintLayout) rootView;

      id = R.id.main__search_card__search_address__decor;
      View mainSearchCardSearchAddressDecor = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchCardSearchAddressDecor == null) {
        break missingId;
      }

      id = R.id.main__search_card___search_results;
      RecyclerView mainSearchCardSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchCardSearchResults == null) {
        break missingId;
      }

      id = R.id.main__search_card__short_content__arrow_back;
      ImageView mainSearchCardShortContentArrowBack = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchCardShortContentArrowBack == null) {
        break missingId;
      }

      id = R.id.main__search_card__short_content__category_container;
      // This nested ConstraintLayout is found among the root's descendants, so it is a separate
      // view from rootView and from mainSearchCardContentContainer.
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

      id = R.id.main__search_card___short_content__container;
      // The short-content container is looked up like the other children; only the outer content
      // container comes from the root.
      LinearLayout mainSearchCardShortContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchCardShortContentContainer == null) {
        break missingId;
      }

      id = R.id.main__search_card__short_content__text_input;
      TextInputEditText mainSearchCardShortContentTextInput = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchCardShortContentTextInput == null) {
        break missingId;
      }

      id = R.id.main__search_card__short_content__text_input_layout;
      TextInputLayout mainSearchCardShortContentTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchCardShortContentTextInputLayout == null) {
        break missingId;
      }

      // Every reference passed here has passed its null check, so each @NonNull field holds for
      // the life of the binding.
      return new MainSearchCardContentBinding((ConstraintLayout) rootView,
          mainSearchCardCompilations, mainSearchCardContentContainer,
          mainSearchCardSearchAddressDecor, mainSearchCardSearchResults,
          mainSearchCardShortContentArrowBack, mainSearchCardShortContentCategoryContainer,
          mainSearchCardShortContentCategoryDescription, mainSearchCardShortContentCategoryName,
          mainSearchCardShortContentContainer, mainSearchCardShortContentTextInput,
          mainSearchCardShortContentTextInputLayout);
    }
    // Reached only through a break. At that point id holds the resource that was being looked up,
    // and its name is resolved from the root's resources for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
