/*
 * Drives a RecyclerView selection list in either single-select or multi-select mode, drawn from
 * item_multi_select. In multi-select mode, taps flip a per-position flag in checkedItems, limited
 * by maxSelect. In single-select mode, taps move the base adapter's selected position. When
 * hasFooter is set, the last data row becomes a control that tells PanelListener to open or hide
 * the panel, chosen by which set*Data method last filled the list.
 */
package app.ui.selector;

import android.util.SparseBooleanArray;
import android.view.View;

import androidx.annotation.NonNull;

import com.elvitro.hiproj.android.R;
import app.dialog2.SelectItem;
import app.util.ToastUtils;
import app.lib.widget.recycler.adapter.BaseRecyclerAdapter;
import app.lib.widget.recycler.adapter.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选部件
 */
public class MultiSelectAdapter<T> extends BaseRecyclerAdapter<T> {

    /**
     * Host callback for the footer row: open to show more items, hide to fold them away.
     */
    public interface PanelListener {
        void open();

        void hide();
    }

    private PanelListener listener;

    /**
     * Any value of zero or below means there is no limit on checked items.
     */
    private int maxSelect = 0; // 0 不限制

    private boolean multiSelect;
    /**
     * Together with collapsible, decides what the footer tap does; the set*Data methods keep at
     * most one of them true.
     */
    private boolean expandable;
    private boolean collapsible;
    private boolean hasFooter;
    private boolean allowDeselect; // 允许取消选择（单选时点同一项取消）

    private void clearData() {
        getData().clear();
    }

    private String getItemText(Object item) {
        if (item == null) return "";
        if (item instanceof SelectItem) return ((SelectItem) item).getSelectItemText();
        return item.toString();
    }

    private String getItemTextValue(Object item) {
        if (item == null) return "";
        if (item instanceof SelectItem) return ((SelectItem) item).getSelectItemTextValue();
        return item.toString();
    }

    public List<String> getSelectedTexts() {
        final List<String> selectText = new ArrayList<>();
        // Scans positions 0 to getItemCount()-1, so results follow list order and ignore flags
        // stored past the current count.
        for (int i = 0; i < getItemCount(); i++) {
            if (checkedItems.get(i)) {
                selectText.add(getItemText(getItem(i)));
            }
        }
        return selectText;
    }

    public List<T> getSelectedItems() {
        final List<T> selectItems = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            if (checkedItems.get(i)) {
                selectItems.add(getItem(i));
            }
        }
        return selectItems;
    }

    public List<String> getSelectedValues() {
        final List<String> selectTextValues = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            if (checkedItems.get(i)) {
                selectTextValues.add(getItemTextValue(getItem(i)));
            }
        }
        return selectTextValues;
    }

    /**
     * Comes from the base selected position; checkedItems is not consulted.
     */
    public T getCurrentItem() {
        return getSelectedItem();
    }

    public String getCurrentText() {
        final T item = getCurrentItem();
        return getItemText(item);
    }

    public String getCurrentValue() {
        final T item = getCurrentItem();
        return getItemTextValue(item);
    }

    /**
     * Toggles rather than sets each position, so passing a checked one unchecks it; the cap
     * applies after each step. Ignored outside multi-select mode.
     */
    public void selectPositions(int... positions) {
        if (!multiSelect) return;
        for (int pos : positions) {
            toggleSelect(pos);
        }
    }

    public boolean toggleSelect(int position) {
        // Outside multi-select mode the call changes nothing and returns false.
        if (!multiSelect) return false;
        // The new state is written before the cap is tested; append on an existing key overwrites
        // it.
        checkedItems.append(position, !checkedItems.get(position));
        notifyItemChanged(position);
        if (maxSelect > 0) {
            // Example: maxSelect 1 with position 2 checked; toggling position 4 gives a count of
            // 2, above 1, so the toast shows and position 4 is flipped back to unchecked.
            if (checkedItems.size() > 0) {
                int count = 0;
                for (int i = 0; i < getItemCount(); i++) {
                    if (checkedItems.get(i)) count++;
                }
                if (count > maxSelect) {
                    ToastUtils.showToast("最多选" + maxSelect + "项");
                    checkedItems.append(position, !checkedItems.get(position));
                    notifyItemChanged(position);
                }
            }
        }
        // Returned as true even if the cap undid the change.
        return true;
    }

    public void clearSelection() {
        checkedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Flags are keyed by position, so the set*Data methods leave them on the same positions when
     * new data arrives.
     */
    private SparseBooleanArray checkedItems = new SparseBooleanArray();

    public boolean handleItemClick(int position) {
        return multiSelect ? toggleSelect(position) : selectWithDefault(position);
    }

    public MultiSelectAdapter setAllowDeselect(boolean allowDeselect) {
        this.allowDeselect = allowDeselect;
        return this;
    }

    /**
     * New data marked expandable: the footer row's tap calls open.
     */
    public void setExpandableData(List<T> items) {
        clearData();
        getData().addAll(items);
        notifyDataSetChanged();
        expandable = true;
        collapsible = false;
    }

    public void setListener(PanelListener listener) {
        this.listener = listener;
    }

    public MultiSelectAdapter setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        return this;
    }

    public MultiSelectAdapter setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
        return this;
    }

    public void setMaxSelect(int maxSelect) {
        this.maxSelect = maxSelect;
    }

    /**
     * New data marked collapsible: the footer row's tap calls hide.
     */
    public void setCollapsibleData(List<T> items) {
        this.clearData();
        getData().addAll(items);
        collapsible = true;
        expandable = false;
        notifyDataSetChanged();
    }

    /**
     * Clears both flags, so the footer row's tap triggers no listener call.
     */
    public void setData(List<T> items) {
        this.clearData();
        getData().addAll(items);
        notifyDataSetChanged();
        expandable = false;
        collapsible = false;
    }

    public boolean selectWithDefault(int position) {
        return toggleItem(position, allowDeselect);
    }

    /**
     * Repeating the selected position clears it to -1 only if toggleDefault is true, else nothing
     * changes and false is returned; any other position is selected.
     */
    public boolean toggleItem(int position, boolean toggleDefault) {
        if (position == getSelectedPosition()) {
            if (toggleDefault) {
                setSelectedPosition(-1);
                return true;
            } else {
                return false;
            }
        }
        setSelectedPosition(position);
        return true;
    }

    @Override
    public void bindItem(@NonNull RecyclerViewHolder holder, final int position, T item) {
        holder.setText(R.id.tv_select_item, getItemText(item));

        // Without a footer each row shows its check state for the current mode.
        if (!hasFooter) {
            // 多选
            if (multiSelect)
                holder.setChecked(R.id.tv_select_item, checkedItems.get(position));
                // 单选
            else
                holder.setChecked(R.id.tv_select_item, getSelectedPosition() == position);
            // 有footer
        } else {
            // 多选模式
            if (multiSelect) {
                // In footer mode only multi-select rows other than the last get a check state; the
                // last data row gets the open/hide click listener instead.
                if (position == getData().size() - 1) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Re-tested when tapped, since the data size may have changed after
                            // binding.
                            if (position == getData().size() - 1) {
                                // Hide takes precedence over open; a null listener makes the tap a
                                // no-op.
                                if (isCollapsible(MultiSelectAdapter.this)) {
                                    if (getListener(MultiSelectAdapter.this) != null)
                                        getListener(MultiSelectAdapter.this).hide();
                                } else if (isExpandable(MultiSelectAdapter.this)) {
                                    if (getListener(MultiSelectAdapter.this) != null)
                                        getListener(MultiSelectAdapter.this).open();
                                }
                            }
                        }
                    });
                } else {
                    holder.setChecked(R.id.tv_select_item, checkedItems.get(position));
                }
            }
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_multi_select;
    }

    public static MultiSelectAdapter.PanelListener getListener(MultiSelectAdapter adapter) {
        return adapter.listener;
    }

    public static boolean isExpandable(MultiSelectAdapter adapter) {
        return adapter.expandable;
    }

    public static boolean isCollapsible(MultiSelectAdapter adapter) {
        return adapter.collapsible;
    }
}
