/*
 * Declares the view_session row's views as final fields, plus the two bindable inputs, session and
 * position, that fill them. The concrete subclass supplies the setters, which store a value and
 * schedule a rebind. The static inflate methods build the row from R.layout.view_session, either
 * under a parent or detached. bind wraps a view that is already inflated, and the overloads
 * without a component use DataBindingUtil's default component.
 */
package com.obretro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obretro.app.R;
import com.obretro.app.data.model.Session;

/**
 * Base type for the view_session row of an event's session timeline: holds the row's views, the
 * session it shows and its position in the list.
 */
public abstract class SessionViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView date;

  @NonNull
  public final View indicator;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * Written by the subclass's setSession and read back by getSession; stays null until a session
   * is set.
   */
  @Bindable
  protected Session mSession;

  /**
   * Index of the row in the list, where 0 marks the first row; it stays 0 until setPosition is
   * called.
   */
  @Bindable
  protected int mPosition;

  /**
   * The subclass picks these views out of its bindings array by slot and passes its count of
   * observed fields as _localFieldCount.
   */
  protected SessionViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView date, View indicator, View line1, View line2, TextView time, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.date = date;
    this.indicator = indicator;
    this.line1 = line1;
    this.line2 = line2;
    this.time = time;
    this.title = title;
  }

  public abstract void setSession(@Nullable Session session);

  @Nullable
  public Session getSession() {
    return mSession;
  }

  public abstract void setPosition(int position);

  public int getPosition() {
    return mPosition;
  }

  @NonNull
  public static SessionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated row is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SessionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.view_session and returns the binding attached to it.
    return ViewDataBinding.<SessionViewBinding>inflateInternal(inflater, R.layout.view_session, root, attachToRoot, component);
  }

  @NonNull
  public static SessionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SessionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the row's root layout parameters are not resolved against any container, and
    // the caller must add the row itself.
    return ViewDataBinding.<SessionViewBinding>inflateInternal(inflater, R.layout.view_session, null, false, component);
  }

  public static SessionViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SessionViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view_session view that is already inflated, cast to this base type so callers need
    // not know the subclass.
    return (SessionViewBinding)bind(component, view, R.layout.view_session);
  }
}
