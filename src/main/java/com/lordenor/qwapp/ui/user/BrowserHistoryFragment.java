/*
 * Shows browsing history from BrowserHistoryDb, grouped under per-day headers, with a title-bar
 * action that clears it. The database read and the grouping run in doInBackground of a
 * Lib_Subscribes subscriber, and onComplete passes the grouped list to initData. initData adds an
 * optional footer note and installs a two-type adapter. Header rows are HistoryEntity objects with
 * only date set, while entry rows have a null date. Both the entry count and getItemViewType rely
 * on that null check.
 */
package com.lordenor.qwapp.ui.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseAdapter;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.db.BrowserHistoryDb;
import com.lordenor.qwapp.entity.HistoryEntity;
import com.lordenor.qwapp.ui.shopping.GoodsDetailRootFragemet;
import com.lordenor.qwapp.widget.CustomToast;
import com.lordenor.qwapp.widget.SimpleImageView;
import com.zhusx.core.adapter.Lib_BaseAdapter;
import com.zhusx.core.helper.Lib_Subscribes;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BrowserHistoryFragment extends _BaseFragment {

    @BindView(R.id.listView)
    public ListView listview;
    @BindView(R.id.tv_empty)
    public View emptyV;


   /**
    * Null until the history load completes; the clear action does nothing before that.
    */
   public _BaseAdapter<HistoryEntity> adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_history,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this,view);

        Lib_Subscribes.subscribe(new Lib_Subscribes.Subscriber<List<HistoryEntity>>() {
            @Override
            public List<HistoryEntity> doInBackground() {


                List<HistoryEntity> source = BrowserHistoryDb.getInstance(getActivity()).getHistory();
                List<HistoryEntity> list = new ArrayList<>();

                // A header is inserted whenever the formatted day differs from the previous
                // entry's day, so grouping relies on each day's entries being adjacent in the
                // database order. Example: entries on days A, A, B give [header A, A1, A2, header
                // B, B1].
                String lastDate = null;
                // Created inside the background call rather than shared; it formats current, read
                // as epoch milliseconds, in the device's default time zone.
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                for(int i = 0;i < source.size();i++) {
                    String date = format.format(new Date(source.get(i).current));
                    // The first entry always opens a header; later entries open one only when the
                    // day changes.
                    if(lastDate == null) {
                        lastDate = date;
                        HistoryEntity header =new HistoryEntity();
                        header.date = date;
                        list.add(header);
                    }
                    else if(!lastDate.equals(date)) {
                        lastDate = date;
                        HistoryEntity header =new HistoryEntity();
                        header.date = date;
                        list.add(header);
                    }

                    list.add(source.get(i));
                }

                return list;
            }

            @Override
            public void onComplete(List<HistoryEntity> historyEntities) {
                initData(historyEntities);
            }

            @Override
            public void onError(Throwable t) {
                _showToast("未知错误");
            }
        },this);
    }



    private void initData(List<HistoryEntity> list) {
        // Date header rows (date set) don't count toward the 20 entries.
        int entries = 0;
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.get(i).date == null) entries++;
        }
        // Only the count at load time is checked. For example, 20 entries spread over 3 days make
        // 23 rows and still add the footer.
        if(entries>=20){
            TextView t = new TextView(getActivity());

            t.setText("浏览历史最多显示20条");

            t.setGravity(Gravity.CENTER);
            t.setPadding(30, 30, 30, 30);
            t.setTextColor(getResources().getColor(R.color.c_99));
            t.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11);

            // The footer is not selectable and is added before setAdapter, which older ListView
            // releases require.
            listview.addFooterView(t,null,false);
        }

        listview.setAdapter(adapter = new _BaseAdapter<HistoryEntity>(getActivity(), list){

            @Override
            public int getViewTypeCount() {
                // Two view types stop a recycled header view from being reused for an entry row,
                // and the reverse.
                return 2;
            }

            @Override
            public int getItemViewType(int position) {
                HistoryEntity entity = getItem(position);
                // 1 marks a date header and 0 a history entry.
                return entity.date!=null?1:0;
            }

            @Override
            public View getView(LayoutInflater layoutInflater, final HistoryEntity entry, final int i, View view, ViewGroup viewGroup) {
               View rootView;
                if (getItemViewType(i)==0) {
                    Lib_BaseAdapter.ViewHolder holder = _getViewHolder2(R.layout.item_list_user_history, view, viewGroup);
                    holder.setText(R.id.tv_title, entry.goods_name);
                    holder.setText(com.solvotra.ha.R.id.tv_price, "¥" + entry.app_price);
                    _displayFrescoImage(entry.img_url, (SimpleImageView) holder.getView(R.id.img_image));
                    holder.setText(com.solvotra.ha.R.id.tv_count, String.format("月销 %s 笔 | 评价 %s 条", entry.sold_num, entry.comment_count));
                    holder.rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            // Opens the goods detail page, passing this entry's goods_id under the
                            // "extra_id" key.
                            bundle.putString("extra_id", entry.goods_id);
                            startActivityForFragment(GoodsDetailRootFragemet.class, bundle);
                        }
                    });
                    rootView = holder.rootView;
                }else{
                    Lib_BaseAdapter.ViewHolder holder = _getViewHolder2(R.layout.item_list_user_history_title, view, viewGroup);
                    holder.setText(R.id.tv_title, entry.date);
                    rootView = holder.rootView;
                }
                return rootView;
            }
        });

        // emptyV shows whenever the adapter has no rows, including right after clearing.
        listview.setEmptyView(emptyV);
    }

    @OnClick(R.id.tv_titleBar_right)
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_titleBar_right:
                // The database and the displayed list are cleared only when there is something to
                // clear, but once the list has loaded the success toast shows either way.
                if (adapter!=null) {
                    if (!adapter.isEmpty()){
                        BrowserHistoryDb.getInstance(getActivity()).clear();
                        adapter._clearItemToUpdate();
                    }
                    _showToastForBig(CustomToast.ToastStyle.Success, "已清空");
                }

                break;
        }
    }
}
