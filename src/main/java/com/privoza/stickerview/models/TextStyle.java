/*
 * Bundles the look of a piece of text: fill color, optional shadow, stroke width and color, style
 * flags, gravity, opacity, a Font entry and selection indices. Fields start from visible defaults
 * (white text, no stroke, centered, fully opaque) and change only through plain setters. It is a
 * Parcelable, but writeToParcel and the Parcel constructor carry only a subset of the fields, in
 * one fixed order that both sides must keep.
 */
package com.privoza.stickerview.models;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Gravity;

public class TextStyle implements Parcelable {
    public static final Parcelable.Creator<TextStyle> CREATOR = new Parcelable.Creator<TextStyle>() {
        @Override
        public TextStyle createFromParcel(Parcel source) {
            return new TextStyle(source);
        }

        @Override
        public TextStyle[] newArray(int size) {
            return new TextStyle[size];
        }
    };
    /**
     * Starts empty rather than null; only setType or unparcelling a null can make it null.
     */
    private String type = "";
    private int color = Color.WHITE;
    private ShadowText shadowText;
    /**
     * Zero width together with a transparent color means no outline by default.
     */
    private float StrokeWidth = 0;
    private int StrokeColor = Color.TRANSPARENT;
    private boolean isBold, isInclined, isItalic, isUnderlined, isDash;
    /**
     * Android Gravity constant, CENTER by default, and not carried through the parcel.
     */
    private int gravity = Gravity.CENTER;
    private boolean isThroughtSpan;
    /**
     * Fully opaque (1.0) by default; not parcelled, so an unparcelled style is always back at 1.0.
     */
    private float opacity = 1.0f;
    private boolean isSelect;
    /**
     * Defaults to 0, unlike Font, which uses -1 for an unset position.
     */
    private int positionSelectColor = 0;
    private int positionSelectStyle = 0;
    private Font font;

    /**
     * Wraps the typeface in a plain ITEM_FONT entry; shadowText stays null here, unlike in the
     * no-argument constructor.
     */
    public TextStyle(Typeface font) {
        this.font = new Font(font);
    }

    /**
     * The only constructor that creates an all-zero ShadowText up front; font stays null.
     */
    public TextStyle() {
        shadowText = new ShadowText();
    }

    /**
     * Stores the given shadow reference as is, which may be null; font stays null and StrokeColor
     * stays transparent.
     */
    public TextStyle(String type, int color, ShadowText shadowText, float StrokeWidth) {
        this.type = type;
        this.color = color;
        this.shadowText = shadowText;
        this.StrokeWidth = StrokeWidth;
    }

    public TextStyle(String type, int color, ShadowText shadowText, float StrokeWidth, int StrokeColor) {
        this.type = type;
        this.color = color;
        this.shadowText = shadowText;
        this.StrokeWidth = StrokeWidth;
        this.StrokeColor = StrokeColor;
    }

    /**
     * Sets every field that is parcelled; isItalic, gravity, isThroughtSpan, opacity and font keep
     * their defaults.
     */
    public TextStyle(String type, int color, ShadowText shadowText, float StrokeWidth, int StrokeColor, boolean isBold, boolean isInclined, boolean isUnderlined, boolean isDash) {
        this.type = type;
        this.color = color;
        this.shadowText = shadowText;
        this.StrokeWidth = StrokeWidth;
        this.StrokeColor = StrokeColor;
        this.isBold = isBold;
        this.isInclined = isInclined;
        this.isUnderlined = isUnderlined;
        this.isDash = isDash;
    }

    /**
     * Reads in the exact order writeToParcel writes, so any change to one side must be mirrored on
     * the other. Fields not read here keep their initialisers, and font stays null.
     */
    protected TextStyle(Parcel in) {
        this.type = in.readString();
        this.color = in.readInt();
        // The class loader lets the nested ShadowText be found through its CREATOR; a null written
        // there comes back as null.
        this.shadowText = in.readParcelable(ShadowText.class.getClassLoader());
        this.StrokeWidth = in.readFloat();
        this.StrokeColor = in.readInt();
        // Booleans travel as single bytes, 1 for true and 0 for false; any non-zero byte reads
        // back as true.
        this.isBold = in.readByte() != 0;
        this.isInclined = in.readByte() != 0;
        this.isUnderlined = in.readByte() != 0;
        this.isDash = in.readByte() != 0;
    }

    public int getPositionSelectStyle() {
        return positionSelectStyle;
    }

    public void setPositionSelectStyle(int positionSelectStyle) {
        this.positionSelectStyle = positionSelectStyle;
    }

    public int getPositionSelectColor() {
        return positionSelectColor;
    }

    public void setPositionSelectColor(int positionSelectColor) {
        this.positionSelectColor = positionSelectColor;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public boolean isThroughtSpan() {
        return isThroughtSpan;
    }

    public void setThroughtSpan(boolean throughtSpan) {
        isThroughtSpan = throughtSpan;
    }

    /**
     * An int overload also exists: an argument of 3 picks setStrokeWidth(int) and is stored as
     * 3.0f, the same result as this float form.
     */
    public void setStrokeWidth(float strokeWidth) {
        StrokeWidth = strokeWidth;
    }

    public int getStrokeColor() {
        return StrokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        StrokeColor = strokeColor;
    }

    public boolean isBold() {
        return isBold;
    }

    public void setBold(boolean bold) {
        isBold = bold;
    }

    public boolean isInclined() {
        return isInclined;
    }

    public void setInclined(boolean inclined) {
        isInclined = inclined;
    }

    public boolean isItalic() {
        return isItalic;
    }

    public void setItalic(boolean italic) {
        isItalic = italic;
    }

    public boolean isUnderlined() {
        return isUnderlined;
    }

    public void setUnderlined(boolean underlined) {
        isUnderlined = underlined;
    }

    public boolean isDash() {
        return isDash;
    }

    public void setDash(boolean dash) {
        isDash = dash;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ShadowText getShadowText() {
        return shadowText;
    }

    public void setShadowText(ShadowText shadowText) {
        this.shadowText = shadowText;
    }

    public float getStrokeWidth() {
        return StrokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        StrokeWidth = strokeWidth;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeInt(this.color);
        // A null shadow is allowed and is written as null.
        dest.writeParcelable(this.shadowText, flags);
        dest.writeFloat(this.StrokeWidth);
        dest.writeInt(this.StrokeColor);
        dest.writeByte(this.isBold ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isInclined ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isUnderlined ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDash ? (byte) 1 : (byte) 0);
    }
}
