/*
 * Concrete sign-in binding that only locates views and evaluates no expressions. A static table
 * maps each view id to a slot in a 16-element array. The public constructor has mapBindings fill
 * that array from the root, and the private one casts each slot to the field the parent
 * constructor expects. With no variables or observables, the dirty flag only records that a first
 * pass is pending, and executeBindings just clears it.
 */
package com.obretro.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obretro.app.R;

/**
 * activity_login binds no expressions: the root comes from its layout tag and every other view by
 * its id.
 */
public class LoginScreenBindingImpl extends LoginScreenBinding  {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers run from 1 to 15 and slot 0 is left for the root, which is why the array
        // given to mapBindings has 16 entries for these 15 ids.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.close, 1);
        sViewsWithIds.put(R.id.currentServer, 2);
        sViewsWithIds.put(R.id.changeServer, 3);
        sViewsWithIds.put(R.id.imageView, 4);
        sViewsWithIds.put(R.id.enterpriseHeader, 5);
        sViewsWithIds.put(R.id.emailLayout, 6);
        sViewsWithIds.put(R.id.emailInput, 7);
        sViewsWithIds.put(R.id.passwordLayout, 8);
        sViewsWithIds.put(R.id.passwordInput, 9);
        sViewsWithIds.put(R.id.passwordToggler, 10);
        sViewsWithIds.put(R.id.rememberMe, 11);
        sViewsWithIds.put(R.id.forgotPassword, 12);
        sViewsWithIds.put(R.id.signIn, 13);
        sViewsWithIds.put(R.id.enterpriseLogin, 14);
        sViewsWithIds.put(R.id.loader, 15);
    }

    public LoginScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and fills bindings[n] with the view whose id maps to n.
        // For example, R.id.signIn fills slot 13, which the private constructor passes on as
        // signIn.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private LoginScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's alphabetical parameter order, not slot order:
        // changeServer is slot 3, close slot 1 and container slot 0. A local field count of 0
        // means nothing observable is tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[4]
            , (android.widget.ProgressBar) bindings[15]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.CheckBox) bindings[11]
            , (android.widget.Button) bindings[13]
            );
        // Clears the binding tag left on the root container after mapping, then stores this
        // binding on the root view.
        this.container.setTag(null);
        setRootTag(root);
        // Marks the first pass as pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag and stands for the initial pass, so a plain assignment is
                // enough because there are no other bits to keep.
                mDirtyFlags = 0x1L;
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
            return variableSet;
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
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
