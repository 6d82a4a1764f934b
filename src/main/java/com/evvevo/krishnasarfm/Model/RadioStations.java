/*
 * Holds one station's id, name, stream URL and country, and lets Android pass it between
 * components as a Parcel through CREATOR.
 */
package com.evvevo.krishnasarfm.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class RadioStations implements Parcelable {
    public String stationName, streamingUrl, country;
    public String id;


    /**
     * Reads the fields in exactly the order writeToParcel writes them (id, name, URL, country);
     * changing one order without the other mixes up the fields.
     */
    private RadioStations(Parcel in) {
        id = in.readString();
        stationName = in.readString();
        streamingUrl = in.readString();
        country = in.readString();
    }

    public RadioStations() {
    }

    public static final Creator<RadioStations> CREATOR = new Creator<RadioStations>() {
        @Override
        public RadioStations createFromParcel(Parcel in) {
            return new RadioStations(in);
        }

        @Override
        public RadioStations[] newArray(int size) {
            return new RadioStations[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the Parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(stationName);
        parcel.writeString(streamingUrl);
        parcel.writeString(country);
    }
}
