/*
 * Binds a username and an active flag to a chat user row. The flag shows or hides the indicator
 * group, and the username fills both a name text and a second text view through setNameInitial.
 * Setters set bit 0x1 (username) or 0x2 (active) and request a rebind, and invalidateAll sets 0x4,
 * which both masks include. executeBindings clears the bits under the lock and updates only the
 * views whose mask matches.
 */
package com.obretro.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obretro.app.R;

public class ChatUserBindingImpl extends ChatUserBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // image, dot and icon have no binding expression and are located by id into slots 4, 5 and
        // 6.
        sViewsWithIds.put(R.id.image, 4);
        sViewsWithIds.put(R.id.dot, 5);
        sViewsWithIds.put(R.id.icon, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public ChatUserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 the root layout, 1 to 3 tagged views, 4 to 6 the id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ChatUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: 5 dot, 6 icon, 4 image, 3 indicator, 2 name. Slot 1 is kept privately as
        // mboundView1.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[4]
            , (androidx.constraintlayout.widget.Group) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears tags only on the tagged views. dot, icon and image keep theirs.
        this.indicator.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.name.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with 0x4, so both the indicator branch and the username
                // branch run.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Id 17 routes to setUsername and id 7 to setIsActive. Other ids return false.
            if (17 == variableId) {
                setUsername((String) variable);
            }
            else if (7 == variableId) {
                setIsActive((Boolean) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setUsername(@Nullable String Username) {
        // Stores the value before setting bit 0x1, so the next pass reads the new name.
        this.mUsername = Username;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setIsActive(@Nullable Boolean IsActive) {
        this.mIsActive = IsActive;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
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
        java.lang.String username = mUsername;
        java.lang.Boolean isActive = mIsActive;
        int indicatorViewVISIBLEViewGONE = 0;

        // Mask 0x6 is the active bit 0x2 or the refresh bit 0x4. A null flag unboxes to false and
        // hides the indicator.
        if ((dirtyFlags & 0x6L) != 0) {

                final boolean isActiveSafeUnbox = ViewDataBinding.safeUnbox(isActive);
                if (isActiveSafeUnbox) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            indicatorViewVISIBLEViewGONE = ((isActiveSafeUnbox) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.indicator.setVisibility(indicatorViewVISIBLEViewGONE);
        }
        // Mask 0x5 is the username bit 0x1 or the refresh bit 0x4. Example: after only
        // setIsActive, dirtyFlags is 0x2, so this branch is skipped and the name text is not
        // rewritten.
        if ((dirtyFlags & 0x5L) != 0) {

            // The same username feeds both views, first through setNameInitial and then as plain
            // text.
            com.obretro.app.util.BindingHelperKt.setNameInitial(this.mboundView1, username);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, username);
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;
}
