/*
 * Shows a Language's name in a row's title. setLanguage stores the language, sets dirty bit 0x1
 * and requests a rebind, and invalidateAll sets bit 0x2. executeBindings takes and clears the bits
 * under the lock and, if either is set, writes the name to the title. The root LinearLayout takes
 * slot 0 and the title slot 1, both found by their layout tags.
 */
package com.obretro.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obretro.app.data.model.Language;

public class LargeSessionLanguageBindingImpl extends LargeSessionLanguageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id table: every view is found by its tag, so the slot count 2 below covers both.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LargeSessionLanguageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LargeSessionLanguageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the lookup tags on both views, marks the root with this binding, then schedules
        // the first pass.
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone is enough for a full pass, since executeBindings tests the mask 0x3.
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
        // Any variable but language is refused with false and changes nothing.
        if (com.obretro.app.BR.language == variableId) {
            setLanguage((Language) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLanguage(@Nullable Language Language) {
        this.mLanguage = Language;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.obretro.app.BR.language);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is watched, matching the 0 local fields passed to the superclass.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so a setLanguage during the pass sets a fresh bit
            // for the next one.
            mDirtyFlags = 0;
        }
        com.obretro.app.data.model.Language language = mLanguage;
        java.lang.String languageName = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null language leaves the name null, and null is written to the title.
                if (language != null) {
                    // read language.name
                    languageName = language.getName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, languageName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): language
        flag 1 (0x2L): null
    flag mapping end*/
}
