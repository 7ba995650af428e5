/*
 * Builds, shows and returns a no-title dialog anchored to the bottom of the window. Each string
 * gets its own centered row, and clicking a row closes the dialog and then reports that row's
 * index to the listener. The cancel row only closes the dialog.
 */
package com.lordenor.qwapp.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordenor.qwapp.R;

public class CustomDialog {

    /**
     * 从底部弹出的菜单: 每项一行, 点击后关闭并回调它的位置; "取消" 只关闭。
     */
    public static Dialog createBottomDialog(Activity activity, String[] items, final ListItemListener listener) {
        final Dialog dialog = new Dialog(activity, R.style.lib_dialog_NoTitle);
        dialog.setContentView(R.layout.dialog_bottom_list);
        LinearLayout itemsLayout = (LinearLayout) dialog.findViewById(R.id.llayout_items);
        float density = activity.getResources().getDisplayMetrics().density;
        for (int i = 0; i < items.length; i++) {
            final int position = i;
            TextView tv = new TextView(activity);
            tv.setText(items[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(activity.getResources().getColor(R.color.c_33));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the callback runs, so the listener can open another
                    // dialog without this one covering it.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.OnItemClickListener(position);
                    }
                }
            });
            // Row height is 48 dp turned into pixels, e.g. with density 3.0 each row is 144 px
            // tall.
            itemsLayout.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
        }
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The dialog is already showing when it is returned, so callers only keep the reference if
        // they want to dismiss it themselves.
        dialog.show();
        return dialog;
    }

    public interface ListItemListener {
        void OnItemClickListener(int i);
    }
}
