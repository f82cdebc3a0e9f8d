/*
 * Gives typed access to the views of the fragment_favorites_manager layout, whose root is a
 * LinearLayout. inflate creates the layout and passes it to bind, and bind can also wrap a tree
 * inflated elsewhere. bind looks up each required child in a fixed order and throws on the first
 * one it cannot find, so a binding only exists when every field is filled. The included progress
 * view gets its own nested ViewProgressBarBinding. favoritePlacesListGeneralContainer is not a
 * separate child: it is the root view itself, the same object that getRoot returns.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * Разметка менеджера избранных мест.
 */
public final class FragmentFavoritesManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Текст на кнопке "Добавить адрес".
   */
  @NonNull
  public final TextView addNewAddress;

  /**
   * Контейнер списка избранных мест.
   */
  @NonNull
  public final FrameLayout favoritePlacesListContainer;

  /**
   * Корневой контейнер разметки.
   */
  @NonNull
  public final LinearLayout favoritePlacesListGeneralContainer;

  /**
   * Разметка отображения ожидания подгрузки данных.
   */
  @NonNull
  public final ViewProgressBarBinding favoriteProgress;

  /**
   * Прокручиваемый контейнер.
   */
  @NonNull
  public final ScrollView scrollView2;

  /**
   * Filled in bind from R.id.view; this is a bare View with no narrower type.
   */
  @NonNull
  public final View view;

  /**
   * Private, so bind is the only place that builds a binding, and only after all lookups have
   * succeeded.
   */
  private FragmentFavoritesManagerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addNewAddress, @NonNull FrameLayout favoritePlacesListContainer,
      @NonNull LinearLayout favoritePlacesListGeneralContainer,
      @NonNull ViewProgressBarBinding favoriteProgress, @NonNull ScrollView scrollView2,
      @NonNull View view) {
    this.rootView = rootView;
    this.addNewAddress = addNewAddress;
    this.favoritePlacesListContainer = favoritePlacesListContainer;
    this.favoritePlacesListGeneralContainer = favoritePlacesListGeneralContainer;
    this.favoriteProgress = favoriteProgress;
    this.scrollView2 = scrollView2;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoritesManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoritesManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root rather than the parent, which is
    // what bind needs. Attaching is done separately below, so a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_favorites_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoritesManagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so when a break leaves this block, id still names the view
    // that was missing.
    missingId: {
      id = R.id.addNewAddress;
      TextView addNewAddress = ViewBindings.findChildViewById(rootView, id);
      if (addNewAddress == null) {
        break missingId;
      }

      id = R.id.favoritePlacesListContainer;
      FrameLayout favoritePlacesListContainer = ViewBindings.findChildViewById(rootView, id);
      if (favoritePlacesListContainer == null) {
        break missingId;
      }

      // No lookup is made: the root LinearLayout itself is used, so this field and getRoot return
      // the same object.
      LinearLayout favoritePlacesListGeneralContainer = (LinearLayout) rootView;

      id = R.id.favoriteProgress;
      View favoriteProgress = ViewBindings.findChildViewById(rootView, id);
      if (favoriteProgress == null) {
        break missingId;
      }
      // The found view is passed to ViewProgressBarBinding.bind to build the nested binding kept
      // in favoriteProgress.
      ViewProgressBarBinding binding_favoriteProgress = ViewProgressBarBinding.bind(favoriteProgress);

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws a
      // ClassCastException here.
      return new FragmentFavoritesManagerBinding((LinearLayout) rootView, addNewAddress,
          favoritePlacesListContainer, favoritePlacesListGeneralContainer, binding_favoriteProgress,
          scrollView2, view);
    }
    // Reached only through a break; the message carries the full resource name of the id that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
