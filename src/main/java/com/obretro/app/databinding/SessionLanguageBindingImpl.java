/*
 * Binds a language row: the language's name goes to the title, and isActive sets the indicator's
 * visibility and is also passed to a helper on the selector. Each setter stores its value, ORs a
 * bit into mDirtyFlags, notifies observers and requests a rebind. Later, executeBindings takes and
 * clears the flags under a lock and updates only the views whose inputs changed. A position value
 * is accepted too, but no view reads it.
 */
package com.obretro.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class SessionLanguageBindingImpl extends SessionLanguageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Both tables are null: the layout has no includes and no views found by id alone. Every view
     * in the 4-slot array carries a binding expression and is located by its tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SessionLanguageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SessionLanguageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is watched, so changes inside a Language
        // show only after setLanguage is called again.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the binding tags left on the views after mapBindings has used them.
        this.indicator.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.selector.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Requests the first pass, which sets every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit. executeBindings tests the masks 0x9 and 0xc, and
                // both include 0x8, so every view is refreshed.
                mDirtyFlags = 0x8L;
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
        if (com.obretro.app.BR.language == variableId) {
            setLanguage((com.obretro.app.data.model.Language) variable);
        }
        else if (com.obretro.app.BR.position == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (com.obretro.app.BR.isActive == variableId) {
            setIsActive((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 marks the title as stale. The rebind is only requested here, not run, so several
     * setter calls before the pass produce one pass.
     */
    public void setLanguage(@Nullable com.obretro.app.data.model.Language Language) {
        this.mLanguage = Language;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.obretro.app.BR.language);
        super.requestRebind();
    }
    /**
     * Only stores the value: it sets no dirty bit and requests no rebind, since executeBindings
     * reads no position.
     */
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.mPosition = Position;
    }
    /**
     * Bit 0x4 marks both the indicator and the selector as stale.
     */
    public void setIsActive(@Nullable java.lang.Boolean IsActive) {
        this.mIsActive = IsActive;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.obretro.app.BR.isActive);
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
        com.obretro.app.data.model.Language language = mLanguage;
        java.lang.Boolean isActive = mIsActive;
        java.lang.String languageName = null;
        boolean isActiveSafeUnbox = false;
        int isActiveViewVISIBLEViewINVISIBLE = 0;

        // 0x9 means language changed or a full rebind. A null language leaves languageName null,
        // so the title is set to null text.
        if ((dirtyFlags & 0x9L) != 0) {

                if (language != null) {
                    // read language.name
                    languageName = language.getName();
                }
        }
        // 0xc means isActive changed or a full rebind. safeUnbox turns a null Boolean into false,
        // so a null isActive gives INVISIBLE, which keeps the indicator's space in the layout, and
        // false for the selector.
        if ((dirtyFlags & 0xcL) != 0) {

                // read android.databinding.ViewDataBinding.safeUnbox(isActive)
                isActiveSafeUnbox = ViewDataBinding.safeUnbox(isActive);
            isActiveViewVISIBLEViewINVISIBLE = ((isActiveSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {
            // api target 1

            this.indicator.setVisibility(isActiveViewVISIBLEViewINVISIBLE);
            // Receives the same unboxed flag that decided the indicator's visibility.
            com.obretro.app.util.BindingHelperKt.setActhideOnNoImageive(this.selector, isActiveSafeUnbox);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, languageName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): language
        flag 1 (0x2L): position
        flag 2 (0x4L): isActive
        flag 3 (0x8L): null
    flag mapping end*/
}
