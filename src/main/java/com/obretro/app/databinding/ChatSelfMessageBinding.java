/*
 * Declares the binding type for the view_message_self layout: final references to four views, a
 * bindable ChatData and show-time flag, and static factories. The inflate overloads create the
 * layout through ViewDataBinding.inflateInternal, bind wraps an inflated view, and overloads
 * without a component use DataBindingUtil.getDefaultComponent(). The setters are abstract and the
 * getters return the stored fields, which may be null.
 */
package com.obretro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obretro.app.R;
import com.obretro.app.data.model.chat.ChatData;

public abstract class ChatSelfMessageBinding extends ViewDataBinding {
  @NonNull
  public final Group extraInfo;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView time;

  @NonNull
  public final View topView;

  @Bindable
  protected ChatData mData;

  @Bindable
  protected Boolean mShowTime;

  /**
   * The view references are fixed at construction, and _localFieldCount is passed on to the base
   * class for field tracking.
   */
  protected ChatSelfMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group extraInfo, TextView message, TextView time, View topView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.extraInfo = extraInfo;
    this.message = message;
    this.time = time;
    this.topView = topView;
  }

  public abstract void setData(@Nullable ChatData data);

  @Nullable
  public ChatData getData() {
    return mData;
  }

  public abstract void setShowTime(@Nullable Boolean showTime);

  @Nullable
  public Boolean getShowTime() {
    return mShowTime;
  }

  @NonNull
  public static ChatSelfMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters, and attachToRoot decides whether the new view is added to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatSelfMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChatSelfMessageBinding>inflateInternal(inflater, R.layout.view_message_self, root, attachToRoot, component);
  }

  @NonNull
  public static ChatSelfMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatSelfMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attachment.
    return ViewDataBinding.<ChatSelfMessageBinding>inflateInternal(inflater, R.layout.view_message_self, null, false, component);
  }

  @NonNull
  public static ChatSelfMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatSelfMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of a view_message_self layout and casts the result to this type.
    return (ChatSelfMessageBinding)bind(component, view, R.layout.view_message_self);
  }
}
