package com.obretro.app.view.element;

import android.content.Context;
import android.util.AttributeSet;

import androidx.activity.l_2;
import androidx.appcompat.widget.AppCompatTextView;

import com.heapanalytics.android.internal.HeapInternal;
import com.obretro.app.R;
import com.obretro.app.model.KudoSession;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import qb.e_2;

import xb.f_2;

import y0.a_2;

/**
 * Text view that shows a session's status and counts down to its start time, refreshing itself
 * every second while the session is scheduled.
 */
public class SessionStatusTextView extends AppCompatTextView {
    // Drawable states: middle while the meeting is running, last when the session is ended, first otherwise.
    public static final int[] stateSets = {
            android.R.attr.state_first,
            android.R.attr.state_middle,
            android.R.attr.state_last,
    };
    public l_2 refreshRunnable = new l_2(7, this);
    public KudoSession session;

    public SessionStatusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        e_2.f("context", context);
    }

    @Override
    public final int[] onCreateDrawableState(int extraSpace) {
        // Three slots are reserved, though at most one of the three states is merged at a time.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 3);
        KudoSession sessionModel = session;
        // Without a session, no extra state is added.
        if (sessionModel != null) {
            if (sessionModel.isRunning()) {
                mergeDrawableStates(drawableState, new int[]{stateSets[1]});
            } else {
                if (sessionModel.isEnded()) {
                    mergeDrawableStates(drawableState, new int[]{stateSets[2]});
                } else {
                    mergeDrawableStates(drawableState, new int[]{stateSets[0]});
                }
            }
        }
        e_2.e("drawableState", drawableState);
        return drawableState;
    }

    @Override
    public final void onDetachedFromWindow() {
        removeCallbacks(refreshRunnable);
        super.onDetachedFromWindow();
    }

    public final void setSession(KudoSession kudoSession) {
        String str;
        e_2.f("kudoSession", kudoSession);
        // If an equal session is already held, the earlier instance is kept. The text below is
        // always computed from the argument.
        if (this.session == null || !e_2.a(this.session, kudoSession)) {
            this.session = kudoSession;
        }
        // Any queued refresh is removed first, so repeated setSession calls never stack more than
        // one pending tick.
        removeCallbacks(refreshRunnable);
        if (f_2.B(kudoSession.status, "finished", true)) {
            HeapInternal.suppress_android_widget_TextView_setText(this, getContext().getString(R.string.label_finished));
            Object ignored = a_2.a;
            setTextColor(a_2.d_2.a(getContext(), R.color.text_finished));
        } else {
            if (f_2.B(kudoSession.status, "canceled", true)) {
                HeapInternal.suppress_android_widget_TextView_setText(this, getContext().getString(R.string.label_cancelled));
                Object ignored = a_2.a;
                setTextColor(a_2.d_2.a(getContext(), R.color.text_cancel));
            } else {
                // Only this path posts a refresh. Finished, cancelled and running sessions show
                // fixed text.
                if (!kudoSession.isRunning()) {
                    long diff_time = -1;
                    String initialTime = kudoSession.startTime;
                    e_2.f("timeString", initialTime);
                    Date parsedDate = null;
                    try {
                        // Parses a UTC timestamp with milliseconds and a literal Z. On failure the
                        // error is logged and diff_time stays -1.
                        DateFormat input = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
                        input.setTimeZone(TimeZone.getTimeZone("UTC"));
                        parsedDate = input.parse(initialTime);
                    } catch (Exception exc) {
                        String exceptionMessage = exc.getLocalizedMessage();
                        yd.a_2.b(6, exceptionMessage != null ? exceptionMessage : "");
                    }
                    if (parsedDate != null) {
                        diff_time = parsedDate.getTime();
                    }
                    Object ignored = a_2.a;
                    setTextColor(a_2.d_2.a(getContext(), R.color.text_scheduled));
                    // An unparsable start time gives empty text, but the refresh is still queued.
                    if (diff_time == -1) {
                        str = "";
                    } else {
                        // Seconds until start: 3725 gives hour 1, minute 2, second 5. Once the
                        // start has passed while isRunning() is false, the value is zero or
                        // negative and the seconds label is used.
                        long time_diff = (diff_time - Calendar.getInstance().getTimeInMillis()) / 1000;
                        int second = (int) (time_diff % 60);
                        int minute_tmp = (int) (time_diff / 60);
                        int minute = minute_tmp % 60;
                        int hour = minute_tmp / 60;
                        // Whole hours drop the minutes, and seconds are shown only when less than
                        // an hour remains.
                        if (hour > 0 && minute == 0) {
                            str = getContext().getString(R.string.label_start_hours, hour);
                            e_2.e("context.getString(R.stri…label_start_hours, hours)", str);
                        } else if (hour > 0 && minute > 0) {
                            str = getContext().getString(
                                    R.string.label_starts_hours_minutes,
                                    hour,
                                    minute
                            );
                            e_2.e("context.getString(\n     …     minute\n            )", str);
                        } else if (minute > 0) {
                            str = getContext().getString(R.string.label_starts_minutes_seconds, minute, second);
                            e_2.e("context.getString(R.stri…_seconds, minute, second)", str);
                        } else {
                            str = getContext().getString(R.string.label_starts_seconds, second);
                            e_2.e("context.getString(R.stri…l_starts_seconds, second)", str);
                        }
                    }
                    HeapInternal.suppress_android_widget_TextView_setText(this, str);
                    postDelayed(refreshRunnable, 1000L);
                } else {
                    Object ignored = a_2.a;
                    setTextColor(a_2.d_2.a(getContext(), R.color.text_live));
                    HeapInternal.suppress_android_widget_TextView_setText(this, getContext().getString(R.string.label_meeting_running));
                }
            }
        }
        // The drawable state is refreshed on every call, so the state that onCreateDrawableState
        // picks follows the session just set.
        refreshDrawableState();
    }
}
