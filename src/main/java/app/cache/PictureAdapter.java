/*
 * Shows the picked pictures in a grid with a delete mark on each, followed by one add cell. The
 * add cell sits at index size() and appears only while the count is below selectMax. The list can
 * be swapped by reference with setList, and the same object is handed out by getData and to the
 * delete listener. A delete removes the entry in place and redraws the whole grid, so the add cell
 * comes back on its own. Each cell is built in code as a square frame that holds the picture and a
 * corner delete icon.
 */
package app.cache;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the picked pictures: one square cell per picture with a delete mark, then an add cell
 * while fewer than selectMax are picked.
 */
public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.PictureViewHolder> {

    /**
     * The view types differ only in how onBindViewHolder fills the same kind of cell.
     */
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;

    private Context context;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * The default is 9. The add cell is hidden once the list reaches this count.
     */
    private int selectMax = 9;
    private OnAddClickListener addClickListener;
    private OnDeleteListener deleteListener;
    private OnItemClickListener itemClickListener;

    public interface OnAddClickListener {
        void onAddClick();
    }

    public interface OnDeleteListener {
        /** Called before the picture at position is taken out of the list. */
        void onDeletePicture(List<LocalMedia> list, int position);
    }

    public PictureAdapter(Context context, OnAddClickListener addClickListener) {
        this.context = context;
        this.addClickListener = addClickListener;
    }

    /**
     * The list is taken by reference and nothing is redrawn. The caller has to notify after the
     * change.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public List<LocalMedia> getData() {
        return list;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setOnDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private int size() {
        // A null list counts as empty, so the grid then shows only the add cell.
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemCount() {
        // Example with selectMax 9: 3 pictures give 4 cells, with the add cell at position 3. 9
        // pictures give 9 cells and no add cell.
        return size() < selectMax ? size() + 1 : size();
    }

    @Override
    public int getItemViewType(int position) {
        return position == size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public PictureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A square cell: its height follows the width the grid gives it.
        FrameLayout cell = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // The width spec is passed in both places, which makes the height equal to the
                // width the grid assigns.
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            }
        };
        int padding = dp(4);
        cell.setPadding(padding, padding, padding, padding);
        // The cell fills the width of its grid column, and its height comes from the square
        // measure.
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView delete = new ImageView(context);
        delete.setImageResource(android.R.drawable.ic_delete);
        // The delete icon is 20dp square and pinned to the top end corner over the picture.
        cell.addView(delete, new FrameLayout.LayoutParams(dp(20), dp(20), Gravity.TOP | Gravity.END));
        return new PictureViewHolder(cell, image, delete);
    }

    @Override
    public void onBindViewHolder(@NonNull final PictureViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            // The scale type, the delete visibility and the click listener are all set on every
            // bind. This keeps a holder from carrying state from an earlier bind.
            holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.image.setImageResource(android.R.drawable.ic_input_add);
            holder.delete.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addClickListener != null) {
                        addClickListener.onAddClick();
                    }
                }
            });
            // The add cell has no list entry, so it must return before list.get.
            return;
        }
        LocalMedia media = list.get(position);
        // The compressed file when there is one, then the cut file, then the picked file.
        String path = media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath()) ? media.getCompressPath()
                : media.isCut() && !TextUtils.isEmpty(media.getCutPath()) ? media.getCutPath() : media.getPath();
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The picture is loaded through the shared engine's 200-by-200 cropped grid call.
        ImageEngineFactory.getEngine().loadGridImage(context, path, holder.image);
        holder.delete.setVisibility(View.VISIBLE);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time. The bind-time position goes stale after an
                // earlier cell is deleted.
                int index = holder.getAdapterPosition();
                // The check skips clicks during a pending layout, and clicks whose index no longer
                // points at a picture.
                if (index == RecyclerView.NO_POSITION || index >= size()) {
                    return;
                }
                if (deleteListener != null) {
                    // The listener receives the adapter's own list, so any change it makes there
                    // happens before the removal below.
                    deleteListener.onDeletePicture(list, index);
                }
                list.remove(index);
                // A full redraw also brings back the add cell. Example: with 9 of 9 picked,
                // deleting one leaves 8 pictures plus the add cell at 8.
                notifyDataSetChanged();
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                if (itemClickListener != null && index != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(v, index);
                }
            }
        });
    }

    private int dp(float value) {
        // Converts dp to pixels by the screen density, dropping any fraction. With density 2.0,
        // dp(4) is 8 pixels and dp(20) is 40.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    static class PictureViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView delete;

        PictureViewHolder(View itemView, ImageView image, ImageView delete) {
            super(itemView);
            this.image = image;
            this.delete = delete;
        }
    }
}
