/*
 * Declares the binding for fragment_session_participate: a DrawerLayout root, a close image, a
 * language list, a nested ContentSessionParticipateBinding for an included layout, and a bindable
 * Session. The subclass forwards the session into the nested binding during its own pass. Static
 * factories inflate the layout or wrap an existing tree. The non-deprecated factories supply
 * DataBindingUtil's default component.
 */
package com.obretro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.obretro.app.R;
import com.obretro.app.data.model.Session;

public abstract class SessionParticipateBinding extends ViewDataBinding {
  /**
   * Holds a binding object, not a view. The subclass registers it as a contained binding, so it is
   * rebound together with this one.
   */
  @NonNull
  public final ContentSessionParticipateBinding content;

  @NonNull
  public final ImageView drawerClose;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final RecyclerView languageList;

  /**
   * Null until setSession is called. The subclass copies it into content during its pass.
   */
  @Bindable
  protected Session mSession;

  protected SessionParticipateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContentSessionParticipateBinding content, ImageView drawerClose, DrawerLayout drawerLayout,
      RecyclerView languageList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.drawerClose = drawerClose;
    this.drawerLayout = drawerLayout;
    this.languageList = languageList;
  }

  /**
   * Implementations store the value in mSession, which getSession returns.
   */
  public abstract void setSession(@Nullable Session session);

  @Nullable
  public Session getSession() {
    return mSession;
  }

  /**
   * root may be null, and attachToRoot decides whether the tree is added to it.
   */
  @NonNull
  public static SessionParticipateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SessionParticipateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SessionParticipateBinding>inflateInternal(inflater, R.layout.fragment_session_participate, root, attachToRoot, component);
  }

  @NonNull
  public static SessionParticipateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SessionParticipateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SessionParticipateBinding>inflateInternal(inflater, R.layout.fragment_session_participate, null, false, component);
  }

  /**
   * view must be the root of a tree inflated from fragment_session_participate.
   */
  public static SessionParticipateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SessionParticipateBinding bind(@NonNull View view, @Nullable Object component) {
    return (SessionParticipateBinding)bind(component, view, R.layout.fragment_session_participate);
  }
}
