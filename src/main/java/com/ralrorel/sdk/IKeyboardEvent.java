/*
 * Carries a key code and action through a Parcel. writeToParcel writes keyCode then keyAction, and
 * the Parcel constructor reads them back in the same order, so the two must stay in step.
 */
package com.ralrorel.sdk;

import android.os.Parcel;
import android.os.Parcelable;

public class IKeyboardEvent implements Parcelable {

  public int keyCode;
  public int keyAction;

  /**
   * CREATOR is the static field Android uses to rebuild instances and typed arrays from a Parcel.
   */
  public static final Parcelable.Creator<IKeyboardEvent> CREATOR =
      new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel in) {
          return new IKeyboardEvent(in);
        }

        @Override
        public Object[] newArray(int size) {
          return new IKeyboardEvent[size];
        }
      };

  public IKeyboardEvent(int code, int action) {
    keyCode = code;
    keyAction = action;
  }

  public IKeyboardEvent(Parcel in) {
    keyCode = in.readInt();
    keyAction = in.readInt();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(keyCode);
    dest.writeInt(keyAction);
  }
}
