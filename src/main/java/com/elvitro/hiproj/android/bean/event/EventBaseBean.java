/*
 * The String constants are the values for where and the int constants the values for action. A new
 * instance has where null and action 0, which matches neither action.
 */
package com.elvitro.hiproj.android.bean.event;

/**
 * EventBus message between screens: where names the receiving screen, action what it should do.
 */
public class EventBaseBean {
    public static final String newsList = "newsList";
    public static final String newsFra = "newsFra";
    public static final String askPoliticFra = "askPoliticFra";

    public static final int refreshViewData = 1;
    public static final int refreshListData = 2;

    public String where;
    public int action;
}
