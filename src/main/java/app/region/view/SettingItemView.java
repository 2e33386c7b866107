/*
 * A reusable settings row with a title and optional subtitle, a content text with optional
 * sub-content, a tip, left and right icons and a trailing arrow, all configured from
 * setting_item_attr attributes. init reads every attribute into fields and inflates the row
 * layout. It then feeds each value through the matching setter, so a view configured from XML and
 * one configured in code end in the same state. The setters keep each field and its child view in
 * step, and the getters return the fields. A badge count can be attached to the left icon while
 * that icon is visible.
 */
package app.region.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvitro.hiproj.android.R;
import app.util.AppUtils;
import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class SettingItemView extends LinearLayout {

	private int contentColor;
	private int hintColor;
	private int titleColor;
	private int subContentColor;
	/**
	 * Drawable resource ids; 0, the attribute default, means no image.
	 */
	private int leftIcon;
	private int rightIcon;
	private boolean showLeftIcon;
	private boolean showRightIcon;
	private String title;
	private String content;

	/**
	 * Pixel sizes. Widths and heights default to 18dp converted by AppUtils.dpToPx, and the
	 * padding defaults to 0.
	 */
	private int leftIconWidth;
	private int leftIconHeight;
	private int leftIconPadding;
	private int rightIconWidth;
	private int rightIconHeight;

	private String contentHint;
	private TextView tipView;
	private TextView titleView;
	private TextView subTitleView;
	private TextView contentView;
	private TextView subContentView;
	private ImageView arrowView;
	private ImageView leftIconView;
	private ImageView rightIconView;
	private boolean showArrow;
	private boolean showTip;
	private String subTitle;
	private String subContent;

	public SettingItemView(Context context) {
		super(context);
		init(context, null);
	}

	public SettingItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	/**
	 * Every attribute is copied into a field before recycle, because the TypedArray cannot be read
	 * afterwards. The setters run only after the findViewById calls, since they write into the
	 * child views.
	 */
	private void init(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.setting_item_attr);
		this.title = a.getString(R.styleable.setting_item_attr_title);
		this.subTitle = a.getString(R.styleable.setting_item_attr_sub_title);
		this.content = a.getString(R.styleable.setting_item_attr_content);
		this.subContent = a.getString(R.styleable.setting_item_attr_sub_content);
		this.contentHint = a.getString(R.styleable.setting_item_attr_content_hint);
		this.titleColor = a
				.getColor(
						R.styleable.setting_item_attr_title_color,
						context.getResources().getColor(
								R.color.item_title_txt_color));
		this.contentColor = a.getColor(R.styleable.setting_item_attr_content_color, context
				.getResources().getColor(R.color.item_content_txt_color));
		this.subContentColor = a.getColor(R.styleable.setting_item_attr_sub_content_color, context
				.getResources().getColor(R.color.item_content_txt_color));
		this.hintColor = a.getColor(R.styleable.setting_item_attr_content_hint_color, context
				.getResources().getColor(R.color.item_content_hint_color));
		this.leftIcon = a.getResourceId(R.styleable.setting_item_attr_left_icon, 0);
		this.rightIcon = a.getResourceId(R.styleable.setting_item_attr_right_icon, 0);
		this.showArrow = a.getBoolean(R.styleable.setting_item_attr_show_arrow, true);
		this.showTip = a.getBoolean(R.styleable.setting_item_attr_show_tip, false);

		this.showLeftIcon = a.getBoolean(R.styleable.setting_item_attr_show_left_icon, false);
		this.showRightIcon = a.getBoolean(R.styleable.setting_item_attr_show_right_icon, false);

		this.leftIconWidth = a.getDimensionPixelSize(R.styleable.setting_item_attr_left_icon_width,
				(int) AppUtils.dpToPx(18.0F));
		this.leftIconHeight = a.getDimensionPixelSize(R.styleable.setting_item_attr_left_icon_height,
				(int) AppUtils.dpToPx(18.0F));
		this.leftIconPadding = a.getDimensionPixelSize(R.styleable.setting_item_attr_left_icon_padding, 0);

		this.rightIconWidth = a.getDimensionPixelSize(R.styleable.setting_item_attr_right_icon_width,
				(int) AppUtils.dpToPx(18.0F));
		this.rightIconHeight = a.getDimensionPixelSize(R.styleable.setting_item_attr_right_icon_height,
				(int) AppUtils.dpToPx(18.0F));

		a.recycle();

		// Inflated without a parent and given match-parent width and wrap-content height before
		// being added.
		View view = LayoutInflater.from(context).inflate(
				R.layout.setting_item_view, null);
		view.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(view);
		tipView = (TextView) view.findViewById(R.id.setting_item_tip);
		titleView = (TextView) view.findViewById(R.id.setting_item_title);
		subTitleView = (TextView) view.findViewById(R.id.setting_item_sub_title);
		contentView = (TextView) view.findViewById(R.id.setting_item_content);
		subContentView = (TextView) view
				.findViewById(R.id.setting_item_sub_content);
		leftIconView = (ImageView) view
				.findViewById(R.id.setting_item_left_icon);
		rightIconView = (ImageView) view
				.findViewById(R.id.setting_item_right_icon);
		arrowView = (ImageView) view.findViewById(R.id.setting_item_arrow);
		setTitle(title);
		setSubTitle(subTitle);
		setContent(content);
		setSubContent(subContent);
		setContentHint(contentHint);
		setTitleTextColor(titleColor);
		setContentTextColor(contentColor);
		setSubContentTextColor(subContentColor);
		setContentHintColor(hintColor);
		setShowArrow(showArrow);
		setShowTip(showTip);
		// Each icon's image is set before its visibility. show_left_icon and show_right_icon
		// default to false, so setting an icon attribute alone does not display it.
		setLeftIcon(leftIcon);
		setShowLeftIcon(showLeftIcon);
		setRightIcon(rightIcon);
		setShowRightIcon(showRightIcon);
		// Sizes are applied last, once the icon views exist. setLeftIconSize also applies
		// leftIconPadding on all four sides.
		setLeftIconSize(leftIconWidth, leftIconHeight);
		setRightIconSize(rightIconWidth, rightIconHeight);
	}

	/**
	 * Uses GONE, so a hidden tip takes no space. The method is private, so only the show_tip
	 * attribute controls the tip.
	 */
	private void setShowTip(boolean showTip) {
		this.showTip = showTip;
		if (showTip) {
			tipView.setVisibility(VISIBLE);
		} else {
			tipView.setVisibility(GONE);
		}
	}

	public boolean isShowArrow() {
		return showArrow;
	}

	public boolean isShowLeftIcon() {
		return showLeftIcon;
	}

	public boolean isShowRightIcon() {
		return showRightIcon;
	}

	/**
	 * Casts the icon's params to LinearLayout.LayoutParams, so the left icon must sit in a
	 * LinearLayout in the row layout. The padding comes from the field read in init, not from an
	 * argument. For example, an 18 by 18 px icon with 3 px padding leaves a 12 by 12 px area for
	 * the image.
	 */
	public void setLeftIconSize(int width, int height) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) leftIconView
				.getLayoutParams();
		params.width = width;
		params.height = height;
		leftIconView.setPadding(leftIconPadding, leftIconPadding,
				leftIconPadding, leftIconPadding);
		leftIconView.setLayoutParams(params);
	}

	/**
	 * Uses the same cast as setLeftIconSize, but applies no padding to the right icon.
	 */
	public void setRightIconSize(int width, int height) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rightIconView
				.getLayoutParams();
		params.width = width;
		params.height = height;
		rightIconView.setLayoutParams(params);
	}

	public String getContent() {
		return this.content;
	}

	public String getContentHint() {
		return this.contentHint;
	}

	public int getContentTextColor() {
		return contentColor;
	}

	public int getContentHintColor() {
		return this.hintColor;
	}

	public int getLeftIcon() {
		return leftIcon;
	}

	public int getRightIcon() {
		return rightIcon;
	}

	public String getTitle() {
		return this.title;
	}

	public int getTitleTextColor() {
		return this.titleColor;
	}

	/**
	 * Created on the first setBadgeNumber call that finds the left icon visible, then reused for
	 * later counts.
	 */
	private Badge badge;

	// The badge is attached to the left icon and only shown while that icon is visible
	public void setBadgeNumber(int num) {
		// When the left icon is not visible, the number is not applied and any existing badge
		// keeps its last value.
		if (leftIconView.getVisibility() == VISIBLE) {
			if (badge == null) {
				// Bound to leftIconView at the top end corner, with no shadow, text size 10, and
				// background and text colors taken from resources.
				badge = new QBadgeView(getContext()).bindTarget(leftIconView)
						.setShowShadow(false).setBadgeBackgroundColor(getResources().getColor(R.color.badge_background_color))
						.setBadgeGravity(Gravity.END | Gravity.TOP)
						.setBadgeTextColor(getResources().getColor(R.color.badge_text_color))
						.setBadgeTextSize(10f, true);
			}
			badge.setBadgeNumber(num);
		}
	}

	public void setContent(String content) {
		this.content = content;
		contentView.setText(content);
	}

	/**
	 * Any hint, null included, replaces the current one; RegionPickerItem.setContentHint instead
	 * skips empty hints.
	 */
	public void setContentHint(String contentHint) {
		this.contentHint = contentHint;
		contentView.setHint(contentHint);
	}

	public void setContentTextColor(int contentColor) {
		this.contentColor = contentColor;
		contentView.setTextColor(contentColor);
	}

	public void setContentHintColor(int hintColor) {
		this.hintColor = hintColor;
		contentView.setHintTextColor(hintColor);
	}

	/**
	 * Only changes the clickable and enabled state; no flag is stored.
	 */
	public void setItemClickable(boolean itemClickable) {
		setClickable(itemClickable);
		setEnabled(itemClickable);
	}

	/**
	 * A positive id sets the image. Zero or a negative value clears it through
	 * setImageResource(0).
	 */
	public void setLeftIcon(int leftIcon) {
		this.leftIcon = leftIcon;
		if (leftIcon > 0) {
			leftIconView.setImageResource(leftIcon);
		} else {
			leftIconView.setImageResource(0);
		}
	}

	/**
	 * The right icon is drawn as the view's background, not its image, so it stretches to the
	 * bounds set by setRightIconSize.
	 */
	public void setRightIcon(int rightIcon) {
		this.rightIcon = rightIcon;
		if (rightIcon > 0) {
			rightIconView.setBackgroundResource(rightIcon);
		} else {
			rightIconView.setBackgroundResource(0);
		}
	}

	/**
	 * Hiding uses INVISIBLE, so the arrow keeps its space in the row.
	 */
	public void setShowArrow(boolean showArrow) {
		this.showArrow = showArrow;
		if (showArrow) {
			arrowView.setVisibility(VISIBLE);
		} else {
			arrowView.setVisibility(INVISIBLE);
		}
	}

	/**
	 * GONE removes the icon from the layout, and setBadgeNumber then stops updating the badge.
	 */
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

	/**
	 * Visibility follows the text: null or empty hides the view with GONE, and any other text
	 * shows it.
	 */
	public void setSubContent(String subContent) {
		if (!TextUtils.isEmpty(subContent)) {
			subContentView.setVisibility(VISIBLE);
		} else {
			subContentView.setVisibility(GONE);
		}
		this.subContent = subContent;
		subContentView.setText(subContent);
	}

	public void setSubContentTextColor(int subContentColor) {
		this.subContentColor = subContentColor;
		subContentView.setTextColor(subContentColor);
	}

	/**
	 * Uses the same rule as setSubContent: an empty subtitle removes its view from the layout.
	 */
	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
		if (!TextUtils.isEmpty(subTitle)) {
			subTitleView.setVisibility(VISIBLE);
		} else {
			subTitleView.setVisibility(GONE);
		}
		subTitleView.setText(subTitle);
	}

	public void setTitle(String title) {
		this.title = title;
		titleView.setText(title);
	}

	public void setTitleTextColor(int titleColor) {
		this.titleColor = titleColor;
		titleView.setTextColor(titleColor);
	}
}
