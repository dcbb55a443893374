package com.dorvavik.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * All fields default to zero. The three-argument constructor leaves wheel and both absolute
 * coordinates at 0.
 */
public class IMouseEvent implements Parcelable {
    public int action = 0;
    public int deltaX = 0;
    public int deltaY = 0;
    public int wheel = 0;

    public float absoluteX = 0;
    public float absoluteY = 0;

    public IMouseEvent()
    {
    }

    public IMouseEvent(int action, int deltaX, int deltaY) {
        this.action = action;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
    }

    /**
     * Layout is four ints (action, deltaX, deltaY, wheel) followed by two floats. It must mirror
     * writeToParcel exactly, or the fields are misread.
     */
    public IMouseEvent(Parcel src) {
        action = src.readInt();
        deltaX = src.readInt();
        deltaY = src.readInt();
        wheel = src.readInt();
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
        dest.writeInt(action);
        dest.writeInt(deltaX);
        dest.writeInt(deltaY);
        dest.writeInt(wheel);
        dest.writeFloat(absoluteX);
        dest.writeFloat(absoluteY);
    }
}
