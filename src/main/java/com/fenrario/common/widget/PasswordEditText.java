/*
 * Wraps an AppCompat EditText so a drawable beside the text flips the field between masked and
 * plain text. A TextWatcher set up in initAttributes drives the icon from the content: typing
 * shows it, emptying the field hides it and re-masks the text, and after setError it first strips
 * the right-hand drawables so the eye can return. Touch handling tests the touch against the
 * icon's slot and calls the toggle, which flips passwordVisible, reapplies the transformation and
 * redraws the icon. iconShown and passwordVisible are the shared state, and SavedState carries
 * both across recreation.
 */
package com.fenrario.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.elvitro.hiproj.android.R;

/**
 * EditText with an eye icon on the right (the left in a right-to-left layout) that switches the
 * text between masked and plain. The icon appears only while the field holds text, and clearing
 * the field masks it again.
 */
public class PasswordEditText extends AppCompatEditText {
    /**
     * Default drawables; initAttributes may replace either with a resource named in the layout
     * before the icons are loaded.
     */
    @DrawableRes
    private int openIconResId = R.drawable.ic_password_visible;
    @DrawableRes
    private int closedIconResId = R.drawable.ic_password_hidden;

    /**
     * Alphas on the 0–255 drawable scale, applied only when dimIcons is set; the open icon gets
     * the higher value, so it is drawn more opaque than the closed one.
     */
    private static final int activeIconAlpha = 137;
    private static final int inactiveIconAlpha = 96;

    /**
     * True while the eye occupies its compound slot; onTouchEvent skips all hit testing while it
     * is false.
     */
    private boolean iconShown;

    /**
     * When set, pressing on the icon flips the state and releasing anywhere flips it back; when
     * clear, only a release on the icon toggles.
     */
    private boolean toggleOnTouch;
    private boolean dimIcons;
    private boolean useDefaultTypeface;
    /**
     * Read once during initAttributes; icon placement and touch hit tests both use this value.
     */
    private boolean isRtl;

    /**
     * Set by either setError override; the next change that leaves text in the field rebuilds the
     * drawables and clears it.
     */
    private boolean errorShown;

    /**
     * Added in raw pixels to the icon width when locating the touch zone, with no density scaling.
     */
    private static final int iconPadding = 60;

    private Drawable eyeOpenIcon;
    private Drawable eyeClosedIcon;
    /**
     * Left compound drawable captured at init; its width shifts the touch zone inward.
     */
    private Drawable startDrawable;

    private boolean passwordVisible;
    /**
     * Remembers that ACTION_DOWN already toggled, so the matching ACTION_UP toggles back even if
     * the finger moved off the icon.
     */
    private boolean touchToggled;

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each constructor ends by calling initAttributes, so the icons and the text watcher exist
        // before any text is set from outside.
        initAttributes(attrs, defStyleAttr);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public PasswordEditText(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    private void applyTransformationMethod() {
        // The selection is saved before the transformation method is swapped and reapplied
        // afterwards, leaving the caret where it was.
        int selectionStart = getSelectionStart();
        int selectionEnd = getSelectionEnd();
        if (passwordVisible) {
            // 密码可见
            setTransformationMethod(null);
        } else {
            // 密码不可见
            setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        setSelection(selectionStart, selectionEnd);
    }

    /**
     * 是否为rtl
     */
    private boolean isRtlLayout() {
        // Layout direction APIs begin at JELLY_BEAN_MR1 (API 17), so earlier versions count as
        // left-to-right. The answer comes from the resource configuration, not from this view's
        // own resolved direction.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return false;
        }
        return getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * 显示和隐藏drawable icon
     *
     * @param isVisible boolean
     */
    private void updateIconDrawables(boolean isVisible) {
        if (isVisible) {
            // The icon is chosen from the current passwordVisible, so calling this again after a
            // toggle swaps the image in place.
            Drawable icon = passwordVisible ? eyeOpenIcon : eyeClosedIcon;
            iconShown = true;
            // In a right-to-left layout the icon takes the left slot and the start drawable
            // stays on the right.
            setCompoundDrawablesWithIntrinsicBounds(
                isRtl ? icon : getCompoundDrawables()[0],
                null,
                isRtl ? getCompoundDrawables()[2] : icon,
                null
            );
        } else {
            // Hiding uses setCompoundDrawables, which keeps the bounds the remaining drawables
            // already have, whereas showing resets every drawable to its intrinsic bounds.
            setCompoundDrawables(
                isRtl ? null : getCompoundDrawables()[0],
                null,
                isRtl ? getCompoundDrawables()[2] : null,
                null
            );
            iconShown = false;
        }
    }

    private void togglePasswordIconVisibility() {
        // Flip first, then mask or unmask the text, then redraw so the icon image matches the new
        // state.
        passwordVisible = !passwordVisible;
        applyTransformationMethod();
        updateIconDrawables(true);
    }

    public void initAttributes(AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            TypedArray typedArray =
                getContext()
                    .getTheme()
                    .obtainStyledAttributes(
                        attrs, R.styleable.PasswordEditText, defStyleAttr, 0);
            try {
                // Missing attributes fall back to the current field values, so the default icons
                // stay unless the layout names others.
                closedIconResId =
                    typedArray.getResourceId(
                        R.styleable.PasswordEditText_hiddenIcon,
                        closedIconResId);
                openIconResId =
                    typedArray.getResourceId(
                        R.styleable.PasswordEditText_visibleIcon,
                        openIconResId);
                toggleOnTouch =
                    typedArray.getBoolean(R.styleable.PasswordEditText_toggleOnTouch, false);
                useDefaultTypeface =
                    typedArray.getBoolean(R.styleable.PasswordEditText_defaultTypeface, false);
                dimIcons = typedArray.getBoolean(R.styleable.PasswordEditText_dimIcons, false);
            } finally {
                // Recycled in finally so the TypedArray is released even if reading an attribute
                // throws.
                typedArray.recycle();
            }
        }
        // mutate() gives these instances their own state, so the setAlpha calls below do not alter
        // other uses of the same drawable resources.
        eyeOpenIcon = ContextCompat.getDrawable(getContext(), openIconResId).mutate();
        eyeClosedIcon = ContextCompat.getDrawable(getContext(), closedIconResId).mutate();

        if (dimIcons) {
            eyeOpenIcon.setAlpha(activeIconAlpha);
            eyeClosedIcon.setAlpha(inactiveIconAlpha);
        }
        if (useDefaultTypeface) {
            setTypeface(Typeface.DEFAULT);
        }
        isRtl = isRtlLayout();
        startDrawable = getCompoundDrawables()[0];

        addTextChangedListener(
            new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        // setError shows its icon in the right-hand slot, so the right, top and
                        // bottom slots are cleared before the eye is put back; updateIconDrawables
                        // then sets iconShown, so the check below does nothing.
                        if (errorShown) {
                            // Restore the eye icon after an error was shown
                            setCompoundDrawables(
                                getCompoundDrawables()[0], null, null, null);
                            errorShown = false;
                            updateIconDrawables(true);
                        }

                        if (!iconShown) {
                            updateIconDrawables(true);
                        }
                    } else {
                        // Emptying the field returns it to the masked state and hides the eye.
                        passwordVisible = false;
                        applyTransformationMethod();
                        updateIconDrawables(false);
                    }
                }
            });
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        final SavedState savedState = (SavedState) state;
        // The superclass restores the text first, which runs the watcher and may change both
        // flags; the saved values are then written over them and applied. The cast expects the
        // object built by onSaveInstanceState.
        super.onRestoreInstanceState(savedState.getSuperState());
        iconShown = savedState.getIconShown();
        passwordVisible = savedState.getPasswordVisible();
        applyTransformationMethod();
        updateIconDrawables(iconShown);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return new SavedState(superState, iconShown, passwordVisible);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no icon shown, touches go straight to the EditText.
        if(!iconShown) {
            return super.onTouchEvent(event);
        }

        int startDrawableWidth =
            startDrawable != null ? startDrawable.getBounds().width() : 0;

        // The closed icon's bounds are used for both states, measured like the touch x from the
        // view's own left edge. Example: width 1080, icon width 48, no start drawable gives
        // drawableX = 1080 - 48 - 60 = 972, so x >= 972 hits.
        Rect bounds = eyeClosedIcon.getBounds();
        int x = (int) event.getX();
        int drawableWidth = bounds.width();
        // Right-to-left trace: icon width 48 and no start drawable give drawableX = 48 + 60 + 0 =
        // 108, so x <= 108 hits.
        int drawableX =
            isRtl
                ? drawableWidth + iconPadding + startDrawableWidth
                : getWidth() - drawableWidth - iconPadding - startDrawableWidth;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (toggleOnTouch) {
                    if ((isRtl) ? x <= drawableX : x >= drawableX) {
                        togglePasswordIconVisibility();
                        // The event becomes a cancel before super.onTouchEvent sees it, so the
                        // EditText does not treat the press on the icon as an ordinary touch in
                        // the text.
                        event.setAction(MotionEvent.ACTION_CANCEL);

                        touchToggled = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Without toggleOnTouch this is the only place a tap toggles, on release inside
                // the zone; control then falls into default and leaves the switch.
                if (touchToggled || ((isRtl) ? x <= drawableX : x >= drawableX)) {
                    togglePasswordIconVisibility();
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    touchToggled = false;
                }
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setError(CharSequence error) {
        super.setError(error);
        errorShown = true;
    }

    @Override
    public void setError(CharSequence error, Drawable icon) {
        super.setError(error, icon);
        errorShown = true;
    }

    /**
     * Holds the two flags beside the superclass state so the eye and the masking survive view
     * recreation.
     */
    public static class SavedState extends BaseSavedState {
        private final boolean iconShown;
        private final boolean passwordVisible;

        public boolean getPasswordVisible() {
            return this.passwordVisible;
        }

        public boolean getIconShown() {
            return this.iconShown;
        }

        private SavedState(Parcelable superState, boolean isIconShown, boolean passwordVisible) {
            super(superState);
            this.iconShown = isIconShown;
            this.passwordVisible = passwordVisible;
        }

        private SavedState(Parcel source) {
            super(source);
            // Reads the flags in the same order writeToParcel writes them; changing one order
            // without the other swaps the values.
            iconShown = source.readByte() != 0;
            passwordVisible = source.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeByte((byte) (iconShown ? 1 : 0));
            out.writeByte((byte) (passwordVisible ? 1 : 0));
        }

        /**
         * Parcelable requires this static CREATOR to rebuild instances from a Parcel.
         */
        public static final Creator<SavedState> CREATOR =
            new Creator<SavedState>() {
                @Override
                public SavedState createFromParcel(Parcel source) {
                    return new SavedState(source);
                }

                @Override
                public SavedState[] newArray(int size) {
                    return new SavedState[size];
                }
            };
    }
}
