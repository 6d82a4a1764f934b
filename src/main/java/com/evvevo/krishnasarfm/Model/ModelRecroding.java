/*
 * Pairs a recording's file name with a long recordTime value.
 */
package com.evvevo.krishnasarfm.Model;

public class ModelRecroding {
    public long recordTime;
    public String fileName;
}
