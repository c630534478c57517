/*
 * Declares the views of the view_session_language layout (indicator, selector, title) and three
 * bindable variables: a Language, a position and an active flag. Each variable has an abstract
 * setter and a getter that returns the stored field. Static factories inflate the layout or bind
 * an existing view. The overloads without a component argument forward to deprecated ones using
 * DataBindingUtil's default component.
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
import com.obretro.app.data.model.Language;

public abstract class SessionLanguageBinding extends ViewDataBinding {
  @NonNull
  public final View indicator;

  @NonNull
  public final View selector;

  @NonNull
  public final TextView title;

  /**
   * Stays null until setLanguage is called on the concrete binding.
   */
  @Bindable
  protected Language mLanguage;

  /**
   * The position and active flag are boxed Integer and Boolean. Each is null until its setter
   * runs, so a caller unboxing getPosition or getIsActive must handle null.
   */
  @Bindable
  protected Integer mPosition;

  @Bindable
  protected Boolean mIsActive;

  /**
   * Stores the three widgets passed in as final fields. The local field count goes unchanged to
   * ViewDataBinding.
   */
  protected SessionLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View indicator, View selector, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicator = indicator;
    this.selector = selector;
    this.title = title;
  }

  public abstract void setLanguage(@Nullable Language language);

  @Nullable
  public Language getLanguage() {
    return mLanguage;
  }

  /**
   * Like setLanguage, the implementation is expected to store the value and schedule a rebind.
   */
  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  public abstract void setIsActive(@Nullable Boolean isActive);

  @Nullable
  public Boolean getIsActive() {
    return mIsActive;
  }

  @NonNull
  public static SessionLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SessionLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates view_session_language under root. attachToRoot decides whether the result is added
    // to it.
    return ViewDataBinding.<SessionLanguageBinding>inflateInternal(inflater, R.layout.view_session_language, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static SessionLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SessionLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent and false produce a detached view.
    return ViewDataBinding.<SessionLanguageBinding>inflateInternal(inflater, R.layout.view_session_language, null, false, bindingComponent);
  }

  public static SessionLanguageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SessionLanguageBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The layout id selects the matching binding, which is then cast to SessionLanguageBinding.
    return (SessionLanguageBinding)bind(bindingComponent, view, R.layout.view_session_language);
  }
}
