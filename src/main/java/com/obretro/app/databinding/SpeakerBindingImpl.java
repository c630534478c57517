/*
 * Pushes a Speaker's name and avatar into the layout's text view and thumbnail. Setters and
 * invalidateAll only set bits in mDirtyFlags under the instance lock and ask the library to
 * schedule a rebind. executeBindings later takes and clears those bits and writes the views in one
 * pass.
 */
package com.obretro.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obretro.app.data.model.Speaker;
import com.obretro.app.util.BindingHelperKt;

public class SpeakerBindingImpl extends SpeakerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private final ConstraintLayout mboundView0;
    /* flag mapping
        flag 0 (0x1L): speaker
        flag 1 (0x2L): invalidate all
    flag mapping end*/
    private long mDirtyFlags = -1;

    public SpeakerBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The private constructor reads the mapped array as 0 for the root, 1 for the thumbnail
        // and 2 for the name; the 3 is the number of those views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SpeakerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (SimpleDraweeView) bindings[1]
            );
        // initialize
        mboundView0 = (ConstraintLayout) bindings[0];
        mboundView0.setTag(null);
        this.name.setTag(null);
        this.thumbnail.setTag(null);
        setRootTag(root);
        // Starts with the invalidate-all bit, so the first executeBindings writes both views even
        // if no speaker is ever set.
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
        // 16 is the generated id of the "speaker" variable
        if (16 == variableId) {
            setSpeaker((Speaker) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSpeaker(@Nullable Speaker speaker) {
        // Only the dirty bit is guarded by the lock, not the field. notifyPropertyChanged(16)
        // informs property listeners, then requestRebind schedules the view update.
        this.mSpeaker = speaker;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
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
            // Copying and clearing the flags under the lock means a setSpeaker that lands after
            // this point sets a fresh bit and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String speakerName = null;
        Speaker speaker = mSpeaker;
        String speakerAvatar = null;

        // Mask 0x3 covers both bits. After setSpeaker the flags hold 0x1, and 0x1 & 0x3 is 1;
        // after invalidateAll, 0x2 & 0x3 is 2. Either one refreshes the views. A null speaker
        // leaves the name and avatar null, and those nulls are written to the views.
        if ((dirtyFlags & 0x3L) != 0) {
                if (speaker != null) {
                    // read speaker.avatar
                    speakerAvatar = speaker.getAvatar();
                    // read speaker.name
                    speakerName = speaker.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.name, speakerName);
            BindingHelperKt.setImage(this.thumbnail, speakerAvatar);
        }
    }
}
