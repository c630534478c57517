/*
 * Holds typed, final references to every view of the content_session_participate layout plus a
 * bindable Session. Static factories either inflate that layout or attach to an existing hierarchy
 * built from it. Overloads lacking a component fetch DataBindingUtil's default component and pass
 * it to their deprecated twins, which call inflateInternal or bind with the layout id. A subclass
 * supplies the view instances through the protected constructor and implements setSession, while
 * getSession only returns the stored field.
 */
package com.obretro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.obretro.app.util.view.CheckableImageButton;
import com.obretro.app.util.view.ThreeStateButton;

/**
 * Callers never construct this directly; inflate and bind return a concrete subclass typed as this
 * class.
 */
public abstract class ContentSessionParticipateBinding extends ViewDataBinding {
  /**
   * Every view field is final and set once in the constructor, so each refers to the same view
   * object for as long as the binding lives.
   */
  @NonNull
  public final View actionPopup;

  @NonNull
  public final TextView activeCount;

  @NonNull
  public final View bottomBar;

  @NonNull
  public final Group bottomGroup;

  @NonNull
  public final LinearLayout bottomNavContainer;

  /**
   * Typed as the app's CheckableImageButton rather than a plain view, so callers can use that
   * class's members without casting; mic has the same type.
   */
  @NonNull
  public final CheckableImageButton cam;

  @NonNull
  public final ConstraintLayout container;

  /**
   * The Group fields are ConstraintLayout groups: setting a group's visibility applies it to every
   * view the group references in the layout, letting a caller show or hide those views together.
   */
  @NonNull
  public final Group controlsGroup;

  @NonNull
  public final View controlsToggle;

  @NonNull
  public final TextView currentLanguage;

  @NonNull
  public final View curveDown;

  @NonNull
  public final View curveUp;

  @NonNull
  public final View divider1;

  @NonNull
  public final ImageView fullscreenToggle;

  /**
   * A Guideline is an invisible anchor that other views are constrained to; it draws nothing.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final FrameLayout interpreterPip;

  @NonNull
  public final TextView leave;

  @NonNull
  public final TextView live;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final TextView message;

  @NonNull
  public final ConstraintLayout messageContainer;

  @NonNull
  public final CheckableImageButton mic;

  @NonNull
  public final LinearLayout navDocs;

  @NonNull
  public final TextView navLabel1;

  @NonNull
  public final TextView navLabel2;

  @NonNull
  public final TextView navLabel3;

  @NonNull
  public final LinearLayout navMessages;

  @NonNull
  public final LinearLayout navPolls;

  @NonNull
  public final View overlay1;

  @NonNull
  public final View overlay2;

  @NonNull
  public final Group overlayGroup;

  @NonNull
  public final FrameLayout pip;

  /**
   * pointOfOrder and request share the ThreeStateButton type, so code that drives one can drive
   * the other through the same members.
   */
  @NonNull
  public final ThreeStateButton pointOfOrder;

  @NonNull
  public final TextView pointOfOrderLabel;

  @NonNull
  public final ImageView pointer;

  @NonNull
  public final View pooBg;

  @NonNull
  public final Group pooGroup;

  @NonNull
  public final TextView presentation;

  @NonNull
  public final ThreeStateButton request;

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
  public final ConstraintLayout videoView;

  @NonNull
  public final View view2;

  @NonNull
  public final Group voteOnlyGroup;

  @Bindable
  protected Session mSession;

  /**
   * The view parameters come in alphabetical order of field name and are stored one to one, so a
   * subclass must pass them in exactly this order. _localFieldCount is the number of observable
   * fields the subclass tracks.
   */
  protected ContentSessionParticipateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View actionPopup, TextView activeCount, View bottomBar, Group bottomGroup,
      LinearLayout bottomNavContainer, CheckableImageButton cam, ConstraintLayout container,
      Group controlsGroup, View controlsToggle, TextView currentLanguage, View curveDown,
      View curveUp, View divider1, ImageView fullscreenToggle, Guideline guideline2,
      FrameLayout interpreterPip, TextView leave, TextView live, ProgressBar loader,
      TextView message, ConstraintLayout messageContainer, CheckableImageButton mic,
      LinearLayout navDocs, TextView navLabel1, TextView navLabel2, TextView navLabel3,
      LinearLayout navMessages, LinearLayout navPolls, View overlay1, View overlay2,
      Group overlayGroup, FrameLayout pip, ThreeStateButton pointOfOrder,
      TextView pointOfOrderLabel, ImageView pointer, View pooBg, Group pooGroup,
      TextView presentation, ThreeStateButton request, TextView runningTime,
      ConstraintLayout signLanguagePopupView, ImageView slIcon, TextView textView1,
      TextView textView2, SimpleDraweeView thumbnail, TextView time, TextView timer, TextView title,
      FrameLayout videoContainer, LinearLayout videoControls, ConstraintLayout videoView,
      View view2, Group voteOnlyGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionPopup = actionPopup;
    this.activeCount = activeCount;
    this.bottomBar = bottomBar;
    this.bottomGroup = bottomGroup;
    this.bottomNavContainer = bottomNavContainer;
    this.cam = cam;
    this.container = container;
    this.controlsGroup = controlsGroup;
    this.controlsToggle = controlsToggle;
    this.currentLanguage = currentLanguage;
    this.curveDown = curveDown;
    this.curveUp = curveUp;
    this.divider1 = divider1;
    this.fullscreenToggle = fullscreenToggle;
    this.guideline2 = guideline2;
    this.interpreterPip = interpreterPip;
    this.leave = leave;
    this.live = live;
    this.loader = loader;
    this.message = message;
    this.messageContainer = messageContainer;
    this.mic = mic;
    this.navDocs = navDocs;
    this.navLabel1 = navLabel1;
    this.navLabel2 = navLabel2;
    this.navLabel3 = navLabel3;
    this.navMessages = navMessages;
    this.navPolls = navPolls;
    this.overlay1 = overlay1;
    this.overlay2 = overlay2;
    this.overlayGroup = overlayGroup;
    this.pip = pip;
    this.pointOfOrder = pointOfOrder;
    this.pointOfOrderLabel = pointOfOrderLabel;
    this.pointer = pointer;
    this.pooBg = pooBg;
    this.pooGroup = pooGroup;
    this.presentation = presentation;
    this.request = request;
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
    this.videoView = videoView;
    this.view2 = view2;
    this.voteOnlyGroup = voteOnlyGroup;
  }

  /**
   * Implementations store the session and request a rebind instead of writing views directly; null
   * is allowed.
   */
  public abstract void setSession(@Nullable Session session);

  @Nullable
  public Session getSession() {
    return mSession;
  }

  /**
   * With attachToRoot true the inflated tree is added to root; root may be null, in which case
   * nothing is attached.
   */
  @NonNull
  public static ContentSessionParticipateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Lets a caller pass its own component, which inflateInternal hands to the new binding.
   */
  @Deprecated
  @NonNull
  public static ContentSessionParticipateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContentSessionParticipateBinding>inflateInternal(inflater, R.layout.content_session_participate, root, attachToRoot, component);
  }

  @NonNull
  public static ContentSessionParticipateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and detached, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContentSessionParticipateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false means the caller must add the returned root view to a
    // parent itself.
    return ViewDataBinding.<ContentSessionParticipateBinding>inflateInternal(inflater, R.layout.content_session_participate, null, false, component);
  }

  /**
   * Binds to a view already inflated from content_session_participate instead of inflating a new
   * one.
   */
  public static ContentSessionParticipateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentSessionParticipateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The inherited bind returns a ViewDataBinding, hence the cast; the layout id selects which
    // binding class to build.
    return (ContentSessionParticipateBinding)bind(component, view, R.layout.content_session_participate);
  }
}
