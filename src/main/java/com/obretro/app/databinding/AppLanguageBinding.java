/*
 * Declares the binding type for the view_app_language layout: one title TextView plus three
 * bindable variables, a language string and two nullable Boolean flags. Each setter is abstract
 * and left to a subclass, and each getter returns the last stored value. The static inflate and
 * bind methods all resolve through ViewDataBinding with the layout id, and the component-free
 * overloads use DataBindingUtil's default component.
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

public abstract class AppLanguageBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @Bindable
  protected String mLanguage;

  /**
   * Boxed Boolean rather than boolean, so null is a distinct state meaning not yet set.
   */
  @Bindable
  protected Boolean mIsAvailable;

  /**
   * Also boxed, so code that unboxes it must handle null before any value has been set.
   */
  @Bindable
  protected Boolean mIsSelected;

  protected AppLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  /**
   * Implemented by a subclass, which decides how a language change reaches the title view.
   */
  public abstract void setLanguage(@Nullable String Language);

  @Nullable
  public String getLanguage() {
    return mLanguage;
  }

  public abstract void setIsAvailable(@Nullable Boolean IsAvailable);

  @Nullable
  public Boolean getIsAvailable() {
    return mIsAvailable;
  }

  public abstract void setIsSelected(@Nullable Boolean IsSelected);

  @Nullable
  public Boolean getIsSelected() {
    return mIsSelected;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the row is not added to it.
   */
  @NonNull
  public static AppLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppLanguageBinding>inflateInternal(inflater, R.layout.view_app_language, root, attachToRoot, component);
  }

  @NonNull
  public static AppLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated row is detached and has no parent layout parameters.
    return ViewDataBinding.<AppLanguageBinding>inflateInternal(inflater, R.layout.view_app_language, null, false, component);
  }

  public static AppLanguageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only for a view inflated from view_app_language.
   */
  @Deprecated
  public static AppLanguageBinding bind(@NonNull View view, @Nullable Object component) {
    return (AppLanguageBinding)bind(component, view, R.layout.view_app_language);
  }
}
