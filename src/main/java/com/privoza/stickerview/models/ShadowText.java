/*
 * Holds shadow parameters for text (blur radius, x and y offsets, color) and makes them a
 * Parcelable so they can travel in a Parcel. CREATOR rebuilds instances through the Parcel
 * constructor, which must read the fields in exactly the order writeToParcel writes them.
 */
package com.privoza.stickerview.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ShadowText implements Parcelable {
    public static final Parcelable.Creator<ShadowText> CREATOR = new Parcelable.Creator<ShadowText>() {
        @Override
        public ShadowText createFromParcel(Parcel source) {
            return new ShadowText(source);
        }

        @Override
        public ShadowText[] newArray(int size) {
            return new ShadowText[size];
        }
    };
    private float radius;
    private float dowX;
    private float dowY;
    private int color;

    /**
     * Takes the color first, unlike the field and parcel order, so arguments go in as color,
     * radius, x, y.
     */
    public ShadowText(int shadowColor,float radius, float dowX, float dowY) {
        this.radius = radius;
        this.dowX = dowX;
        this.dowY = dowY;
        this.color = shadowColor;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public float getDowX() {
        return dowX;
    }

    public void setDowX(float dowX) {
        this.dowX = dowX;
    }

    public float getDowY() {
        return dowY;
    }

    public void setDowY(float dowY) {
        this.dowY = dowY;
    }

    public int getShadowColor() {
        return color;
    }

    public void setShadowColor(int color) {
        this.color = color;
    }

    /**
     * Whole-pixel convenience setter; the ints are widened to the float offsets.
     */
    public void setShadowXy(int x, int y) {
        dowX = x;
        dowY = y;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order radius, x, y, color must match the Parcel constructor, or values land in the
        // wrong fields.
        dest.writeFloat(this.radius);
        dest.writeFloat(this.dowX);
        dest.writeFloat(this.dowY);
        dest.writeInt(this.color);
    }

    /**
     * Leaves every value at zero: no blur, no offset and color 0, which is fully transparent.
     */
    public ShadowText() {
    }

    protected ShadowText(Parcel in) {
        this.radius = in.readFloat();
        this.dowX = in.readFloat();
        this.dowY = in.readFloat();
        this.color = in.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }
}
