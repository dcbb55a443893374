package com.cloud.common.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * The device to stream: its login credentials, client id and bit rate. Handed to the stream
 * route under INFO_KEY; the H5 bridge parses it from JSON.
 */
class DeviceBean() : Parcelable {
    var name: String? = null
    var password: String? = null
    var clientID: String? = null
    var bitRate: Int = 0

    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        password = parcel.readString()
        clientID = parcel.readString()
        bitRate = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(password)
        parcel.writeString(clientID)
        parcel.writeInt(bitRate)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DeviceBean> {
        override fun createFromParcel(parcel: Parcel): DeviceBean = DeviceBean(parcel)
        override fun newArray(size: Int): Array<DeviceBean?> = arrayOfNulls(size)
    }
}
