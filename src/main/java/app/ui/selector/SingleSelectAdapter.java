/*
 * Single-choice list that shows items by text, with a check icon on the row whose data position
 * equals the stored selected position.
 */
package app.ui.selector;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvitro.hiproj.android.R;
import app.dialog2.SelectItem;

import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.holder.BaseViewHolder;

/**
 * 单选列表
 */
public class SingleSelectAdapter<T> extends RecyclerArrayAdapter<T> {
	/**
	 * -1 matches no row, so nothing shows as checked until setSelectedPosition is called.
	 */
	private int selectedPosition = -1;

	public SingleSelectAdapter(Context context) {
		super(context);
	}

	@Override
	public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
		return new SingleSelectViewHolder(parent, R.layout.item_single_select);
	}

	public class SingleSelectViewHolder extends BaseViewHolder<T> {
		private ImageView iconView;
		private TextView textView;

		public SingleSelectViewHolder(ViewGroup parent, int layoutId) {
			super(parent, layoutId);
			iconView = getView(R.id.iv_single_select_check);
			textView = getView(R.id.tv_single_select_text);
		}

		private String getDisplayText(T data) {
			// Only SelectItem and String give text; null and any other type show as blank.
			if (data == null) return "";
			if (data instanceof SelectItem) return ((SelectItem) data).getSelectItemText();
			if (data instanceof String) return data.toString();
			return "";
		}

		@Override
		public void setData(T data) {
			super.setData(data);
			textView.setText(getDisplayText(data));
			if (selectedPosition == getDataPosition()) {
				iconView.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE, unlike GONE, keeps the icon's space, so row layout is the same
				// whether checked or not.
				iconView.setVisibility(View.INVISIBLE);
			}
		}
	}

	public void setSelectedPosition(int selectedPosition) {
		// Only stores the value; rows show the change when they are next bound.
		this.selectedPosition = selectedPosition;
	}

	public static int getSelectedPosition(SingleSelectAdapter adapter){
		return adapter.selectedPosition;
	}
}
