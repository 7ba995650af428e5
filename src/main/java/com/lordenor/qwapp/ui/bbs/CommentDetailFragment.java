/*
 * Shows one comment with its replies, and lets the user reply to it or like it. onViewCreated puts
 * a single BBSCommentViewHolder into the comment container, keeps it hidden until the first reply,
 * and sends the 评论详情 request for the extra_id argument. load handles all three APIs with one
 * listener. A like patches only the cached comment's like fields, while the detail and a posted
 * reply replace comment as a whole and reset the reply target. The holder's callbacks set
 * replyReply, and null there means a reply to the comment itself.
 */
package com.lordenor.qwapp.ui.bbs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lordenor.qwapp.AppManage.AppUIManage;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.adapter.BBSCommentViewHolder;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.BBSCommentsEntity;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.SimpleLoadListener;
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;

/**
 * 评论详情 (extra_id 评论 id): 评论和它的全部回复; 回复评论或某条回复, 赞评论
 */
public class CommentDetailFragment extends _BaseFragment implements BBSCommentViewHolder.OnReplyClickListener {

    ViewGroup commentLayout;
    EditText commentEt;
    BBSCommentViewHolder holder;
    /**
     * The comment being shown; null until the first detail reply, and sending is ignored while it
     * is null.
     */
    BBSCommentsEntity.Comment comment;
    /**
     * Reply being answered; null means the new reply goes to the comment itself.
     */
    BBSCommentsEntity.Reply replyReply;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_comment_detail;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        commentLayout = (ViewGroup) view.findViewById(R.id.flayout_comment);
        commentEt = (EditText) view.findViewById(R.id.et_comment);
        // The holder gets this fragment as its listener, so its reply, like and user taps come
        // back to the methods below.
        holder = new BBSCommentViewHolder(commentLayout, this);
        commentLayout.addView(holder.itemView);
        // Kept hidden so an empty holder is not shown before data arrives.
        holder.itemView.setVisibility(View.GONE);
        view.findViewById(R.id.tv_send_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so input made only of spaces counts as empty.
                String content = commentEt.getText().toString().trim();
                if (comment == null) {
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    _showToast("请输入回复内容");
                } else if (!_isUserLogin()) {
                    startActivityForFragment(AppUIManage.getInstance().getClassForLoginFragment(), null);
                } else {
                    // Posts to the comment's topic, with the comment id as parent and the chosen
                    // reply id, or null for a reply to the comment.
                    load(LoadData.Api.发表评论, comment.topic_id, content, comment.id, replyReply == null ? null : replyReply.id);
                }
            }
        });
        // getArguments() is read without a null check, so this page must be opened with a bundle
        // holding extra_id.
        load(LoadData.Api.评论详情, getArguments().getString("extra_id"));
    }

    /**
     * 评论详情和回复都答复整条评论 (含全部回复), 点赞答复赞的状态
     */
    void load(LoadData.Api api, Object... params) {
        LoadData<BBSCommentsEntity.Comment> loadData = new LoadData<>(api, this);
        loadData._setOnLoadingListener(new SimpleLoadListener<BBSCommentsEntity.Comment>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<BBSCommentsEntity.Comment> result) {
                if (api == LoadData.Api.评论点赞) {
                    comment.is_praise = result.getData().is_praise;
                    comment.praise_count = result.getData().praise_count;
                } else {
                    // The detail and post replies both return the whole comment, so it replaces
                    // the cached one.
                    comment = result.getData();
                    // Resets the reply target to the comment itself and sets the input hint;
                    // replyClick ignores the position.
                    replyClick(comment, 0);
                }
                // Only a successful post clears the input, so the text stays after a failed post.
                if (api == LoadData.Api.发表评论) {
                    commentEt.setText("");
                }
                holder.itemView.setVisibility(View.VISIBLE);
                // Rebinds the single holder at position 0 with the updated comment.
                holder.setData(comment, 0);
            }

            @Override
            public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<BBSCommentsEntity.Comment> result, boolean isApiError, String errorMessage) {
                _showToast(errorMessage);
            }
        });
        loadData._loadData(params);
    }

    @Override
    public void replyClick(BBSCommentsEntity.Comment orginComment, int position) {
        // A tap on the comment itself always switches the target back to the comment.
        replyReply = null;
        commentEt.setHint("回复 " + orginComment.other_name);
    }

    @Override
    public void moreReplies(String commentId) {
    }

    @Override
    public void replyToReplyClick(BBSCommentsEntity.Comment orignComment, int position, BBSCommentsEntity.Reply reply) {
        // Remembered so the next send passes this reply's id.
        replyReply = reply;
        commentEt.setHint("回复 " + reply.other_name);
    }

    @Override
    public void userClick(String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_id", userId);
        startActivityForFragment(BBSUserCenterFragment.class, bundle);
    }

    @Override
    public void reportClick(String Reply, String reason) {
    }

    @Override
    public void praiseClick(BBSCommentsEntity.Comment comment, int position) {
        // A like needs a login; its reply updates only the like fields, so the rest of the comment
        // stays as loaded.
        if (_isUserLogin()) {
            load(LoadData.Api.评论点赞, comment.id);
        } else {
            startActivityForFragment(AppUIManage.getInstance().getClassForLoginFragment(), null);
        }
    }
}
