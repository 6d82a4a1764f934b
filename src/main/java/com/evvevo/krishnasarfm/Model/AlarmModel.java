/*
 * Holds one stored alarm: station details plus the hour and minute it fires.
 */
package com.evvevo.krishnasarfm.Model;

public class AlarmModel {
    public String station_id, country_name, station_name, address, client_url, streaming_url, logo_url;
    public int hour, minutes;
    public String countryId;
}
