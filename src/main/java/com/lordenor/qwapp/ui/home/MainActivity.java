/*
 * Hosts one DesktopFragment and turns launch extras into navigation. On creation and on each new
 * intent, _handleIntent first picks a tab from extra_Integer, then opens the target of a push
 * entity, and then, separately, the target of a splash ad. getDesktopFragment hands the same
 * instance to other code.
 */
package com.lordenor.qwapp.ui.home;

import android.content.Intent;
import android.os.Bundle;

import com.lordenor.qwapp.base._BaseActivity;
import com.lordenor.qwapp.entity.HomeEntity;
import com.lordenor.qwapp.entity.PushEntity;
import com.lordenor.qwapp.entity.SplashAdEntity;
import com.lordenor.qwapp.manager.UserManager;
import com.lordenor.qwapp.ui.bbs.BBSChooseSexFragment;
import com.lordenor.qwapp.ui.shopping.GoodsDetailRootFragemet;
import com.solvotra.baselib.R;

/**
 * 主界面: 底部标签页 DesktopFragment。
 * extra_Integer 选标签 (0 首页, 2 社区, 4 订单列表所在的我的); 启动页传来的推送/深链
 * (extra_Serializable PushEntity) 和点过的启动广告 ("splash" SplashAdEntity) 打开它们的目标页。
 */
public class MainActivity extends _BaseActivity {

    private DesktopFragment desktopFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        desktopFragment = new DesktopFragment();
        // commitNow attaches the fragment at once, so it is already in place when onPostCreate
        // calls into it through _handleIntent.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, desktopFragment).commitNow();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // 标签的视图在 onStart 里建好, 之后才能选标签
        _handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent rather than the launch
        // one.
        setIntent(intent);
        _handleIntent(intent);
    }

    private void _handleIntent(Intent intent) {
        // A missing extra gives -1 and falls to default, as do 1, 3 and any other value, so the
        // current tab stays.
        switch (intent.getIntExtra("extra_Integer", -1)) {
            case 0:
                desktopFragment.goHomePage();
                break;
            case 2:
                // 还没选社区性别的用户先选; 选好 (632, DesktopFragment.onActivityResult) 再到社区标签
                if (UserManager.getInstance().isLogin() && UserManager.getInstance().getUserInfo().info.community_sex == 0) {
                    desktopFragment.startActivityForFragmentForResult(BBSChooseSexFragment.class, null, 632);
                } else {
                    desktopFragment.goCommunityPage();
                }
                break;
            case 4:
                desktopFragment.goOrderList();
                break;
            default:
                break;
        }
        // 推送/深链: id 是目标页的链接; 特价商品带上特价 id 和类型 (param1, param2)
        PushEntity push = (PushEntity) intent.getSerializableExtra("extra_Serializable");
        // Type 1 with a param1 opens the goods detail; push id "88", param1 "12" and param2 "3"
        // give extra_id "88" and extra_Strings ["12", "3"], which the detail page reads as special
        // id and type.
        if (push != null && push.type == 1 && push.param1 != null) {
            Bundle bundle = new Bundle();
            bundle.putString("extra_id", push.id);
            bundle.putStringArray("extra_Strings", new String[]{push.param1, push.param2});
            startActivityForFragment(GoodsDetailRootFragemet.class, bundle);
        } else if (push != null) {
            HomeEntity.gotoActivity(push.type, push.id, this);
        }
        // 启动页广告
        SplashAdEntity ad = (SplashAdEntity) intent.getSerializableExtra("splash");
        // Checked even when a push already opened a page, so one intent can start two screens.
        if (ad != null) {
            HomeEntity.gotoActivity(ad.type, ad.link_url, this);
        }
    }

    public DesktopFragment getDesktopFragment() {
        return desktopFragment;
    }
}
