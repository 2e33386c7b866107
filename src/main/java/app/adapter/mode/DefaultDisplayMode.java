package app.adapter.mode;

/**
 * item显示模式默认实现类
 */
public final class DefaultDisplayMode extends DisplayModeBase {

    /**
     * Supplies the fixed layout and three view ids that the base class's apply toggles.
     */
    @Override
    public int getDefaultRes() {
        return AppHolder.DEFAULT_LAYOUT;
    }

    @Override
    public int getFirstRes() {
        return Res.FIRST;
    }

    @Override
    public int getSecondRes() {
        return Res.SECOND;
    }

    @Override
    public int getThirdRes() {
        return Res.THIRD;
    }

}
