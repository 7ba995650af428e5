package com.lordenor.qwapp.ui.bbs.detail.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.widget.MultiListenerNestedScrollView;
import com.lordenor.qwapp.widget.NestScrollRecyclerView;
import com.lordenor.qwapp.widget.SimpleImageView;
import com.tencent.smtt.sdk.WebView;

public class BBSDetailFragment extends _BaseFragment {
    // [skeleton: community]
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
    TextView commentTv;
    TextView landlordTv;
    View rootView;
    View emptyView;
    ImageView levelIv;
    View contentView;
    View goodsLayout;

    public void onclick(View v) {
    }
}
