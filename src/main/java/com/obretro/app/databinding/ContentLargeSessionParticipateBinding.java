/*
 * Gives typed, final references to the views of the content_large_session_participate layout along
 * with a bindable Session, and supplies static factories that either inflate that layout or attach
 * to one already inflated. The overloads without a component argument fetch DataBindingUtil's
 * default component and forward to their deprecated twins. Those twins call
 * ViewDataBinding.inflateInternal or bind with the layout's resource id. A subclass hands in the
 * view instances through the protected constructor and implements setSession, the path by which a
 * session reaches the views, while getSession just returns the stored field.
 */
package com.obretro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obretro.app.R;
import com.obretro.app.data.model.Session;

public abstract class ContentLargeSessionParticipateBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once, in the constructor, and never reassigned, so it refers to
   * the same view object for the binding's whole life.
   */
  @NonNull
  public final TextView activeCount;

  @NonNull
  public final View bottomBar;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView currentLanguage;

  @NonNull
  public final View curveDown;

  @NonNull
  public final View curveUp;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final FrameLayout interpreterPip;

  @NonNull
  public final TextView leave;

  @NonNull
  public final TextView live;

  @NonNull
  public final TextView message;

  @NonNull
  public final ConstraintLayout messageContainer;

  @NonNull
  public final ImageView pointer;

  @NonNull
  public final TextView runningTime;

  @NonNull
  public final ConstraintLayout signLanguagePopupView;

  @NonNull
  public final ImageView slIcon;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final SimpleDraweeView thumbnail;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView timer;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final LinearLayout videoControls;

  @NonNull
  public final Group videoControlsGroup;

  @NonNull
  public final ConstraintLayout videoView;

  @NonNull
  public final View view2;

  @NonNull
  public final Group voteOnlyGroup;

  @Bindable
  protected Session mSession;

  /**
   * _localFieldCount is how many observable fields the binding tracks. The view arguments follow
   * the field names in alphabetical order and are stored one to one, so any change to this list
   * must be matched in each subclass's super call.
   */
  protected ContentLargeSessionParticipateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView activeCount, View bottomBar, ConstraintLayout container,
      TextView currentLanguage, View curveDown, View curveUp, Guideline guideline2,
      FrameLayout interpreterPip, TextView leave, TextView live, TextView message,
      ConstraintLayout messageContainer, ImageView pointer, TextView runningTime,
      ConstraintLayout signLanguagePopupView, ImageView slIcon, TextView textView1,
      TextView textView2, SimpleDraweeView thumbnail, TextView time, TextView timer, TextView title,
      FrameLayout videoContainer, LinearLayout videoControls, Group videoControlsGroup,
      ConstraintLayout videoView, View view2, Group voteOnlyGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activeCount = activeCount;
    this.bottomBar = bottomBar;
    this.container = container;
    this.currentLanguage = currentLanguage;
    this.curveDown = curveDown;
    this.curveUp = curveUp;
    this.guideline2 = guideline2;
    this.interpreterPip = interpreterPip;
    this.leave = leave;
    this.live = live;
    this.message = message;
    this.messageContainer = messageContainer;
    this.pointer = pointer;
    this.runningTime = runningTime;
    this.signLanguagePopupView = signLanguagePopupView;
    this.slIcon = slIcon;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.thumbnail = thumbnail;
    this.time = time;
    this.timer = timer;
    this.title = title;
    this.videoContainer = videoContainer;
    this.videoControls = videoControls;
    this.videoControlsGroup = videoControlsGroup;
    this.videoView = videoView;
    this.view2 = view2;
    this.voteOnlyGroup = voteOnlyGroup;
  }

  /**
   * Implementations store the session and schedule a rebind rather than touching views at once.
   * Null is accepted, and in the shown subclass it leads to null title, time and image values
   * being bound.
   */
  public abstract void setSession(@Nullable Session session);

  @Nullable
  public Session getSession() {
    return mSession;
  }

  /**
   * When attachToRoot is true the new hierarchy is added to root; root may be null, and then
   * nothing is attached.
   */
  @NonNull
  public static ContentLargeSessionParticipateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContentLargeSessionParticipateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContentLargeSessionParticipateBinding>inflateInternal(inflater, R.layout.content_large_session_participate, root, attachToRoot, component);
  }

  @NonNull
  public static ContentLargeSessionParticipateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContentLargeSessionParticipateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the returned hierarchy is detached and the caller must add
    // its root to a parent.
    return ViewDataBinding.<ContentLargeSessionParticipateBinding>inflateInternal(inflater, R.layout.content_large_session_participate, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of creating a new hierarchy.
   */
  public static ContentLargeSessionParticipateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentLargeSessionParticipateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the inherited bind returns a plain ViewDataBinding; the layout id
    // selects the matching binding class.
    return (ContentLargeSessionParticipateBinding)bind(component, view, R.layout.content_large_session_participate);
  }
}
