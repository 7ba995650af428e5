/*
 * Shows one topic with its author, HTML body, linked goods, likes, rewards and a paged comment
 * list, and sends every action the page offers. onViewCreated starts two loaders. detailData fills
 * the page through showDetail, and commentsData fills the shared comments list, clearing it on
 * page one and adding later pages when the scroll view reaches its bottom. Actions go through
 * post, which uses a new loader per request and copies only the changed fields of the reply into
 * entity before showState redraws the counters. The comment holders' callbacks set replyComment
 * and replyReply, and sending reads them.
 */
package com.lordenor.qwapp.ui.bbs.detail.view;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;
import com.lordenor.qwapp.AppManage.AppUIManage;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.adapter.BBSCommentViewHolder;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.BBSCommentsEntity;
import com.lordenor.qwapp.entity.BBSDetailEntity;
import com.lordenor.qwapp.manager.UserManager;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.SimpleLoadListener;
import com.lordenor.qwapp.ui.bbs.BBSHomeFragment;
import com.lordenor.qwapp.ui.bbs.BBSUserCenterFragment;
import com.lordenor.qwapp.ui.bbs.CommentDetailFragment;
import com.lordenor.qwapp.ui.shopping.GoodsDetailRootFragemet;
import com.lordenor.qwapp.widget.BBSMoreDialog;
import com.lordenor.qwapp.widget.MultiListenerNestedScrollView;
import com.lordenor.qwapp.widget.NestScrollRecyclerView;
import com.lordenor.qwapp.widget.SimpleImageView;
import com.lordenor.qwapp.widget.recyclerview.BaseViewHolder;
import com.lordenor.qwapp.widget.recyclerview.RecyclerArrayAdapter;
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子详情 (extra_id 帖子 id): 标题、作者、正文、商品、赞/打赏、评论列表 (正序倒序、只看楼主、滚到底加载下一页);
 * 关注、赞、收藏、评论和回复、打赏、举报, 右上角更多 (分享)
 */
public class BBSDetailFragment extends _BaseFragment implements BBSCommentViewHolder.OnReplyClickListener {

    /**
     * 打赏的积分
     */
    static final int REWARD_POINTS = 10;

    NestScrollRecyclerView recyclerView;
    MultiListenerNestedScrollView scrollView;
    WebView webView;
    View header;
    View bottomView;
    TextView bbsTitleTv;
    TextView userNameTv;
    SimpleImageView userIv;
    TextView timeTv;
    TextView readCountTv;
    TextView likeCountTv;
    TextView rewardCountTv;
    LinearLayout rewardLst;
    TextView commentCountTv;
    TextView likeIv;
    TextView favoriteIv;
    TextView commentOrderTv;
    TextView followTv;
    SimpleImageView goodsIv;
    TextView goodsTitleTv;
    TextView priceTv;
    TextView originPriceTv;
    View goodsLayout;
    TextView commentTv;
    TextView landlordTv;
    View rootView;
    View emptyView;
    ImageView levelIv;
    View contentView;

    /**
     * Topic id from the required extra_id argument; every topic request uses it.
     */
    String topicId;
    /**
     * Last loaded topic; null until the detail request succeeds, which is why several clicks check
     * it first.
     */
    BBSDetailEntity entity;
    EditText commentEt;
    /**
     * 回复的评论和回复 (都是 null 时评论帖子)
     */
    BBSCommentsEntity.Comment replyComment;
    /**
     * Only ever set together with replyComment; the two are cleared together, or this one alone
     * when the target becomes a whole comment.
     */
    BBSCommentsEntity.Reply replyReply;

    LoadData<BBSDetailEntity> detailData;
    LoadData<BBSCommentsEntity> commentsData;
    RecyclerArrayAdapter<BBSCommentsEntity.Comment> adapter;
    /**
     * Backing list handed to the adapter; the comments listener clears it directly and adds rows
     * through the adapter.
     */
    final List<BBSCommentsEntity.Comment> comments = new ArrayList<>();
    /**
     * Page count from the last comments reply; it is zero before any reply, so no next page is
     * requested until then.
     */
    int totalPage;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_bbs_detail;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topicId = getArguments().getString("extra_id");
        commentEt = (EditText) view.findViewById(R.id.et_comment);
        // Adds the strike-through flag to the market price.
        originPriceTv.setPaintFlags(originPriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is off so the list scrolls with the outer scroll view, whose listener
        // drives paging.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter = new RecyclerArrayAdapter<BBSCommentsEntity.Comment>(getActivity(), comments) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                // Each row is a BBSCommentViewHolder that reports its taps back to this fragment.
                return new BBSCommentViewHolder(parent, BBSDetailFragment.this);
            }
        });
        // 滚到底加载下一页评论
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The bottom is reached when scrollY plus the visible height covers the child's
                // full height, for example 1400 + 600 >= 2000. No load starts while one is running
                // or once the current page equals totalPage.
                if (scrollY + v.getHeight() >= v.getChildAt(0).getHeight()
                        && !commentsData._isLoading() && commentsData._getPage() < totalPage) {
                    commentsData._loadNextPage();
                }
            }
        });

        detailData = new LoadData<>(LoadData.Api.帖子详情, this);
        detailData._setOnLoadingListener(new SimpleLoadListener<BBSDetailEntity>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<BBSDetailEntity> result) {
                showDetail(result.getData());
            }

            @Override
            public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<BBSDetailEntity> result, boolean isApiError, String errorMessage) {
                // On failure the content and bottom bar give way to the empty view, which is cast
                // to TextView to show the error text.
                contentView.setVisibility(View.GONE);
                bottomView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                ((TextView) emptyView).setText(errorMessage);
            }
        });
        detailData._loadData(topicId);

        commentsData = new LoadData<>(LoadData.Api.帖子评论列表, this);
        commentsData._setOnLoadingListener(new SimpleLoadListener<BBSCommentsEntity>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<BBSCommentsEntity> result) {
                // totalPage is updated on every page, so the scroll check always uses the latest
                // count.
                totalPage = result.getData().page_total;
                // Page 1 or lower is a fresh load, so old rows are removed before the new ones are
                // added; later pages append.
                if (commentsData._getPage() <= 1) {
                    comments.clear();
                }
                adapter.addAll(result.getData().list);
            }
        });
        _loadComments();
    }

    /**
     * 按当前的排序和只看楼主从第一页加载评论
     */
    void _loadComments() {
        // The selected order button sends "1" and otherwise "0"; the landlord filter is encoded
        // the same way.
        commentsData._refreshData(topicId, commentOrderTv.isSelected() ? "1" : "0", landlordTv.isSelected() ? "1" : "0");
    }

    /**
     * Stores the topic in entity and fills the fields that don't change, then leaves the counters
     * to showState, which post also calls after each action.
     */
    void showDetail(BBSDetailEntity data) {
        entity = data;
        bbsTitleTv.setText(data.title);
        userNameTv.setText(data.other_name);
        _displayFrescoImage(data.avatar, userIv);
        BBSHomeFragment._showLevel(levelIv, data.user_label, data.community_sex);
        timeTv.setText(BBSHomeFragment._toTime(data.created_at));
        readCountTv.setText("阅读 " + data.read_count);
        // The body string is rendered as HTML in UTF-8, with no base URL.
        webView.loadDataWithBaseURL(null, data.content, "text/html", "utf-8", null);
        // The follow button is hidden on the viewer's own topic; the login check comes first, so
        // getUserInfo is only read when logged in.
        boolean mine = UserManager.getInstance().isLogin() && data.user_id.equals(UserManager.getInstance().getUserInfo().info.user_id);
        followTv.setVisibility(mine ? View.GONE : View.VISIBLE);
        // Topics without goods hide the whole goods block.
        if (data.goods == null) {
            goodsLayout.setVisibility(View.GONE);
        } else {
            goodsLayout.setVisibility(View.VISIBLE);
            _displayFrescoImage(data.goods.goods_img, goodsIv);
            goodsTitleTv.setText(data.goods.goods_name);
            // Both prices are formatted with _toPrice and prefixed with ¥.
            priceTv.setText("¥" + _toPrice(data.goods.shop_price));
            originPriceTv.setText("¥" + _toPrice(data.goods.market_price));
        }
        commentCountTv.setText("评论 " + data.comment_count);
        showState();
    }

    /**
     * 关注、赞、收藏、打赏的状态和计数
     */
    void showState() {
        // Each flag counts as on only when it equals 1; any other value shows the off state.
        followTv.setSelected(entity.is_follow == 1);
        followTv.setText(entity.is_follow == 1 ? "已关注" : "+关注");
        likeIv.setSelected(entity.is_praise == 1);
        likeIv.setText(entity.is_praise == 1 ? "已赞" : "赞");
        likeCountTv.setText(String.valueOf(entity.praise_count));
        favoriteIv.setSelected(entity.is_collect == 1);
        favoriteIv.setText(entity.is_collect == 1 ? "已收藏" : "收藏");
        rewardCountTv.setText(entity.reward_count + "人打赏");
        // Avatars are rebuilt on each call, so repeated updates don't duplicate them.
        rewardLst.removeAllViews();
        if (entity.reward_avatars != null) {
            for (String avatar : entity.reward_avatars) {
                SimpleImageView iv = new SimpleImageView(getActivity());
                iv.setBackgroundResource(R.color.c_99);
                // Each avatar's width is the row's layout height and its height fills the row, so
                // a row 40px high gives 40px-wide avatars.
                rewardLst.addView(iv, new LinearLayout.LayoutParams(rewardLst.getLayoutParams().height, ViewGroup.LayoutParams.MATCH_PARENT));
                _displayFrescoImage(avatar, iv);
            }
        }
    }

    /**
     * Dispatches page clicks by view id; actions that need the topic check entity, and actions
     * that change server state pass _checkLogin first.
     */
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.tv_user_name:
            case R.id.iv_user_img:
                if (entity != null) {
                    userClick(entity.user_id);
                }
                break;
            case R.id.tv_comment_count:
                // Scrolls the outer view so the comment header reaches the top.
                scrollView.smoothScrollTo(0, header.getTop());
                break;
            case R.id.tv_comment_order:
                // Toggling flips the label between descending and ascending, then reloads the
                // comments with the new flag.
                commentOrderTv.setSelected(!commentOrderTv.isSelected());
                commentOrderTv.setText(commentOrderTv.isSelected() ? R.string.bbs_order_desc : R.string.bbs_order_asc);
                _loadComments();
                break;
            case R.id.tv_landlord:
                landlordTv.setSelected(!landlordTv.isSelected());
                _loadComments();
                break;
            case R.id.rlayout_goods:
                Bundle bundle = new Bundle();
                // Relies on entity.goods being set, which holds because showDetail hides this
                // block when goods is null.
                bundle.putString("extra_id", entity.goods.goods_id);
                startActivityForFragment(GoodsDetailRootFragemet.class, bundle);
                break;
            case R.id.tv_titleBar_right:
                if (entity != null) {
                    new BBSMoreDialog(getActivity(), entity).show();
                }
                break;
            case R.id.tv_comment:
                // 评论帖子 (不再回复某条评论)
                replyComment = null;
                replyReply = null;
                commentEt.setHint(R.string.bbs_comment_hint);
                commentEt.requestFocus();
                break;
            case R.id.tv_send_comment:
                // The text is trimmed for both the check and the post, so input made only of
                // whitespace is rejected.
                if (TextUtils.isEmpty(commentEt.getText().toString().trim())) {
                    _showToast("请输入评论内容");
                } else if (_checkLogin()) {
                    // Sends the parent comment id and the reply id, or null for each; null and
                    // null posts a top-level comment.
                    post(LoadData.Api.发表评论, topicId, commentEt.getText().toString().trim(),
                            replyComment == null ? null : replyComment.id, replyReply == null ? null : replyReply.id);
                }
                break;
            case R.id.iv_like:
                if (_checkLogin()) post(LoadData.Api.帖子点赞, topicId);
                break;
            case R.id.iv_favorite:
                if (_checkLogin()) post(LoadData.Api.帖子收藏, topicId);
                break;
            case R.id.tv_follow:
                // Following targets the topic's author, so it needs the loaded entity.
                if (_checkLogin() && entity != null) post(LoadData.Api.关注用户, entity.user_id);
                break;
            case R.id.tv_reward:
            case R.id.llayout_reward:
                // A reward always sends the fixed REWARD_POINTS value as a string.
                if (_checkLogin()) post(LoadData.Api.帖子打赏, topicId, String.valueOf(REWARD_POINTS));
                break;
            case R.id.tv_report:
                if (_checkLogin()) post(LoadData.Api.举报帖子, topicId);
                break;
        }
    }

    /**
     * Returns true when logged in; otherwise it opens the login page and returns false, so the
     * caller sends nothing.
     */
    boolean _checkLogin() {
        if (!_isUserLogin()) {
            startActivityForFragment(AppUIManage.getInstance().getClassForLoginFragment(), null);
            return false;
        }
        return true;
    }

    /**
     * 发一个改变帖子或评论状态的请求, 成功后更新页面并提示服务器的消息
     */
    void post(final LoadData.Api api, Object... params) {
        // A new loader for each action, so the actions don't share a listener.
        LoadData<BBSDetailEntity> loadData = new LoadData<>(api, this);
        loadData._setOnLoadingListener(new SimpleLoadListener<BBSDetailEntity>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<BBSDetailEntity> result) {
                BBSDetailEntity data = result.getData();
                switch (api) {
                    // Only a top-level comment raises the shown comment count; a reply leaves it
                    // as is, but the list is reloaded either way.
                    case 发表评论:
                        commentEt.setText("");
                        if (replyComment == null) {
                            entity.comment_count++;
                            commentCountTv.setText("评论 " + entity.comment_count);
                        }
                        _loadComments();
                        break;
                    // Each case copies only the fields that action changes; the rest of entity
                    // stays as loaded.
                    case 帖子点赞:
                        entity.is_praise = data.is_praise;
                        entity.praise_count = data.praise_count;
                        break;
                    case 帖子收藏:
                        entity.is_collect = data.is_collect;
                        break;
                    case 关注用户:
                        entity.is_follow = data.is_follow;
                        break;
                    case 帖子打赏:
                        entity.reward_count = data.reward_count;
                        entity.reward_avatars = data.reward_avatars;
                        break;
                    // Other APIs, such as a report, change nothing in entity; the server message
                    // is still shown.
                    default:
                        break;
                }
                // showState reads entity, so it runs only after the detail has loaded.
                if (entity != null) {
                    showState();
                }
                _showToast(result.getMessage());
            }

            @Override
            public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<BBSDetailEntity> result, boolean isApiError, String errorMessage) {
                _showToast(errorMessage);
            }
        });
        loadData._loadData(params);
    }

    @Override
    public void replyClick(BBSCommentsEntity.Comment orginComment, int position) {
        // Replying to a whole comment clears any reply target, so sending passes only the comment
        // id.
        replyComment = orginComment;
        replyReply = null;
        commentEt.setHint("回复 " + orginComment.other_name);
        commentEt.requestFocus();
    }

    @Override
    public void moreReplies(String commentId) {
        // Opens the comment detail page for that comment's id.
        Bundle bundle = new Bundle();
        bundle.putString("extra_id", commentId);
        startActivityForFragment(CommentDetailFragment.class, bundle);
    }

    @Override
    public void replyToReplyClick(BBSCommentsEntity.Comment orignComment, int position, BBSCommentsEntity.Reply reply) {
        // Both are kept because sending needs the comment id as parent as well as the reply id.
        replyComment = orignComment;
        replyReply = reply;
        commentEt.setHint("回复 " + reply.other_name);
        commentEt.requestFocus();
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
    public void praiseClick(final BBSCommentsEntity.Comment comment, final int position) {
        if (!_checkLogin()) {
            return;
        }
        // Uses its own loader so the reply can update just this row: the like fields of the listed
        // comment object are patched and the row at position is redrawn.
        LoadData<BBSCommentsEntity.Comment> loadData = new LoadData<>(LoadData.Api.评论点赞, this);
        loadData._setOnLoadingListener(new SimpleLoadListener<BBSCommentsEntity.Comment>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<BBSCommentsEntity.Comment> result) {
                comment.is_praise = result.getData().is_praise;
                comment.praise_count = result.getData().praise_count;
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<BBSCommentsEntity.Comment> result, boolean isApiError, String errorMessage) {
                _showToast(errorMessage);
            }
        });
        loadData._loadData(comment.id);
    }
}
