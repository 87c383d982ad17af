/*
 * Measures elapsed run time on a scaled clock: real milliseconds since start(), minus any paused
 * spans, are multiplied by ticks. The run begins with start(). pause() and resume() bracket the
 * spans that are left out of the count, and stop() freezes the scaled current time into stopTime.
 * currentTimeMillis() and currentTime() give the scaled "now" as start + elapsed, and
 * systemTimeMillis(Calendar) maps a scaled instant back to wall-clock time. For example, with
 * ticks 2, a start at 1000 and 100 ms paused, a wall time of 1500 gives elapsed (1500-1000-100)*2
 * = 800 and a scaled now of 1800.
 */
package dorrazo.core;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Clock {
    /**
     * Speed factor applied to elapsed time; setTicks keeps it at least 1, which also keeps the
     * division in systemTimeMillis(Calendar) from being by zero.
     */
    private long ticks = 1;
    private Calendar startTime = null;
    private Calendar stopTime = null;
    private boolean running;
    /**
     * Wall-clock millis at which the current pause began; 0 means not paused, which is what
     * isPaused() tests.
     */
    private long startWaiting;
    /**
     * Total wall-clock millis spent paused since start(); subtracted before scaling.
     */
    private long waiting;

    public Clock() {
        this.running = false;
        this.startWaiting = 0;
        this.waiting = 0;
    }

    public final long getTicks() {
        return this.ticks;
    }

    public final void setTicks(long ticks) {
        // A value of 0 or below becomes 1, so setTicks(0) leaves the clock at real speed.
        this.ticks = (ticks < 1) ? 1 : ticks;
    }

    public final void start() {
        this.startTime = GregorianCalendar.getInstance();
        this.startWaiting = 0;
        this.waiting = 0;
        this.running = true;
        this.stopTime = null;
    }

    public final void stop() {
        // currentTime() must run while running is still true: it then builds the scaled now,
        // whereas once running is false it only returns the existing stopTime.
        this.stopTime = currentTime();
        this.running = false;
    }

    public final void pause() {
        // pause() leaves running true; elapsedTimeMillis instead freezes at this moment because
        // startWaiting is now nonzero.
        this.startWaiting = System.currentTimeMillis();
    }

    public final void resume() {
        // Adds the length of the pause just ended, e.g. paused at 2000 and resumed at 2300 adds
        // 300.
        this.waiting += System.currentTimeMillis() - this.startWaiting;
        this.startWaiting = 0;
        this.running = true;
        this.stopTime = null;
    }

    public boolean isRunning() {
        return this.running;
    }

    public boolean isPaused() {
        return this.startWaiting != 0;
    }

    @Nullable
    public final Calendar getStartTime() {
        if (this.startTime == null)
            return null;

        // Returns a new Calendar at the same instant, so changes the caller makes do not reach the
        // stored start time.
        Calendar c = GregorianCalendar.getInstance();
        c.setTimeInMillis(this.startTime.getTimeInMillis());
        return c;
    }

    @Nullable
    public final Calendar getStopTime() {
        if (this.stopTime == null)
            return null;

        Calendar c = GregorianCalendar.getInstance();
        c.setTimeInMillis(this.stopTime.getTimeInMillis());
        return c;
    }

    public final long elapsedTimeMillis() {
        if (this.startTime == null)
            return 0;

        if (!this.running) {
            // After stop(), stopTime already holds a scaled time, so the difference is returned
            // without multiplying by ticks again.
            return (this.stopTime != null)
                    ? this.stopTime.getTimeInMillis() - this.startTime.getTimeInMillis()
                    : 0;
        }

        // While paused, elapsed time is measured up to the pause start, so it does not grow during
        // the pause.
        long timeMillis = (this.startWaiting > 0) ? this.startWaiting : System.currentTimeMillis();
        long elapsedTime = timeMillis - this.startTime.getTimeInMillis() - this.waiting;
        return elapsedTime * this.ticks;
    }

    public final long currentTimeMillis() {
        if (this.startTime == null)
            return 0;

        // Once stopped, the frozen stop instant is the current time.
        if (!this.running && this.stopTime != null)
            return this.stopTime.getTimeInMillis();

        return this.startTime.getTimeInMillis() + elapsedTimeMillis();
    }

    @Nullable
    public final Calendar currentTime() {
        if (!this.running)
            return this.stopTime;

        Calendar c = GregorianCalendar.getInstance();
        c.setTimeInMillis(currentTimeMillis());
        return c;
    }

    public final long systemTimeMillis() {
        return System.currentTimeMillis();
    }

    public final long systemTimeMillis(@NotNull Calendar date) {
        if (this.startTime == null)
            return 0;

        long dateTimeMillis = date.getTimeInMillis();
        long startTimeMillis = this.startTime.getTimeInMillis();
        // Inverts the scaling: a scaled offset is divided by ticks and the paused time is added
        // back; with start 1000, waiting 100, ticks 2 and date 1800 this gives 1000+100+400 =
        // 1500.
        return startTimeMillis + this.waiting + ((dateTimeMillis - startTimeMillis) / this.ticks);
    }
}
