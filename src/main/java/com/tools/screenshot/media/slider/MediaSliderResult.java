/*
 * Parcelable that carries one uri back from the slider. writeToParcel and CREATOR must stay
 * symmetric, writing and reading exactly one Parcelable uri, or unparcelling reads the wrong data.
 */
package com.tools.screenshot.media.slider;

import android.net.Uri;
import android.os.Parcel;

import com.app.shared.platform.core.parcel.ResultParcel;

/**
 * The slider's result: the media it showed.
 */
public class MediaSliderResult implements ResultParcel {

    public static final Creator<MediaSliderResult> CREATOR = new Creator<MediaSliderResult>() {
        @Override
        public MediaSliderResult createFromParcel(Parcel in) {
            // Uri's class loader lets readParcelable create the Uri subclass that was written.
            return new MediaSliderResult(in.readParcelable(Uri.class.getClassLoader()));
        }

        @Override
        public MediaSliderResult[] newArray(int size) {
            return new MediaSliderResult[size];
        }
    };

    public final Uri mediaUri;

    public MediaSliderResult(Uri mediaUri) {
        this.mediaUri = mediaUri;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mediaUri, flags);
    }
}
