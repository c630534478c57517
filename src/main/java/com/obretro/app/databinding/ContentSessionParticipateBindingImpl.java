/*
 * Binds a Session model onto a large constraint-layout screen. The constructor collects 53 views
 * through mapBindings, passes them to the superclass fields and schedules a first bind. Setters
 * and invalidateAll record pending work as bits in mDirtyFlags and call requestRebind. The
 * framework later runs executeBindings, which takes and clears those bits under the instance lock,
 * reads the session's title, dates and image URL, and writes them into title, time and thumbnail.
 * Only those three views receive data here; the other views are simply exposed through the base
 * class.
 */
package com.obretro.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obretro.app.R;

public class ContentSessionParticipateBindingImpl extends ContentSessionParticipateBinding {

    /**
     * Null because this layout has no included layouts that need their own bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array, for views that carry no binding tag; slot
     * 0 (the root) and slots 1 to 3 are absent here, so mapBindings finds those by their tags
     * instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 4 to 52 each appear once, so together with slots 0 to 3 they fill exactly the
        // 53-entry array requested in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131361845, 4);
        sViewsWithIds.put(R.id.textView1, 5);
        sViewsWithIds.put(R.id.guideline2, 6);
        sViewsWithIds.put(2131362473, 7);
        sViewsWithIds.put(2131362470, 8);
        sViewsWithIds.put(2131361941, 9);
        sViewsWithIds.put(R.id.overlay1, 10);
        sViewsWithIds.put(R.id.overlay2, 11);
        sViewsWithIds.put(2131362246, 12);
        sViewsWithIds.put(2131362471, 13);
        sViewsWithIds.put(2131362144, 14);
        sViewsWithIds.put(R.id.divider1, 15);
        sViewsWithIds.put(2131362284, 16);
        sViewsWithIds.put(2131362276, 17);
        sViewsWithIds.put(2131362087, 18);
        sViewsWithIds.put(2131362054, 19);
        sViewsWithIds.put(2131362134, 20);
        sViewsWithIds.put(2131361864, 21);
        sViewsWithIds.put(R.id.runningTime, 22);
        sViewsWithIds.put(2131362437, 23);
        sViewsWithIds.put(2131362296, 24);
        sViewsWithIds.put(2131361903, 25);
        sViewsWithIds.put(2131362172, 26);
        sViewsWithIds.put(2131362421, 27);
        sViewsWithIds.put(2131362353, 28);
        sViewsWithIds.put(R.id.messageContainer, 29);
        sViewsWithIds.put(R.id.sl_icon, 30);
        sViewsWithIds.put(androidx.camera.view.R.id.message, 31);
        sViewsWithIds.put(R.id.pointer, 32);
        sViewsWithIds.put(2131362281, 33);
        sViewsWithIds.put(R.id.point_of_order_label, 34);
        sViewsWithIds.put(R.id.poo_bg, 35);
        sViewsWithIds.put(2131362277, 36);
        sViewsWithIds.put(R.id.view2, 37);
        sViewsWithIds.put(R.id.curveUp, 38);
        sViewsWithIds.put(R.id.curveDown, 39);
        sViewsWithIds.put(2131361949, 40);
        sViewsWithIds.put(2131362496, 41);
        sViewsWithIds.put(R.id.bottomBar, 42);
        sViewsWithIds.put(R.id.bottomNavContainer, 43);
        sViewsWithIds.put(2131362221, 44);
        sViewsWithIds.put(R.id.nav_label1, 45);
        sViewsWithIds.put(2131362220, 46);
        sViewsWithIds.put(R.id.nav_label2, 47);
        sViewsWithIds.put(2131362214, 48);
        sViewsWithIds.put(R.id.nav_label3, 49);
        sViewsWithIds.put(2131361940, 50);
        sViewsWithIds.put(R.id.bottomGroup, 51);
        sViewsWithIds.put(2131362145, 52);
    }

    /**
     * mapBindings walks the inflated tree once and returns the views indexed by slot; the private
     * constructor then casts each slot to its expected widget type, so a slot whose view has a
     * different type fails here with ClassCastException.
     */
    public ContentSessionParticipateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 53, sIncludes, sViewsWithIds));
    }
    private ContentSessionParticipateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are registered, which matches
        // onFieldChange always returning false; arguments must follow the base constructor's
        // parameter order, which is why the slot numbers below are not sequential.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[21]
            , (android.view.View) bindings[42]
            , (androidx.constraintlayout.widget.Group) bindings[51]
            , (android.widget.LinearLayout) bindings[43]
            , (com.obretro.app.util.view.CheckableImageButton) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Group) bindings[50]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[40]
            , (android.view.View) bindings[39]
            , (android.view.View) bindings[38]
            , (android.view.View) bindings[15]
            , (android.widget.ImageView) bindings[19]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ProgressBar) bindings[52]
            , (android.widget.TextView) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (com.obretro.app.util.view.CheckableImageButton) bindings[26]
            , (android.widget.LinearLayout) bindings[48]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[49]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.LinearLayout) bindings[44]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[11]
            , (androidx.constraintlayout.widget.Group) bindings[12]
            , (android.widget.FrameLayout) bindings[17]
            , (com.obretro.app.util.view.ThreeStateButton) bindings[36]
            , (android.widget.TextView) bindings[34]
            , (android.widget.ImageView) bindings[32]
            , (android.view.View) bindings[35]
            , (androidx.constraintlayout.widget.Group) bindings[33]
            , (android.widget.TextView) bindings[16]
            , (com.obretro.app.util.view.ThreeStateButton) bindings[24]
            , (android.widget.TextView) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[27]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[1]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.view.View) bindings[37]
            , (androidx.constraintlayout.widget.Group) bindings[41]
            );
        // Only the four tag-located views (slots 0 to 3) have their binding tags cleared;
        // setRootTag then links this binding to root so DataBindingUtil lookups on that view
        // return it.
        this.container.setTag(null);
        this.thumbnail.setTag(null);
        this.time.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Guarantees that the first executeBindings writes all three bound views; if setSession is
        // never called, they receive nulls.
        invalidateAll();
    }

    /**
     * Replaces the initial all-ones value with just 0x2, the rebind-everything bit; because
     * executeBindings tests the mask 0x3, this bit alone triggers every write.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True from any setter or invalidateAll call until the next executeBindings clears the flags.
     */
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
     * Generic entry point: variable id 14 dispatches to setSession, and any other id returns false
     * so the caller knows this layout does not declare it; a non-Session value for id 14 throws
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (14 == variableId) {
            setSession((com.obretro.app.data.model.Session) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Example: after construction the flags are 0x2; setSession ORs in 0x1 to give 0x3; the next
     * executeBindings sees 0x3 & 0x3 as nonzero, updates all three views and resets the flags to
     * 0.
     */
    public void setSession(@Nullable com.obretro.app.data.model.Session Session) {
        this.mSession = Session;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    /**
     * No field is observed, so changing a Session object in place does not refresh the views until
     * setSession or invalidateAll is called again.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copying and zeroing the flags in one synchronized block means a setter that runs while the
     * views are being written sets fresh bits and gets its own pass, instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String sessionImageOriginalUrl = null;
        // mSession is read once into a local, so all four values come from the same session even
        // if setSession runs concurrently.
        com.obretro.app.data.model.Session session = mSession;
        com.obretro.app.data.model.Image sessionImage = null;
        java.lang.String sessionStartDate = null;
        java.lang.String sessionTitle = null;
        java.lang.String sessionEndDate = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null session leaves every value null, and those nulls are passed to the
                // adapters below.
                if (session != null) {
                    // read session.image
                    sessionImage = session.getImage();
                    // read session.startDate
                    sessionStartDate = session.getStartDate();
                    // read session.endDate
                    sessionEndDate = session.getEndDate();
                    // read session.title
                    sessionTitle = session.getTitle();
                }


                // The image is checked separately because a non-null session may still have a null
                // image; the URL then stays null.
                if (sessionImage != null) {
                    // read session.image.originalUrl
                    sessionImageOriginalUrl = sessionImage.getOriginalUrl();
                }
        }
        // Both blocks use the same 0x3 mask because session is the only variable, so any change
        // rewrites all three views.
        if ((dirtyFlags & 0x3L) != 0) {

            com.obretro.app.util.BindingHelperKt.setImage(this.thumbnail, sessionImageOriginalUrl);
            // The start and end dates are passed together, and the helper produces the displayed
            // time from both.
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
