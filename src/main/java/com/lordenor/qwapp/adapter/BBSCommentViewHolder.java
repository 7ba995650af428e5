/*
 * Binds one forum comment to a reusable list row, showing avatar, name, text, praise count and
 * state, attached pictures, nested replies, relative time and a level badge. Tapping the text
 * opens the comment detail, and tapping a picture opens the image viewer, both directly from this
 * holder. The other clicks are passed to the OnReplyClickListener given at construction, and each
 * one is skipped when that listener is null. setData rebinds every view and replaces every click
 * listener, because the same holder is reused for different comments.
 */
package com.lordenor.qwapp.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.entity.BBSCommentsEntity;
import com.lordenor.qwapp.entity.DailyCommentsEntity;
import com.lordenor.qwapp.manager.UserManager;
import com.lordenor.qwapp.ui.ImageViewPagerActivity;
import com.lordenor.qwapp.ui.bbs.CommentDetailFragment;
import com.lordenor.qwapp.util.NavUtils;
import com.lordenor.qwapp.widget.BBSCommentsListLayout;
import com.lordenor.qwapp.widget.JustifyTextView;
import com.lordenor.qwapp.widget.SimpleImageView;
import com.lordenor.qwapp.widget.recyclerview.BaseViewHolder;

public class BBSCommentViewHolder extends BaseViewHolder<BBSCommentsEntity.Comment> {

    private JustifyTextView commentsTv;
    private TextView nameTv;
    private SimpleImageView userHeaderImg;
    private BBSCommentsListLayout commentsListLayout;
    private LinearLayout rootLayout;
    private LinearLayout imageLayout;
    /**
     * A single Intent for the image viewer, recreated in updateImages whenever a comment with
     * pictures is bound and shared by every picture in the row.
     */
    private Intent intent;
    private LayoutInflater inflater;
    private TextView praiseTv;
    private LinearLayout praiseLayout;
    private ImageView isPraiseImg;
    private TextView timeTv;
    private TextView replayTv;
    private ImageView levelIv;

    /**
     * May be null; every click handler checks it before calling.
     */
    private OnReplyClickListener listener;

    /**
     * BaseViewHolder inflates item_bbs_comment_layout, and each child view is looked up once here
     * so that setData only rebinds content.
     */
    public BBSCommentViewHolder(ViewGroup root, OnReplyClickListener listener) {
        super(root, R.layout.item_bbs_comment_layout);
        this.listener = listener;

        commentsTv = (JustifyTextView) findView(R.id.tv_comment);
        // The ids for nameTv and levelIv come from com.solvotra.ha.R, not from this package's R.
        nameTv = (TextView) findView(com.solvotra.ha.R.id.tv_name);
        userHeaderImg = (SimpleImageView) findView(R.id.daily_user_img);
        commentsListLayout = (BBSCommentsListLayout) findView(R.id.llayout_comments);
        rootLayout = (LinearLayout) findView(R.id.rlayout_root);
        imageLayout = (LinearLayout) findView(R.id.llayout_imgs);
        praiseTv = (TextView) findView(R.id.tv_praise);
        praiseLayout = (LinearLayout) findView(R.id.llayout_praise);
        isPraiseImg = (ImageView) findView(R.id.img_praise);
        timeTv = (TextView) findView(R.id.tv_time);
        levelIv = (ImageView) findView(com.solvotra.ha.R.id.iv_level);
        replayTv = (TextView) findView(R.id.tv_reply);
        // Kept for updateImages, which inflates one view per picture.
        inflater = LayoutInflater.from(getContext());
    }

    @Override
    public void setData(final BBSCommentsEntity.Comment data, final int position) {
        userHeaderImg.setImageURI(Uri.parse(data.avatar));
        commentsTv.setText(data.content);
        nameTv.setText(data.other_name);
        praiseTv.setText(String.valueOf(data.praise_count));
        // Sets the praise icon and count color, then rebuilds the picture strip for this comment.
        updatePraiseTv(data);
        updateImages(data);
        commentsListLayout.setData(data);
        replayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.replyClick(data, position);
                }
            }
        });

        commentsListLayout.setListener(new BBSCommentsListLayout.MoreCommentsListener() {
            @Override
            public void moreCommentsClick(String id) {
                if (listener != null) {
                    listener.moreReplies(id);
                }
            }

            @Override
            public void replyToReplyClick(BBSCommentsEntity.Reply reply) {
                // Fires when no user info is loaded, or when the reply's author differs from the
                // logged-in user, so a user's tap on their own reply does nothing. The order of
                // the checks keeps getUserInfo().info from being read when getUserInfo() is null.
                if (listener != null && (UserManager.getInstance().getUserInfo() == null
                        || UserManager.getInstance().getUserInfo().info == null
                        || !reply.user_id.equals(UserManager.getInstance().getUserInfo().info.user_id))) {
                    listener.replyToReplyClick(data, position, reply);
                }
            }

            @Override
            public void userClick(String userId) {
                if (listener != null) {
                    listener.userClick(userId);
                }

            }
        });

        praiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.praiseClick(data, position);
                }
            }
        });

        // One listener serves both the avatar and the name, and both report the comment author's
        // user_id.
        View.OnClickListener viewClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.userClick(data.user_id);
                }
            }
        };

        userHeaderImg.setOnClickListener(viewClickListener);
        nameTv.setOnClickListener(viewClickListener);

        // Opens CommentDetailFragment without going through the listener, passing the comment id
        // under "extra_id".
        commentsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("extra_id", data.id);
                NavUtils.startActivityForFragment(getContext(), CommentDetailFragment.class, bundle);
            }
        });

        timeTv.setText(getTime(data.created_at));
        updateLevel(data);
}

    /**
     * user_label is tested for "1", then "2", then "3" in that order, so a label containing both
     * "1" and "3" shows iv_level_1. For "3", community_sex 1 gives iv_level_4, 2 gives iv_level_3,
     * and any other value hides the badge.
     */
    private void updateLevel(BBSCommentsEntity.Comment entity){
        if (TextUtils.isEmpty(entity.user_label)) {
            levelIv.setVisibility(View.GONE);
        } else {
            levelIv.setVisibility(View.VISIBLE);

            if (entity.user_label.contains("1")) {
                levelIv.setImageResource(R.drawable.iv_level_1);
            } else if (entity.user_label.contains("2")) {
                levelIv.setImageResource(R.drawable.iv_level_2);
            } else if (entity.user_label.contains("3")) {
                if (entity.community_sex == 1) {
                    levelIv.setImageResource(R.drawable.iv_level_4);
                } else if (entity.community_sex == 2) {
                    levelIv.setImageResource(R.drawable.iv_level_3);
                } else {
                    levelIv.setVisibility(View.GONE);
                }
            } else {
                levelIv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Treats created_at as epoch seconds and reports elapsed time in the largest whole unit. For
     * example, 7500 s is under a day (86400) but at least an hour (3600), so 7500 / 3600 gives
     * "2小时前". Integer division rounds down.
     */
    private String getTime(String created_at){
        StringBuffer text = new StringBuffer();
        long time = Long.valueOf(created_at);
        // Dividing by 1000 puts both times in seconds.
        long currentTime = System.currentTimeMillis() / 1000;

        long minute = 60;
        long hour = 60 * 60;
        long day = hour * 24;
        long elapsed = currentTime - time;

        if (elapsed >= day){
            text.append(elapsed / day).append("天前");
        } else if (elapsed >= hour){
            text.append(elapsed / hour).append("小时前");
        } else if (elapsed >= minute){
            text.append(elapsed / minute).append("分钟前");
        } else {
            // A created_at later than the current time gives a negative elapsed value, which lands
            // in this branch.
            text.append(elapsed).append("秒前");
        }
        return text.toString();
    }

    private void updatePraiseTv(BBSCommentsEntity.Comment data){
        // is_praise 1 gets the filled icon and the highlight color; any other value gets the plain
        // icon and c_66.
        if (data.is_praise == 1){
            isPraiseImg.setImageResource(R.drawable.praise_on_icon);
            praiseTv.setTextColor(getContext().getResources().getColor(R.color.c_highlightht));
        } else {
            isPraiseImg.setImageResource(R.drawable.praise_icon);
            praiseTv.setTextColor(getContext().getResources().getColor(R.color.c_66));
        }
    }

    private void updateImages(final BBSCommentsEntity.Comment data){
        // Old picture views are cleared first, since the row may still hold another comment's
        // pictures.
        imageLayout.removeAllViews();
        if (data.pictures != null && data.pictures.size() > 0) {
            imageLayout.setVisibility(View.VISIBLE);
            intent = new Intent(getContext(), ImageViewPagerActivity.class);
            for (int i = 0; i < data.pictures.size(); i++) {
                final DailyCommentsEntity.Pictures picture = data.pictures.get(i);
                // Each picture gets its own inflated item that shows small_image.
                View view = inflater.inflate(R.layout.item_daily_comment_img, null);
                SimpleImageView dailyUploadImg = (SimpleImageView) view.findViewById(R.id.daily_upload_img);
                dailyUploadImg.setImageURI(picture.small_image);
                imageLayout.addView(view);
                dailyUploadImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("extra_String", picture.image);
                        // Each tap overwrites "extra_String" on the shared Intent with the full
                        // image before starting, so the viewer opens the picture that was tapped.
                        intent.putExtras(bundle);
                        getContext().startActivity(intent);
                    }
                });
            }

        } else {
            imageLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Callbacks through which the row hands user actions to its owner; position is the value
     * passed to setData.
     */
    public interface OnReplyClickListener{
        void replyClick(BBSCommentsEntity.Comment orginComment, int position);

        void moreReplies(String commentId);

        void replyToReplyClick(BBSCommentsEntity.Comment orignComment, int position, BBSCommentsEntity.Reply reply);

        void userClick(String userId);

        void reportClick(String Reply, String reason);

        void praiseClick(BBSCommentsEntity.Comment comment, int position);
    }
}
