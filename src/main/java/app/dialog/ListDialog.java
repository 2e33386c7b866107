/*
 * Presents a list of items as a bottom sheet, full width, where the user picks one entry.
 * setItems, setTitle and the two listener setters store values that onCreate later copies into the
 * views and adapter, so they take effect only if called before the dialog is first shown. Tapping
 * a row records its index, highlights it, tells the ItemListener and closes the dialog; the
 * confirm button instead reports the item at the last recorded index to the SelectConfirmListener.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.elvitro.hiproj.android.R;
import com.fenrario.common.base.BaseDialog;
import app.ui.selector.SingleSelectAdapter;
import app.util.AppUtils;
import org.yczbj.ycrefreshviewlib.item.RecycleViewItemLine;
import org.yczbj.ycrefreshviewlib.inter.OnItemClickListener;

public class ListDialog<T> extends BaseDialog {

    private TextView titleView;

    private RecyclerView listView;

    private TextView confirmButton;

    private TextView cancelButton;

    private String title;

    /**
     * Owned by the dialog; setItems copies into it, so later changes to the caller's list are not
     * seen.
     */
    private final List<T> items = new ArrayList<>();

    private SingleSelectAdapter adapter;

    private SelectConfirmListener confirmListener;

    private ItemListener itemListener;

    /**
     * Starts at 0 and is updated only by a row tap, so confirm reports the first item when no row
     * has been tapped.
     */
    private int selectedIndex;

    public ListDialog(Context context) {
        super(context, R.style.common_dialog);
    }

    /**
     * Clears before adding, so each call replaces the whole list rather than appending to it.
     */
    public void setItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);

    }

    public void setConfirmListener(SelectConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_list);

        Window window = getWindow();
        // Gravity BOTTOM plus MATCH_PARENT width and WRAP_CONTENT height pin the dialog to the
        // screen bottom, spanning its width and only as tall as its content.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        titleView = findViewById(R.id.list_title);
        listView = findViewById(R.id.list_recycler);
        confirmButton = findViewById(R.id.list_confirm);
        cancelButton = findViewById(R.id.list_cancel);

        titleView.setText(title);

        adapter = new SingleSelectAdapter<>(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        listView.setLayoutManager(linearLayoutManager);
        listView.setAdapter(adapter);

        // The adapter gets the items only here, once per creation of the dialog.
        adapter.addAll(items);

        // Adds a 1 dp divider, converted to pixels, between rows in the list_divider colour.
        RecycleViewItemLine lineItem = new RecycleViewItemLine(getContext(), LinearLayoutManager.HORIZONTAL, (int)AppUtils.dpToPx(1.0F), getContext().getResources().getColor(R.color.list_divider));
        listView.addItemDecoration(lineItem);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The index is stored before the listener call so that items.get reads the row
                // that was just tapped.
                selectedIndex = position;
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();

                if (itemListener != null) {
                    itemListener.onItemSelected(items.get(selectedIndex), position);
                }

                // A row tap closes the dialog at once, without needing the confirm button.
                dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    // The listeners are raw types, so the item type is not checked at runtime.
                    confirmListener.onConfirm(items.get(selectedIndex), selectedIndex);
                }

                dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    public interface ItemListener<T> {
        void onItemSelected(T item, int position);
    }

    public interface SelectConfirmListener<T> {
        void onConfirm(T item, int position);
    }
}
