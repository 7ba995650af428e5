/*
 * Shows a goods page as a scrolling list: image URLs fill the list, and headers show a property
 * summary and, when there is one, a video entry. A GoodsDetailSecondPresenter makes two requests,
 * for properties and for images, and calls back into the success, error and progress methods here.
 * Loading starts once, either when the page first becomes visible or when loadGoodsInfo is called;
 * the presenter and isLoaded fields stop a repeat. The RecyclerView gets its adapter only after
 * the images succeed. A back-to-top button shows once the list is scrolled past its first few
 * rows.
 */
package com.lordenor.qwapp.ui.shopping;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.adapter.GoodsDetailImgAdapter;
import com.lordenor.qwapp.base._BaseAdapter;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.GoodsImageVideoEntity;
import com.lordenor.qwapp.entity.GoodsPropertyEntity;
import com.lordenor.qwapp.player.VideoPlayerActivity;
import com.lordenor.qwapp.ui.shopping.presenter.GoodsDetailSecondPresenter;
import com.lordenor.qwapp.ui.shopping.view.GoodsImagesView;
import com.lordenor.qwapp.ui.shopping.view.GoodsPropertyView;
import com.lordenor.qwapp.util.UnitUtils;
import com.lordenor.qwapp.widget.DragRecyclerView;
import com.lordenor.qwapp.widget.recyclerview.RecyclerArrayAdapter;
import com.zhusx.core.manager.ZsxApplicationManager;
import com.zhusx.core.utils._Networks;

import java.util.ArrayList;

/**
 * Acts as the view for both presenter callback interfaces, so one presenter object can deliver
 * image and property results here.
 */
public class GoodsDetailSecondFragment extends _BaseFragment implements GoodsImagesView, GoodsPropertyView {

    @BindView(R.id.img_goTop)
    public ImageView       goTopImg;
    @BindView(R.id.recycler_goods_detail)
    public DragRecyclerView recyclerView;

    /**
     * Stays null until the page is first shown or loadGoodsInfo runs; onDestroy and the retry
     * listeners depend on that.
     */
    private GoodsDetailSecondPresenter presenter = null;
    /**
     * Both requests call showProgress, and this flag makes the second call add no second loading
     * view. Any hideProgress call clears it.
     */
    private boolean                    isShowLoading = false;
    /**
     * Set once both requests have started; only loadGoodsInfo reads it.
     */
    private boolean isLoaded = false;
    /**
     * Built with an empty list in onViewCreated. Both success callbacks add to it, even before it
     * is attached to the RecyclerView.
     */
    private GoodsDetailImgAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_goods_detail_second, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        // The adapter is not attached yet; onGoodsImagesSuccess attaches it.
        adapter = new GoodsDetailImgAdapter(getContext(),new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Stays false when there are no arguments or the key is absent, so by default the list
        // does not take horizontal moves.
        boolean isInterceptHorizontalMoveEvnent = false;
        if( getArguments() != null){
            isInterceptHorizontalMoveEvnent = getArguments().getBoolean("isInterceptHorizontalMoveEvnent",false);
        }
        recyclerView.setInterceptHorizontalMoveEvnent(isInterceptHorizontalMoveEvnent);

        // The cast needs the RecyclerView's parent to be a RelativeLayout. The 50dp top margin is
        // turned into pixels by UnitUtils.dip2px before it is applied.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        layoutParams.topMargin = UnitUtils.dip2px(getContext(),50.0F);
        recyclerView.setLayoutParams(layoutParams);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Stays 0 for any other layout manager, which keeps the button hidden.
                // GridLayoutManager extends LinearLayoutManager, so the first branch also catches
                // grids.
                int lastVisibleItem = 0;
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                } else if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                }

                // For example, a last visible position of 5 shows the button, while 4 or less
                // hides it again.
                if (lastVisibleItem > 4) {
                    goTopImg.setVisibility(View.VISIBLE);
                } else {
                    goTopImg.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Both requests start the first time the page becomes visible, and loadGoodsInfo then skips
     * them. A presenter made earlier by loadGoodsInfo also skips this block.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && presenter == null) {
            presenter = new GoodsDetailSecondPresenter();
            presenter.attachView(GoodsDetailSecondFragment.this);
            presenter.getGoodsPropertyData(getActivity(), getArguments());
            presenter.getImagesData(getActivity(), getArguments());
            isLoaded = true;
        }
    }

    /**
     * Jumps straight to the first position, with no animated scroll.
     */
    @OnClick(R.id.img_goTop)
    public void onClick(View view) {
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void onGoodsImagesSuccess(final GoodsImageVideoEntity entity) {
        // entity, its url_list and vedio_url are read with no null checks, so the presenter must
        // pass non-null values.
        adapter.addAll(entity.url_list);

        // A video header is added only for a non-empty video URL.
        if (!entity.vedio_url.isEmpty()) {
            adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
                @Override
                public View onCreateView(ViewGroup parent) {
                    return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_imagelist_header,null);
                }

                @Override
                public void onBindView(View headerView) {
                    // The start layout is made visible each time the header is bound, and the
                    // click handler is set there too.
                    View startLayout = headerView.findViewById(R.id.layout_start);
                    startLayout.setVisibility(View.VISIBLE);
                    startLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Checks the network state held in the application manager. On Wi-Fi
                            // the player opens at once, with the video URL under "extra_id" and
                            // the activity title under "extra_String".
                            if(ZsxApplicationManager._Current_NetWork_Status == _Networks.NetType.Wifi){
                                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                                intent.putExtra("extra_id",entity.vedio_url);
                                intent.putExtra("extra_String",getActivity().getTitle());
                                startActivity(intent);
                            }else{
                                // Off Wi-Fi a confirm dialog asks first. The positive button is
                                // the cancel choice and has no listener, so only the negative
                                // button opens the player, with the same extras.
                                new AlertDialog.Builder(v.getContext())
                                        .setMessage("非wifi环境观看视频会消耗流量，是否继续观看？")
                                        .setPositiveButton("取消 ", null)
                                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                                                intent.putExtra("extra_id",entity.vedio_url);
                                                intent.putExtra("extra_String",getActivity().getTitle());
                                                startActivity(intent);
                                            }
                                        }).create().show();
                            }
                        }
                    });
                }
            });
        }

        // The adapter is attached only here. If the images request never succeeds, a property
        // header added before it is never shown.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onGoodsImagesError() {
        // Retry repeats only the images request, passing getContext where the other calls pass
        // getActivity.
        showNetWorkError(getView(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getImagesData(getContext(), getArguments());
            }
        });
    }

    @Override
    public void onGoodsPropertySuccess(final GoodsPropertyEntity entity) {
        // With no parameters, no property header is added.
        if (entity == null || entity.parameter == null || entity.parameter.size() <= 0) {
            return;
        }

        // 商品简要
        final View root = LayoutInflater.from(getContext()).inflate(R.layout.fragment_goods_detail_second_attrs, null, false);
        LinearLayout attrsLlayout = (LinearLayout) root.findViewById(R.id.llayout_attrs);
        // Caps the brief list at four rows. Six parameters give four rows and show tv_more; three
        // give three rows and leave tv_more as the layout sets it.
        int size = entity.parameter.size() > 4 ? 4 : entity.parameter.size();
        for (int i = 0;i<size;i++) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_property, attrsLlayout, false);
            // Inserting at index i keeps the rows in parameter order ahead of any children the
            // layout already has.
            attrsLlayout.addView(itemView, i);

            ((TextView) itemView.findViewById(R.id.textview_property_name)).setText(entity.parameter.get(i).attr_name);
            ((TextView) itemView.findViewById(R.id.textview_property_value)).setText(entity.parameter.get(i).attr_value);
        }
        if( entity.parameter.size() >4 ){
            root.findViewById(com.solvotra.ha.R.id.tv_more).setVisibility(View.VISIBLE);
        }

        adapter.addHeader(new RecyclerArrayAdapter.ItemView(){

            @Override
            public View onCreateView(ViewGroup parent) {
                // Returns the same prebuilt root each time, so the header is built once here and
                // not inflated per bind.
                return root;
            }

            @Override
            public void onBindView(View headerView) {
                // tv_more is visible only when there are more than four parameters, so only then
                // can this handler be reached.
                root.findViewById(com.solvotra.ha.R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Records an analytics event before the list is swapped.
                        StatService.onEvent(getContext(), "detailOfAllParam", "详情页-查看全部参数");

                        ListView attrLst = (ListView) root.findViewById(R.id.lst_attrs);
                        // The full list shows every parameter, using the same item layout as the
                        // brief rows. The brief block is then hidden, so the two never show
                        // together.
                        attrLst.setAdapter(new _BaseAdapter<GoodsPropertyEntity.Parameter>(getActivity(), entity.parameter) {
                            @Override
                            public View getView(LayoutInflater inflater, GoodsPropertyEntity.Parameter parameter,
                                                 int position, View convertView, ViewGroup parent) {
                                View[] vs = _getViewHolder(inflater, convertView, parent,
                                        R.layout.item_property,
                                        R.id.textview_property_name,
                                        R.id.textview_property_value);

                                _toTextView(vs[1]).setText(parameter.attr_name);
                                _toTextView(vs[2]).setText(parameter.attr_value);

                                return vs[0];
                            }
                        });
                        attrLst.setVisibility(View.VISIBLE);
                        root.findViewById(R.id.llayout_brief).setVisibility(View.GONE);
                    }
                });
            }
        },0);
    }

    @Override
    public void onGoodsPropertyError() {
        // Retry repeats only the properties request.
        showNetWorkError(getView(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getGoodsPropertyData(getActivity(), getArguments());
            }
        });
    }


    @Override
    public void showProgress() {
        if( !isShowLoading){
            showLoading(getView());
            isShowLoading = true;
        }
    }

    @Override
    public void hideProgress() {
        // Clears the flag before hiding, so the next showProgress call shows the loading view
        // again.
        isShowLoading = false;
        hideLoading();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is null if the page was never shown and loadGoodsInfo was never called, so
        // there is nothing to detach.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Lets a caller start loading without waiting for visibility. It reuses a presenter that
     * setUserVisibleHint already made, and isLoaded makes later calls do nothing.
     */
    public void loadGoodsInfo() {
        if(!isLoaded){
            if (presenter == null) {
                presenter = new GoodsDetailSecondPresenter();
                presenter.attachView(this);
            }
            presenter.getGoodsPropertyData(getActivity(), getArguments());
            presenter.getImagesData(getActivity(), getArguments());
            isLoaded = true;
        }
    }

}
