/*
 * Declares the views of the event card layout and the event it shows, and offers static ways to
 * obtain a binding for that layout. Each inflate overload ends in inflateInternal with
 * R.layout.view_event, each bind overload ends in the base class's bind with the same layout, and
 * the result is cast to this type. Overloads without a component argument pass DataBindingUtil's
 * default component. A subclass supplies setEvent, which must store the event in mEvent for
 * getEvent to return it.
 */
package com.obretro.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obretro.app.R;
import com.obretro.app.data.model.Event;

public abstract class EventViewBinding extends ViewDataBinding {

    @NonNull
    public final androidx.cardview.widget.CardView card;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    @NonNull
    public final android.widget.TextView date;
    @NonNull
    public final android.widget.TextView sessionCount;
    @NonNull
    public final android.widget.TextView sessionLiveCount;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView thumbnail;
    @NonNull
    public final android.widget.TextView title;
    /**
     * The shown event, written by the subclass's setEvent and read by getEvent. It is null until
     * an event is set.
     */
    @Bindable
    protected Event mEvent;

    /**
     * Receives views the subclass has already looked up and keeps them in final fields. The local
     * field count goes straight to ViewDataBinding.
     */
    protected EventViewBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.cardview.widget.CardView card, androidx.constraintlayout.widget.ConstraintLayout container, android.widget.TextView date, android.widget.TextView sessionCount, android.widget.TextView sessionLiveCount, com.facebook.drawee.view.SimpleDraweeView thumbnail, android.widget.TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.card = card;
        this.container = container;
        this.date = date;
        this.sessionCount = sessionCount;
        this.sessionLiveCount = sessionLiveCount;
        this.thumbnail = thumbnail;
        this.title = title;
    }

    public abstract void setEvent(@Nullable com.obretro.app.data.model.Event Event);

    @Nullable
    public com.obretro.app.data.model.Event getEvent() {
        return mEvent;
    }

    @NonNull
    public static EventViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component and otherwise behaves like the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static EventViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
        return (EventViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_event, root, attachToRoot, component);
    }
    @NonNull
    public static EventViewBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static EventViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object component) {
        // Inflates with no parent and without attaching, so the caller places the returned root
        // view.
        return (EventViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_event, null, false, component);
    }
    @NonNull
    public static EventViewBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static EventViewBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object component) {
        // Binds an already inflated view and casts the result to EventViewBinding.
        return (EventViewBinding)bind(component, view, R.layout.view_event);
    }
}
