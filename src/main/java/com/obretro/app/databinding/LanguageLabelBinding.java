/*
 * Holds the single title TextView of the language label layout and provides static inflate and
 * bind methods for that layout. Every inflate form ends in inflateInternal with
 * R.layout.view_language_label and casts the result, and the forms without a component use
 * DataBindingUtil's default. No bindable variable is declared, so callers set the title's text on
 * the view themselves.
 */
package com.obretro.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obretro.app.R;

public abstract class LanguageLabelBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView title;

    /**
     * Keeps the title view found by the subclass; the local field count is passed straight to
     * ViewDataBinding.
     */
    protected LanguageLabelBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
    }

    @NonNull
    public static LanguageLabelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LanguageLabelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
        return (LanguageLabelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_language_label, root, attachToRoot, component);
    }
    @NonNull
    public static LanguageLabelBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LanguageLabelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object component) {
        // Inflates with no parent and without attaching, so the caller adds the returned view
        // where it is needed.
        return (LanguageLabelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_language_label, null, false, component);
    }
    @NonNull
    public static LanguageLabelBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LanguageLabelBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object component) {
        // Binds an already inflated view_language_label view and casts the result.
        return (LanguageLabelBinding)bind(component, view, R.layout.view_language_label);
    }
}
