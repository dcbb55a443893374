/*
 * Parcelable bean for a keyboard layout. writeToParcel and the Parcel constructor move id, name,
 * config and useCount in that same order, and both must keep it.
 */
package com.cloud.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A saved keyboard layout: its name and the JSON config. greenDAO entity, table KEYBOARD_LIST_BEAN.
 */
public class KeyboardListBean implements Parcelable {
    /**
     * Boxed so it can be null; writeValue and readValue carry that null through a Parcel, which
     * writeLong could not.
     */
    private Long id;
    private String name;
    private String config;
    /**
     * Starts at 0 unless the four-argument constructor or setUseCount sets it.
     */
    private int useCount;

    /**
     * Leaves id null and useCount at 0, while the four-argument constructor sets every field.
     */
    public KeyboardListBean(String name, String config) {
        this.name = name;
        this.config = config;
    }

    public KeyboardListBean(Long id, String name, String config, int useCount) {
        this.id = id;
        this.name = name;
        this.config = config;
        this.useCount = useCount;
    }

    public KeyboardListBean() {
    }

    protected KeyboardListBean(Parcel in) {
        // readValue returns null or a Long here, and the cast fails only if another type was
        // written at this position.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.name = in.readString();
        this.config = in.readString();
        this.useCount = in.readInt();
    }

    public static final Creator<KeyboardListBean> CREATOR = new Creator<KeyboardListBean>() {
        @Override
        public KeyboardListBean createFromParcel(Parcel source) {
            return new KeyboardListBean(source);
        }

        @Override
        public KeyboardListBean[] newArray(int size) {
            return new KeyboardListBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.name);
        dest.writeString(this.config);
        dest.writeInt(this.useCount);
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getConfig() {
        return this.config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public int getUseCount() {
        return this.useCount;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }
}
