/*
 * Parcelable description of an alert dialog, so it can travel in a Bundle and survive re-creation.
 * Callers fill it through Lombok setters, take a request code from generateRequestCode and may set
 * a target fragment tag. The request and result codes are plain ints that tell the target which
 * question and which answer it got.
 */
package com.obverel.showtime.common.widget.alert.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicInteger;

import lombok.Getter;
import lombok.Setter;

/**
 * What an alert dialog shows, and where its positive answer goes: the fragment tagged
 * targetFragmentTag gets it, with the request and result codes that tell which question and which
 * answer it was.
 */
@Getter
@Setter
public class AlertDialogData implements Parcelable {

    /**
     * Static, so the counter lives per process and starts again after each process start; the
     * first code handed out is 1.
     */
    private static final AtomicInteger REQUEST_CODE_GENERATOR = new AtomicInteger();

    private String title;
    private String message;
    private String positiveButtonText;
    private String negativeButtonText;
    private int requestCode;
    private int resultCode;
    private String targetFragmentTag;

    public AlertDialogData() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a new field has to be added
     * at the same place in both.
     */
    private AlertDialogData(Parcel in) {
        title = in.readString();
        message = in.readString();
        positiveButtonText = in.readString();
        negativeButtonText = in.readString();
        requestCode = in.readInt();
        resultCode = in.readInt();
        targetFragmentTag = in.readString();
    }

    /**
     * @return a request code no other caller of this method gets
     */
    public static int generateRequestCode() {
        return REQUEST_CODE_GENERATOR.incrementAndGet();
    }

    public boolean hasTargetFragment() {
        // Both null and "" mean there is no target fragment.
        return !TextUtils.isEmpty(targetFragmentTag);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(message);
        dest.writeString(positiveButtonText);
        dest.writeString(negativeButtonText);
        dest.writeInt(requestCode);
        dest.writeInt(resultCode);
        dest.writeString(targetFragmentTag);
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * The Android framework uses this Creator to rebuild instances from a parcel; Parcelable needs
     * it as a public static CREATOR field.
     */
    public static final Creator<AlertDialogData> CREATOR = new Creator<AlertDialogData>() {
        @Override
        public AlertDialogData createFromParcel(Parcel in) {
            return new AlertDialogData(in);
        }

        @Override
        public AlertDialogData[] newArray(int size) {
            return new AlertDialogData[size];
        }
    };
}
