/*
 * Implements the document binding. setDocument records a dirty bit and schedules a rebind.
 * executeBindings then copies the document's title into title, and passes the file name, type and
 * file to helpers that fill extension and fileSize. The icon is located and exposed, but this
 * class never writes to it.
 */
package com.obretro.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obretro.app.R;

public class DocumentViewBindingImpl extends DocumentViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.icon, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DocumentViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DocumentViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Tags are cleared only on the tag-located views; the icon, found by id, carries no
        // binding tag.
        this.extension.setTag(null);
        this.fileSize.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x2 is the rebind-everything bit; combined with 0x1 it forms the 0x3 mask that
     * executeBindings tests.
     */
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

    /**
     * Only variable id 3 is accepted, and it is routed to setDocument; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setDocument((com.obretro.app.data.model.Document) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Example: after construction the flags are 0x2; setDocument makes them 0x3; the next pass
     * binds all three views and resets the flags to 0.
     */
    public void setDocument(@Nullable com.obretro.app.data.model.Document Document) {
        this.mDocument = Document;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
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
        java.lang.String DocumentFileName = null;
        java.lang.String DocumentType = null;
        java.lang.String DocumentTitle = null;
        com.obretro.app.data.model.File DocumentFile = null;
        com.obretro.app.data.model.Document Document = mDocument;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null document, all four inputs stay null and the helpers and setText
                // receive nulls.
                if (Document != null) {
                    // read Document.file
                    DocumentFile = Document.getFile();
                    // read Document.type
                    DocumentType = Document.getType();
                    // read Document.fileName
                    DocumentFileName = Document.getFileName();
                    // read Document.title
                    DocumentTitle = Document.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The extension text comes from the file name and the type together, while the file
            // size comes from the whole File object; the helpers decide what is shown.
            com.obretro.app.util.BindingHelperKt.showExtension(this.extension, DocumentFileName, DocumentType);
            com.obretro.app.util.BindingHelperKt.showFileSize(this.fileSize, DocumentFile);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, DocumentTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): document
        flag 1 (0x2L): null
    flag mapping end*/
}
