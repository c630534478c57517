/*
 * Fills a session row from two inputs tracked in a dirty-flag bitmask: 0x1 for the session, 0x2
 * for the position and 0x4 for a full refresh. Each setter stores its value, sets its bit,
 * notifies observers and requests a rebind. executeBindings later takes and clears the mask under
 * the lock and touches only the views whose inputs changed. The session bit refreshes date,
 * indicator, time and title through BindingHelperKt and TextViewBindingAdapter, and the position
 * bit sets line1's visibility.
 */
package com.obretro.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obretro.app.R;

/**
 * Fills a session row: indicator state, title, date and time from the session; the line above
 * the indicator is hidden on the first row.
 */
public class SessionViewBindingImpl extends SessionViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // line2 has an id but no binding expression, so mapBindings finds it by id and puts it in
        // slot 6 of the bindings array.
        sViewsWithIds.put(R.id.line2, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SessionViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array, slots 0 to 6: the root in 0, the tagged views in 1
        // to 5 and line2 in 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SessionViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which is why onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags mapBindings used to find these views; line2 was found by id and carries
        // no such tag.
        this.date.setTag(null);
        this.indicator.setTag(null);
        this.line1.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.time.setTag(null);
        this.title.setTag(null);
        // Stores this binding on root so a later bind of the same view can find it.
        setRootTag(root);
        // Schedules the first full binding, so a new row is filled even before any variable is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed. 0x4 & 0x5 = 0x4 and 0x4 & 0x6 = 0x4, so both branches
                // of executeBindings run and every view is refreshed.
                mDirtyFlags = 0x4L;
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
        // These ids match the ones the setters pass to notifyPropertyChanged; any other id leaves
        // the binding unchanged and returns false.
        if (14 == variableId) {
            setSession((com.obretro.app.data.model.Session) variable);
        }
        else if (12 == variableId) {
            // The value is cast to Integer and then unboxed for setPosition, so a null variable
            // throws NullPointerException.
            setPosition((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSession(@Nullable com.obretro.app.data.model.Session Session) {
        // The field is stored before the dirty bit is raised, so the pass triggered below reads
        // the new session.
        this.mSession = Session;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        // requestRebind schedules executeBindings instead of running it now, so several setter
        // calls in a row end in one pass.
        super.requestRebind();
    }

    @Override
    public void setPosition(int Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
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
            // Copying and clearing happen in one locked step, so a setter running during this pass
            // raises its bit again for the next pass rather than losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String sessionTitle = null;
        java.lang.String sessionStartDate = null;
        java.lang.String sessionEndDate = null;
        com.obretro.app.data.model.Session session = mSession;
        int position = mPosition;
        boolean positionInt0 = false;
        int positionInt0ViewINVISIBLEViewVISIBLE = 0;

        if ((dirtyFlags & 0x5L) != 0) {



                // A null session leaves title, start and end dates null, and those nulls are still
                // passed to the helpers and to setText below.
                if (session != null) {
                    // read session.title
                    sessionTitle = session.getTitle();
                    // read session.startDate
                    sessionStartDate = session.getStartDate();
                    // read session.endDate
                    sessionEndDate = session.getEndDate();
                }
        }
        // For example, position 0 gives View.INVISIBLE and position 3 gives View.VISIBLE;
        // INVISIBLE keeps line1's space, so the row layout does not shift.
        if ((dirtyFlags & 0x6L) != 0) {



                // read position == 0
                positionInt0 = (position) == (0);
                // read position == 0 ? View.INVISIBLE : View.VISIBLE
                positionInt0ViewINVISIBLEViewVISIBLE = ((positionInt0) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            com.obretro.app.util.BindingHelperKt.setFormattedDate(this.date, sessionStartDate);
            // The indicator helper gets the whole session, including null, rather than a single
            // field.
            com.obretro.app.util.BindingHelperKt.setSessionIndicatorState(this.indicator, session);
            com.obretro.app.util.BindingHelperKt.setFormattedTime(this.time, sessionStartDate, sessionEndDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, sessionTitle);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Only line1 depends on position; line2 is never changed by this binding.
            this.line1.setVisibility(positionInt0ViewINVISIBLEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): session
        flag 1 (0x2L): position
        flag 2 (0x4L): null
    flag mapping end*/
}
