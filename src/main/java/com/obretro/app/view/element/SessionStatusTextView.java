/*
 * Text view that shows a session's status and exposes it as a drawable state. Finished and
 * canceled statuses get fixed labels and colours, and a live or started session gets the running
 * label. Any other session shows a countdown to its startTime and reschedules itself every second
 * through refreshRunnable, which calls setSession again with the stored session. Each setSession
 * ends with refreshDrawableState, so onCreateDrawableState maps the session to state_middle,
 * state_last or state_first. Detaching removes the pending refresh.
 */
package com.obretro.app.view.element;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.obretro.app.R;
import com.obretro.app.model.KudoSession;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.text.StringsKt;

public class SessionStatusTextView extends AppCompatTextView {
    // Drawable states: middle while the meeting is running, last when the session is ended, first otherwise.
    public static final int[] stateSets = {
            android.R.attr.state_first,
            android.R.attr.state_middle,
            android.R.attr.state_last,
    };
    /**
     * Reads this.session when it runs, so the countdown is recomputed from whatever session was
     * last set.
     */
    public Runnable refreshRunnable = () -> setSession(this.session);
    public KudoSession session;

    public SessionStatusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final int[] onCreateDrawableState(int extraSpace) {
        // Three slots are reserved, but at most one state is merged; with no session, none is
        // added.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 3);
        KudoSession sessionModel = session;
        if (sessionModel != null) {
            if (sessionModel.isLiveOrStarted()) {
                mergeDrawableStates(drawableState, new int[]{stateSets[1]});
            } else {
                if (sessionModel.isEnded()) {
                    mergeDrawableStates(drawableState, new int[]{stateSets[2]});
                } else {
                    mergeDrawableStates(drawableState, new int[]{stateSets[0]});
                }
            }
        }
        return drawableState;
    }

    @Override
    public final void onDetachedFromWindow() {
        removeCallbacks(refreshRunnable);
        super.onDetachedFromWindow();
    }

    public final void setSession(KudoSession kudoSession) {
        String str;
        // An equal session keeps the stored instance; otherwise the new one replaces it. The rest
        // of the method reads the argument.
        if (this.session == null || !this.session.equals(kudoSession)) {
            this.session = kudoSession;
        }
        // Any pending tick is dropped first, so finished, canceled or live sessions stop
        // refreshing, and the scheduled branch never leaves two ticks queued.
        removeCallbacks(refreshRunnable);
        // Compared ignoring case, so "Finished" or "FINISHED" match too.
        if (StringsKt.equals(kudoSession.status, "finished", true)) {
            setText(getContext().getString(R.string.label_finished));
            setTextColor(ContextCompat.getColor(getContext(), R.color.text_finished));
        } else {
            if (StringsKt.equals(kudoSession.status, "canceled", true)) {
                setText(getContext().getString(R.string.label_cancelled));
                setTextColor(ContextCompat.getColor(getContext(), R.color.text_cancel));
            } else {
                if (!kudoSession.isLiveOrStarted()) {
                    // -1 marks a start time that is missing or unparseable, and it produces empty
                    // text.
                    long diff_time = -1;
                    String initialTime = kudoSession.startTime;
                    Date parsedDate = null;
                    try {
                        // The pattern needs milliseconds and a trailing literal Z. A value without
                        // the millisecond part throws, is logged, and leaves parsedDate null.
                        DateFormat input = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
                        // Z is quoted as a literal, so the zone is not parsed; setting UTC here
                        // makes the text read as UTC.
                        input.setTimeZone(TimeZone.getTimeZone("UTC"));
                        parsedDate = input.parse(initialTime);
                    } catch (Exception exc) {
                        String exceptionMessage = exc.getLocalizedMessage();
                        Log.e("SessionStatusTextView", exceptionMessage != null ? exceptionMessage : "");
                    }
                    if (parsedDate != null) {
                        diff_time = parsedDate.getTime();
                    }
                    setTextColor(ContextCompat.getColor(getContext(), R.color.text_scheduled));
                    // The refresh below is still posted, so the text stays empty and is retried
                    // every second.
                    if (diff_time == -1) {
                        str = "";
                    } else {
                        // Seconds until start: 3725 gives hour 1, minute 2, second 5. Once the
                        // start has passed while isLiveOrStarted() is false, the value is zero or
                        // negative and the seconds label is used.
                        long time_diff = (diff_time - Calendar.getInstance().getTimeInMillis()) / 1000;
                        int second = (int) (time_diff % 60);
                        int minute_tmp = (int) (time_diff / 60);
                        int minute = minute_tmp % 60;
                        int hour = minute_tmp / 60;
                        // 7200 s gives hour 2 and minute 0, which uses the hours-only label. When
                        // both are non-zero, seconds are dropped from the text.
                        if (hour > 0 && minute == 0) {
                            str = getContext().getString(R.string.label_start_hours, hour);
                        } else if (hour > 0 && minute > 0) {
                            str = getContext().getString(
                                    R.string.label_starts_hours_minutes,
                                    hour,
                                    minute
                            );
                        } else if (minute > 0) {
                            // 90 s gives minute 1 and second 30; 45 s falls through to the
                            // seconds-only label.
                            str = getContext().getString(R.string.label_starts_minutes_seconds, minute, second);
                        } else {
                            str = getContext().getString(R.string.label_starts_seconds, second);
                        }
                    }
                    setText(str);
                    // Posted on every pass of this branch, so the countdown ticks once a second
                    // until the status changes or the view detaches.
                    postDelayed(refreshRunnable, 1000L);
                } else {
                    setTextColor(ContextCompat.getColor(getContext(), R.color.text_live));
                    // No refresh is posted here, because the tick was already removed above.
                    setText(getContext().getString(R.string.label_meeting_running));
                }
            }
        }
        // Re-runs onCreateDrawableState so the background follows the new session.
        refreshDrawableState();
    }
}
