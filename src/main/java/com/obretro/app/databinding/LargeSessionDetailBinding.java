/*
 * Declares the views of the large session detail screen and the session it shows, and offers
 * static ways to obtain a binding for that layout. The views include the session's text fields, a
 * thumbnail, a speaker list, name and email inputs and a join button, alongside a swipe container
 * and a scroll view. Each inflate overload ends in inflateInternal with
 * R.layout.activity_large_session_detail, each bind overload ends in the base class's bind with
 * that layout, and the result is cast to this type. A subclass supplies setSession, which must
 * keep the session in mSession for getSession to return it.
 */
package com.obretro.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obretro.app.R;
import com.obretro.app.data.model.Session;

public abstract class LargeSessionDetailBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.RelativeLayout container;
    @NonNull
    public final android.widget.TextView date;
    @NonNull
    public final android.widget.TextView description;
    /**
     * A ConstraintLayout Group, so changing its visibility shows or hides every view it references
     * at once.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Group details;
    @NonNull
    public final android.view.View divider1;
    @NonNull
    public final android.view.View divider2;
    @NonNull
    public final android.view.View divider3;
    /**
     * The name and email fields each come as a text field plus the TextInputLayout around it;
     * hints and errors are shown on the layout.
     */
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText emailInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout emailLayout;
    @NonNull
    public final android.widget.TextView ended;
    @NonNull
    public final android.widget.ImageView home;
    @NonNull
    public final android.widget.Button join;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText nameInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout nameLayout;
    @NonNull
    public final android.widget.TextView runningTime;
    @NonNull
    public final android.widget.TextView scheduled;
    @NonNull
    public final androidx.core.widget.NestedScrollView scrollView;
    @NonNull
    public final android.widget.TextView showDetails;
    @NonNull
    public final android.widget.TextView speakerLabel;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView speakerList;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeContainer;
    @NonNull
    public final android.widget.TextView textView1;
    @NonNull
    public final android.widget.TextView textView3;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView thumbnail;
    @NonNull
    public final android.widget.TextView time;
    @NonNull
    public final android.widget.TextView title;
    /**
     * The shown session, written by the subclass's setSession and read by getSession. It is null
     * until a session is set.
     */
    @Bindable
    protected Session mSession;

    /**
     * Takes the 26 views in the alphabetical order of the fields. A subclass must pass them in
     * exactly this order, and since many of them are TextViews, a swapped argument still compiles
     * but binds the wrong view.
     */
    protected LargeSessionDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.RelativeLayout container, android.widget.TextView date, android.widget.TextView description, androidx.constraintlayout.widget.Group details, android.view.View divider1, android.view.View divider2, android.view.View divider3, com.google.android.material.textfield.TextInputEditText emailInput, com.google.android.material.textfield.TextInputLayout emailLayout, android.widget.TextView ended, android.widget.ImageView home, android.widget.Button join, com.google.android.material.textfield.TextInputEditText nameInput, com.google.android.material.textfield.TextInputLayout nameLayout, android.widget.TextView runningTime, android.widget.TextView scheduled, androidx.core.widget.NestedScrollView scrollView, android.widget.TextView showDetails, android.widget.TextView speakerLabel, androidx.recyclerview.widget.RecyclerView speakerList, androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeContainer, android.widget.TextView textView1, android.widget.TextView textView3, com.facebook.drawee.view.SimpleDraweeView thumbnail, android.widget.TextView time, android.widget.TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.date = date;
        this.description = description;
        this.details = details;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.emailInput = emailInput;
        this.emailLayout = emailLayout;
        this.ended = ended;
        this.home = home;
        this.join = join;
        this.nameInput = nameInput;
        this.nameLayout = nameLayout;
        this.runningTime = runningTime;
        this.scheduled = scheduled;
        this.scrollView = scrollView;
        this.showDetails = showDetails;
        this.speakerLabel = speakerLabel;
        this.speakerList = speakerList;
        this.swipeContainer = swipeContainer;
        this.textView1 = textView1;
        this.textView3 = textView3;
        this.thumbnail = thumbnail;
        this.time = time;
        this.title = title;
    }

    /**
     * Must store the session in mSession so that getSession returns it.
     */
    public abstract void setSession(@Nullable com.obretro.app.data.model.Session Session);

    @Nullable
    public com.obretro.app.data.model.Session getSession() {
        return mSession;
    }

    @NonNull
    public static LargeSessionDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component and otherwise behaves like the four-argument
        // form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LargeSessionDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
        // The cast holds because inflateInternal creates the binding registered for this layout.
        return (LargeSessionDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_large_session_detail, root, attachToRoot, component);
    }
    @NonNull
    public static LargeSessionDetailBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LargeSessionDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object component) {
        // Inflates with no parent and without attaching, so the caller decides where the returned
        // root view goes.
        return (LargeSessionDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_large_session_detail, null, false, component);
    }
    @NonNull
    public static LargeSessionDetailBinding bind(@NonNull android.view.View view) {
        // Binds a view that is already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LargeSessionDetailBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object component) {
        // Binds the given view with the activity_large_session_detail layout and casts the result
        // to this type.
        return (LargeSessionDetailBinding)bind(component, view, R.layout.activity_large_session_detail);
    }
}
