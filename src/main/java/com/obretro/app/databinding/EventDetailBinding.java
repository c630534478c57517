/*
 * Abstract binding for the activity_event_detail layout. It holds fifteen typed view references,
 * including a SwipeRefreshLayout, a RecyclerView, a drawee thumbnail and a details Group, plus one
 * bindable Event. The constructor only stores the views it receives. Creation goes through the
 * static inflate and bind methods, which pass the layout id to ViewDataBinding, and the Event
 * reaches the views only through the subclass's setEvent.
 */
package com.obretro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obretro.app.R;
import com.obretro.app.data.model.Event;

public abstract class EventDetailBinding extends ViewDataBinding {
    @NonNull
    public final TextView date;
    @NonNull
    public final TextView description;
    /**
     * A ConstraintLayout Group, so a visibility set on it applies to every view it references.
     */
    @NonNull
    public final Group details;
    @NonNull
    public final View divider1;
    @NonNull
    public final View divider2;
    @NonNull
    public final View divider3;
    @NonNull
    public final ImageView home;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView showDetails;
    @NonNull
    public final SwipeRefreshLayout swipeContainer;
    @NonNull
    public final TextView textView1;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final TextView textView3;
    @NonNull
    public final SimpleDraweeView thumbnail;
    @NonNull
    public final TextView title;
    /**
     * Null until setEvent runs; getEvent returns the last value set.
     */
    @Bindable
    protected Event mEvent;

    /**
     * The views are listed in alphabetical order by field name; many share the TextView or View
     * type, so a subclass that passes them out of order still compiles but binds the wrong views.
     */
    protected EventDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView date, TextView description, Group details, View divider1, View divider2,
        View divider3, ImageView home, RecyclerView recyclerView, TextView showDetails,
        SwipeRefreshLayout swipeContainer, TextView textView1, TextView textView2, TextView textView3,
        SimpleDraweeView thumbnail, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.date = date;
        this.description = description;
        this.details = details;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.home = home;
        this.recyclerView = recyclerView;
        this.showDetails = showDetails;
        this.swipeContainer = swipeContainer;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.thumbnail = thumbnail;
        this.title = title;
    }
    public abstract void setEvent(@Nullable Event Event);
    @Nullable
    public Event getEvent() {
        return mEvent;
    }
    /**
     * With attachToRoot true and a non-null root, the inflated view is added to root.
     */
    @NonNull
    public static EventDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static EventDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (EventDetailBinding)ViewDataBinding.<EventDetailBinding>inflateInternal(inflater, R.layout.activity_event_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static EventDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, so the view is unattached and gets no parent layout params.
     */
    @NonNull
    @Deprecated
    public static EventDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (EventDetailBinding)ViewDataBinding.<EventDetailBinding>inflateInternal(inflater, R.layout.activity_event_detail, null, false, bindingComponent);
    }
    @NonNull
    public static EventDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast assumes the view was inflated from activity_event_detail; a view from another
     * layout fails here.
     */
    @NonNull
    @Deprecated
    public static EventDetailBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (EventDetailBinding)bind(bindingComponent, view, R.layout.activity_event_detail);
    }
}
