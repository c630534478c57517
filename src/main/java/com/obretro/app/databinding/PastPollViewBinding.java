/*
 * Holds typed references to the views of the view_past_poll layout, plus two bindable variables, a
 * Poll and an Integer position, that a concrete subclass writes into those views. Callers get an
 * instance from the static inflate or bind methods, and every one of them ends in
 * ViewDataBinding's inflateInternal or bind with R.layout.view_past_poll. They then call setPoll
 * and setPosition, and the subclass decides which views each variable updates. The view fields are
 * final and set once by the constructor, so they point at the same views for the binding's whole
 * life.
 */
package com.obretro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Abstract so that the layout-specific rebinding lives in a subclass; setPoll and setPosition stay
 * abstract because setting a variable must also mark it dirty and schedule a rebind there.
 */
public abstract class PastPollViewBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View divider1;

  @NonNull
  public final View guideline1;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final TextView labelEligible;

  @NonNull
  public final TextView labelEligibleCount;

  @NonNull
  public final TextView labelNotVoted;

  @NonNull
  public final TextView labelNotVotedCount;

  @NonNull
  public final TextView labelVoted;

  @NonNull
  public final TextView labelVotedCount;

  @NonNull
  public final LinearLayout resultsContainer;

  @NonNull
  public final Group resultsGroup;

  @NonNull
  public final TextView resultsLabel;

  @NonNull
  public final TextView timerLabel;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView toggler;

  @NonNull
  public final TextView voteLabel;

  @NonNull
  public final LinearLayout votingCountContainer;

  /**
   * Written only through the subclass's setPoll and returned as-is by getPoll; may be null, in
   * which case the subclass shows zero counts and empty text.
   */
  @Bindable
  protected Poll mPoll;

  /**
   * Zero-based index; the subclass formats position + 1 into the vote label, and a null value
   * unboxes to 0, so it shows as 1.
   */
  @Bindable
  protected Integer mPosition;

  /**
   * _localFieldCount is the number of observable fields the base class tracks; the shown subclass
   * passes 0, and every view argument must already be resolved from the inflated hierarchy.
   */
  protected PastPollViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, View divider1, View guideline1, ImageView iv1,
      TextView labelEligible, TextView labelEligibleCount, TextView labelNotVoted,
      TextView labelNotVotedCount, TextView labelVoted, TextView labelVotedCount,
      LinearLayout resultsContainer, Group resultsGroup, TextView resultsLabel, TextView timerLabel,
      TextView title, TextView toggler, TextView voteLabel, LinearLayout votingCountContainer) {
    // The base constructor must run first, since it records the root view and binding component
    // that the later rebinding relies on.
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.divider1 = divider1;
    this.guideline1 = guideline1;
    this.iv1 = iv1;
    this.labelEligible = labelEligible;
    this.labelEligibleCount = labelEligibleCount;
    this.labelNotVoted = labelNotVoted;
    this.labelNotVotedCount = labelNotVotedCount;
    this.labelVoted = labelVoted;
    this.labelVotedCount = labelVotedCount;
    this.resultsContainer = resultsContainer;
    this.resultsGroup = resultsGroup;
    this.resultsLabel = resultsLabel;
    this.timerLabel = timerLabel;
    this.title = title;
    this.toggler = toggler;
    this.voteLabel = voteLabel;
    this.votingCountContainer = votingCountContainer;
  }

  /**
   * The implementation stores the value, marks it dirty and requests a rebind, so the views update
   * on the next binding pass rather than at once.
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
   * Uses DataBindingUtil's default component; when attachToRoot is true the inflated layout is
   * added to root, otherwise root only supplies layout parameters.
   */
  @NonNull
  public static PastPollViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Kept for callers that pass their own binding component; it names the layout resource directly.
   */
  @NonNull
  @Deprecated
  public static PastPollViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PastPollViewBinding>inflateInternal(inflater, R.layout.view_past_poll, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a hierarchy itself.
   */
  @NonNull
  public static PastPollViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PastPollViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PastPollViewBinding>inflateInternal(inflater, R.layout.view_past_poll, null, false, component);
  }

  /**
   * For a view already inflated from view_past_poll; the lookup is keyed by that layout id, so a
   * view from another layout is not a valid argument.
   */
  @NonNull
  public static PastPollViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PastPollViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (PastPollViewBinding)bind(component, view, R.layout.view_past_poll);
  }
}
