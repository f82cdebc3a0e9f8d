/*
 * Binds a scrolling layout with two titled lists, images and schemas, under a NestedScrollView
 * root. inflate builds the view tree without letting the inflater attach it, adds it to the parent
 * on request, and passes it to bind. bind finds the four children in order and returns the
 * binding, or throws with the resource name of the first id not found.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

public final class FragmentWaterStationMediaBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialTextView imageTitle;

  @NonNull
  public final RecyclerView images;

  @NonNull
  public final MaterialTextView schemaTitle;

  @NonNull
  public final RecyclerView schemas;

  /**
   * Private; only bind creates instances, after every lookup has succeeded.
   */
  private FragmentWaterStationMediaBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialTextView imageTitle, @NonNull RecyclerView images,
      @NonNull MaterialTextView schemaTitle, @NonNull RecyclerView schemas) {
    this.rootView = rootView;
    this.imageTitle = imageTitle;
    this.images = images;
    this.schemaTitle = schemaTitle;
    this.schemas = schemas;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWaterStationMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWaterStationMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the inflated root rather than the parent; attaching follows by
    // hand when asked for.
    View root = inflater.inflate(R.layout.fragment_water_station_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWaterStationMediaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block with id left at the missing one; for example, if
    // images is absent the error names images and schemaTitle is never searched.
    missingId: {
      id = R.id.imageTitle;
      MaterialTextView imageTitle = ViewBindings.findChildViewById(rootView, id);
      if (imageTitle == null) {
        break missingId;
      }

      id = R.id.images;
      RecyclerView images = ViewBindings.findChildViewById(rootView, id);
      if (images == null) {
        break missingId;
      }

      id = R.id.schemaTitle;
      MaterialTextView schemaTitle = ViewBindings.findChildViewById(rootView, id);
      if (schemaTitle == null) {
        break missingId;
      }

      id = R.id.schemas;
      RecyclerView schemas = ViewBindings.findChildViewById(rootView, id);
      if (schemas == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null; casting the root throws
      // ClassCastException if it is not a NestedScrollView.
      return new FragmentWaterStationMediaBinding((NestedScrollView) rootView, imageTitle, images,
          schemaTitle, schemas);
    }
    // getResourceName gives the readable name of the failing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
