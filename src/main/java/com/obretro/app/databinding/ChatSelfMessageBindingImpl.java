/*
 * Binds a ChatData and a show-time flag to a row for the user's own message. The flag shows or
 * hides the extraInfo group, and the data's message and time fill two text views. Setters set bit
 * 0x1 (show time) or 0x2 (data) and request a rebind, and invalidateAll sets 0x4, which both masks
 * include. executeBindings clears the bits under the lock, derives visibility and strings, then
 * writes the views for each mask that matched.
 */
package com.obretro.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obretro.app.R;

public class ChatSelfMessageBindingImpl extends ChatSelfMessageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only topView lacks a binding expression, so it alone is located by id, into slot 4.
        sViewsWithIds.put(R.id.topView, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ChatSelfMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root layout, 1 to 3 are tagged views, and 4 is topView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ChatSelfMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: 3 extraInfo, 2 message, 1 time, 4 topView.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Group) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[4]
            );
        this.extraInfo.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.message.setTag(null);
        this.time.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with 0x4 so both the visibility and the text branches run.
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
            // Id 15 routes to setShowTime and id 2 to setData. Other ids return false.
            if (15 == variableId) {
                setShowTime((Boolean) variable);
            }
            else if (2 == variableId) {
                setData((com.obretro.app.data.model.chat.ChatData) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setShowTime(@Nullable Boolean ShowTime) {
        this.mShowTime = ShowTime;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable com.obretro.app.data.model.chat.ChatData Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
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
            // Bits are read and reset in one locked step, so a setter running mid-pass marks the
            // next pass.
            mDirtyFlags = 0;
        }
        java.lang.Boolean showTime = mShowTime;
        com.obretro.app.data.model.chat.ChatData data = mData;
        int extraInfoViewVISIBLEViewGONE = 0;
        java.lang.String dataTime = null;
        java.lang.String dataMessage = null;

        // Mask 0x5 is the show-time bit 0x1 or the refresh bit 0x4. A null flag unboxes to false
        // and hides extraInfo.
        if ((dirtyFlags & 0x5L) != 0) {

                final boolean showTimeSafeUnbox = ViewDataBinding.safeUnbox(showTime);
                if (showTimeSafeUnbox) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            extraInfoViewVISIBLEViewGONE = ((showTimeSafeUnbox) ? (View.VISIBLE) : (View.GONE));
        }
        // Mask 0x6 is the data bit 0x2 or the refresh bit 0x4.
        if ((dirtyFlags & 0x6L) != 0) {

                // Null data leaves message and time null, and both views are still rewritten with
                // those nulls.
                if (data != null) {
                    // read data.time
                    dataTime = data.getTime();
                    // read data.message
                    dataMessage = data.getMessage();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.extraInfo.setVisibility(extraInfoViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.message, dataMessage);
            // Unlike the other sender's row, the stamp here is formatted from the time alone, with
            // no sender name.
            com.obretro.app.util.BindingHelperKt.setFormattedMessageStamp(this.time, dataTime);
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;
}
