package com.lordenor.qwapp.ui.shopping;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.lordenor.qwapp.base._BaseFragment;

public class OrderDetailFragment extends _BaseFragment {
    // [skeleton: cart]
    TextView nameTv;
    TextView addressTv;
    TextView stateMessageTv;
    TextView orderNumTv;
    TextView payWaysTv;
    TextView priceTv;
    LinearLayout goodsLayout;
    TextView dateTv;
    View contentView;
    TextView phoneTv;
    TextView commentTv;
    View payV;
    ListView listView;
    View logisticsLayout;
    TextView logisticsMessageTv;
    TextView logisticsDateTv;
    TextView buywayTv;
    TextView titleTv;
    ImageView expImg;
    TextView invoiceTv;
    View bottomWuliuLayout;
    View payTv;

    public void onClick(View v) {
    }
}
