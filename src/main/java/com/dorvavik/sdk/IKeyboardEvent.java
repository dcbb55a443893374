/*
 * Carries a key code and action pair as a Parcelable. writeToParcel writes keyCode then action,
 * and the Parcel constructor used by CREATOR reads them back in that same order. Changing one
 * order without the other swaps the two fields.
 */
package com.dorvavik.sdk;

import android.os.Parcel;
import android.os.Parcelable;

public class IKeyboardEvent implements Parcelable {
    public int keyCode;
    public int action;

    public IKeyboardEvent(int keyCode, int action) {
        this.keyCode = keyCode;
        this.action = action;
    }

    public IKeyboardEvent(Parcel src) {
        this.keyCode = src.readInt();
        this.action = src.readInt();
    }

    public static final Creator<IKeyboardEvent> CREATOR = new Creator() {
        @Override
        public IKeyboardEvent createFromParcel(Parcel src) {
            return new IKeyboardEvent(src);
        }

        @Override
        public IKeyboardEvent[] newArray(int size) {
            return new IKeyboardEvent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.keyCode);
        dest.writeInt(this.action);
    }
}
