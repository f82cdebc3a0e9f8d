/*
 * Gives typed access to the views of the fragment_favorites_places layout, whose root is a
 * ConstraintLayout. It holds a button-like TextView, a RecyclerView, a MaterialTextView title and
 * a not-found TextView. inflate builds the view tree and hands its root to bind, and bind can also
 * wrap a tree that already exists. bind looks up the four children in a fixed order and either
 * returns a fully filled binding or throws a NullPointerException naming the first missing id.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

/**
 * Разметка для отображения избранных мест.
 */
public final class FragmentFavoritesPlacesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Кнопка подгрузки избранных мест.
   */
  @NonNull
  public final TextView favoriteMore;

  /**
   * Список избранных мест.
   */
  @NonNull
  public final RecyclerView favoritePlacesList;

  /**
   * Заголовок избранных мест.
   */
  @NonNull
  public final MaterialTextView favoritesTitle;

  /**
   * Текст на случай, когда избранные места не найдены.
   */
  @NonNull
  public final TextView notFoundTextView;

  /**
   * Private, so every instance comes from bind with all four views already found and non-null.
   */
  private FragmentFavoritesPlacesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView favoriteMore, @NonNull RecyclerView favoritePlacesList,
      @NonNull MaterialTextView favoritesTitle, @NonNull TextView notFoundTextView) {
    this.rootView = rootView;
    this.favoriteMore = favoriteMore;
    this.favoritePlacesList = favoritePlacesList;
    this.favoritesTitle = favoritesTitle;
    this.notFoundTextView = notFoundTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoritesPlacesBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the inflated root gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoritesPlacesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root, not the parent. The parent is
    // only used for layout parameters and is attached below only on request, so a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_favorites_places, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoritesPlacesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in this order, and id is updated before each one. If both favoriteMore and
    // notFoundTextView were absent, only favoriteMore would be reported.
    missingId: {
      id = R.id.favoriteMore;
      TextView favoriteMore = ViewBindings.findChildViewById(rootView, id);
      if (favoriteMore == null) {
        break missingId;
      }

      id = R.id.favoritePlacesList;
      RecyclerView favoritePlacesList = ViewBindings.findChildViewById(rootView, id);
      if (favoritePlacesList == null) {
        break missingId;
      }

      id = R.id.favoritesTitle;
      // findChildViewById is generic, so this assignment casts to MaterialTextView; a view of
      // another class under this id fails with a ClassCastException.
      MaterialTextView favoritesTitle = ViewBindings.findChildViewById(rootView, id);
      if (favoritesTitle == null) {
        break missingId;
      }

      id = R.id.notFoundTextView;
      TextView notFoundTextView = ViewBindings.findChildViewById(rootView, id);
      if (notFoundTextView == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root; any other root type throws a ClassCastException.
      return new FragmentFavoritesPlacesBinding((ConstraintLayout) rootView, favoriteMore,
          favoritePlacesList, favoritesTitle, notFoundTextView);
    }
    // Reached only through a break; getResourceName turns the stored int id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
