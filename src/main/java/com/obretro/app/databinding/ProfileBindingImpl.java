/*
 * Connects a UserInfo model to the profile screen's views. The constructor maps the inflated tree
 * into a 40-slot array, hands the widgets to ProfileBinding and marks everything dirty. setInfo,
 * or setVariable with id 6, stores the model, ORs in dirty bit 0x1 and asks for a rebind, while
 * invalidateAll replaces the bits with 0x2. executeBindings later takes and clears those bits
 * under the lock. It reads the user's names and email, the image URL and the profile's title and
 * country without failing on null, then pushes them into the avatar and the text fields.
 */
package com.obretro.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.media.R;

public class ProfileBindingImpl extends ProfileBinding  {

    /**
     * No included layouts are merged into this binding, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Assigns array slots to views that have an id but no binding expression. Slots 7 to 39
        // come from this table, and slots 0 to 6 hold the views that carry expressions. That gives
        // the 40 slots requested in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362447, 7);
        sViewsWithIds.put(R.id.title, 8);
        sViewsWithIds.put(2131362086, 9);
        sViewsWithIds.put(2131362286, 10);
        sViewsWithIds.put(2131362008, 11);
        sViewsWithIds.put(2131362110, 12);
        sViewsWithIds.put(com.obretro.app.R.id.view, 13);
        sViewsWithIds.put(com.obretro.app.R.id.view3, 14);
        sViewsWithIds.put(2131362111, 15);
        sViewsWithIds.put(com.obretro.app.R.id.view4, 16);
        sViewsWithIds.put(com.obretro.app.R.id.view5, 17);
        sViewsWithIds.put(2131362112, 18);
        sViewsWithIds.put(com.obretro.app.R.id.view6, 19);
        sViewsWithIds.put(com.obretro.app.R.id.view7, 20);
        sViewsWithIds.put(2131362113, 21);
        sViewsWithIds.put(com.obretro.app.R.id.view8, 22);
        sViewsWithIds.put(2131361947, 23);
        sViewsWithIds.put(2131362115, 24);
        sViewsWithIds.put(com.obretro.app.R.id.view10, 25);
        sViewsWithIds.put(com.obretro.app.R.id.view11, 26);
        sViewsWithIds.put(com.obretro.app.R.id.view12, 27);
        sViewsWithIds.put(2131361915, 28);
        sViewsWithIds.put(com.obretro.app.R.id.view13, 29);
        sViewsWithIds.put(2131362309, 30);
        sViewsWithIds.put(2131361883, 31);
        sViewsWithIds.put(2131362408, 32);
        sViewsWithIds.put(com.obretro.app.R.id.icon1, 33);
        sViewsWithIds.put(2131362273, 34);
        sViewsWithIds.put(com.obretro.app.R.id.icon2, 35);
        sViewsWithIds.put(2131361925, 36);
        sViewsWithIds.put(com.obretro.app.R.id.icon3, 37);
        sViewsWithIds.put(2131361964, 38);
        sViewsWithIds.put(com.obretro.app.R.id.icon4, 39);
    }

    /**
     * mapBindings walks root and fills an array of 40 entries. The size must exceed the highest
     * slot used below, 39.
     */
    public ProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its widget type in the order the ProfileBinding constructor declares its
     * parameters. The leading 0 is the count of observed local fields, which is why onFieldChange
     * never has anything to react to.
     */
    private ProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.TextView) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[36]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[38]
            , (android.widget.ImageButton) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.TextView) bindings[9]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[34]
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.Button) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (android.widget.TextView) bindings[8]
            , (android.widget.EditText) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[27]
            , (android.view.View) bindings[29]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[22]
            );
        // Resets the tags of the seven views that have expressions (slots 0 to 6) to null once
        // they are stored in fields.
        this.avatar.setTag(null);
        this.container.setTag(null);
        this.currentCountry.setTag(null);
        this.emailField.setTag(null);
        this.fNameField.setTag(null);
        this.lNameField.setTag(null);
        this.titleField.setTag(null);
        // Attaches this binding to the root view, so a later bind on the same root can find it.
        setRootTag(root);
        // Sets flag 0x2 so the first executeBindings pass fills every view even if setInfo is
        // never called.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs the dirty bits. Because executeBindings tests the mask 0x3, the
     * value 0x2 alone is enough to force a full refresh.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True from any setter or invalidateAll until the next executeBindings zeroes mDirtyFlags.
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
     * Only id 6 is accepted and routed to setInfo. Any other id changes nothing and returns false,
     * so the caller learns the variable is not part of this layout. For id 6, an object that is
     * not a UserInfo fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setInfo((com.obretro.app.data.model.user.UserInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before the lock is taken. Bit 0x1 is then ORed in so that a pending
     * full invalidation is kept. notifyPropertyChanged(6) informs listeners, and requestRebind
     * schedules executeBindings.
     */
    @Override
    public void setInfo(@Nullable com.obretro.app.data.model.user.UserInfo Info) {
        this.mInfo = Info;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Returns false because the constructor registers zero observable local fields, so no field
     * change can mark this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and zeroed together under the lock. A setter running meanwhile
        // therefore sets fresh bits for the next pass instead of having them wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String infoUserLastName = null;
        java.lang.String infoUserFirstName = null;
        com.obretro.app.data.model.user.Profile infoProfile = null;
        com.obretro.app.data.model.user.User infoUser = null;
        java.lang.String infoProfileTitle = null;
        java.lang.String InfoImageUrl = null;
        java.lang.String infoProfileCountry = null;
        java.lang.String infoUserEmail = null;
        com.obretro.app.data.model.user.UserInfo Info = mInfo;

        // Either bit, info changed (0x1) or full invalidation (0x2), triggers the reads. With a
        // null Info, every value stays null and the views receive null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (Info != null) {
                    // read info.user
                    infoUser = Info.getUser();
                    // read info.imageUrl
                    InfoImageUrl = Info.getImageUrl();
                    // read info.profile
                    infoProfile = Info.getProfile();
                }


                // infoUser and infoProfile are checked separately. A UserInfo with a user but no
                // profile still fills the name and email fields, while title and country get null.
                if (infoUser != null) {
                    // read info.user.lastName
                    infoUserLastName = infoUser.getLastName();
                    // read info.user.firstName
                    infoUserFirstName = infoUser.getFirstName();
                    // read info.user.email
                    infoUserEmail = infoUser.getEmail();
                }
                if (infoProfile != null) {
                    // read info.profile.title
                    infoProfileTitle = infoProfile.getTitle();
                    // read info.profile.country
                    infoProfileCountry = infoProfile.getCountry();
                }
        }
        // The same 0x3 mask guards the writes, so the views are updated in exactly the passes
        // where the reads above ran.
        if ((dirtyFlags & 0x3L) != 0) {

            // The avatar is handed to the setImage helper together with the URL, which may be
            // null.
            com.obretro.app.util.BindingHelperKt.setImage(this.avatar, InfoImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currentCountry, infoProfileCountry);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailField, infoUserEmail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fNameField, infoUserFirstName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lNameField, infoUserLastName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleField, infoProfileTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): info
        flag 1 (0x2L): null
    flag mapping end*/
}
