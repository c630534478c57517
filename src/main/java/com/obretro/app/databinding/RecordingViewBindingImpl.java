/*
 * Binds a Recording to a row showing a title, a file-size text and an icon. The constructor maps a
 * 4-slot view array, clears the tags on the bound views and forces a first rebind through
 * invalidateAll. setRecording, or setVariable with id 13, stores the model, sets dirty bit 0x1 and
 * requests a rebind. executeBindings then takes the bits, reads name and byteSize without failing
 * on null, and writes them to the title and, through showFileSize, to the size text.
 */
package com.obretro.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obretro.app.R;

public class RecordingViewBindingImpl extends RecordingViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the icon appears here, in slot 3. Slots 0 to 2 hold the root, the title and the
        // file-size views, which carry expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.icon, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public RecordingViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 4 must exceed the highest slot used, 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RecordingViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.fileSize.setTag(null);
        // The root ConstraintLayout is kept in a private field because RecordingViewBinding
        // declares no field for it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 rather than ORing guarantees the next executeBindings refreshes
                // both views.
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
        // Only id 13 maps to setRecording. Other ids leave state untouched and return false.
        boolean variableSet = true;
        if (13 == variableId) {
            setRecording((com.obretro.app.data.model.Recording) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRecording(@Nullable com.obretro.app.data.model.Recording Recording) {
        // Bit 0x1 is ORed in so that an earlier full invalidation is not lost before the rebind
        // runs.
        this.mRecording = Recording;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and zeroes the dirty bits under the lock, so changes made during this pass
        // schedule another one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String recordingName = null;
        com.obretro.app.data.model.Recording recording = mRecording;
        // byteSize is held as a boxed Long. A null recording therefore passes null, not 0, to
        // showFileSize.
        java.lang.Long recordingByteSize = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (recording != null) {
                    // read recording.name
                    recordingName = recording.getName();
                    // read recording.byteSize
                    recordingByteSize = recording.getByteSize();
                }
        }
        // Runs whenever the read block above ran, so title and size always change together.
        if ((dirtyFlags & 0x3L) != 0) {

            com.obretro.app.util.BindingHelperKt.showFileSize(this.fileSize, recordingByteSize);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, recordingName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): recording
        flag 1 (0x2L): null
    flag mapping end*/
}
