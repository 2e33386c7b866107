/*
 * Backs a RecyclerView list of choices in single-select or multi-select mode. Multi-select keeps a
 * checked flag per position in checkedItems and can cap how many are checked at once, while
 * single-select uses the base adapter's selected position. handleItemClick sends a tap down the
 * matching path, and bindItem draws the check state from it. With a footer, the last data row
 * instead asks ChoiceListener to open or hide, depending on whether the data came through
 * setExpandableData or setCollapsibleData.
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
public class ChoiceAdapter<T> extends BaseRecyclerAdapter<T> {

    /**
     * Called by the footer row to ask the host to show the full list or fold it back.
     */
    public interface ChoiceListener {
        void open();

        void hide();
    }

    private ChoiceListener listener;

    /**
     * Zero or any negative value leaves the number of checked items unlimited.
     */
    private int maxSelect = 0; // 0 不限制

    private boolean multiSelect;
    /**
     * Set only by the set*Data methods, which never leave expandable and collapsible both true.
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
        // Walks positions 0 to getItemCount()-1 in list order, so flags stored for positions past
        // the current count are left out.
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
     * Each position is toggled rather than set, so an already checked position becomes unchecked,
     * and the cap is tested after each toggle. Does nothing in single-select mode.
     */
    public void selectPositions(int... positions) {
        if (!multiSelect) return;
        for (int pos : positions) {
            toggleSelect(pos);
        }
    }

    public boolean toggleSelect(int position) {
        // In single-select mode nothing changes and false is returned.
        if (!multiSelect) return false;
        // Flips the flag first and tests the cap afterwards; append on an existing key overwrites
        // its value.
        checkedItems.append(position, !checkedItems.get(position));
        notifyItemChanged(position);
        if (maxSelect > 0) {
            // Example: maxSelect 2 with positions 0 and 3 checked; toggling 5 counts 3, which is
            // above 2, so a toast shows and 5 is flipped back. Unchecking lowers the count and
            // never trips this.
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
        // True even when the cap reverted the toggle.
        return true;
    }

    public void clearSelection() {
        checkedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Keys are adapter positions, not items, so the set*Data methods leave the flags on the same
     * positions when the data is replaced.
     */
    private SparseBooleanArray checkedItems = new SparseBooleanArray();

    public boolean handleItemClick(int position) {
        // True means the tap was handled, including the case where the multi-select cap undid it.
        return multiSelect ? toggleSelect(position) : selectWithDefault(position);
    }

    public ChoiceAdapter setAllowDeselect(boolean allowDeselect) {
        this.allowDeselect = allowDeselect;
        return this;
    }

    /**
     * Replaces the data and marks it expandable, so a tap on the footer row calls open.
     */
    public void setExpandableData(List<T> items) {
        clearData();
        getData().addAll(items);
        notifyDataSetChanged();
        expandable = true;
        collapsible = false;
    }

    public void setListener(ChoiceListener listener) {
        this.listener = listener;
    }

    public ChoiceAdapter setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        return this;
    }

    public ChoiceAdapter setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
        return this;
    }

    public void setMaxSelect(int maxSelect) {
        this.maxSelect = maxSelect;
    }

    /**
     * Replaces the data and marks it collapsible, so a tap on the footer row calls hide.
     */
    public void setCollapsibleData(List<T> items) {
        this.clearData();
        getData().addAll(items);
        collapsible = true;
        expandable = false;
        notifyDataSetChanged();
    }

    /**
     * Clears both flags, so a tap on the footer row calls neither open nor hide.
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
     * A tap on the already selected position clears it to -1 only when toggleDefault is true;
     * otherwise false is returned and nothing changes. Any other position becomes the selection.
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
        holder.setText(R.id.tv_choice_item, getItemText(item));

        if (!hasFooter) {
            // 多选
            if (multiSelect)
                holder.setChecked(R.id.tv_choice_item, checkedItems.get(position));
                // 单选
            else
                holder.setChecked(R.id.tv_choice_item, getSelectedPosition() == position);
            // 有footer
        } else {
            // 多选模式
            if (multiSelect) {
                // With a footer in multi-select mode, the last data row acts as the open/hide
                // control and gets no check state; in single-select mode this branch sets no check
                // state at all.
                if (position == getData().size() - 1) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tested again at tap time because the data may have been replaced
                            // since the row was bound.
                            if (position == getData().size() - 1) {
                                // Collapsible is checked first; with no listener set the tap does
                                // nothing.
                                if (isCollapsible(ChoiceAdapter.this)) {
                                    if (getListener(ChoiceAdapter.this) != null)
                                        getListener(ChoiceAdapter.this).hide();
                                } else if (isExpandable(ChoiceAdapter.this)) {
                                    if (getListener(ChoiceAdapter.this) != null)
                                        getListener(ChoiceAdapter.this).open();
                                }
                            }
                        }
                    });
                } else {
                    holder.setChecked(R.id.tv_choice_item, checkedItems.get(position));
                }
            }
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_choice;
    }

    public static ChoiceAdapter.ChoiceListener getListener(ChoiceAdapter adapter) {
        return adapter.listener;
    }

    public static boolean isExpandable(ChoiceAdapter adapter) {
        return adapter.expandable;
    }

    public static boolean isCollapsible(ChoiceAdapter adapter) {
        return adapter.collapsible;
    }
}
