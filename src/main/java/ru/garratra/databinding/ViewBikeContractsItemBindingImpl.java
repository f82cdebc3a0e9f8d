/*
 * Implements the contracts-item binding. It first resolves the layout's ten views into an array,
 * then copies a BikeContractItem's name, formatted cost and formatted work date into three
 * TextViews. Pending work is tracked in mDirtyFlags under a lock on this: setters and
 * invalidateAll set bits and request a rebind, and executeBindings later takes and clears the bits
 * before writing the views. Bit 0x1 marks a new item and bit 0x2 a full invalidation, and either
 * one triggers the same full write.
 */
package ru.garratra.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.garratra.R;

public class ViewBikeContractsItemBindingImpl extends ViewBikeContractsItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to their slots in the bindings array. Slots 0 to 3 are not listed here;
        // the constructor takes them as the container, name, work time and cost views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bikeContractCardView, 4);
        sViewsWithIds.put(R.id.bikeBankCardContainer, 5);
        sViewsWithIds.put(R.id.bikeBankCardImage, 6);
        sViewsWithIds.put(R.id.bikeBankText, 7);
        sViewsWithIds.put(R.id.bikeCostContainer, 8);
        sViewsWithIds.put(R.id.bikeOperationImage, 9);
    }

    public ViewBikeContractsItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree into an array of ten slots, matching the highest index 9 used
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ViewBikeContractsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[9]
            );
        this.bikeContractContainer.setTag(null);
        this.bikeContractCost.setTag(null);
        this.bikeContractName.setTag(null);
        this.bikeContractWorkTime.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first executeBindings writes the views even before any item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1, the item, is accepted. Any other id leaves the binding untouched and
        // returns false.
        if (1 == variableId) {
            setBikeContractItem((ru.garratra.data.bike.BikeContractItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBikeContractItem(@Nullable ru.garratra.data.bike.BikeContractItem BikeContractItem) {
        this.mBikeContractItem = BikeContractItem;
        synchronized(this) {
            // OR-ing keeps a pending 0x2 bit. The lock pairs with the read-and-clear in
            // executeBindings, so a bit set during a rebind stays set for the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Property id 1 is the same id setVariable accepts, so listeners on this binding are told
        // of the new item.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field change ever marks anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the bits and clears them under the lock, so bits set after this
        // point wait for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ru.garratra.data.bike.BikeContractItem bikeContractItem = mBikeContractItem;
        java.lang.String bikeContractItemName = null;
        java.lang.String bikeContractItemWorkDateJavaLangObjectNullString = null;
        java.lang.String javaLangStringFormatTextVeloRusStringVelobikeUserCreateValidUntilJavaLangStringBikeContractItemWorkDateJavaLangObjectNull = null;
        java.lang.String javaLangStringFormatTextVeloRusStringStrRubJavaLangObjectItemCostBike = null;
        java.lang.Integer bikeContractItemCost = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item all three values stay null: the name view gets null text, and
                // both format calls receive null as their argument.
                if (bikeContractItem != null) {
                    // read bikeContractItem.name
                    bikeContractItemName = bikeContractItem.getName();
                    // read bikeContractItem.workDate
                    bikeContractItemWorkDateJavaLangObjectNullString = bikeContractItem.getWorkDate();
                    // read bikeContractItem.cost
                    bikeContractItemCost = bikeContractItem.getCost();
                }


                // read String.format(bikeContractWorkTime.getResources().getString(R.string.velobike_user_create_valid_until), bikeContractItem.workDate)
                javaLangStringFormatTextVeloRusStringVelobikeUserCreateValidUntilJavaLangStringBikeContractItemWorkDateJavaLangObjectNull = java.lang.String.format(bikeContractWorkTime.getResources().getString(R.string.velobike_user_create_valid_until), bikeContractItemWorkDateJavaLangObjectNullString);
                // read String.format(bikeContractCost.getResources().getString(R.string.str_rub), bikeContractItem.cost)
                javaLangStringFormatTextVeloRusStringStrRubJavaLangObjectItemCostBike = java.lang.String.format(bikeContractCost.getResources().getString(R.string.str_rub), bikeContractItemCost);
        }
        // Example: right after construction dirtyFlags is 0x2, and 0x2 & 0x3 is nonzero, so all
        // three TextViews are written. With no pending bits, both blocks are skipped.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bikeContractCost, javaLangStringFormatTextVeloRusStringStrRubJavaLangObjectItemCostBike);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bikeContractName, bikeContractItemName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bikeContractWorkTime, javaLangStringFormatTextVeloRusStringVelobikeUserCreateValidUntilJavaLangStringBikeContractItemWorkDateJavaLangObjectNull);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bikeContractItem
        flag 1 (0x2L): null
    flag mapping end*/
}
