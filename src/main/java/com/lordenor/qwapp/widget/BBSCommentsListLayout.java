package com.lordenor.qwapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lordenor.qwapp.entity.BBSCommentsEntity;

public class BBSCommentsListLayout extends LinearLayout {
    // [skeleton: community]

    public BBSCommentsListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BBSCommentsEntity.Comment data) {
    }

    public void setListener(MoreCommentsListener listener) {
    }

    public interface MoreCommentsListener {
        void moreCommentsClick(String id);

        void replyToReplyClick(BBSCommentsEntity.Reply reply);

        void userClick(String userId);
    }
}
