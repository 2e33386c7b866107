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
    public static final int MODE_DEFAULT = 0x01;
    public static final int MODE_LOADING = 0x02;
    public static final int MODE_FAIL = 0x03;
    public static final int MODE_END = 0x04;

    private int mode = MODE_DEFAULT;

    private boolean extraFlag = false;

    @LayoutRes
    public abstract int getLayoutId();

    @IdRes
    public abstract int getLoadEndViewId();

    @IdRes
    public abstract int getLoadFailViewId();

    @IdRes
    public abstract int getLoadingViewId();

    /**
     * An end view id of 0 means the layout has no such view, so it is skipped instead of being passed
     * to the holder.
     */
    private void applyLoadEndView(ItemHolder holder, boolean visible) {
        int loadEndViewId = getLoadEndViewId();
        if (loadEndViewId != 0)
            holder.setVisible(loadEndViewId, visible);
    }

    private void applyLoadFailView(ItemHolder holder, boolean visible) {
        holder.setVisible(getLoadFailViewId(), visible);
    }

    private void applyLoadingView(ItemHolder holder, boolean visible) {
        holder.setVisible(getLoadingViewId(), visible);
    }

    /**
     * 按当前模式只显示对应的一个View（MODE_ONE时全部隐藏）
     */
    public void apply(ItemHolder holder) {
        // MODE_LOADING shows the loading view, MODE_FAIL the fail view and MODE_END the end view.
        // Each case hides the other two, so at most one view is visible.
        switch (mode) {
            case MODE_DEFAULT:
                applyLoadingView(holder, false);
                applyLoadFailView(holder, false);
                applyLoadEndView(holder, false);
                break;
            case MODE_LOADING:
                applyLoadingView(holder, true);
                applyLoadFailView(holder, false);
                applyLoadEndView(holder, false);
                break;
            case MODE_FAIL:
                applyLoadingView(holder, false);
                applyLoadFailView(holder, true);
                applyLoadEndView(holder, false);
                break;
            case MODE_END:
                applyLoadingView(holder, false);
                applyLoadFailView(holder, false);
                applyLoadEndView(holder, true);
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
        // True whenever there is no end view (id 0), whatever the extra flag holds.
        int loadEndViewId = getLoadEndViewId();
        return loadEndViewId == 0 || extraFlag;
    }

    public final void setExtraFlag(boolean flag) {
        extraFlag = flag;
    }
}
