/*
 * Adapts a generic customer-service chat to this app. The chat's bottom-menu callbacks are handled
 * here, the current user is described to the agent, and product or order details are posted into
 * the conversation. Tapped message cards are routed to goods, topic or daily detail screens. Every
 * navigation goes through CommonActivity, with the fragment class stored under "fragment". An
 * order is picked through request code 112 and comes back in onActivityResult as a text message.
 */
package com.lordenor.qwapp.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.githang.statusbar.StatusBarCompat;
import com.quanetix.domain.ServiceMessageEntity;
import com.quanetix.ui.ChatFragment;
import com.quanetix.ui.EaseChatFragment;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.entity.GoodsDetailEntity;
import com.lordenor.qwapp.entity.OrderListEntity;
import com.lordenor.qwapp.entity.UserInfoEntity;
import com.lordenor.qwapp.manager.UserManager;
import com.lordenor.qwapp.ui.CommonActivity;
import com.lordenor.qwapp.ui.community.fragment.DailyDetailFragment;
import com.lordenor.qwapp.ui.shopping.GoodsDetailRootFragemet;
import com.lordenor.qwapp.ui.shopping.TopicWebFragment;
import com.lordenor.qwapp.widget.dialog.CustomDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineServiceFragment extends ChatFragment implements EaseChatFragment.BottomMenusListener {

    public static final String _EXTRA_String_ID = "extra_id";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The listener is registered before super.onViewCreated so the chat setup already has it.
        setBottomMenusListener(this);
        StatusBarCompat.setStatusBarColor(getActivity(), getResources().getColor(R.color.white));
        super.onViewCreated(view, savedInstanceState);
        // The title and product card are filled after super.onViewCreated so the superclass view
        // setup has already run.
        initTopTitle();
        initProductData();
    }

    /**
     * 标题
     */
    private void initTopTitle() {
        topTitleTv.setText("客服");
    }

    @Override
    protected JSONObject getUserAttrJson() {
        // Without a logged-in user, or on a JSON error, null is returned and no attributes are
        // sent.
        UserInfoEntity entity = UserManager.getInstance().getUserInfo();
        if (entity != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("userNickname", entity.info.other_name);
                // The description joins the birthday label, the birthday, a newline and the
                // numeric sex value into one string.
                object.put("description", "生日".concat(entity.info.birthday).concat("\n").concat(String.valueOf(entity.info.sex)));
                return object;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void showMessageDetail(Object object) {
        // Each card type opens its own detail screen and passes its id under _EXTRA_String_ID; any
        // other object is ignored.
        if (object instanceof ServiceMessageEntity.GoodInfo) {
            ServiceMessageEntity.GoodInfo goodInfo = (ServiceMessageEntity.GoodInfo) object;
            Bundle bundle = new Bundle();
            bundle.putString(_EXTRA_String_ID, goodInfo.goods_id);
            startActivityForFragment(GoodsDetailRootFragemet.class, bundle);
        } else if (object instanceof ServiceMessageEntity.TopicInfo) {
            ServiceMessageEntity.TopicInfo topicInfo = (ServiceMessageEntity.TopicInfo) object;
            Bundle bundle = new Bundle();
            bundle.putString(_EXTRA_String_ID, topicInfo.topic_id);
            startActivityForFragment(TopicWebFragment.class, bundle);
        } else if (object instanceof ServiceMessageEntity.DailyInfo) {
            ServiceMessageEntity.DailyInfo dailyInfo = (ServiceMessageEntity.DailyInfo) object;
            Bundle bundle = new Bundle();
            bundle.putString(_EXTRA_String_ID, dailyInfo.daily_id);
            startActivityForFragment(DailyDetailFragment.class, bundle);
        }
    }

    private void initProductData() {
        Bundle bundle = getArguments();
        // A product card is shown only when the arguments carry a GoodsDetailEntity with
        // goods_info. The image is the first gallery entry, or null when the gallery is empty.
        if (bundle.containsKey("extra_Serializable")) {
            GoodsDetailEntity en = (GoodsDetailEntity) bundle.getSerializable("extra_Serializable");
            if (en != null && en.goods_info != null) {
                GoodsDetailEntity.GoodsInfo info = en.goods_info;
                showProductData(info.goods_name, en.goods_gallery != null && en.goods_gallery.size() > 0 ? en.goods_gallery.get(0) : null,
                        en.goods_info.easemob_url, info.goods_sn, Double.parseDouble(info.app_price));
            }
        }
    }

    @Override
    public void showBottomDialog() {
        String[] strings = getResources().getStringArray(R.array.service_more_menus);
        CustomDialog.createBottomDialog(getActivity(), strings, new CustomDialog.ListItemListener() {
            @Override
            public void OnItemClickListener(int i) {
                // Only indices 0 and 2 of service_more_menus act: 0 clears the chat history and 2
                // opens HelpFragment. Any other index, such as 1, does nothing.
                switch (i) {
                    case 0:
                        emptyHistory();
                        break;
                    case 2:
                        startActivityForFragment(HelpFragment.class, null);
                        break;
                }
            }
        });
    }

    @Override
    public void queryOrder() {
        Bundle bundle = new Bundle();
        // Starts the order list with request code 112; the chosen order is handled in
        // onActivityResult.
        bundle.putBoolean("extra_boolean", true);
        startActivityForFragmentForResult(UserOrderListFragment.class, bundle, 112);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 112 && data != null) {
            OrderListEntity.Order order = (OrderListEntity.Order) data.getSerializableExtra("extra_Serializable");
            if (order != null) {
                // The chat message has three labelled parts, each on its own line: the order
                // number, the order status and the time the order was placed.
                String orderText = "订单号：\n".concat(order.order_sn).concat("\n")
                        .concat("订单状态：").concat(order.order_status).concat("\n")
                        .concat("下单时间：\n").concat(order.add_time);
                sendTextMessage(orderText);
            }
        }
    }

    /**
     * 有结果的Fragment跳转
     *
     * @param cls
     * @param bundle
     * @param requestCode
     */
    public void startActivityForFragmentForResult(Class<? extends Fragment> cls, Bundle bundle, int requestCode) {
        // The bundle must not be null, because it is written to directly.
        Intent intent = new Intent(getActivity(), CommonActivity.class);
        bundle.putSerializable("fragment", cls);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Framgnet跳转
     *
     * @param cls
     * @param bundle
     */
    public void startActivityForFragment(Class<? extends Fragment> cls, Bundle bundle) {
        // Returns without doing anything when the fragment is detached, and replaces a null bundle
        // with an empty one.
        if (getActivity() == null) return;
        if (bundle == null) bundle = new Bundle();
        Intent intent = new Intent(getActivity(), CommonActivity.class);
        bundle.putSerializable("fragment", cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    public String getProductUrl(String goodId) {
        // Places the id between a fixed prefix and ".html"; for example, goodId "12" gives a URL
        // ending in "goods-12.html".
        return "http://www.shop.example/goods-".concat(goodId).concat(".html");
    }

}
