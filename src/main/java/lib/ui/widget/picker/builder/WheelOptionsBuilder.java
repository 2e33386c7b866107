package lib.ui.widget.picker.builder;

import android.content.Context;

import lib.ui.widget.picker.WheelOptionsPicker;
import lib.ui.widget.picker.listener.OnOptionsChosenListener;

/**
 * Collects the options picker settings; build() makes the WheelOptionsPicker.
 */
public class WheelOptionsBuilder {
    public final Context context;
    public final OnOptionsChosenListener listener;
    public String title;
    public int dividerColor;
    public boolean dialogStyle;
    public int centerTextColor;
    public int contentTextSize;
    public boolean cyclic;
    public int option1, option2, option3;

    public WheelOptionsBuilder(Context context, OnOptionsChosenListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public WheelOptionsBuilder titleText(String title) {
        this.title = title;
        return this;
    }

    public WheelOptionsBuilder dividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    /** true: a dialog in the middle of the screen; false: a sheet at the bottom. */
    public WheelOptionsBuilder dialogStyle(boolean dialogStyle) {
        this.dialogStyle = dialogStyle;
        return this;
    }

    public WheelOptionsBuilder centerTextColor(int centerTextColor) {
        this.centerTextColor = centerTextColor;
        return this;
    }

    /** In sp. */
    public WheelOptionsBuilder contentTextSize(int contentTextSize) {
        this.contentTextSize = contentTextSize;
        return this;
    }

    public WheelOptionsBuilder cyclic(boolean cyclic) {
        this.cyclic = cyclic;
        return this;
    }

    /** Positions the wheels show first. */
    public WheelOptionsBuilder selectedOptions(int option1, int option2, int option3) {
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        return this;
    }

    public <T> WheelOptionsPicker<T> build() {
        return new WheelOptionsPicker<>(this);
    }
}
