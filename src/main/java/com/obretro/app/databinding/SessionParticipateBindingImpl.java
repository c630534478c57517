/*
 * Concrete binding for the session participation screen, whose only work is pushing its Session
 * into the nested content binding for the included layout. The include table gives slot 1 to
 * content_session_participate, so mapBindings puts a ContentSessionParticipateBinding there. That
 * binding is registered as a contained binding and handled as local field 0. invalidateAll,
 * hasPendingBindings and setLifecycleOwner all forward to it, and executeBindings sets its session
 * when needed before running its pass.
 */
package com.obretro.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obretro.app.R;

public class SessionParticipateBindingImpl extends SessionParticipateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // IncludedLayouts(4) matches the 4-slot array. Entry 0 says that the root, at slot 0,
        // includes content_session_participate, whose binding goes into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
            new String[] {"content_session_participate"},
            new int[] {1},
            new int[] {R.layout.content_session_participate});
        // drawerClose and languageList have ids but no expressions, while the root DrawerLayout is
        // found by its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.drawerClose, 2);
        sViewsWithIds.put(R.id.languageList, 3);
    }

    public SessionParticipateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SessionParticipateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves local field 0, which onFieldChange treats as the
        // content binding.
        super(bindingComponent, root, 1
            , (com.obretro.app.databinding.ContentSessionParticipateBinding) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        // Links the child to this binding so its rebinds run as part of this binding's pass.
        setContainedBinding(this.content);
        this.drawerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit. The child is invalidated too, so its views refresh
                // in the same pass.
                mDirtyFlags = 0x4L;
        }
        content.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child also counts as pending here.
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The cast throws ClassCastException for a non-Session value, and any other id returns
        // false.
        boolean variableSet = true;
        if (com.obretro.app.BR.session == variableId) {
            setSession((com.obretro.app.data.model.Session) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 marks the child's session as stale.
     */
    public void setSession(@Nullable com.obretro.app.data.model.Session Session) {
        this.mSession = Session;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.obretro.app.BR.session);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        content.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the content binding, and any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeContent((com.obretro.app.databinding.ContentSessionParticipateBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContent(com.obretro.app.databinding.ContentSessionParticipateBinding Content, int fieldId) {
        // Only a whole-binding change (BR._all) sets bit 0x1 and returns true. A change to a
        // single child property returns false and leaves this binding clean.
        if (fieldId == com.obretro.app.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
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

        // 0x6 means the session changed or a full rebind, and bit 0x1 alone does not set the
        // session again. For example, after only setSession the flags are 0x2, so
        // content.setSession runs.
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            this.content.setSession(session);
        }
        // Runs the child's pending pass after its session has been set, so the child reads the new
        // session within this same pass.
        executeBindingsOn(content);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): content
        flag 1 (0x2L): session
        flag 2 (0x4L): null
    flag mapping end*/
}
