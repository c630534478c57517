/*
 * Slide-down banner that inflates item_console_notification, keeps references to its title,
 * description, icon, action image and turn-off views, and starts invisible. show() fills those
 * views, falling back to black text, a transparent action background and a chevron icon when the
 * nullable resources are null. It then starts the banner above its resting place and animates it
 * down to zero, with an end action built from this view and the time value. show() also stores the
 * two callbacks that the click listeners, built with this view, can reach. slideOut() moves the
 * banner back up, and onDetachedFromWindow stops the animation, drops pending hides and clears
 * both callbacks.
 */
package com.obretro.app.view.element;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.i1_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.heapanalytics.android.internal.HeapInternal;
import com.obretro.app.R;

import ib.d_2;

import qb.e_2;

import z5.ViewClickListener;

import y0.a_2;

public final class ConsoleNotificationView extends ConstraintLayout {
    public static final int DEFAULT_STATE;
    /**
     * Built with this view; onDetachedFromWindow removes any pending post of it from the view's
     * queue.
     */
    public final i1_2 hideRunnable = new i1_2(7, this);
    public TextView titleView;
    public TextView descriptionView;
    public ImageView iconView;
    public ImageView actionView;
    public View turnOffView;
    public pb.a_2<d_2> turnOffCallback;
    public pb.a_2<d_2> dismissCallback;

    static {
        DEFAULT_STATE = 0;
    }

    public ConsoleNotificationView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        e_2.f("context", context);
        LayoutInflater.from(context).inflate(R.layout.item_console_notification, this);
        View findViewById = findViewById(R.id.textViewTitle);
        e_2.e("findViewById(R.id.textViewTitle)", findViewById);
        this.titleView = (TextView) findViewById;
        View findViewById2 = findViewById(R.id.textViewDescription);
        e_2.e("findViewById(R.id.textViewDescription)", findViewById2);
        this.descriptionView = (TextView) findViewById2;
        View findViewById3 = findViewById(R.id.image);
        e_2.e("findViewById(R.id.image)", findViewById3);
        this.iconView = (ImageView) findViewById3;
        View findViewById4 = findViewById(R.id.actionView);
        e_2.e("findViewById(R.id.actionView)", findViewById4);
        this.actionView = (ImageView) findViewById4;
        View findViewById5 = findViewById(R.id.textViewTurnOffNotification);
        e_2.e("findViewById(R.id.textViewTurnOffNotification)", findViewById5);
        this.turnOffView = findViewById5;
        // Both listeners are built with this view, so they can reach the stored callbacks and
        // hideRunnable.
        findViewById(R.id.textViewTurnOffNotification).setOnClickListener(new g9.a_2(0, this));
        findViewById(R.id.notificationContainer).setOnClickListener(new ViewClickListener(1, this));
        // INVISIBLE rather than GONE keeps the view in layout, so getHeight() is non-zero by the
        // time show() computes its start offset.
        setVisibility(INVISIBLE);
    }

    public final void slideOut() {
        // Targets 1.5 times the height, past the 1.1 start offset show() uses: an 80 px banner
        // ends at -120 px. Visibility is left unchanged.
        animate()
                .translationY(-getHeight() * 1.5f)
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(200L);
    }

    @Override
    public final void onDetachedFromWindow() {
        // The animation is cancelled and the runnable removed before the callbacks are cleared, so
        // neither can fire on a detached view.
        animate().cancel();
        removeCallbacks(hideRunnable);
        dismissCallback = null;
        turnOffCallback = null;
        super.onDetachedFromWindow();
    }

    public final void show(String title, String description, int iconResId, Integer textColorRes, Integer actionIconRes, Integer actionColorRes,
                     long time, pb.a_2<d_2> onTurnOffNotification, pb.a_2<d_2> onClick, boolean hideTurnOffNotificationButton) {
        e_2.f("title", title);
        e_2.f("description", description);
        e_2.f("onTurnOffNotification", onTurnOffNotification);
        // GONE also frees the button's space, so the rest of the layout closes the gap.
        turnOffView.setVisibility(hideTurnOffNotificationButton ? GONE : VISIBLE);
        HeapInternal.suppress_android_widget_TextView_setText(titleView, title);
        Object ignored = a_2.a;
        titleView.setTextColor(a_2.d_2.a(getContext(), textColorRes != null ? textColorRes : R.color.black));
        actionView.setBackgroundColor(a_2.d_2.a(getContext(), actionColorRes != null ? actionColorRes : android.R.color.transparent));
        actionView.setImageResource(actionIconRes != null ? actionIconRes : R.drawable.ic_chev_right_black);
        HeapInternal.suppress_android_widget_TextView_setText(descriptionView, description);
        // The description row is hidden with GONE when b_2.U(description) has length zero.
        descriptionView.setVisibility((kotlin.text.b_2.U(description).toString().length() == 0) ? GONE : VISIBLE);
        iconView.setBackgroundResource(iconResId);
        setVisibility(VISIBLE);
        // Starts 1.1 heights above rest: an 80 px banner starts at -88 px and slides to 0 over 300
        // ms.
        setTranslationY(-getHeight() * 1.1f);
        animate()
                .translationY(0f)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setDuration(300L)
                .setStartDelay(0L)
                .withEndAction(new g9.b_2(this, time));
        // Each call replaces the callbacks from any earlier show(), so only the latest banner's
        // handlers are kept.
        this.dismissCallback = onClick;
        this.turnOffCallback = onTurnOffNotification;
    }
}
