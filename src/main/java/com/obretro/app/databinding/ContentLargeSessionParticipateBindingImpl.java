/*
 * Looks up the layout's views once, stores them by slot, and copies a Session's title, image URL
 * and start and end dates into the title, thumbnail and time views. A long bitmask records pending
 * work: 0x1 when a session is set, 0x2 for a full refresh. setSession and invalidateAll set bits
 * and request a rebind. executeBindings later takes and clears the bits under the same lock, reads
 * the session, and writes the views through setImage, setFormattedTime and the standard TextView
 * text adapter.
 */
package com.obretro.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obretro.app.R;

public class ContentLargeSessionParticipateBindingImpl extends ContentLargeSessionParticipateBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps each view id to its slot in the bindings array. Slots 0 to 3 (the root and the three
   * views that receive session data) are absent here, and the constructor clears their tags.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.textView1, 4);
    sViewsWithIds.put(R.id.guideline2, 5);
    sViewsWithIds.put(R.id.videoView, 6);
    sViewsWithIds.put(R.id.videoContainer, 7);
    sViewsWithIds.put(R.id.videoControls, 8);
    sViewsWithIds.put(R.id.live, 9);
    sViewsWithIds.put(R.id.interpreterPip, 10);
    sViewsWithIds.put(R.id.videoControlsGroup, 11);
    sViewsWithIds.put(R.id.leave, 12);
    sViewsWithIds.put(R.id.activeCount, 13);
    sViewsWithIds.put(R.id.runningTime, 14);
    sViewsWithIds.put(R.id.timer, 15);
    sViewsWithIds.put(R.id.signLanguagePopupView, 16);
    sViewsWithIds.put(R.id.messageContainer, 17);
    sViewsWithIds.put(R.id.sl_icon, 18);
    sViewsWithIds.put(R.id.message, 19);
    sViewsWithIds.put(R.id.pointer, 20);
    sViewsWithIds.put(R.id.textView2, 21);
    sViewsWithIds.put(R.id.view2, 22);
    sViewsWithIds.put(R.id.curveUp, 23);
    sViewsWithIds.put(R.id.curveDown, 24);
    sViewsWithIds.put(R.id.currentLanguage, 25);
    sViewsWithIds.put(R.id.voteOnlyGroup, 26);
    sViewsWithIds.put(R.id.bottomBar, 27);
  }

  /**
   * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x2, so the
   * first executeBindings writes all three views.
   */
  private long mDirtyFlags = -1L;

  public ContentLargeSessionParticipateBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 28 is the size of the bindings array, covering slots 0 through 27.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
  }

  private ContentLargeSessionParticipateBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Zero local fields because nothing observable is tracked, which is why onFieldChange can
    // always return false. Each cast must match the view type at that slot's id in the layout.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[13]
        , (android.view.View) bindings[27]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[25]
        , (android.view.View) bindings[24]
        , (android.view.View) bindings[23]
        , (androidx.constraintlayout.widget.Guideline) bindings[5]
        , (android.widget.FrameLayout) bindings[10]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[19]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
        , (android.widget.ImageView) bindings[20]
        , (android.widget.TextView) bindings[14]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
        , (android.widget.ImageView) bindings[18]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[21]
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[1]
        , (android.widget.FrameLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[8]
        , (androidx.constraintlayout.widget.Group) bindings[11]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (android.view.View) bindings[22]
        , (androidx.constraintlayout.widget.Group) bindings[26]
        );
    this.container.setTag(null);
    this.thumbnail.setTag(null);
    this.time.setTag(null);
    this.title.setTag(null);
    // Records this binding on the root view so a later bind on that same view can find it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigned rather than OR-ed, because 0x2 alone passes the 0x3 test in executeBindings, so
        // any pending 0x1 is covered anyway.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 14 is the session variable's id, the same number passed to notifyPropertyChanged. Any other
    // id returns false, telling the caller this layout has no such variable.
    if (14 == variableId) {
      setSession((com.obretro.app.data.model.Session) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setSession(@Nullable com.obretro.app.data.model.Session Session) {
    this.mSession = Session;
    synchronized(this) {
      // OR keeps a pending 0x2, so a requested full refresh is not lost.
      mDirtyFlags |= 0x1L;
    }
    // Observers of the session property hear of the change first; the views change only later,
    // when the requested rebind runs.
    notifyPropertyChanged(14);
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
      // Taking and clearing the flags under the lock means a setSession arriving during the rest
      // of this method sets fresh bits and schedules another pass instead of being lost.
      mDirtyFlags = 0;
    }
    java.lang.String sessionImageOriginalUrl = null;
    com.obretro.app.data.model.Session session = mSession;
    java.lang.String sessionStartDate = null;
    com.obretro.app.data.model.Image sessionImage = null;
    java.lang.String sessionTitle = null;
    java.lang.String sessionEndDate = null;

    // Mask 0x3 covers both bits. After setSession the flags are 0x1, and 0x1 & 0x3 is 1, so the
    // session is read; with flags 0 nothing is read or written.
    if ((dirtyFlags & 0x3L) != 0) {



        if (session != null) {
          // read session.startDate
          sessionStartDate = session.getStartDate();
          // read session.image
          sessionImage = session.getImage();
          // read session.title
          sessionTitle = session.getTitle();
          // read session.endDate
          sessionEndDate = session.getEndDate();
        }


        // A session without an image still binds its title and dates; only the URL stays null.
        if (sessionImage != null) {
          // read session.image.originalUrl
          sessionImageOriginalUrl = sessionImage.getOriginalUrl();
        }
    }
    // Same test as above, so null values are written on purpose when the session or its image is
    // absent.
    if ((dirtyFlags & 0x3L) != 0) {

        com.obretro.app.util.BindingHelperKt.setImage(this.thumbnail, sessionImageOriginalUrl);
        com.obretro.app.util.BindingHelperKt.setFormattedTime(this.time, sessionStartDate, sessionEndDate);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, sessionTitle);
    }
  }
}
