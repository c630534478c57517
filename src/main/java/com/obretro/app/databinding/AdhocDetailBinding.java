/*
 * Declares the view-binding type for the activity_adhoc_detail layout, exposing its views as
 * non-null final fields and holding two bindable variables, a hash string and a Session.
 * Subclasses implement the setters, which is where changes are turned into view updates. The
 * static inflate and bind methods all route through ViewDataBinding with the layout id. The
 * overloads without a component argument pass DataBindingUtil's default component.
 */
package com.obretro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obretro.app.R;
import com.obretro.app.data.model.Session;

public abstract class AdhocDetailBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView description;

  /**
   * A ConstraintLayout Group, so setting its visibility applies to every view it references
   * together.
   */
  @NonNull
  public final Group details;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextView ended;

  @NonNull
  public final ImageView home;

  @NonNull
  public final Button join;

  @NonNull
  public final TextView languages;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextView runningTime;

  @NonNull
  public final TextView scheduled;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView sessionHash;

  @NonNull
  public final TextView showDetails;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final SimpleDraweeView thumbnail;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * Last hash handed to setHash; null until one is set.
   */
  @Bindable
  protected String mHash;

  /**
   * Last Session handed to setSession; null until set, and a null value is a valid state that the
   * implementation renders as empty text and hidden inputs.
   */
  @Bindable
  protected Session mSession;

  /**
   * Receives views already located and cast by the subclass, in this exact parameter order; the
   * local field count goes to the base class, which uses it to size its tracking of observable
   * fields.
   */
  protected AdhocDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout container, TextView date, TextView description, Group details, View divider1,
      View divider2, View divider3, TextInputEditText emailInput, TextInputLayout emailLayout,
      TextView ended, ImageView home, Button join, TextView languages,
      TextInputEditText nameInput, TextInputLayout nameLayout, TextView runningTime,
      TextView scheduled, NestedScrollView scrollView, TextView sessionHash, TextView showDetails,
      SwipeRefreshLayout swipeContainer, TextView textView1, TextView textView3, TextView textView4,
      SimpleDraweeView thumbnail, TextView time, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.date = date;
    this.description = description;
    this.details = details;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.ended = ended;
    this.home = home;
    this.join = join;
    this.languages = languages;
    this.nameInput = nameInput;
    this.nameLayout = nameLayout;
    this.runningTime = runningTime;
    this.scheduled = scheduled;
    this.scrollView = scrollView;
    this.sessionHash = sessionHash;
    this.showDetails = showDetails;
    this.swipeContainer = swipeContainer;
    this.textView1 = textView1;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.thumbnail = thumbnail;
    this.time = time;
    this.title = title;
  }

  /**
   * The implementation stores the value, marks it dirty and schedules a rebind, so the view text
   * changes on the next binding pass rather than during this call.
   */
  public abstract void setHash(@Nullable String Hash);

  @Nullable
  public String getHash() {
    return mHash;
  }

  /**
   * Like setHash, this schedules a rebind; one call refreshes every session-driven view at the
   * next pass.
   */
  public abstract void setSession(@Nullable Session Session);

  @Nullable
  public Session getSession() {
    return mSession;
  }

  /**
   * With attachToRoot true the inflated layout is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static AdhocDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates activity_adhoc_detail and creates the binding for it in one step, using the given
   * component for any custom binding adapters.
   */
  @NonNull
  @Deprecated
  public static AdhocDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdhocDetailBinding>inflateInternal(inflater, R.layout.activity_adhoc_detail, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the returned root view is detached and gets no parent layout
   * parameters.
   */
  @NonNull
  public static AdhocDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdhocDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AdhocDetailBinding>inflateInternal(inflater, R.layout.activity_adhoc_detail, null, false, component);
  }

  /**
   * Binds to a view that has already been inflated from activity_adhoc_detail, using the default
   * component.
   */
  public static AdhocDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only if the view was inflated from activity_adhoc_detail.
   */
  @Deprecated
  public static AdhocDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdhocDetailBinding)bind(component, view, R.layout.activity_adhoc_detail);
  }
}
