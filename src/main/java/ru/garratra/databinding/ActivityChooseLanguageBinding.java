/*
 * Gives typed access to the views of the activity_choose_language layout: a LinearLayout root with
 * six RelativeLayout rows and six ImageViews, one of each per suffix De, En, Es, Fr, Ru and Zh.
 * Both inflate overloads end in bind. bind searches for the twelve IDs in a fixed order: all rows
 * first, then all images. It returns a binding only when every lookup succeeds. The first missing
 * ID in that order ends the search and is reported in a NullPointerException naming it.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ActivityChooseLanguageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each change row with a given suffix pairs with the imageEnable view of the same suffix
     * below; bind looks up all six rows before any image.
     */
    @NonNull
    public final RelativeLayout changeDe;

    @NonNull
    public final RelativeLayout changeEn;

    @NonNull
    public final RelativeLayout changeEs;

    @NonNull
    public final RelativeLayout changeFr;

    @NonNull
    public final RelativeLayout changeRu;

    @NonNull
    public final RelativeLayout changeZh;

    /**
     * Six ImageViews matched to the change rows by suffix. This class only exposes them and sets
     * no image or visibility.
     */
    @NonNull
    public final ImageView imageEnableDe;

    @NonNull
    public final ImageView imageEnableEn;

    @NonNull
    public final ImageView imageEnableEs;

    @NonNull
    public final ImageView imageEnableFr;

    @NonNull
    public final ImageView imageEnableRu;

    @NonNull
    public final ImageView imageEnableZh;

    /**
     * Private, so only bind creates instances. All six rows are RelativeLayout and all six images
     * are ImageView. Swapping two same-typed arguments here or in the call from bind would still
     * compile, yet bind views to the wrong fields.
     */
    private ActivityChooseLanguageBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout changeDe,
                                          @NonNull RelativeLayout changeEn, @NonNull RelativeLayout changeEs,
                                          @NonNull RelativeLayout changeFr, @NonNull RelativeLayout changeRu,
                                          @NonNull RelativeLayout changeZh, @NonNull ImageView imageEnableDe,
                                          @NonNull ImageView imageEnableEn, @NonNull ImageView imageEnableEs,
                                          @NonNull ImageView imageEnableFr, @NonNull ImageView imageEnableRu,
                                          @NonNull ImageView imageEnableZh) {
        this.rootView = rootView;
        this.changeDe = changeDe;
        this.changeEn = changeEn;
        this.changeEs = changeEs;
        this.changeFr = changeFr;
        this.changeRu = changeRu;
        this.changeZh = changeZh;
        this.imageEnableDe = imageEnableDe;
        this.imageEnableEn = imageEnableEn;
        this.imageEnableEs = imageEnableEs;
        this.imageEnableFr = imageEnableFr;
        this.imageEnableRu = imageEnableRu;
        this.imageEnableZh = imageEnableZh;
    }

    /**
     * Returns the root as the LinearLayout that bind cast it to.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChooseLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root has no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChooseLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // The parent only shapes the layout params; false keeps the inflater from attaching, and
        // addView attaches below on request. attachToParent true requires a non-null parent.
        View view = inflater.inflate(R.layout.activity_choose_language, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityChooseLanguageBinding bind(@NonNull View rootView) {
        // id holds whichever ID is being searched, so a break leaves it on the missing view. For
        // example, if imageEnableFr is absent, the tenth lookup returns null with id =
        // R.id.imageEnableFr, and imageEnableRu and imageEnableZh are never searched.
        int id;
        missingId:
        {
            id = R.id.changeDe;
            RelativeLayout changeDe = ViewBindings.findChildViewById(rootView, id);
            if (changeDe != null) {
                id = R.id.changeEn;
                RelativeLayout changeEn = ViewBindings.findChildViewById(rootView, id);
                if (changeEn != null) {
                    id = R.id.changeEs;
                    RelativeLayout changeEs = ViewBindings.findChildViewById(rootView, id);
                    if (changeEs != null) {
                        id = R.id.changeFr;
                        RelativeLayout changeFr = ViewBindings.findChildViewById(rootView, id);
                        if (changeFr != null) {
                            id = R.id.changeRu;
                            RelativeLayout changeRu = ViewBindings.findChildViewById(rootView, id);
                            if (changeRu != null) {
                                id = R.id.changeZh;
                                RelativeLayout changeZh = ViewBindings.findChildViewById(rootView, id);
                                if (changeZh != null) {
                                    id = R.id.imageEnableDe;
                                    ImageView imageEnableDe = ViewBindings.findChildViewById(rootView, id);
                                    if (imageEnableDe != null) {
                                        id = R.id.imageEnableEn;
                                        ImageView imageEnableEn = ViewBindings.findChildViewById(rootView, id);
                                        if (imageEnableEn != null) {
                                            id = R.id.imageEnableEs;
                                            ImageView imageEnableEs = ViewBindings.findChildViewById(rootView, id);
                                            if (imageEnableEs != null) {
                                                id = R.id.imageEnableFr;
                                                ImageView imageEnableFr = ViewBindings.findChildViewById(rootView, id);
                                                if (imageEnableFr != null) {
                                                    id = R.id.imageEnableRu;
                                                    ImageView imageEnableRu = ViewBindings.findChildViewById(rootView, id);
                                                    if (imageEnableRu != null) {
                                                        id = R.id.imageEnableZh;
                                                        ImageView imageEnableZh = ViewBindings.findChildViewById(rootView, id);
                                                        if (imageEnableZh != null) {
                                                            // The cast assumes a LinearLayout root and throws
                                                            // ClassCastException for any other type. The
                                                            // argument order matches the constructor's parameter
                                                            // list, De to Zh for rows and then images.
                                                            return new ActivityChooseLanguageBinding((LinearLayout) rootView,
                                                                    changeDe, changeEn, changeEs, changeFr, changeRu, changeZh,
                                                                    imageEnableDe, imageEnableEn, imageEnableEs, imageEnableFr,
                                                                    imageEnableRu, imageEnableZh);
                                                        }
                                                        break missingId;
                                                    }
                                                    break missingId;
                                                }
                                                break missingId;
                                            }
                                            break missingId;
                                        }
                                        break missingId;
                                    }
                                    break missingId;
                                }
                                break missingId;
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
        }
        // getResourceName gives the package:type/name form of the stored ID, such as a name ending
        // in id/imageEnableFr, for the message.
        String missingId1 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }
}
