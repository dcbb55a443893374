package com.ralrorel.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * All fields default to zero. The three-argument constructor leaves buttons and both absolute
 * coordinates at 0.
 */
public class IMouseEvent implements Parcelable {
    public int buttons = 0;
    public int dx = 0;
    public int dy = 0;
    public int dz = 0;

    public float absoluteX = 0;
    public float absoluteY = 0;

    public IMouseEvent()
    {
    }

    public IMouseEvent(int dx, int dy, int dz) {
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
    }

    /**
     * Layout is four ints (buttons, dx, dy, dz) followed by two floats. It must mirror
     * writeToParcel exactly, or the fields are misread.
     */
    public IMouseEvent(Parcel src) {
        buttons = src.readInt();
        dx = src.readInt();
        dy = src.readInt();
        dz = src.readInt();
        absoluteX = src.readFloat();
        absoluteY = src.readFloat();
    }

    public static final Parcelable.Creator<IMouseEvent> CREATOR = new Parcelable.Creator<IMouseEvent>() {

        @Override
        public IMouseEvent createFromParcel(Parcel source) {
            return new IMouseEvent(source);
        }

        @Override
        public IMouseEvent[] newArray(int size) {
            return new IMouseEvent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(buttons);
        dest.writeInt(dx);
        dest.writeInt(dy);
        dest.writeInt(dz);
        dest.writeFloat(absoluteX);
        dest.writeFloat(absoluteY);
    }
}
