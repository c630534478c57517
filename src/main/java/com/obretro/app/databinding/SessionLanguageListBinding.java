/*
 * Declares the binding for activity_session_language, with four view fields and one bindable
 * Session variable. The subclass implements setSession to store the session and request a rebind,
 * and getSession reads back the stored field. Static factories inflate
 * R.layout.activity_session_language or wrap an existing tree. The non-deprecated factories supply
 * DataBindingUtil's default component to the deprecated ones.
 */
package com.obretro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obretro.app.R;
import com.obretro.app.data.model.Session;

public abstract class SessionLanguageListBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout container;

  @NonNull
  public final android.widget.ImageView home;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView languageList;

  @NonNull
  public final android.widget.TextView title;

  /**
   * Protected so the subclass setter can write it. It stays null until setSession is called.
   */
  @Bindable
  protected Session mSession;

  protected SessionLanguageListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout container, android.widget.ImageView home,
      androidx.recyclerview.widget.RecyclerView languageList, android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.home = home;
    this.languageList = languageList;
    this.title = title;
  }

  /**
   * Implementations must store the value in mSession, because getSession reads that field.
   */
  public abstract void setSession(@Nullable Session session);

  /**
   * Returns null before any session has been set.
   */
  @Nullable
  public Session getSession() {
    return mSession;
  }

  /**
   * root may be null, and attachToRoot decides whether the tree is added to it.
   */
  @NonNull
  public static SessionLanguageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SessionLanguageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SessionLanguageListBinding>inflateInternal(inflater, R.layout.activity_session_language, root, attachToRoot, component);
  }

  @NonNull
  public static SessionLanguageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SessionLanguageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SessionLanguageListBinding>inflateInternal(inflater, R.layout.activity_session_language, null, false, component);
  }

  /**
   * view must be the root of a tree inflated from activity_session_language.
   */
  @NonNull
  public static SessionLanguageListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SessionLanguageListBinding bind(@NonNull View view, @Nullable Object component) {
    return (SessionLanguageListBinding)bind(component, view, R.layout.activity_session_language);
  }
}
