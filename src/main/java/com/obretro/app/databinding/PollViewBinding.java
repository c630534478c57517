/*
 * Holds typed references to the views of the view_poll layout, including the options list, submit
 * button and the groups for the option and voted states, plus a bindable Poll and position that a
 * subclass writes into some of those views. Every static factory method ends in ViewDataBinding's
 * inflateInternal or bind with R.layout.view_poll, and the forms without a component supply
 * DataBindingUtil's default. View fields are final and set once in the constructor.
 */
package com.obretro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obretro.app.R;
import com.obretro.app.data.model.Poll;

/**
 * Abstract because the rebinding of the two variables into views is done by a subclass that
 * overrides setPoll and setPosition.
 */
public abstract class PollViewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout acceptedView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView disclaimer;

  @NonNull
  public final View divider1;

  @NonNull
  public final ImageView dropIcon;

  @NonNull
  public final View guideline1;

  @NonNull
  public final LinearLayout optionsContainer;

  @NonNull
  public final Group optionsGroup;

  @NonNull
  public final TextView selectMessage;

  @NonNull
  public final Button submit;

  @NonNull
  public final TextView timerLabel;

  @NonNull
  public final TextView title;

  @NonNull
  public final View toggle;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView voteLabel;

  @NonNull
  public final Group votedGroup;

  /**
   * Set only through the subclass's setPoll and returned unchanged by getPoll; null is allowed.
   */
  @Bindable
  protected Poll mPoll;

  /**
   * Zero-based index; the subclass shows position + 1 in the vote label, and null counts as 0.
   */
  @Bindable
  protected Integer mPosition;

  /**
   * Each argument must be the matching view from the inflated hierarchy, in this exact order,
   * because the subclass passes them by position.
   */
  protected PollViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout acceptedView, ConstraintLayout container, TextView disclaimer, View divider1,
      ImageView dropIcon, View guideline1, LinearLayout optionsContainer, Group optionsGroup,
      TextView selectMessage, Button submit, TextView timerLabel, TextView title, View toggle,
      TextView tv1, TextView tv2, TextView voteLabel, Group votedGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acceptedView = acceptedView;
    this.container = container;
    this.disclaimer = disclaimer;
    this.divider1 = divider1;
    this.dropIcon = dropIcon;
    this.guideline1 = guideline1;
    this.optionsContainer = optionsContainer;
    this.optionsGroup = optionsGroup;
    this.selectMessage = selectMessage;
    this.submit = submit;
    this.timerLabel = timerLabel;
    this.title = title;
    this.toggle = toggle;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.voteLabel = voteLabel;
    this.votedGroup = votedGroup;
  }

  /**
   * The implementation marks the poll dirty and requests a rebind, so the title and timer update
   * on the next binding pass.
   */
  public abstract void setPoll(@Nullable Poll poll);

  @Nullable
  public Poll getPoll() {
    return mPoll;
  }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  /**
   * When attachToRoot is true the inflated layout is added to root; otherwise root only supplies
   * layout parameters.
   */
  @NonNull
  public static PollViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Kept for callers that pass their own binding component.
   */
  @NonNull
  @Deprecated
  public static PollViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PollViewBinding>inflateInternal(inflater, R.layout.view_poll, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must attach the returned root view itself.
   */
  @NonNull
  public static PollViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PollViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PollViewBinding>inflateInternal(inflater, R.layout.view_poll, null, false, component);
  }

  /**
   * The view must come from view_poll, because the lookup is keyed by that layout id.
   */
  @NonNull
  public static PollViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PollViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (PollViewBinding)bind(component, view, R.layout.view_poll);
  }
}
