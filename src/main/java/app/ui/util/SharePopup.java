/*
 * Inflates the share layout into a focusable full-screen PopupWindow and wires its closing.
 * showShareMenu must run before popupWindow is read, since the field is null until then and each
 * call replaces it.
 */
package app.ui.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.ui.binding.PopMyShareBinding;

/**
 * Share menu (pop_my_share) in a PopupWindow. The caller shows popupWindow and handles the
 * returned share button; cancel and the empty area close it.
 */
public class SharePopup {
    public PopupWindow popupWindow;

    public TextView showShareMenu(Activity activity) {
        PopMyShareBinding binding = PopMyShareBinding.inflate(LayoutInflater.from(activity));
        popupWindow = new PopupWindow(binding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A background drawable is set so the popup reacts to outside touches and the back key;
        // being transparent, it leaves the layout's own look.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        };
        binding.tvCancel.setOnClickListener(dismissListener);
        binding.ivEmpty.setOnClickListener(dismissListener);
        return binding.tvShare;
    }
}
