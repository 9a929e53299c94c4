/*
 * One break within a day, with start and end times kept as unparsed strings. Nothing here checks
 * that the end comes after the start.
 */
package com.norlanex.nestleapp.bo;

public class CeDayBreak {
    private String breakStartTime;
    private String breakEndTime;

    public String getBreakStartTime() {
        return breakStartTime;
    }

    public void setBreakStartTime(String breakStartTime) {
        this.breakStartTime = breakStartTime;
    }

    public String getBreakEndTime() {
        return breakEndTime;
    }

    public void setBreakEndTime(String breakEndTime) {
        this.breakEndTime = breakEndTime;
    }
}
