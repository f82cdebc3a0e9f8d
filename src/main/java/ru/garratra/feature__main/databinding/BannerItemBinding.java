/*
 * Gives typed access to the banner_item layout: a LinearLayout root holding one RecyclerView.
 * inflate builds the tree and calls bind, which looks up that single list below the root and
 * throws with its resource name if it is absent, so a returned binding always has a non-null list.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

public final class BannerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView bannerItemPromoList;

  private BannerItemBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView bannerItemPromoList) {
    this.rootView = rootView;
    this.bannerItemPromoList = bannerItemPromoList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message below.
    int id;
    missingId: {
      // The double underscore in banner_item__promo_list is dropped in the camel-case field name
      // bannerItemPromoList.
      id = R.id.banner_item__promo_list;
      RecyclerView bannerItemPromoList = ViewBindings.findChildViewById(rootView, id);
      if (bannerItemPromoList == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of any other class throws a ClassCastException
      // here.
      return new BannerItemBinding((LinearLayout) rootView, bannerItemPromoList);
    }
    // Only one id is checked, so when the list is missing the message always names
    // banner_item__promo_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
