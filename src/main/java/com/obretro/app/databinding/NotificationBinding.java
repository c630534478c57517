/*
 * Exposes the five views of the view_popup_notifiaction layout as final fields and offers static
 * factories that inflate that layout or wrap an existing tree. The non-deprecated inflate
 * overloads and bind(View) fill in DataBindingUtil's default component. They then delegate to the
 * deprecated overloads, which call ViewDataBinding with the layout id.
 */
package com.obretro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obretro.app.R;

/**
 * Holds no variables, and a subclass supplies the views through the protected constructor.
 */
public abstract class NotificationBinding extends ViewDataBinding {
  @NonNull
  public final ImageView chevron;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView nameInitial;

  @NonNull
  public final TextView title;

  /**
   * Assigns each view once. The fields are final, so a binding keeps the views of the tree it was
   * created for.
   */
  protected NotificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView chevron, ImageView icon, TextView message, TextView nameInitial, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chevron = chevron;
    this.icon = icon;
    this.message = message;
    this.nameInitial = nameInitial;
    this.title = title;
  }

  /**
   * root may be null, and attachToRoot decides whether the inflated tree is added to it.
   */
  @NonNull
  public static NotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NotificationBinding>inflateInternal(inflater, R.layout.view_popup_notifiaction, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller places the root view itself.
   */
  @NonNull
  public static NotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NotificationBinding>inflateInternal(inflater, R.layout.view_popup_notifiaction, null, false, component);
  }

  /**
   * view must be the root of a tree inflated from view_popup_notifiaction.
   */
  public static NotificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotificationBinding bind(@NonNull View view, @Nullable Object component) {
    return (NotificationBinding)bind(component, view, R.layout.view_popup_notifiaction);
  }
}
