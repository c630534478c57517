/*
 * Concrete binding for the language list screen, whose only expression puts the session title into
 * the title view. The home button and the list are found by id, and the container and title by
 * their binding tags. mapBindings fills a 4-slot array that the private constructor casts into the
 * parent's fields. setSession records bit 0x1 and requests a rebind, and executeBindings reads the
 * title when that bit or the initial-pass bit 0x2 is set.
 */
package com.obretro.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obretro.app.R;
import com.obretro.app.data.model.Session;

public class SessionLanguageListBindingImpl extends SessionLanguageListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only home and languageList are listed, since they carry ids but no expressions. Slots 0
        // and 1, the root and the title, come from tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.home, 2);
        sViewsWithIds.put(R.id.languageList, 3);
    }

    public SessionLanguageListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SessionLanguageListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means the Session is not observed, so changes inside it show
        // only after setSession is called again.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Removes the binding tags once mapping is done.
        this.container.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 makes the first pass set the title even when no session has been given.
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
        if (com.obretro.app.BR.session == variableId) {
            setSession((Session) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 marks the title as stale. The rebind is only requested, so repeated calls before it
     * runs give one pass that uses the last session.
     */
    @Override
    public void setSession(@Nullable Session Session) {
        this.mSession = Session;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.obretro.app.BR.session);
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
        com.obretro.app.data.model.Session session = mSession;
        java.lang.String sessionTitle = null;

        // 0x3 means the session changed or a full rebind. A null session leaves sessionTitle null,
        // so the title text is cleared.
        if ((dirtyFlags & 0x3L) != 0) {

                if (session != null) {
                    // read session.title
                    sessionTitle = session.getTitle();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, sessionTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): session
        flag 1 (0x2L): null
    flag mapping end*/
}
