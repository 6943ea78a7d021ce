package com.solralio.smartpos.api.entities.terminal;

/**
 * One beep run: how many beeps, their frequency (20..20000 Hz), and the length of each beep and of
 * the pause between two, in ms.
 */
public class BeepParams {
    private int times;
    private int frequency;
    private int duration;
    private int interval;

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    /**
     * This constructor leaves all four values at 0, and a frequency of 0 is below the 20 Hz lower
     * bound.
     */
    public BeepParams() {
    }

    /**
     * Nothing is range-checked. A frequency outside 20..20000, or negative times, is stored as
     * given.
     */
    public BeepParams(int times, int frequency, int duration, int interval) {
        this.times = times;
        this.frequency = frequency;
        this.duration = duration;
        this.interval = interval;
    }
}
