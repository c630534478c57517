/*
 * Binds a Session to the session detail screen. The constructor maps a 19-slot view array, resets
 * tags on the views with expressions and calls invalidateAll to force a first pass. setSession, or
 * setVariable with id 14, stores the session, sets dirty bit 0x1 and requests a rebind.
 * executeBindings then takes the bits and reads the description, image URL, live flag, dates and
 * title without failing on null. It writes them to the text views and the thumbnail, and shows the
 * join button only for live sessions.
 */
package com.obretro.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obretro.app.R;

public class SessionDetailBindingImpl extends SessionDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 8 to 18 come from this table for views without expressions. Slots 0 to 7 are the
        // root and the seven views that carry expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.home, 8);
        sViewsWithIds.put(R.id.swipeContainer, 9);
        sViewsWithIds.put(R.id.textView1, 10);
        sViewsWithIds.put(R.id.divider1, 11);
        sViewsWithIds.put(R.id.showDetails, 12);
        sViewsWithIds.put(R.id.divider2, 13);
        sViewsWithIds.put(R.id.textView3, 14);
        sViewsWithIds.put(R.id.divider3, 15);
        sViewsWithIds.put(R.id.details, 16);
        sViewsWithIds.put(R.id.recordingsLabel, 17);
        sViewsWithIds.put(R.id.recyclerView, 18);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public SessionDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots, one more than the highest slot used, 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private SessionDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the alphabetical parameter order of the SessionDetailBinding constructor,
        // not slot order. For example, date is slot 2 and title is slot 1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.Group) bindings[16]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[15]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.date.setTag(null);
        this.description.setTag(null);
        this.join.setTag(null);
        // The root RelativeLayout is kept privately because SessionDetailBinding has no field for
        // it.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.runningTime.setTag(null);
        this.thumbnail.setTag(null);
        this.time.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 so the next pass, which tests 0x3, updates every view.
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
        // Only id 14 is routed to setSession. Any other id returns false and changes nothing.
        if (14 == variableId) {
            setSession((com.obretro.app.data.model.Session) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSession(@Nullable com.obretro.app.data.model.Session Session) {
        // ORing 0x1 keeps any pending full invalidation intact before requestRebind schedules
        // executeBindings.
        this.mSession = Session;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Bits are copied and cleared together under the lock, so a setSession during this pass
        // triggers a later one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when Session is null. sessionLive stays false, so joinAndroidVis
        // becomes View.GONE and the join button is hidden.
        java.lang.String sessionDescription = null;
        int joinAndroidVis = 0;
        java.lang.String sessionImageOriginalUrl = null;
        java.lang.String sessionStartDate = null;
        java.lang.String sessionTitle = null;
        java.lang.String sessionEndDate = null;
        boolean sessionLive = false;
        com.obretro.app.data.model.Session Session = mSession;

        if ((dirtyFlags & 0x3L) != 0) {



                // Each getter is read only when Session is non-null.
                if (Session != null) {
                    // read session.description
                    sessionDescription = Session.getDescription();
                    // read session.image
                    com.obretro.app.data.model.Image sessionImage = Session.getImage();
                    // read session.live
                    sessionLive = Session.isLive();
                    // read session.startDate
                    sessionStartDate = Session.getStartDate();
                    // read session.title
                    sessionTitle = Session.getTitle();
                    // read session.endDate
                    sessionEndDate = Session.getEndDate();


                    // A session without an image leaves the URL null, and the thumbnail is still
                    // handed to setImage with null.
                    if (sessionImage != null) {
                        // read session.image.originalUrl
                        sessionImageOriginalUrl = sessionImage.getOriginalUrl();
                    }
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(sessionLive) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read session.live ? View.VISIBLE : View.GONE
                joinAndroidVis = ((sessionLive) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The same 0x3 mask guards the writes as the reads, so all seven views are refreshed
        // together.
        if ((dirtyFlags & 0x3L) != 0) {

            com.obretro.app.util.BindingHelperKt.setFormattedDate(this.date, sessionStartDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, sessionDescription);
            this.join.setVisibility(joinAndroidVis);
            // setRunningTime receives the whole Session, possibly null, rather than a single
            // field.
            com.obretro.app.util.BindingHelperKt.setRunningTime(this.runningTime, Session);
            com.obretro.app.util.BindingHelperKt.setImage(this.thumbnail, sessionImageOriginalUrl, true);
            // setFormattedTime takes both the start and the end date strings.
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
