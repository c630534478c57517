/*
 * Holds the two views of the speaker layout, a name label and a drawee thumbnail, along with the
 * speaker last handed to the binding. Every inflate overload ends in inflateInternal with
 * R.layout.view_speaker, and every bind overload ends in the library bind call with the same
 * layout id. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent(). Subclasses supply setSpeaker, which has to store the
 * value in mSpeaker so that getSpeaker can return it.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.obretro.app.R;
import com.obretro.app.data.model.Speaker;

abstract public class SpeakerBinding extends ViewDataBinding {
  @NonNull
  public final TextView name;

  @NonNull
  public final SimpleDraweeView thumbnail;

  /**
   * Read back by getSpeaker and written by the subclass's setSpeaker, so it stays null until a
   * speaker is given.
   */
  @Bindable
  protected Speaker mSpeaker;

  protected SpeakerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView name, SimpleDraweeView thumbnail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
    this.thumbnail = thumbnail;
  }

  public abstract void setSpeaker(@Nullable Speaker speaker);

  @Nullable
  public Speaker getSpeaker() {
    return mSpeaker;
  }

  @NonNull
  public static SpeakerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SpeakerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SpeakerBinding>inflateInternal(inflater, R.layout.view_speaker, root, attachToRoot, component);
  }

  @NonNull
  public static SpeakerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SpeakerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent and false, so the inflated layout comes back detached and the caller must
    // add it to a parent itself.
    return ViewDataBinding.<SpeakerBinding>inflateInternal(inflater, R.layout.view_speaker, null, false, component);
  }

  @NonNull
  public static SpeakerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SpeakerBinding bind(@NonNull View view, @Nullable Object component) {
    return (SpeakerBinding)bind(component, view, R.layout.view_speaker);
  }
}
