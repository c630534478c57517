/*
 * Implements the country row binding: the selected flag shows or hides an image, and the country's
 * name fills title. Each setter sets its own dirty bit and requests a rebind. executeBindings then
 * updates only the views whose inputs changed, using the mask 0x5 for the image and 0x6 for the
 * title. Bit 0x4, set by invalidateAll, is in both masks and so rebinds everything.
 */
package com.obretro.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class CountryItemBindingImpl extends CountryItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView2;

    public CountryItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CountryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        // The root and the image are kept as private fields because only this class writes to
        // them.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only 0x4, which appears in both masks, so the next pass writes both views.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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

    /**
     * Id 9 maps to setIsSelected and id 1 to setCountry; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (9 == variableId) {
            setIsSelected((java.lang.Boolean) variable);
        }
        else if (1 == variableId) {
            setCountry((com.obretro.app.data.model.Country) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Example: from settled flags of 0, setIsSelected(true) leaves 0x1; 0x1 & 0x5 is nonzero and
     * 0x1 & 0x6 is zero, so only the image visibility is rewritten.
     */
    public void setIsSelected(@Nullable java.lang.Boolean IsSelected) {
        this.mIsSelected = IsSelected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public void setCountry(@Nullable com.obretro.app.data.model.Country Country) {
        this.mCountry = Country;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean ViewCountryIsSelected = mIsSelected;
        java.lang.String CountryName = null;
        int ViewCountryIsSelectedViewVISIBLEViewGONE = 0;
        com.obretro.app.data.model.Country Country = mCountry;

        // safeUnbox turns a null Boolean into false, so an unset or null selection hides the image
        // instead of throwing.
        if ((dirtyFlags & 0x5L) != 0) {



                // read ViewCountry.isSelected, a null value counts as false
                boolean ViewCountryIsSelectedUnboxed = ViewDataBinding.safeUnbox(ViewCountryIsSelected);
                if ((dirtyFlags & 0x5L) != 0) {
                    if (ViewCountryIsSelectedUnboxed) {
                        dirtyFlags |= 0x10L;
                    }
                    else {
                        dirtyFlags |= 0x8L;
                    }
                }


                // read ViewCountry.isSelected ? View.VISIBLE : View.GONE
                ViewCountryIsSelectedViewVISIBLEViewGONE = ((ViewCountryIsSelectedUnboxed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // A null country leaves the name null, and that null is passed to title.
        if ((dirtyFlags & 0x6L) != 0) {



                if (Country != null) {
                    // read Country.name
                    CountryName = Country.getName();
                }
        }
        // GONE is used rather than INVISIBLE, so in an unselected row the image takes up no space.
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView2.setVisibility(ViewCountryIsSelectedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, CountryName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isSelected
        flag 1 (0x2L): country
        flag 2 (0x4L): null
        flag 3 (0x8L): isSelected ? View.VISIBLE : View.GONE
        flag 4 (0x10L): isSelected ? View.VISIBLE : View.GONE
    flag mapping end*/
}
