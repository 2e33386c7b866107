/*
 * Shows a list of AskTagItemBean as label chips in a RecyclerView, each chip with an optional
 * delete icon. The constructor fixes the list and a plus-prefix flag. onBindViewHolder styles each
 * chip from the bean's removable and show-delete flags, then wires three callbacks. Set the item
 * click and long-click listeners before rows are bound, because binding attaches those handlers
 * only when they are present. The delete-icon listener is read at tap time, so it can be set at
 * any point.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.bean.AskTagItemBean;

import androidx.annotation.NonNull;

import java.util.List;

public class ChannelGridAdapter extends RecyclerView.Adapter<ChannelGridAdapter.ChannelViewHolder> {
    private Context context;
    private List<AskTagItemBean> items;
    private ItemClickListener itemClickListener;
    private ItemLongClickListener itemLongClickListener;
    private TopicClickListener topicClickListener;
    /**
     * When true every label gets a leading plus sign, so a bean named News reads +News.
     */
    private boolean showPlusPrefix;

    public ChannelGridAdapter(List<AskTagItemBean> items, Context context, boolean showPlusPrefix) {
        this.items = items;
        this.context = context;
        this.showPlusPrefix = showPlusPrefix;
    }

    @NonNull
    @Override
    public ChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_channel, null, false);
        view.setClickable(true);
        return new ChannelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelViewHolder holder, @SuppressLint("RecyclerView") int position) {
        AskTagItemBean bean = items.get(position);
        if (showPlusPrefix) {
            holder.labelView.setText("+" + bean.getName());
        } else {
            holder.labelView.setText(bean.getName());
        }

        // Removable chips get the grey outline and show the delete icon only when isShowDelete is
        // true. Other chips get the filled grey background and never show the icon, whatever
        // isShowDelete says.
        if (bean.isRemovable()) {
            holder.labelView.setBackground(context.getResources().getDrawable(R.drawable.shape_round_eight_line_grey));
            if (bean.isShowDelete()) {
                holder.deleteIcon.setVisibility(View.VISIBLE);
            } else {
                holder.deleteIcon.setVisibility(View.GONE);
            }
        } else {
            holder.deleteIcon.setVisibility(View.GONE);
            holder.labelView.setBackground(context.getResources().getDrawable(R.drawable.shape_round_all_gray));
        }
        // The delete icon gets a fresh listener on each bind. It checks topicClickListener on each
        // tap, so with no listener the tap does nothing. The position it reports is the one given
        // to this bind call.
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topicClickListener != null) {
                    topicClickListener.onTopicClick(bean, position);
                }
            }
        });
        // With no item listener at bind time no handler is attached here, and a handler from an
        // earlier bind of this reused holder stays in place.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(v, position);
                }
            });
        }

        if (itemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemLongClickListener.onItemLongClick(v, position);
                    // Returning true marks the long press as handled, so no ordinary click follows
                    // it.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the grid shows no rows instead of failing.
        return items == null ? 0 : items.size();
    }

    public class ChannelViewHolder extends RecyclerView.ViewHolder {
        public TextView labelView;
        public ImageView deleteIcon;

        public ChannelViewHolder(@NonNull View itemView) {
            super(itemView);
            deleteIcon = itemView.findViewById(R.id.iv_delete);
            labelView = itemView.findViewById(R.id.tv_text);
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(ItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public void setTopicClickListener(TopicClickListener topicClickListener) {
        this.topicClickListener = topicClickListener;
    }

    public interface ItemClickListener {
        void onClick(View itemView, int position);
    }

    public interface ItemLongClickListener {
        void onItemLongClick(View itemView, int position);
    }

    public interface TopicClickListener {
        void onTopicClick(AskTagItemBean bean, int position);
    }
}
