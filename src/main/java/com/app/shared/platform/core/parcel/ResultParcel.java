package com.app.shared.platform.core.parcel;

import android.os.Parcelable;

/**
 * The payload of an activity result, carried as a parcelable extra.
 */
public interface ResultParcel extends Parcelable {
}
