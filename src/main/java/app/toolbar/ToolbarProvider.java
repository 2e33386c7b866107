package app.toolbar;

/**
 * @desc 工具栏
 */

public interface ToolbarProvider {

    /**
     * 获取标题
     */
    String getToolbarTitle();

    /**
     * 获取副标题
     */
    String getToolbarSubtitle();


    /**
     * 获取工具栏的状态
     */
    ToolbarController getToolbarStatus();

    /**
     * 要求显示工具栏
     *
     * @return true：显示 false:不显示
     */
    boolean isShowToolbar();

    /**
     * 设置工具栏的状态
     */
    void setToolbarStatus(ToolbarController config);

    /**
     * 要求显示返回按钮
     *
     * @return true：显示 false:不显示
     */
    boolean isShowBackIcon();

    /**
     * 获取返回按钮图标
     */
    int getBackIcon();


    /**
     * ToolbarController calls these from its click handlers, and only when a listener has been
     * set.
     */
    public interface ToolbarListener {

        void onBackIconClick();

        void onSubtitleClick();

    }

}
