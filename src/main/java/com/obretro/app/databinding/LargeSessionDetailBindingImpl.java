/*
 * Binds a Session to the large session detail layout. setSession stores the session and sets dirty
 * bit 0x1, invalidateAll sets bit 0x2, and both request a rebind. executeBindings then takes and
 * clears the bits under the lock and, if either is set, reads every shown session field and pushes
 * them all to the views. A live session shows the name, email and join controls, while any other
 * session, or a null one, hides them.
 */
package com.obretro.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obretro.app.R;
import com.obretro.app.data.model.Session;

public class LargeSessionDetailBindingImpl extends LargeSessionDetailBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots for views found by id alone; they take slots 13–25, after the 13
        // tagged views in slots 0–12.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.home, 13);
        sViewsWithIds.put(R.id.swipeContainer, 14);
        sViewsWithIds.put(R.id.scrollView, 15);
        sViewsWithIds.put(R.id.textView1, 16);
        sViewsWithIds.put(R.id.divider1, 17);
        sViewsWithIds.put(R.id.showDetails, 18);
        sViewsWithIds.put(R.id.textView3, 19);
        sViewsWithIds.put(R.id.divider2, 20);
        sViewsWithIds.put(R.id.divider3, 21);
        sViewsWithIds.put(R.id.details, 22);
        sViewsWithIds.put(R.id.speakerLabel, 23);
        sViewsWithIds.put(R.id.emailInput, 24);
        sViewsWithIds.put(R.id.nameInput, 25);
    }

    public LargeSessionDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is the slot count, which has to exceed 25, the highest slot in the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private LargeSessionDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the view type its argument position expects, so a layout change to
        // a view's type or slot must change this list too; the 0 is the count of observable local
        // fields.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.Group) bindings[22]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[21]
            , (com.google.android.material.textfield.TextInputEditText) bindings[24]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.Button) bindings[12]
            , (com.google.android.material.textfield.TextInputEditText) bindings[25]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[23]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the lookup tags on the 13 tagged views, slots 0–12, now that they are found.
        this.container.setTag(null);
        this.date.setTag(null);
        this.description.setTag(null);
        this.emailLayout.setTag(null);
        this.ended.setTag(null);
        this.join.setTag(null);
        this.nameLayout.setTag(null);
        this.runningTime.setTag(null);
        this.scheduled.setTag(null);
        this.speakerList.setTag(null);
        this.thumbnail.setTag(null);
        this.time.setTag(null);
        this.title.setTag(null);
        // Marks the root with this binding so a later bind on the same view can return it;
        // invalidateAll then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the bits: 0x2 alone is enough for a full pass, since
                // executeBindings tests the mask 0x3.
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
        // Only the session variable belongs to this layout; any other id changes nothing and
        // returns false.
        if (com.obretro.app.BR.session == variableId) {
            setSession((Session) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSession(@Nullable Session Session) {
        // Storing the session before setting bit 0x1 means any pass that sees the bit also reads
        // the new session.
        this.mSession = Session;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.obretro.app.BR.session);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no observable field is watched, matching the 0 local fields passed to the
        // superclass.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock means a setSession arriving during this
            // pass sets a fresh bit for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.obretro.app.data.model.Session session = mSession;
        java.lang.String sessionStartDate = null;
        java.lang.String sessionTitle = null;
        java.lang.String sessionEndDate = null;
        java.util.List<com.obretro.app.data.model.Speaker> sessionSpeakers = null;
        java.lang.String sessionDescription = null;
        boolean sessionLive = false;
        com.obretro.app.data.model.Image sessionImage = null;
        int sessionLiveViewVISIBLEViewGONE = 0;
        java.lang.String sessionImageOriginalUrl = null;

        // 0x3 covers a new session (0x1) and a full invalidate (0x2); after setSession the bits
        // are 0x1, and 0x1 & 0x3 is nonzero, so every value is read and every view rebound.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null session every local keeps its default (null text, a null speaker
                // list, live false), so the visibility below comes out GONE.
                if (session != null) {
                    // read session.startDate
                    sessionStartDate = session.getStartDate();
                    // read session.title
                    sessionTitle = session.getTitle();
                    // read session.endDate
                    sessionEndDate = session.getEndDate();
                    // read session.speakers
                    sessionSpeakers = session.getSpeakers();
                    // read session.description
                    sessionDescription = session.getDescription();
                    // read session.live
                    sessionLive = session.isLive();
                    // read session.image
                    sessionImage = session.getImage();
                }

                // read session.live ? View.VISIBLE : View.GONE
                sessionLiveViewVISIBLEViewGONE = ((sessionLive) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // A session without an image leaves the URL null, and setImage receives null.
                if (sessionImage != null) {
                    // read session.image.originalUrl
                    sessionImageOriginalUrl = sessionImage.getOriginalUrl();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            com.obretro.app.util.BindingHelperKt.setFormattedDate(this.date, sessionStartDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, sessionDescription);
            // One visibility value drives the email layout, join button and name layout, so all
            // three show only for a live session.
            this.emailLayout.setVisibility(sessionLiveViewVISIBLEViewGONE);
            // ended, scheduled and setRunningTime take the whole session, possibly null, rather
            // than single fields.
            com.obretro.app.util.BindingHelperKt.ended(this.ended, session);
            this.join.setVisibility(sessionLiveViewVISIBLEViewGONE);
            this.nameLayout.setVisibility(sessionLiveViewVISIBLEViewGONE);
            com.obretro.app.util.BindingHelperKt.setRunningTime(this.runningTime, session, true);
            com.obretro.app.util.BindingHelperKt.scheduled(this.scheduled, session);
            com.obretro.app.util.BindingHelperKt.setEntries(this.speakerList, sessionSpeakers);
            com.obretro.app.util.BindingHelperKt.setImage(this.thumbnail, sessionImageOriginalUrl, true);
            com.obretro.app.util.BindingHelperKt.setFormattedTime(this.time, sessionStartDate, sessionEndDate);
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
