/*
 * Abstract binding for the view_doc layout. It gives typed access to the extension, file size,
 * icon and title views, and holds one bindable Document whose setter the implementation subclass
 * provides. The static inflate and bind methods create the binding from a LayoutInflater or attach
 * it to an existing view, passing the layout id to ViewDataBinding.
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
import com.obretro.app.data.model.Document;

public abstract class DocumentViewBinding extends ViewDataBinding {
    @NonNull
    public final TextView extension;
    @NonNull
    public final TextView fileSize;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;
    /**
     * Null until setDocument runs; getDocument returns the last value set.
     */
    @Bindable
    protected Document mDocument;

    /**
     * Three of these parameters share the TextView type, so a subclass that passes them in the
     * wrong order still compiles but binds the wrong views.
     */
    protected DocumentViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView extension, TextView fileSize, ImageView icon, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.extension = extension;
        this.fileSize = fileSize;
        this.icon = icon;
        this.title = title;
    }
    public abstract void setDocument(@Nullable Document Document);
    @Nullable
    public Document getDocument() {
        return mDocument;
    }
    @NonNull
    public static DocumentViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The deprecated forms take an explicit binding component; the others pass DataBindingUtil's
     * default component.
     */
    @NonNull
    @Deprecated
    public static DocumentViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (DocumentViewBinding)ViewDataBinding.<DocumentViewBinding>inflateInternal(inflater, R.layout.view_doc, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DocumentViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DocumentViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (DocumentViewBinding)ViewDataBinding.<DocumentViewBinding>inflateInternal(inflater, R.layout.view_doc, null, false, bindingComponent);
    }
    @NonNull
    public static DocumentViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast assumes the view was inflated from view_doc; a view from another layout fails here.
     */
    @NonNull
    @Deprecated
    public static DocumentViewBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (DocumentViewBinding)bind(bindingComponent, view, R.layout.view_doc);
    }
}
