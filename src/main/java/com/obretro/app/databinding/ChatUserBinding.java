/*
 * Declares the binding type for the view_chat_user layout: final references to five views, a
 * bindable username and active flag, and static factories. The inflate overloads create the layout
 * through ViewDataBinding.inflateInternal, bind wraps an inflated view, and overloads without a
 * component use DataBindingUtil.getDefaultComponent(). The setters are abstract for a subclass to
 * implement, and the getters return the stored, possibly null, values.
 */
package com.obretro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obretro.app.R;

public abstract class ChatUserBinding extends ViewDataBinding {
  @NonNull
  public final View dot;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final Group indicator;

  @NonNull
  public final TextView name;

  @Bindable
  protected String mUsername;

  @Bindable
  protected Boolean mIsActive;

  /**
   * Each view reference is assigned once, and _localFieldCount goes to the base class for
   * observable field tracking.
   */
  protected ChatUserBinding(Object _bindingComponent, View _root, int _localFieldCount, View dot,
      ImageView icon, SimpleDraweeView image, Group indicator, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dot = dot;
    this.icon = icon;
    this.image = image;
    this.indicator = indicator;
    this.name = name;
  }

  public abstract void setUsername(@Nullable String username);

  @Nullable
  public String getUsername() {
    return mUsername;
  }

  public abstract void setIsActive(@Nullable Boolean isActive);

  @Nullable
  public Boolean getIsActive() {
    return mIsActive;
  }

  @NonNull
  public static ChatUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root gives layout parameters, and attachToRoot controls whether the view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChatUserBinding>inflateInternal(inflater, R.layout.view_chat_user, root, attachToRoot, component);
  }

  @NonNull
  public static ChatUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null parent and without attaching.
    return ViewDataBinding.<ChatUserBinding>inflateInternal(inflater, R.layout.view_chat_user, null, false, component);
  }

  @NonNull
  public static ChatUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatUserBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of a view_chat_user layout. The result is cast to this type.
    return (ChatUserBinding)bind(component, view, R.layout.view_chat_user);
  }
}
