package com.fenrario.common.base;

import com.elvitro.hiproj.android.R;

/**
 * The app's R under the names these files use.
 */
public final class AppResources {

    public static final class Anim {
        public static final int activity_close_enter = R.anim.activity_close_enter;
        public static final int activity_close_exit = R.anim.activity_close_exit;
        public static final int activity_open_enter = R.anim.activity_open_enter;
        public static final int activity_open_exit = R.anim.activity_open_exit;
    }

    public static final class Color {
        public static final int list_divider = R.color.list_divider;
        public static final int privacy_link = R.color.privacy_link;
        public static final int select_input_hint_text = R.color.select_input_hint_text;
        public static final int select_input_title_text = R.color.select_input_title_text;
    }

    public static final class Drawable {
        public static final int select_input_content_background = R.drawable.select_input_content_background;
    }

    public static final class Id {
        public static final int back_to_top = R.id.back_to_top;
        public static final int back_to_top_view = R.id.back_to_top_view;
        public static final int btn_update_confirm = R.id.btn_update_confirm;
        public static final int confirm_cancel = R.id.confirm_cancel;
        public static final int confirm_message = R.id.confirm_message;
        public static final int confirm_ok = R.id.confirm_ok;
        public static final int date_item_arrow = R.id.date_item_arrow;
        public static final int date_item_avatar = R.id.date_item_avatar;
        public static final int date_item_container = R.id.date_item_container;
        public static final int date_item_content = R.id.date_item_content;
        public static final int date_item_icon = R.id.date_item_icon;
        public static final int date_item_tip = R.id.date_item_tip;
        public static final int date_item_title = R.id.date_item_title;
        public static final int edit_item_content = R.id.edit_item_content;
        public static final int edit_item_tip = R.id.edit_item_tip;
        public static final int edit_item_title = R.id.edit_item_title;
        public static final int empty_image = R.id.empty_image;
        public static final int empty_text = R.id.empty_text;
        public static final int fragment_container = R.id.fragment_container;
        public static final int icon_item_container = R.id.icon_item_container;
        public static final int icon_item_content = R.id.icon_item_content;
        public static final int icon_item_icon = R.id.icon_item_icon;
        public static final int icon_item_tip = R.id.icon_item_tip;
        public static final int icon_item_title = R.id.icon_item_title;
        public static final int iv_single_select_check = R.id.iv_single_select_check;
        public static final int list_cancel = R.id.list_cancel;
        public static final int list_confirm = R.id.list_confirm;
        public static final int list_recycler = R.id.list_recycler;
        public static final int list_title = R.id.list_title;
        public static final int message_text = R.id.message_text;
        public static final int privacy_agree = R.id.privacy_agree;
        public static final int privacy_content = R.id.privacy_content;
        public static final int privacy_disagree = R.id.privacy_disagree;
        public static final int recycler_view = R.id.recycler_view;
        public static final int refresh_recycler_view = R.id.refresh_recycler_view;
        public static final int rv_area = R.id.rv_area;
        public static final int rv_city = R.id.rv_city;
        public static final int rv_province = R.id.rv_province;
        public static final int rv_region_tab = R.id.rv_region_tab;
        public static final int select_input_arrow = R.id.select_input_arrow;
        public static final int select_input_content = R.id.select_input_content;
        public static final int select_input_tip = R.id.select_input_tip;
        public static final int select_input_title = R.id.select_input_title;
        public static final int spinner_item_spinner = R.id.spinner_item_spinner;
        public static final int spinner_item_title = R.id.spinner_item_title;
        public static final int tv_choice_item = R.id.tv_choice_item;
        public static final int tv_region_label = R.id.tv_region_label;
        public static final int tv_region_level_label = R.id.tv_region_level_label;
        public static final int tv_select_item = R.id.tv_select_item;
        public static final int tv_single_select_text = R.id.tv_single_select_text;
        public static final int tv_update_cancel = R.id.tv_update_cancel;
        public static final int tv_update_content = R.id.tv_update_content;
        public static final int tv_update_link = R.id.tv_update_link;
        public static final int tv_update_website = R.id.tv_update_website;
        public static final int v_region_level_indicator = R.id.v_region_level_indicator;
        public static final int web_container = R.id.web_container;
    }

    public static final class Layout {
        public static final int view_select_input_item = R.layout.view_select_input_item;
    }

    public static final class Mipmap {
        public static final int icon_back = R.mipmap.icon_back;
        public static final int icon_empty = R.mipmap.icon_empty;
    }

    public static final class Strings {
        public static final int tip_max_three_decimals = R.string.tip_max_three_decimals;
        public static final int tip_max_two_decimals = R.string.tip_max_two_decimals;
    }

    public static final class Style {
        public static final int common_dialog = R.style.common_dialog;
        public static final int message_dialog = R.style.message_dialog;
        public static final int pictureStyle = R.style.pictureStyle;
        public static final int update_dialog = R.style.update_dialog;
    }

    public static final class Styleable {
        public static final int[] DateSelectItem = R.styleable.DateSelectItem;
        public static final int DateSelectItem_content = R.styleable.DateSelectItem_content;
        public static final int DateSelectItem_contentHint = R.styleable.DateSelectItem_contentHint;
        public static final int DateSelectItem_contentHintColor = R.styleable.DateSelectItem_contentHintColor;
        public static final int DateSelectItem_contentTextColor = R.styleable.DateSelectItem_contentTextColor;
        public static final int DateSelectItem_contentTextGravity = R.styleable.DateSelectItem_contentTextGravity;
        public static final int DateSelectItem_dateType = R.styleable.DateSelectItem_dateType;
        public static final int DateSelectItem_fullTime = R.styleable.DateSelectItem_fullTime;
        public static final int DateSelectItem_itemClickable = R.styleable.DateSelectItem_itemClickable;
        public static final int DateSelectItem_showArrow = R.styleable.DateSelectItem_showArrow;
        public static final int DateSelectItem_showTip = R.styleable.DateSelectItem_showTip;
        public static final int DateSelectItem_showTitle = R.styleable.DateSelectItem_showTitle;
        public static final int DateSelectItem_timeTitle = R.styleable.DateSelectItem_timeTitle;
        public static final int DateSelectItem_title = R.styleable.DateSelectItem_title;
        public static final int DateSelectItem_titleTextColor = R.styleable.DateSelectItem_titleTextColor;
        public static final int[] EditTextItem = R.styleable.EditTextItem;
        public static final int EditTextItem_autoFormat = R.styleable.EditTextItem_autoFormat;
        public static final int EditTextItem_content = R.styleable.EditTextItem_content;
        public static final int EditTextItem_contentBackground = R.styleable.EditTextItem_contentBackground;
        public static final int EditTextItem_contentHint = R.styleable.EditTextItem_contentHint;
        public static final int EditTextItem_contentHintColor = R.styleable.EditTextItem_contentHintColor;
        public static final int EditTextItem_contentTextColor = R.styleable.EditTextItem_contentTextColor;
        public static final int EditTextItem_contentTextGravity = R.styleable.EditTextItem_contentTextGravity;
        public static final int EditTextItem_digits = R.styleable.EditTextItem_digits;
        public static final int EditTextItem_inputType = R.styleable.EditTextItem_inputType;
        public static final int EditTextItem_itemEnable = R.styleable.EditTextItem_itemEnable;
        public static final int EditTextItem_maxLength = R.styleable.EditTextItem_maxLength;
        public static final int EditTextItem_showTip = R.styleable.EditTextItem_showTip;
        public static final int EditTextItem_showTitle = R.styleable.EditTextItem_showTitle;
        public static final int EditTextItem_title = R.styleable.EditTextItem_title;
        public static final int EditTextItem_titleTextColor = R.styleable.EditTextItem_titleTextColor;
        public static final int EditTextItem_titleTextGravity = R.styleable.EditTextItem_titleTextGravity;
        public static final int EditTextItem_titleWidth = R.styleable.EditTextItem_titleWidth;
        public static final int EditTextItem_upperCase = R.styleable.EditTextItem_upperCase;
        public static final int[] IconItem = R.styleable.IconItem;
        public static final int IconItem_content = R.styleable.IconItem_content;
        public static final int IconItem_contentGravity = R.styleable.IconItem_contentGravity;
        public static final int IconItem_contentHint = R.styleable.IconItem_contentHint;
        public static final int IconItem_contentHintColor = R.styleable.IconItem_contentHintColor;
        public static final int IconItem_contentTextColor = R.styleable.IconItem_contentTextColor;
        public static final int IconItem_icon = R.styleable.IconItem_icon;
        public static final int IconItem_paddingBottom = R.styleable.IconItem_paddingBottom;
        public static final int IconItem_paddingLeft = R.styleable.IconItem_paddingLeft;
        public static final int IconItem_paddingRight = R.styleable.IconItem_paddingRight;
        public static final int IconItem_paddingTop = R.styleable.IconItem_paddingTop;
        public static final int IconItem_showTip = R.styleable.IconItem_showTip;
        public static final int IconItem_title = R.styleable.IconItem_title;
        public static final int IconItem_titleTextColor = R.styleable.IconItem_titleTextColor;
        public static final int[] PasswordEditText = R.styleable.PasswordEditText;
        public static final int PasswordEditText_defaultTypeface = R.styleable.PasswordEditText_defaultTypeface;
        public static final int PasswordEditText_dimIcons = R.styleable.PasswordEditText_dimIcons;
        public static final int PasswordEditText_hiddenIcon = R.styleable.PasswordEditText_hiddenIcon;
        public static final int PasswordEditText_toggleOnTouch = R.styleable.PasswordEditText_toggleOnTouch;
        public static final int PasswordEditText_visibleIcon = R.styleable.PasswordEditText_visibleIcon;
        public static final int[] PlaceSelectView = R.styleable.PlaceSelectView;
        public static final int PlaceSelectView_selectionLevel = R.styleable.PlaceSelectView_selectionLevel;
        public static final int PlaceSelectView_showTabs = R.styleable.PlaceSelectView_showTabs;
        public static final int[] SelectInputItemView = R.styleable.SelectInputItemView;
        public static final int SelectInputItemView_content = R.styleable.SelectInputItemView_content;
        public static final int SelectInputItemView_contentBackground = R.styleable.SelectInputItemView_contentBackground;
        public static final int SelectInputItemView_contentHint = R.styleable.SelectInputItemView_contentHint;
        public static final int SelectInputItemView_contentHintColor = R.styleable.SelectInputItemView_contentHintColor;
        public static final int SelectInputItemView_contentTextColor = R.styleable.SelectInputItemView_contentTextColor;
        public static final int SelectInputItemView_contentTextGravity = R.styleable.SelectInputItemView_contentTextGravity;
        public static final int SelectInputItemView_digits = R.styleable.SelectInputItemView_digits;
        public static final int SelectInputItemView_inputType = R.styleable.SelectInputItemView_inputType;
        public static final int SelectInputItemView_itemEnable = R.styleable.SelectInputItemView_itemEnable;
        public static final int SelectInputItemView_maxLength = R.styleable.SelectInputItemView_maxLength;
        public static final int SelectInputItemView_showArrow = R.styleable.SelectInputItemView_showArrow;
        public static final int SelectInputItemView_showTip = R.styleable.SelectInputItemView_showTip;
        public static final int SelectInputItemView_showTittle = R.styleable.SelectInputItemView_showTittle;
        public static final int SelectInputItemView_textWatcherEnabled = R.styleable.SelectInputItemView_textWatcherEnabled;
        public static final int SelectInputItemView_title = R.styleable.SelectInputItemView_title;
        public static final int SelectInputItemView_titleLength = R.styleable.SelectInputItemView_titleLength;
        public static final int SelectInputItemView_titleTextColor = R.styleable.SelectInputItemView_titleTextColor;
        public static final int SelectInputItemView_titleTextGravity = R.styleable.SelectInputItemView_titleTextGravity;
        public static final int SelectInputItemView_upperCase = R.styleable.SelectInputItemView_upperCase;
        public static final int[] SpinnerItem = R.styleable.SpinnerItem;
        public static final int SpinnerItem_dropdownMaxHeight = R.styleable.SpinnerItem_dropdownMaxHeight;
        public static final int SpinnerItem_items = R.styleable.SpinnerItem_items;
        public static final int SpinnerItem_title = R.styleable.SpinnerItem_title;
        public static final int SpinnerItem_titleTextColor = R.styleable.SpinnerItem_titleTextColor;
    }
}
