package com.sollerio.gtmccloud.event;

/**
 * Progress of the home images download: currentCount of totalCount files done, the current speed
 * text, and isFinsh once the whole queue has ended (then the counts are 0).
 */
public class HomeImageDownEvent {

    public int currentCount;

    public int totalCount;

    public String speed;

    public boolean isFinsh;

    public HomeImageDownEvent(int currentCount, int totalCount, String speed, boolean isFinsh) {
        this.currentCount = currentCount;
        this.totalCount = totalCount;
        this.speed = speed;
        this.isFinsh = isFinsh;
    }
}
