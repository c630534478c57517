/*
 * Declares the view fields and the Recording variable for the view_recording layout, and offers
 * static factories to inflate or bind it. Each factory without a component argument forwards to a
 * deprecated overload, using DataBindingUtil's default component. Those overloads call
 * inflateInternal or bind with the layout resource. setRecording is abstract, and getRecording
 * only returns the stored mRecording.
 */
package com.obretro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obretro.app.R;
import com.obretro.app.data.model.Recording;

public abstract class RecordingViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView fileSize;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  /**
   * Read by getRecording and written by the concrete setRecording. It stays null until a recording
   * is set.
   */
  @Bindable
  protected Recording mRecording;

  /**
   * Stores the widgets that were already located in the layout as final fields. The local field
   * count is passed unchanged to ViewDataBinding.
   */
  protected RecordingViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView fileSize, ImageView icon, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fileSize = fileSize;
    this.icon = icon;
    this.title = title;
  }

  public abstract void setRecording(@Nullable Recording recording);

  @Nullable
  public Recording getRecording() {
    return mRecording;
  }

  @NonNull
  public static RecordingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload, using the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecordingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<RecordingViewBinding>inflateInternal(inflater, R.layout.view_recording, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static RecordingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecordingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes a null parent and false. The inflated view is therefore not attached and gets no
    // layout params from a parent.
    return ViewDataBinding.<RecordingViewBinding>inflateInternal(inflater, R.layout.view_recording, null, false, bindingComponent);
  }

  public static RecordingViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecordingViewBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Hands the layout id to bind so the binding created matches view_recording, then casts the
    // result to this type.
    return (RecordingViewBinding)bind(bindingComponent, view, R.layout.view_recording);
  }
}
