/*
 * Binds three values to one language row: a selection flag shows or hides an image, a language
 * string fills the title text, and an availability flag picks the title's text colour. Each setter
 * stores its value, sets one bit in mDirtyFlags (0x1 selection, 0x2 language, 0x4 availability)
 * and requests a rebind. executeBindings then takes and clears those bits under the instance lock
 * and writes only the views whose bit, or the full-refresh bit 0x8 from invalidateAll, is present.
 * The constructor maps the three views from the inflated root and calls invalidateAll, so the
 * first pass writes every view.
 */
package com.obretro.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obretro.app.R;

public class AppLanguageBindingImpl extends AppLanguageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both tables are null: there are no included layouts, and no view is located by id alone,
        // so mapBindings finds all three views by their binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView2;

    public AppLanguageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array of 3 views: slot 0 is the root ConstraintLayout, slot 1 the
        // title TextView and slot 2 the ImageView, which the private constructor then casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AppLanguageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which is why onFieldChange never has
        // anything to handle.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tags that located these views during mapping are cleared once each view is held in a
        // field.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Marks everything dirty before any setter runs, so the first executeBindings writes
        // visibility, text and colour even if some variables are never set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so any pending bits are replaced by 0x8, which
                // every mask in executeBindings includes. mDirtyFlags starts at -1L, and the
                // constructor's call here narrows it to 0x8.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bits from setters that have not yet been
            // bound.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id it does not handle, so the caller can tell the variable was not
        // applied. Example: setVariable(10, "fr") routes to setLanguage, while setVariable(3, x)
        // sets nothing and returns false. A value of the wrong type throws ClassCastException at
        // the cast, but null passes.
        boolean variableSet = true;
            if (9 == variableId) {
                setIsSelected((Boolean) variable);
            }
            else if (10 == variableId) {
                setLanguage((String) variable);
            }
            else if (8 == variableId) {
                setIsAvailable((Boolean) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setIsSelected(@Nullable Boolean IsSelected) {
        // The value is stored before the bit is set, so a rebind that sees the bit also sees the
        // new value. notifyPropertyChanged(9) informs property listeners, and requestRebind
        // schedules executeBindings.
        this.mIsSelected = IsSelected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setLanguage(@Nullable String Language) {
        this.mLanguage = Language;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setIsAvailable(@Nullable Boolean IsAvailable) {
        this.mIsAvailable = IsAvailable;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered (count 0 in the constructor), so no field change is
        // ever reported as handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are copied and cleared together under the lock. A setter that runs during this
            // pass therefore sets fresh bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isSelected = mIsSelected;
        java.lang.String language = mLanguage;
        java.lang.Boolean isAvailable = mIsAvailable;
        int colorLanguageTitle = 0;
        int isSelectedViewVISIBLEViewGONE = 0;

        // Mask 0x9 is the selection bit 0x1 or the refresh bit 0x8. Example: after only
        // setLanguage, dirtyFlags is 0x2. Then 0x2 & 0x9 is 0, so the image is untouched, while
        // 0x2 & 0xa is 0x2, so the text is set.
        if ((dirtyFlags & 0x9L) != 0) {

                // safeUnbox turns a null Boolean into false, so an unset selection hides the image
                // with GONE, which also frees its layout space.
                final boolean isSelectedSafeUnbox = ViewDataBinding.safeUnbox(isSelected);
                if (isSelectedSafeUnbox) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            isSelectedViewVISIBLEViewGONE = ((isSelectedSafeUnbox) ? (View.VISIBLE) : (View.GONE));
        }
        // Mask 0xc is the availability bit 0x4 or the refresh bit 0x8.
        if ((dirtyFlags & 0xcL) != 0) {

                final boolean isAvailableSafeUnbox = ViewDataBinding.safeUnbox(isAvailable);
                if (isAvailableSafeUnbox) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            // The colour is resolved through the title view. A null or false availability gives
            // the disabled colour.
            colorLanguageTitle = ((isAvailableSafeUnbox)
                    ? (getColorFromResource(title, R.color.textLightPrimary))
                    : (getColorFromResource(title, R.color.disabledLanguage)));
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.mboundView2.setVisibility(isSelectedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, language);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.title.setTextColor(colorLanguageTitle);
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;
}
