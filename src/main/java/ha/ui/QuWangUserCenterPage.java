/*
 * Shows the user-center screen with an added one-column list of promotional items. After the view
 * is created, it finds the list view, creates a loader for the ad-slot API and requests slot
 * "801". When that load completes, the callback sets up the list and attaches an adapter built
 * from the returned items. Each row shows only the item image and opens the item's destination
 * when tapped.
 */
package ha.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solvotra.ha.R;
import com.lordenor.qwapp.entity.HomeEntity;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.SimpleLoadListener;
import com.lordenor.qwapp.ui.user.UserCenterFragment;
import com.lordenor.qwapp.widget.SimpleImageView;
import com.zhusx.core.adapter.Lib_BaseRecyclerAdapter;
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;

import java.util.List;

public class QuWangUserCenterPage extends UserCenterFragment {


    /**
     * Filled by the generated binding, then assigned again in onViewCreated by a direct lookup.
     */
    @BindView(R.id.rv_tj)
    RecyclerView tjView;
    /**
     * Created only when the list view is found; its listener rebuilds the adapter from each
     * completed response.
     */
    LoadData<List<HomeEntity.HomeItem>> tjAdList;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.usercenter_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Assigned before the superclass call, so the value is already set while the inherited
        // onViewCreated runs.
        normName = "登陆 注册";
        super.onViewCreated(view, savedInstanceState);

        tjView=(RecyclerView) view.findViewById(R.id.rv_tj);
        // When the view is absent, a toast is shown and no request is made, so the list stays
        // empty.
        if (tjView == null) {
            _showToast("未找到tjView");
        }
        else {
            tjAdList = new LoadData<>(LoadData.Api.广告位, this);
            tjAdList._setOnLoadingListener(new SimpleLoadListener<List<HomeEntity.HomeItem>>() {
                @Override
                public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<HomeEntity.HomeItem>> result) {
                    super.onLoadComplete(api, request, result);

                    List<HomeEntity.HomeItem> tjList = result.getData();
                    // A span count of 1 makes the grid a single column; the layout manager and
                    // adapter are replaced on every completed load.
                    tjView.setLayoutManager(new GridLayoutManager(getContext(), 1));
                    // Lets the list scroll with an enclosing scrolling parent instead of scrolling
                    // on its own.
                    tjView.setNestedScrollingEnabled(false);
                    tjView.setHasFixedSize(true);
                    tjView.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(tjList) {

                        @Override
                        protected int __getLayoutResource(int viewType) {
                            return R.layout.item_tabitem;
                        }

                        @Override
                        protected void __bindViewHolder(Lib_BaseRecyclerAdapter._ViewHolder holder, int position, HomeEntity.HomeItem homeItem) {

                            SimpleImageView topView = (SimpleImageView) holder.getView(R.id.iv_top_img);
                            _displaySimpleFrescoImage(homeItem.img_url, topView);
                            // hide the title by giving it zero size
                            LinearLayout.LayoutParams zeroSizeParams = new LinearLayout.LayoutParams(0, 0);
                            TextView tv = (TextView) holder.getView(R.id.iv_title);
                            tv.setLayoutParams(zeroSizeParams);

                            // Tapping anywhere on the row passes the bound item and the fragment's
                            // context to the navigation helper.
                            holder.rootView.setOnClickListener(v -> HomeEntity.gotoActivity(homeItem, getContext()));
                        }
                    });
                }

                @Override
                public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<HomeEntity.HomeItem>> result, boolean isApiError, String errorMessage) {
                    // Errors only reach the default listener handling, and the list is left
                    // unchanged.
                    super.onLoadError(api, request, result, isApiError, errorMessage);
                }
            });

            //广告位置801
            tjAdList._loadData("801");
        }
    }
}
