/*
 * Concrete binding for the adhoc detail screen that copies a Session and a hash string into the
 * layout's views. Setters store a value, set a dirty bit and request a rebind. executeBindings
 * later takes the dirty bits, reads the session's fields and pushes them through the helper
 * binding functions and plain view setters. Views whose visibility depends on whether the session
 * is live are toggled together. The dirty bits are shared between setters and the binding pass
 * under a lock on the binding.
 */
package com.obretro.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obretro.app.R;
import com.obretro.app.data.model.Session;

public class AdhocDetailBindingImpl extends AdhocDetailBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.home, 14);
        sViewsWithIds.put(R.id.swipeContainer, 15);
        sViewsWithIds.put(R.id.scrollView, 16);
        sViewsWithIds.put(R.id.textView1, 17);
        sViewsWithIds.put(R.id.divider1, 18);
        sViewsWithIds.put(R.id.showDetails, 19);
        sViewsWithIds.put(R.id.divider2, 20);
        sViewsWithIds.put(R.id.textView3, 21);
        sViewsWithIds.put(R.id.textView4, 22);
        sViewsWithIds.put(R.id.divider3, 23);
        sViewsWithIds.put(R.id.details, 24);
        sViewsWithIds.put(R.id.emailInput, 25);
        sViewsWithIds.put(R.id.nameInput, 26);
    }

    public AdhocDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view tree and fills a 27-slot array with each view at its
        // assigned index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each array slot to its view type in the order the base constructor expects; zero local
     * fields means no observable objects are tracked.
     */
    private AdhocDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.Group) bindings[24]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[23]
            , (com.google.android.material.textfield.TextInputEditText) bindings[25]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.Button) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[26]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[16]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[19]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            );
        // The tags that mapBindings used to find these fourteen views are cleared once they are
        // mapped.
        this.container.setTag(null);
        this.date.setTag(null);
        this.description.setTag(null);
        this.emailLayout.setTag(null);
        this.ended.setTag(null);
        this.join.setTag(null);
        this.languages.setTag(null);
        this.nameLayout.setTag(null);
        this.runningTime.setTag(null);
        this.scheduled.setTag(null);
        this.sessionHash.setTag(null);
        this.thumbnail.setTag(null);
        this.time.setTag(null);
        this.title.setTag(null);
        // Stores this binding on the root view so a later bind call on the same view can find it.
        setRootTag(root);
        // Forces the first binding pass to run every expression, since no variables have been set
        // yet.
        invalidateAll();
    }

    /**
     * Setting only bit 0x4 is enough for a full refresh because both masks in executeBindings, 0x6
     * and 0x5, include it, so the session and hash blocks both run.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit means a set variable or an invalidation has not yet been applied to the
        // views.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ids 5 and 14 are the same ids that the setters report through notifyPropertyChanged; any
     * other id returns false so the caller knows the variable is not part of this layout. A value
     * of the wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setHash((String) variable);
        }
        else if (14 == variableId) {
            setSession((Session) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHash(@Nullable String Hash) {
        // The field is written before the dirty bit is set, so a binding pass that sees bit 0x1
        // reads the new hash.
        this.mHash = Hash;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setSession(@Nullable Session Session) {
        // Bit 0x2 selects the session block; a new Session always re-renders every session-driven
        // view, even if only one of its fields differs.
        this.mSession = Session;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so no change coming from an observed object triggers a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Snapshots and clears the dirty bits under the lock, so a setter called during this pass sets
     * fresh bits and schedules another pass. Example: after only setHash the snapshot is 0x1; 0x1
     * & 0x6 is zero, so the session views are left alone, while 0x1 & 0x5 is nonzero, so only the
     * hash text updates.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String hash = mHash;
        com.obretro.app.data.model.Session session = mSession;
        java.lang.String sessionStartDate = null;
        java.lang.String sessionTitle = null;
        java.lang.String sessionEndDate = null;
        java.util.List<com.obretro.app.data.model.Language> sessionLanguages = null;
        java.lang.String sessionDescription = null;
        boolean sessionLive = false;
        com.obretro.app.data.model.Image sessionImage = null;
        int sessionLiveSessionImageViewVISIBLESessionImageViewGONE = 0;
        java.lang.String sessionImageOriginalUrl = null;

        if ((dirtyFlags & 0x6L) != 0) {

                // With a null session every local stays null or false, so text setters receive
                // null, the live-only views become GONE, and the ended, running-time and scheduled
                // helpers receive the null session itself.
                if (session != null) {
                    // read session.startDate
                    sessionStartDate = session.getStartDate();
                    // read session.title
                    sessionTitle = session.getTitle();
                    // read session.endDate
                    sessionEndDate = session.getEndDate();
                    // read session.languages
                    sessionLanguages = session.getLanguages();
                    // read session.description
                    sessionDescription = session.getDescription();
                    // read session.live
                    sessionLive = session.isLive();
                    // read session.image
                    sessionImage = session.getImage();
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(sessionLive) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }

                // read session.live ? View.VISIBLE : View.GONE
                sessionLiveSessionImageViewVISIBLESessionImageViewGONE = ((sessionLive) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // A session without an image leaves the URL null, and that null is passed to the
                // thumbnail helper.
                if (sessionImage != null) {
                    // read session.image.originalUrl
                    sessionImageOriginalUrl = sessionImage.getOriginalUrl();
                }
        }
        // The email field, name field and join button share one visibility value, so all three
        // appear only while the session is live.
        if ((dirtyFlags & 0x6L) != 0) {

            com.obretro.app.util.BindingHelperKt.setFormattedDate(this.date, sessionStartDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, sessionDescription);
            this.emailLayout.setVisibility(sessionLiveSessionImageViewVISIBLESessionImageViewGONE);
            com.obretro.app.util.BindingHelperKt.ended(this.ended, session);
            this.join.setVisibility(sessionLiveSessionImageViewVISIBLESessionImageViewGONE);
            com.obretro.app.util.BindingHelperKt.showLanguages(this.languages, sessionLanguages);
            this.nameLayout.setVisibility(sessionLiveSessionImageViewVISIBLESessionImageViewGONE);
            com.obretro.app.util.BindingHelperKt.setRunningTime(this.runningTime, session, true);
            com.obretro.app.util.BindingHelperKt.scheduled(this.scheduled, session);
            com.obretro.app.util.BindingHelperKt.setImage(this.thumbnail, sessionImageOriginalUrl, true);
            com.obretro.app.util.BindingHelperKt.setFormattedTime(this.time, sessionStartDate, sessionEndDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, sessionTitle);
        }
        // Runs for a hash change or a full invalidation, independent of the session bits.
        if ((dirtyFlags & 0x5L) != 0) {

            com.obretro.app.util.BindingHelperKt.setFormattedSessionHash(this.sessionHash, hash);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): hash
        flag 1 (0x2L): session
        flag 2 (0x4L): null
        flag 3 (0x8L): session.live ? View.VISIBLE : View.GONE
        flag 4 (0x10L): session.live ? View.VISIBLE : View.GONE
    flag mapping end*/
}
