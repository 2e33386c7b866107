/*
 * Displays a non-editable row with an optional icon, a title, content text and a tip marker, all
 * set from layout attributes. initAttrs reads the attributes, inflates the row and applies each
 * value through its setter. Padding is applied last, to the inner container. The setters keep the
 * fields in step with the views, and getContent reads the view text back trimmed.
 */
package app.region.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvitro.hiproj.android.R;
import app.util.AppUtils;

public class IconItem extends LinearLayout {
    private LinearLayout container;
    private TextView tipView;
    private ImageView iconView;
    private TextView titleView;
    private TextView contentView;

    private String title;
    private int titleTextColor;
    private String content;
    private String contentHint;
    private int contentTextColor;
    private int contentHintColor;
    private boolean showTip;

    public IconItem(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public IconItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        int iconResId;
        int paddingLeft;
        int paddingTop;
        int paddingRight;
        int paddingBottom;
        int contentTextGravity;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IconItem);
        try {
            title = typedArray.getString(R.styleable.IconItem_title);
            content = typedArray.getString(R.styleable.IconItem_content);
            contentHint = typedArray.getString(R.styleable.IconItem_contentHint);
            titleTextColor = typedArray.getColor(R.styleable.IconItem_titleTextColor,
                    context.getResources().getColor(R.color.itemTitleText));
            contentTextColor = typedArray.getColor(R.styleable.IconItem_contentTextColor,
                    context.getResources().getColor(R.color.itemContentText));
            // Gray is the default hint color here, while the title and content defaults come from
            // color resources.
            contentHintColor = typedArray.getColor(R.styleable.IconItem_contentHintColor, Color.GRAY);

            // 0 means no icon, and setIcon then hides the icon view.
            iconResId = typedArray.getResourceId(R.styleable.IconItem_icon, 0);
            // Padding defaults are in dp converted to pixels: 5 left, 0 top, 10 right, 5 bottom.
            // Values given as attributes are already in pixels.
            paddingLeft = typedArray.getDimensionPixelSize(R.styleable.IconItem_paddingLeft, (int) AppUtils.dpToPx(5));
            paddingTop = typedArray.getDimensionPixelSize(R.styleable.IconItem_paddingTop, (int) AppUtils.dpToPx(0));
            paddingRight = typedArray.getDimensionPixelSize(R.styleable.IconItem_paddingRight, (int) AppUtils.dpToPx(10));
            paddingBottom = typedArray.getDimensionPixelSize(R.styleable.IconItem_paddingBottom, (int) AppUtils.dpToPx(5));
            // Codes are 0 left (the default here), 1 right and 2 center; see setContentGravity.
            contentTextGravity = typedArray.getInt(R.styleable.IconItem_contentGravity, 0);
            showTip = typedArray.getBoolean(R.styleable.IconItem_showTip, false);
        } finally {
            typedArray.recycle();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.view_icon_item, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.addView(view);

        container = (LinearLayout) view.findViewById(R.id.icon_item_container);
        tipView = (TextView) view.findViewById(R.id.icon_item_tip);
        titleView = (TextView) view.findViewById(R.id.icon_item_title);
        contentView = (TextView) view.findViewById(R.id.icon_item_content);
        iconView = (ImageView) view.findViewById(R.id.icon_item_icon);

        setTitle(title);
        setContent(content);
        setContentHint(contentHint);
        setTitleTextColor(titleTextColor);
        setContentTextColor(contentTextColor);
        setContentHintColor(contentHintColor);
        setShowTip(showTip);
        setIcon(iconResId);
        setContentGravity(contentTextGravity);
        // Padding is set on the inner container, so the icon, title and content all sit inside it.
        applyPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    private void applyPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        container.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    private void setContentGravity(int gravity) {
        switch (gravity) {
            case 0:
                contentView.setGravity(Gravity.LEFT);
                return;
            case 1:
                contentView.setGravity(Gravity.RIGHT);
                return;
            case 2:
                contentView.setGravity(Gravity.CENTER);
            default:
        }

    }

    /**
     * A hidden tip becomes INVISIBLE rather than GONE, so it keeps its space and the title does
     * not shift.
     */
    private void setShowTip(boolean show) {
        this.showTip = show;
        if (show) {
            tipView.setVisibility(VISIBLE);
        } else {
            tipView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Returns the displayed text trimmed, which can differ from the content field when the stored
     * value has surrounding spaces.
     */
    public String getContent() {
        return contentView.getText().toString().trim();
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

    public String getTitle() {
        return title;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }


    public void setContent(String content) {
        this.content = content;
        contentView.setText(content);
    }

    public void setContentHint(String contentHint) {
        this.contentHint = contentHint;
        contentView.setHint(contentHint);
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
     * A positive id is shown as the view's background. 0 or a negative value hides the view and
     * clears its background.
     */
    public void setIcon(int iconResId) {
        if (iconResId > 0) {
            iconView.setVisibility(VISIBLE);
            iconView.setBackgroundResource(iconResId);
        } else {
            iconView.setVisibility(GONE);
            iconView.setBackgroundResource(0);
        }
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
