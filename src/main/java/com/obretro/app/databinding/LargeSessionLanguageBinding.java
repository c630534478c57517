/*
 * Holds the title TextView and the Language of one row of the large session language list, and
 * builds such rows. Each inflate overload inflates view_large_session_language, each bind attaches
 * to a view already inflated from it, and the overloads without a component use DataBindingUtil's
 * default. The subclass supplies setLanguage, which stores mLanguage for getLanguage to return.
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
import com.obretro.app.data.model.Language;

public abstract class LargeSessionLanguageBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView title;

  /**
   * Set only through setLanguage; getLanguage returns null until then.
   */
  @Bindable
  protected Language mLanguage;

  protected LargeSessionLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  public abstract void setLanguage(@Nullable Language language);

  @Nullable
  public Language getLanguage() {
    return mLanguage;
  }

  @NonNull
  public static LargeSessionLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LargeSessionLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LargeSessionLanguageBinding>inflateInternal(inflater, R.layout.view_large_session_language, root, attachToRoot, component);
  }

  @NonNull
  public static LargeSessionLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LargeSessionLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller adds the root to a container
    // itself.
    return ViewDataBinding.<LargeSessionLanguageBinding>inflateInternal(inflater, R.layout.view_large_session_language, null, false, component);
  }

  @NonNull
  public static LargeSessionLanguageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LargeSessionLanguageBinding bind(@NonNull View view, @Nullable Object component) {
    // The fixed layout id makes the returned binding one for this layout, which the cast relies
    // on.
    return (LargeSessionLanguageBinding)bind(component, view, R.layout.view_large_session_language);
  }
}
