package com.facebook.ads;

import android.graphics.Color;
import android.graphics.Typeface;

/** Stand-in for the Facebook Audience Network's NativeAdViewAttributes: the colours and typeface of a rendered ad. */
public class NativeAdViewAttributes {
    private int backgroundColor = Color.WHITE;
    private int titleTextColor = Color.BLACK;
    private int descriptionTextColor = Color.DKGRAY;
    private int buttonColor = Color.WHITE;
    private int buttonTextColor = Color.BLUE;
    private int buttonBorderColor = Color.BLUE;
    private Typeface typeface = Typeface.DEFAULT;

    public NativeAdViewAttributes setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public NativeAdViewAttributes setTitleTextColor(int color) {
        titleTextColor = color;
        return this;
    }

    public NativeAdViewAttributes setDescriptionTextColor(int color) {
        descriptionTextColor = color;
        return this;
    }

    public NativeAdViewAttributes setButtonColor(int color) {
        buttonColor = color;
        return this;
    }

    public NativeAdViewAttributes setButtonTextColor(int color) {
        buttonTextColor = color;
        return this;
    }

    public NativeAdViewAttributes setButtonBorderColor(int color) {
        buttonBorderColor = color;
        return this;
    }

    public NativeAdViewAttributes setTypeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public int getDescriptionTextColor() {
        return descriptionTextColor;
    }

    public int getButtonColor() {
        return buttonColor;
    }

    public int getButtonTextColor() {
        return buttonTextColor;
    }

    public int getButtonBorderColor() {
        return buttonBorderColor;
    }

    public Typeface getTypeface() {
        return typeface;
    }
}
