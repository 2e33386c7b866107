package app.adapter.mode;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import app.adapter.ItemHolder;

/**
 * item显示模式基类
 */
public abstract class DisplayModeBase {
    /**
     * apply handles only these four values; any other mode leaves every view's visibility
     * unchanged.
     */
    public static final int MODE_ONE = 0x01;
    public static final int MODE_TWO = 0x02;
    public static final int MODE_THREE = 0x03;
    public static final int MODE_FOUR = 0x04;

    private int mode = MODE_ONE;

    private boolean extraFlag = false;

    @LayoutRes
    public abstract int getDefaultRes();

    @IdRes
    public abstract int getFirstRes();

    @IdRes
    public abstract int getSecondRes();

    @IdRes
    public abstract int getThirdRes();

    /**
     * A first id of 0 means the layout has no such view, so it is skipped instead of being passed
     * to the holder.
     */
    private void applyFirstRes(ItemHolder holder, boolean visible) {
        int firstViewId = getFirstRes();
        if (firstViewId != 0)
            holder.setVisible(firstViewId, visible);
    }

    private void applySecondRes(ItemHolder holder, boolean visible) {
        holder.setVisible(getSecondRes(), visible);
    }

    private void applyThirdRes(ItemHolder holder, boolean visible) {
        holder.setVisible(getThirdRes(), visible);
    }

    /**
     * 按当前模式只显示对应的一个View（MODE_ONE时全部隐藏）
     */
    public void apply(ItemHolder holder) {
        // MODE_TWO shows the third view, MODE_THREE the second and MODE_FOUR the first. Each case
        // hides the other two, so at most one view is visible.
        switch (mode) {
            case MODE_ONE:
                applyThirdRes(holder, false);
                applySecondRes(holder, false);
                applyFirstRes(holder, false);
                break;
            case MODE_TWO:
                applyThirdRes(holder, true);
                applySecondRes(holder, false);
                applyFirstRes(holder, false);
                break;
            case MODE_THREE:
                applyThirdRes(holder, false);
                applySecondRes(holder, true);
                applyFirstRes(holder, false);
                break;
            case MODE_FOUR:
                applyThirdRes(holder, false);
                applySecondRes(holder, false);
                applyFirstRes(holder, true);
                break;
        }
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * @return 额外标记
     */
    @Deprecated
    public boolean getExtraFlag() {
        return extraFlag;
    }

    /**
     * @return 第一层级View的id为0时返回true，否则返回额外标记
     */
    public final boolean isAvailable() {
        // True whenever there is no first view (id 0), whatever the extra flag holds.
        int firstId = getFirstRes();
        return firstId == 0 || extraFlag;
    }

    public final void setExtraFlag(boolean flag) {
        extraFlag = flag;
    }
}
