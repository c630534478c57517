/*
 * Abstract binding for the view_country layout. It exposes the title TextView and holds a Country
 * and a selected flag as bindable variables, while the implementation subclass decides how these
 * values reach the views. The static inflate and bind methods create or attach a binding, and the
 * forms without a component argument pass the default binding component.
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
import com.obretro.app.data.model.Country;

public abstract class CountryItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView title;
    /**
     * Written only by the subclass setters; the getters return the last value set, or null before
     * any set.
     */
    @Bindable
    protected Country mCountry;
    @Bindable
    protected Boolean mIsSelected;

    protected CountryItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
    }
    public abstract void setCountry(@Nullable Country Country);
    @Nullable
    public Country getCountry() {
        return mCountry;
    }
    public abstract void setIsSelected(@Nullable Boolean IsSelected);
    @Nullable
    public Boolean getIsSelected() {
        return mIsSelected;
    }
    /**
     * With attachToRoot true, the inflated view is added to root; root may be null.
     */
    @NonNull
    public static CountryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CountryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (CountryItemBinding)ViewDataBinding.<CountryItemBinding>inflateInternal(inflater, R.layout.view_country, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CountryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * With no parent, the view is inflated unattached, so no parent layout params are applied.
     */
    @NonNull
    @Deprecated
    public static CountryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (CountryItemBinding)ViewDataBinding.<CountryItemBinding>inflateInternal(inflater, R.layout.view_country, null, false, bindingComponent);
    }
    /**
     * Attaches to a view already inflated from view_country; the cast assumes the view came from
     * that layout.
     */
    @NonNull
    public static CountryItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CountryItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (CountryItemBinding)bind(bindingComponent, view, R.layout.view_country);
    }
}
