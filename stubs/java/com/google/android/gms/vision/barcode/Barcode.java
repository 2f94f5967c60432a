/*
 * Stand-in for the Mobile Vision barcode type, which needs Google Play services on a device: the
 * decoded text of a scanned code, handed between screens in an Intent.
 */
package com.google.android.gms.vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

public class Barcode implements Parcelable {

    public String displayValue;

    public Barcode(String displayValue) {
        this.displayValue = displayValue;
    }

    protected Barcode(Parcel in) {
        displayValue = in.readString();
    }

    public static final Creator<Barcode> CREATOR = new Creator<Barcode>() {
        @Override
        public Barcode createFromParcel(Parcel in) {
            return new Barcode(in);
        }

        @Override
        public Barcode[] newArray(int size) {
            return new Barcode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(displayValue);
    }
}
