/*
 * Binds one Event to the event detail screen's views. The public constructor maps the inflated
 * view tree into a 16-slot array, passes the typed views up to EventDetailBinding, clears their
 * tags and calls invalidateAll. setEvent and invalidateAll set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the lock, and when either bit is
 * set it copies the event's dates, description, title and image URL onto the views.
 */
package com.obretro.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obretro.app.R;

public class EventDetailBindingImpl extends EventDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.home, 5);
        sViewsWithIds.put(R.id.swipeContainer, 6);
        sViewsWithIds.put(R.id.textView1, 7);
        sViewsWithIds.put(R.id.divider1, 8);
        sViewsWithIds.put(R.id.showDetails, 9);
        sViewsWithIds.put(R.id.divider2, 10);
        sViewsWithIds.put(R.id.textView3, 11);
        sViewsWithIds.put(R.id.divider3, 12);
        sViewsWithIds.put(R.id.details, 13);
        sViewsWithIds.put(R.id.textView2, 14);
        sViewsWithIds.put(R.id.recyclerView, 15);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public EventDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the size of the bindings array, slots 0 through 15, one for each view the private
        // constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private EventDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.Group) bindings[13]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[12]
            , (android.widget.ImageView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.TextView) bindings[9]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.date.setTag(null);
        this.description.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.thumbnail.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Leaves flag 0x2 set, so the first pass fills the views even if setEvent is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing: executeBindings tests the mask 0x3, so bit 0x2 alone
                // already forces a full pass and covers any pending event bit.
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
        // 4 is the id routed to setEvent, the same id setEvent reports. Any other id returns false
        // and changes nothing, and a value that is not an Event fails the cast.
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
        // The event is stored before the flag is raised, so a pass that sees bit 0x1 also reads
        // the new event. A null event is accepted.
        this.mEvent = Event;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed up is 0, so no observable field is ever registered and
        // there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags in one locked step. A setEvent arriving during the pass sets
        // its bit again and schedules another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String eventStartDate = null;
        java.lang.String eventDescription = null;
        java.lang.String eventEndDate = null;
        com.obretro.app.data.model.Event event = mEvent;
        java.lang.String eventImageOriginalUrl = null;
        com.obretro.app.data.model.Image eventImage = null;
        java.lang.String eventTitle = null;

        // Either bit leads to a full read; for example, flags 0x2 give 0x2 & 0x3 = 0x2, which is
        // nonzero. With a null event every value stays null and the views receive nulls.
        if ((dirtyFlags & 0x3L) != 0) {



                if (event != null) {
                    // read event.startDate
                    eventStartDate = event.getStartDate();
                    // read event.description
                    eventDescription = event.getDescription();
                    // read event.image
                    eventImage = event.getImage();
                    // read event.title
                    eventTitle = event.getTitle();
                    // read event.endDate
                    eventEndDate = event.getEndDate();
                }


                // A missing image leaves the URL null, and that null is what setImage receives.
                if (eventImage != null) {
                    // read event.image.originalUrl
                    eventImageOriginalUrl = eventImage.getOriginalUrl();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Start and end dates go to the single date view together.
            com.obretro.app.util.BindingHelperKt.setFormattedDate(this.date, eventStartDate, eventEndDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, eventDescription);
            com.obretro.app.util.BindingHelperKt.setImage(this.thumbnail, eventImageOriginalUrl, true);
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
