/*
 * Binds one Event to the event card: its title, date range and thumbnail, the total session count,
 * and the active session count, which is shown only when some sessions are active. The constructor
 * maps the tree into a 7-slot array, passes the typed views to EventViewBinding, clears their tags
 * and calls invalidateAll. setEvent and invalidateAll set bits in mDirtyFlags and request a
 * rebind. executeBindings takes the bits under the lock and rewrites every view when either bit is
 * set, turning counts into text through plural resources.
 */
package com.obretro.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.R;

public class EventViewBindingImpl extends EventViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the inner container is found by id, at slot 6. Slots 0 to 5 hold the card and the
        // five views that executeBindings writes.
        sViewsWithIds.put(R.id.container, 6);
    }

    public EventViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots, 0 through 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private EventViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.card.setTag(null);
        this.date.setTag(null);
        this.sessionCount.setTag(null);
        this.sessionLiveCount.setTag(null);
        this.thumbnail.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone triggers a full pass, because executeBindings tests the mask 0x3.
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
        // Id 4 goes to setEvent, and any other id returns false. A value that is not an Event
        // fails the cast.
        if (4 == variableId) {
            setEvent((com.obretro.app.data.model.Event) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEvent(@Nullable com.obretro.app.data.model.Event Event) {
        // The event is stored before bit 0x1 is raised, so the pass that sees the bit also reads
        // this event.
        this.mEvent = Event;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever needs handling.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags together means a setEvent made during the pass re-sets its
        // bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String sessionCountToString = null;
        int activeSessionsVisibilityIntegerVisibleIntegerGone = 0;
        java.lang.String sessionLiveCountToString = null;
        int eventActiveSessions = 0;
        com.obretro.app.data.model.Image eventImage = null;
        java.lang.String dateEndDate = null;
        int eventTotalSessions = 0;
        java.lang.String eventImageOriginalUrl = null;
        boolean activeSessionsVisibility = false;
        com.obretro.app.data.model.Event event = mEvent;
        java.lang.String eventTitle = null;
        java.lang.String eventStartDate = null;

        // Either bit causes a full read. With a null event both counts stay 0 and the visibility
        // flag stays false, so the live label is hidden and the total shows the plural text for 0.
        if ((dirtyFlags & 0x3L) != 0) {



                // Session counts are read only from a non-null event; otherwise they keep their
                // default of 0.
                if (event != null) {
                    // read event.startDate
                    eventStartDate = event.getStartDate();
                    // read event.activeSessions
                    eventActiveSessions = event.getActiveSessions();
                    // read event.totalSessions
                    eventTotalSessions = event.getTotalSessions();
                    // read event.image
                    eventImage = event.getImage();
                    // read event.activeSessions > 0
                    activeSessionsVisibility = (eventActiveSessions) > (0);
                    // read event.title
                    eventTitle = event.getTitle();
                    // read event.endDate
                    dateEndDate = event.getEndDate();
                }
            // read activeSessions ? visible : gone
            activeSessionsVisibilityIntegerVisibleIntegerGone = ((activeSessionsVisibility) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read @plurals/label_number_of_sessions
                sessionCount.getResources().getQuantityString(com.obretro.app.R.plurals.label_number_of_sessions, eventTotalSessions, eventTotalSessions);
                // read @plurals/label_number_of_sessions
                sessionCountToString = sessionCount.getResources().getQuantityString(com.obretro.app.R.plurals.label_number_of_sessions, eventTotalSessions, eventTotalSessions);
                // read @plurals/label_active_sessions
                sessionLiveCount.getResources().getQuantityString(com.obretro.app.R.plurals.label_active_sessions, eventActiveSessions, eventActiveSessions);
                // read @plurals/label_active_sessions
                sessionLiveCountToString = sessionLiveCount.getResources().getQuantityString(com.obretro.app.R.plurals.label_active_sessions, eventActiveSessions, eventActiveSessions);


                // A null image leaves the URL null for setImage.
                if (eventImage != null) {
                    // read event.image.originalUrl
                    eventImageOriginalUrl = eventImage.getOriginalUrl();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.obretro.app.util.BindingHelperKt.setFormattedDate(this.date, eventStartDate, dateEndDate);
            // getQuantityString chooses the plural form by the count and also formats the count
            // into the text; for example, 1 selects the singular form containing 1.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sessionCount, sessionCountToString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sessionLiveCount, sessionLiveCountToString);
            // Comes from activeSessions > 0: 3 active sessions makes the view VISIBLE, while 0
            // sets it GONE so it takes no space.
            this.sessionLiveCount.setVisibility(activeSessionsVisibilityIntegerVisibleIntegerGone);
            com.obretro.app.util.BindingHelperKt.setImage(this.thumbnail, eventImageOriginalUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, eventTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): event
        flag 1 (0x2L): null
    flag mapping end*/
}
