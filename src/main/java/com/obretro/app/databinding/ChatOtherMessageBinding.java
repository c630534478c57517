/*
 * Declares the binding type for the view_message_other layout. It holds final references to seven
 * of its views, two bindable values (a ChatData and a show-time flag) and static factories. The
 * inflate overloads create the layout through ViewDataBinding.inflateInternal, and bind wraps a
 * view that is already inflated. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The setters are abstract, so a subclass decides how
 * values reach the views, while the getters here return the stored fields.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.obretro.app.R;
import com.obretro.app.data.model.chat.ChatData;

public abstract class ChatOtherMessageBinding extends ViewDataBinding {
  @NonNull
  public final Group extraInfo;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final Group imageGroup;

  @NonNull
  public final TextView initial;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView message;

  @NonNull
  public final View topView;

  /**
   * Both bindable fields may be null. The getters return them unchanged.
   */
  @Bindable
  protected ChatData mData;

  @Bindable
  protected Boolean mShowTime;

  /**
   * The view references are assigned once here, and _localFieldCount tells the base class how many
   * observable fields to track.
   */
  protected ChatOtherMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group extraInfo, SimpleDraweeView image, Group imageGroup, TextView initial, TextView label,
      TextView message, View topView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.extraInfo = extraInfo;
    this.image = image;
    this.imageGroup = imageGroup;
    this.initial = initial;
    this.label = label;
    this.message = message;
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
  public static ChatOtherMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters, and attachToRoot decides whether the inflated view is also
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatOtherMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChatOtherMessageBinding>inflateInternal(inflater, R.layout.view_message_other, root, attachToRoot, component);
  }

  @NonNull
  public static ChatOtherMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view is neither attached nor given parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatOtherMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ChatOtherMessageBinding>inflateInternal(inflater, R.layout.view_message_other, null, false, component);
  }

  @NonNull
  public static ChatOtherMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatOtherMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in is expected to be the root of a view_message_other layout. The result is
    // cast to this type.
    return (ChatOtherMessageBinding)bind(component, view, R.layout.view_message_other);
  }
}
