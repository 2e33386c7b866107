/*
 * A form row that inflates a fixed layout with a title, content text, optional sub-content, a tip
 * marker, left and right icons and an arrow, configured from XML attributes. initAttributes reads
 * each attribute once with its default, inflates and adds the row, then pushes every value through
 * the same setters callers use later, so XML and code take one path. Each setter stores its value
 * and updates the matching child view, and the getters return those stored values. The child views
 * exist only once initAttributes has run, which both constructors do first.
 */
package app.region.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvitro.hiproj.android.R;
import app.util.AppUtils;

public class FormItemView extends LinearLayout {
    //属性区
    private int leftIcon;
    private boolean showLeftIcon;
    private int leftIconWidth;
    private int leftIconHeight;
    private int rightIcon;
    private boolean showRightIcon;
    private int rightIconWidth;
    private int rightIconHeight;
    private String title;
    private boolean showTitle;
    private int titleTextColor;
    private String content;
    private int contentTextColor;
    private String contentHint;
    private int contentHintColor;
    private String subContent;
    private int subContentTextColor;
    private boolean showArrow;
    private boolean showTip;
    private int itemBackground;
    //控件区
    private LinearLayout container;
    private TextView tipView;
    private TextView titleView;
    private TextView contentView;
    private TextView subContentView;
    private ImageView leftIconView;
    private ImageView rightIconView;
    private ImageView arrowView;

    public FormItemView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public FormItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {

        // attrs is null when the row is built from code; every value below then falls back to its
        // default.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FormItemView);
        int gravity;
        try {
            title = typedArray.getString(R.styleable.FormItemView_title);
            content = typedArray.getString(R.styleable.FormItemView_content);
            subContent = typedArray.getString(R.styleable.FormItemView_subContent);
            contentHint = typedArray.getString(R.styleable.FormItemView_contentHint);
            titleTextColor = typedArray.getColor(R.styleable.FormItemView_titleTextColor, context.getResources().getColor(R.color.form_title_text));
            contentTextColor = typedArray.getColor(R.styleable.FormItemView_contentTextColor, context.getResources().getColor(R.color.form_content_text));
            subContentTextColor = typedArray.getColor(R.styleable.FormItemView_subContentTextColor, context.getResources().getColor(R.color.form_content_text));
            contentHintColor = typedArray.getColor(R.styleable.FormItemView_contentHintColor, context.getResources().getColor(R.color.form_hint_text));
            leftIcon = typedArray.getResourceId(R.styleable.FormItemView_leftIcon, 0);
            rightIcon = typedArray.getResourceId(R.styleable.FormItemView_rightIcon, 0);
            // Defaults: arrow and title shown; tip and both icons hidden.
            showArrow = typedArray.getBoolean(R.styleable.FormItemView_showArrow, true);
            showTitle = typedArray.getBoolean(R.styleable.FormItemView_showTitle, true);
            showTip = typedArray.getBoolean(R.styleable.FormItemView_showTip, false);
            showLeftIcon = typedArray.getBoolean(R.styleable.FormItemView_showLeftIcon, false);
            showRightIcon = typedArray.getBoolean(R.styleable.FormItemView_showRightIcon, false);
            // Icon sizes are read as plain integers in dp, not as dimensions; setLeftIconSize and
            // setRightIconSize convert them to pixels. The default is 18.
            leftIconWidth = typedArray.getInteger(R.styleable.FormItemView_leftIconWidth, 18);
            leftIconHeight = typedArray.getInteger(R.styleable.FormItemView_leftIconHeight, 18);
            rightIconWidth = typedArray.getInteger(R.styleable.FormItemView_rightIconWidth, 18);
            rightIconHeight = typedArray.getInteger(R.styleable.FormItemView_rightIconHeight, 18);
            // Codes 0, 1 and 2 map to left, right and centre in setContentTextGravity; 1, right,
            // is the default.
            gravity = typedArray.getInt(R.styleable.FormItemView_contentGravity, 1);
            // Defaults to the standard row background; a resource id of 0 would leave the
            // container's layout background in place.
            itemBackground = typedArray.getResourceId(R.styleable.FormItemView_itemBackground, R.drawable.form_item_background);

        } finally {
            // Recycled in finally so the array is released even if a lookup throws; nothing is
            // read from it afterwards.
            typedArray.recycle();
        }
        // Inflated without a parent, so the layout's root parameters are dropped; the explicit
        // full-width, wrap-height parameters take their place.
        final View view = LayoutInflater.from(context).inflate(R.layout.view_form_item, null);
        final LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        addView(view);
        container = (LinearLayout) view.findViewById(R.id.form_item_container);
        tipView = view.findViewById(R.id.form_item_tip);
        titleView = view.findViewById(R.id.form_item_title);
        contentView = view.findViewById(R.id.form_item_content);
        subContentView = view.findViewById(R.id.form_item_sub_content);
        leftIconView = view.findViewById(R.id.form_item_left_icon);
        rightIconView = view.findViewById(R.id.form_item_right_icon);
        arrowView = view.findViewById(R.id.form_item_arrow);
        // The setters run only after every view has been found, because each one uses its view
        // directly.
        setTitle(title);
        setContent(content);
        setSubContent(subContent);
        setContentHint(contentHint);
        setTitleTextColor(titleTextColor);
        setContentTextColor(contentTextColor);
        setSubContentTextColor(subContentTextColor);
        setContentHintColor(contentHintColor);
        setShowTitle(showTitle);
        setShowArrow(showArrow);
        setShowTip(showTip);
        setLeftIcon(leftIcon);
        setShowLeftIcon(showLeftIcon);
        setRightIcon(rightIcon);
        setShowRightIcon(showRightIcon);
        setLeftIconSize(leftIconWidth, leftIconHeight);
        setRightIconSize(rightIconWidth, rightIconHeight);
        setContentTextGravity(gravity);
        setItemBackground(itemBackground);
    }

    /**
     * Codes other than 0 to 2 leave the content view's gravity as the layout set it.
     */
    private void setContentTextGravity(int gravity) {
        switch (gravity){
            case 0:
                contentView.setGravity(Gravity.LEFT);
                break;
            case 1:
                contentView.setGravity(Gravity.RIGHT);
                break;
            case 2:
                contentView.setGravity(Gravity.CENTER);
                break;
        }
    }

    private void setItemBackground(int background) {
        if (background != 0) {
            container.setBackgroundResource(background);
        }
    }

    private void setShowTip(boolean isShowTip) {

        this.showTip = isShowTip;
        if (isShowTip) {
            tipView.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the tip's space so the row does not shift when it toggles, while a
            // hidden title collapses with GONE.
            tipView.setVisibility(INVISIBLE);
        }

    }

    private void setShowTitle(boolean isShowTitle) {
        if (isShowTitle) {
            titleView.setVisibility(VISIBLE);
        } else {
            titleView.setVisibility(GONE);
        }
    }

    /**
     * These getters return the stored values, which follow the last setter call or the XML
     * attribute.
     */
    public boolean isShowArrow() {
        return showArrow;
    }

    public boolean isShowLeftIcon() {
        return showLeftIcon;
    }

    public boolean isShowRightIcon() {
        return showRightIcon;
    }

    public void setLeftIconSize(int width, int height) {
        // The cast requires the icon's parent in the row layout to be a LinearLayout; width and
        // height are dp values converted through AppUtils.dpToPx.
        LinearLayout.LayoutParams layoutParams = (LayoutParams) leftIconView.getLayoutParams();
        layoutParams.width = (int) (AppUtils.dpToPx(width));
        layoutParams.height = (int) (AppUtils.dpToPx(height));
        leftIconView.setLayoutParams(layoutParams);
    }

    public void setRightIconSize(int width, int height) {
        LinearLayout.LayoutParams layoutParams = (LayoutParams) rightIconView.getLayoutParams();
        layoutParams.width = (int) (AppUtils.dpToPx(width));
        layoutParams.height = (int) (AppUtils.dpToPx(height));
        rightIconView.setLayoutParams(layoutParams);
    }

    public String getContent() {
        return content;
    }

    public String getContentHint() {
        return contentHint;
    }

    public int getContentTextColor() {
        return contentTextColor;
    }

    public int getContentHintColor() {
        return contentHintColor;
    }

    public int getLeftIcon() {
        return leftIcon;
    }

    public int getRightIcon() {
        return rightIcon;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    /**
     * Null is passed through and shows as empty text, which lets the hint appear.
     */
    public void setContent(String content) {
        this.content = content;
        contentView.setText(content);
    }

    /**
     * A null or empty hint is stored but not applied, so it never clears a hint set earlier or by
     * the layout.
     */
    public void setContentHint(String contentHint) {
        this.contentHint = contentHint;
        if (!TextUtils.isEmpty(contentHint)) {
            contentView.setHint(contentHint);
        }
    }

    public void setContentTextColor(int contentTextColor) {
        this.contentTextColor = contentTextColor;
        contentView.setTextColor(contentTextColor);
    }

    public void setContentHintColor(int contentHintColor) {
        this.contentHintColor = contentHintColor;
        contentView.setHintTextColor(contentHintColor);
    }

    /**
     * Sets clickable and enabled together, so turning it off both stops clicks and marks the view
     * disabled.
     */
    public void setItemClickable(boolean clickable) {
        setClickable(clickable);
        setEnabled(clickable);
    }

    /**
     * The icon is set as the view's background, not its image, so it fills the size given by
     * setLeftIconSize; zero or a negative id clears it.
     */
    public void setLeftIcon(int leftIcon) {
        this.leftIcon = leftIcon;
        if (leftIcon > 0) {
            leftIconView.setBackgroundResource(leftIcon);
        } else {
            leftIconView.setBackgroundResource(0);
        }
    }

    public void setRightIcon(int rightIcon) {
        this.rightIcon = rightIcon;
        // Same rule as the left icon: a positive id becomes the background, anything else clears
        // it.
        if (rightIcon > 0) {
            rightIconView.setBackgroundResource(rightIcon);
        } else {
            rightIconView.setBackgroundResource(0);
        }

    }

    /**
     * Hiding uses GONE, so the content can take the arrow's space.
     */
    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
        if (showArrow) {
            arrowView.setVisibility(VISIBLE);
        } else {
            arrowView.setVisibility(GONE);
        }
    }

    public void setShowLeftIcon(boolean showLeftIcon) {
        this.showLeftIcon = showLeftIcon;
        if (showLeftIcon) {
            leftIconView.setVisibility(VISIBLE);
        } else {
            leftIconView.setVisibility(GONE);
        }

    }

    public void setShowRightIcon(boolean showRightIcon) {
        this.showRightIcon = showRightIcon;
        if (showRightIcon) {
            rightIconView.setVisibility(VISIBLE);
        } else {
            rightIconView.setVisibility(GONE);
        }
    }

    public void setSubContent(String subContent) {
        // Null or empty text hides the sub-content line with GONE, so the row takes no extra
        // height for it.
        if (!TextUtils.isEmpty(subContent)) {
            subContentView.setVisibility(VISIBLE);
        } else {
            subContentView.setVisibility(GONE);
        }
        this.subContent = subContent;
        subContentView.setText(subContent);
    }

    public void setSubContentTextColor(int subContentTextColor) {
        this.subContentTextColor = subContentTextColor;
        subContentView.setTextColor(subContentTextColor);
    }

    public void setTitle(String title) {
        this.title = title;
        titleView.setText(title);
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
        titleView.setTextColor(titleTextColor);
    }
}
