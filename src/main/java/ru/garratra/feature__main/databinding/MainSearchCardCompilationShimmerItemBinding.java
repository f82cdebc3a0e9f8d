/*
 * Gives typed access to the two child views of the compilation shimmer item layout, whose root
 * must be a ShimmerFrameLayout. Both inflate overloads end in bind. Bind looks up each child by id
 * and passes the results to the private constructor, so each field is set once and is not null
 * afterwards. If either child is absent, bind throws a NullPointerException naming the missing id
 * instead of returning a partial binding.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.core__android.shimmer.ShimmerFrameLayout;
import ru.garratra.feature__main.R;

public final class MainSearchCardCompilationShimmerItemBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final View mainSearchCardCompilationShimmerItemIcon;

  @NonNull
  public final View mainSearchCardCompilationShimmerItemName;

  private MainSearchCardCompilationShimmerItemBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull View mainSearchCardCompilationShimmerItemIcon,
      @NonNull View mainSearchCardCompilationShimmerItemName) {
    this.rootView = rootView;
    this.mainSearchCardCompilationShimmerItemIcon = mainSearchCardCompilationShimmerItemIcon;
    this.mainSearchCardCompilationShimmerItemName = mainSearchCardCompilationShimmerItemName;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainSearchCardCompilationShimmerItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainSearchCardCompilationShimmerItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by hand below, so when attachToParent is true the parent must not be null.
    View root = inflater.inflate(R.layout.main__search_card___compilation_shimmer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainSearchCardCompilationShimmerItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.main__search_card___compilation_shimmer_item__icon;
      View mainSearchCardCompilationShimmerItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchCardCompilationShimmerItemIcon == null) {
        break missingId;
      }

      id = R.id.main__search_card___compilation_shimmer_item__name;
      View mainSearchCardCompilationShimmerItemName = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchCardCompilationShimmerItemName == null) {
        break missingId;
      }

      // This cast requires the layout's root to be a ShimmerFrameLayout; any other root type fails
      // here with a ClassCastException.
      return new MainSearchCardCompilationShimmerItemBinding((ShimmerFrameLayout) rootView,
          mainSearchCardCompilationShimmerItemIcon, mainSearchCardCompilationShimmerItemName);
    }
    // id still holds the value assigned just before the failed lookup, so the message names the
    // child that was missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
