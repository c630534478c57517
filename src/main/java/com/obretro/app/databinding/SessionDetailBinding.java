/*
 * Declares the fields for the views of the activity_session_detail layout and a Session variable,
 * plus static factories to inflate or bind that layout. The factories without a component argument
 * forward to deprecated overloads using DataBindingUtil's default component. Those overloads pass
 * the layout resource to inflateInternal or bind. setSession is abstract, and getSession only
 * returns the stored mSession.
 */
package com.obretro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obretro.app.R;
import com.obretro.app.data.model.Session;

public abstract class SessionDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView date;

  @NonNull
  public final TextView description;

  @NonNull
  public final Group details;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final ImageView home;

  @NonNull
  public final Button join;

  @NonNull
  public final TextView recordingsLabel;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView runningTime;

  @NonNull
  public final TextView showDetails;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final SimpleDraweeView thumbnail;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * Returned by getSession and written by the concrete setSession. It stays null until a session
   * is set.
   */
  @Bindable
  protected Session mSession;

  /**
   * The parameters follow the alphabetical order of the field names, and the concrete constructor
   * must pass the views in exactly this order. A swap between differently typed views fails with
   * ClassCastException at the cast there. A swap between views of the same type silently wires the
   * wrong widget.
   */
  protected SessionDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView date, TextView description, Group details, View divider1, View divider2,
      View divider3, ImageView home, Button join, TextView recordingsLabel,
      RecyclerView recyclerView, TextView runningTime, TextView showDetails,
      SwipeRefreshLayout swipeContainer, TextView textView1, TextView textView3,
      SimpleDraweeView thumbnail, TextView time, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.date = date;
    this.description = description;
    this.details = details;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.home = home;
    this.join = join;
    this.recordingsLabel = recordingsLabel;
    this.recyclerView = recyclerView;
    this.runningTime = runningTime;
    this.showDetails = showDetails;
    this.swipeContainer = swipeContainer;
    this.textView1 = textView1;
    this.textView3 = textView3;
    this.thumbnail = thumbnail;
    this.time = time;
    this.title = title;
  }

  /**
   * The implementation is expected to store the session in mSession and schedule a rebind of the
   * views.
   */
  public abstract void setSession(@Nullable Session session);

  @Nullable
  public Session getSession() {
    return mSession;
  }

  @NonNull
  public static SessionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SessionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates activity_session_detail under root. Whether the result is attached depends on
    // attachToRoot.
    return ViewDataBinding.<SessionDetailBinding>inflateInternal(inflater, R.layout.activity_session_detail, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static SessionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SessionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent and attachToRoot false, the view is created detached.
    return ViewDataBinding.<SessionDetailBinding>inflateInternal(inflater, R.layout.activity_session_detail, null, false, bindingComponent);
  }

  public static SessionDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SessionDetailBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The layout id is passed so the binding that matches activity_session_detail is produced,
    // then cast to this type.
    return (SessionDetailBinding)bind(bindingComponent, view, R.layout.activity_session_detail);
  }
}
