/*
 * Renders a comment's replies as rows of tappable text and passes taps to a MoreCommentsListener.
 * setData rebuilds every child from the given comment: one horizontal row per reply, holding a
 * name view and a content view. After the rows it adds a "show all" line when reply_count exceeds
 * the replies carried. The listener is read only when a tap happens, so it can be set before or
 * after setData.
 */
package com.lordenor.qwapp.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.entity.BBSCommentsEntity;

/**
 * 评论下的回复列表: 每条 "名字 回复 名字: 内容" (点名字看用户, 点内容回复它), 回复没有显示完时最后一行 "查看全部N条回复"。
 */
public class BBSCommentsListLayout extends LinearLayout {

    private MoreCommentsListener listener;

    public BBSCommentsListLayout(Context context) {
        this(context, null);
    }

    public BBSCommentsListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setListener(MoreCommentsListener listener) {
        this.listener = listener;
    }

    public void setData(final BBSCommentsEntity.Comment comment) {
        // Old rows are dropped first, so calling setData again on a reused view does not stack
        // replies.
        removeAllViews();
        int count = comment.replies == null ? 0 : comment.replies.size();
        // With no replies the whole layout is GONE. The "show all" line added below is then hidden
        // too, even if reply_count is positive.
        setVisibility(count == 0 ? GONE : VISIBLE);
        for (int i = 0; i < count; i++) {
            final BBSCommentsEntity.Reply reply = comment.replies.get(i);
            // A new LinearLayout is horizontal by default, so the name and the content sit side by
            // side.
            LinearLayout row = new LinearLayout(getContext());
            addView(row);
            TextView name = line(row, reply.other_name);
            name.setTextColor(getResources().getColor(R.color.c_33));
            name.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.userClick(reply.user_id);
                    }
                }
            });
            // With to_name "B" this reads " 回复 B: text". With an empty to_name it is just ":
            // text".
            line(row, (TextUtils.isEmpty(reply.to_name) ? "" : " 回复 " + reply.to_name) + ": " + reply.content)
                    .setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.replyToReplyClick(reply);
                            }
                        }
                    });
        }
        // For example, 3 replies shown with reply_count 10 adds "查看全部10条回复". The line goes into
        // this vertical layout, below all the rows.
        if (comment.reply_count > count) {
            TextView more = line(this, "查看全部" + comment.reply_count + "条回复");
            more.setTextColor(getResources().getColor(R.color.c_highlightht));
            more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.moreCommentsClick(comment.id);
                    }
                }
            });
        }
    }

    /**
     * Creates a TextView in the default grey, appends it to parent and returns it, so callers can
     * recolor it or attach a click handler.
     */
    private TextView line(LinearLayout parent, String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(getResources().getColor(R.color.c_66));
        // The padding values are raw pixels, not dp.
        tv.setPadding(0, 4, 0, 4);
        parent.addView(tv);
        return tv;
    }

    public interface MoreCommentsListener {
        void moreCommentsClick(String id);

        void replyToReplyClick(BBSCommentsEntity.Reply reply);

        void userClick(String userId);
    }
}
