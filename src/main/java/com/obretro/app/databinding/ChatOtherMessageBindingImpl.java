/*
 * Binds a ChatData and a show-time flag to a row for a message from another sender. The flag shows
 * or hides the extraInfo group, and the data's sender name, time and message fill an initial, a
 * name-and-time label and the message text. Setters record a dirty bit (0x1 show time, 0x2 data)
 * and request a rebind, and invalidateAll sets bit 0x4, which both masks in executeBindings
 * include. executeBindings takes and clears the bits under the lock, computes the values first,
 * then writes only the views whose bits are set.
 */
package com.obretro.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obretro.app.R;

public class ChatOtherMessageBindingImpl extends ChatOtherMessageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // topView, image and imageGroup carry no binding expression, so they are found by id and
        // placed in slots 5, 6 and 7. The other views are found by tag in slots 0 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topView, 5);
        sViewsWithIds.put(R.id.image, 6);
        sViewsWithIds.put(R.id.imageGroup, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ChatOtherMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 8 slots, 0 through 7, covering the tagged views and the three found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ChatOtherMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: 4 extraInfo, 6 image, 7 imageGroup, 1 initial, 2 label, 3 message, 5
        // topView, with slot 0 the root layout.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Group) bindings[4]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[6]
            , (androidx.constraintlayout.widget.Group) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[5]
            );
        // Tags are cleared only on the views that were found by tag. The id-mapped topView, image
        // and imageGroup keep theirs.
        this.extraInfo.setTag(null);
        this.initial.setTag(null);
        this.label.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.message.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces any pending bits with 0x4, which is set in both masks 0x5 and 0x6,
                // forcing a full rewrite.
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
            // Id 15 routes to setShowTime and id 2 to setData. Any other id returns false.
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
        // The value is stored before the bit 0x1 is set, so the next executeBindings reads the new
        // value.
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
            mDirtyFlags = 0;
        }
        java.lang.Boolean showTime = mShowTime;
        com.obretro.app.data.model.chat.ChatData data = mData;
        int extraInfoViewVISIBLEViewGONE = 0;
        java.lang.String dataSenderName = null;
        java.lang.String dataTime = null;
        java.lang.String dataMessage = null;

        // Mask 0x5 is the show-time bit 0x1 or the refresh bit 0x4. safeUnbox turns null into
        // false, so an unset flag hides extraInfo.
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

                // With null data, all three strings stay null and the views are still rewritten
                // with null, so old text from a reused row is not left behind.
                if (data != null) {
                    // read data.senderName
                    dataSenderName = data.getSenderName();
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

            // The same sender name feeds both the initial and the label, where it is combined with
            // the time.
            com.obretro.app.util.BindingHelperKt.setNameInitial(this.initial, dataSenderName);
            com.obretro.app.util.BindingHelperKt.setFormattedMessageStamp(this.label, dataSenderName, dataTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.message, dataMessage);
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;
}
