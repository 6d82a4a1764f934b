/*
 * A plain holder for one schedule entry; title, start and end times and day are all unparsed
 * strings that start as null. ExpandableListAdapter shows the title and joins the two times with a
 * dash.
 */
package com.evvevo.krishnasarfm.Model;

/**
 * One programme of the schedule.
 */
public class ProgramModel {
    private String program_title, start_time, end_time, day;

    public String getProgram_title() {
        return program_title;
    }

    public void setProgram_title(String program_title) {
        this.program_title = program_title;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
