/*
 * Chooses which home-page child fragment fills llayout_main, based on data from the home API. When
 * the load completes, the template id is read from whichever of three entity types the data is,
 * and the child is picked from one of two tables selected by a stored preference. The data is
 * passed to the child as a Serializable argument, and the child replaces whatever was in the
 * container. setHideDaily keeps a flag so that a later child also starts with the daily section
 * hidden. onResume and onPause pair page-statistics calls through isPageEnd.
 */
package com.lordenor.qwapp.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.lordenor.qwapp.AppManage.AppUIManage;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.entity.HomeEntity;
import com.lordenor.qwapp.entity.HomeEntity1;
import com.lordenor.qwapp.entity.HomeEntity2;
import com.lordenor.qwapp.manager.PreferenceManager;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.LoadingHelper;
import com.lordenor.qwapp.ui.HtmlFragment;
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;

import java.io.Serializable;

public class HomePageSelectorFragment extends HomeBaseFragment {
    /**
     * Bound by ButterKnife.bind in onViewCreated. Its id is also the container that child
     * transactions replace.
     */
    @BindView(R.id.llayout_main)
    public LinearLayout mainLlayout;

    LoadData<Object> loadData;
    /**
     * Stays true until setHideDaily is called. It is read after each load so the new child
     * inherits the hidden state.
     */
    boolean isShowDaily = true;
    /**
     * The current child; null until the first load places one. The HtmlFragment path does not
     * assign it.
     */
    Fragment fragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_homepage_selector, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before the LoadingHelper below is built, otherwise that helper would
        // receive a null mainLlayout.
        ButterKnife.bind(this, view);
        loadData = new LoadData<>(LoadData.Api.首页, this);
        loadData._setOnLoadingListener(new LoadingHelper<Object>(mainLlayout, loadData) {
            @Override
            public void __onComplete(HttpRequest<Object> request, HttpResult<Object> t) {
                Object data = t.getData();
                Bundle b = new Bundle();
                // templateId stays 0 when data is none of the three entity types, including null. That
                // selects case 0 in either table.
                int templateId = 0;
                // For example, a HomeEntity1 with template_id 9 gives 9; when the preference is
                // off, that selects HomePageFragment9.
                if (data instanceof HomeEntity) {
                    templateId = ((HomeEntity) data).template_id;
                } else if (data instanceof HomeEntity1) {
                    templateId = ((HomeEntity1) data).template_id;
                } else if (data instanceof HomeEntity2) {
                    templateId = ((HomeEntity2) data).template_id;
                }
                // The preference defaults to false, so on a fresh install the second table below
                // is used.
                if (PreferenceManager.getBoolean(PreferenceManager.PreKey.b是否启动线上地址, false)) {
                    if ("ha_quwang".contains("youxie//注释。。。")) {
                        fragment = AppUIManage.getInstance().getHomePage();
                    }else {
                        // Ids 1–3 map to their own fragments and 4 maps to the online variant; 0
                        // and any other value fall back to HomePageFragment0.
                        switch (templateId) {
                            case 0: {
                                fragment = new HomePageFragment0();
                                break;
                            }
                            case 1:
                                fragment = new HomePageFragment1();
                                break;
                            case 2:
                                fragment = new HomePageFragment2();
                                break;
                            case 3:
                                fragment = new HomePageFragment3();
                                break;
                            case 4:
                                fragment = new HomeOnLinePageFragment4();
                                break;
                            default:
                                fragment = new HomePageFragment0();
                                break;
                        }
                    }


                } else {

                    // Ids 1–16 map to matching fragments, except 4, which comes from AppUIManage.
                    // Any other value, such as 17 or −1, falls back to HomePageFragment3.
                    switch (templateId) {
                        case 0:
                            // Id 0 shows a browser fragment instead of a native page. It receives
                            // only its own arguments, not the loaded data.
                            Fragment html = new HtmlFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("extra_Integer", HtmlFragment.BROWSER);
                            bundle.putBoolean("extra_boolean", true);
                            bundle.putString("extra_id", "https://api.example/ht1");

                            html.setArguments(bundle);
                            getChildFragmentManager().beginTransaction()
                                    .replace(R.id.llayout_main, html)
                                    .commitAllowingStateLoss();
                            // Returning here skips the data argument and the daily-hiding step.
                            // The fragment field keeps its earlier value, which is null on first
                            // load.
                            return;
                        case 1:
                            fragment = new HomePageFragment1();
                            break;
                        case 2:
                            fragment = new HomePageFragment2();
                            break;
                        case 3:
                            fragment = new HomePageFragment3();
                            break;
                        case 4:
                            fragment = AppUIManage.getInstance().getHomePage();
                            break;
                        case 5:
                            fragment = new HomePageFragment5();
                            break;
                        case 6:
                            fragment = new HomePageFragment6();
                            break;
                        case 7:
                            fragment = new HomePageFragment7();
                            break;
                        case 8:
                            fragment = new HomePageFragment8();
                            break;
                        case 9:
                            fragment = new HomePageFragment9();
                            break;
                        case 10:
                            fragment = new HomePageFragment10();
                            break;
                        case 11:
                            fragment = new HomePageFragment11();
                            break;
                        case 12:
                            fragment = new HomePageFragment12();
                            break;
                        case 13:
                            fragment = new HomePageFragment13();
                            break;
                        case 14:
                            fragment = new HomePageFragment14();
                            break;
                        case 15:
                            fragment = new HomePageFragment15();
                            break;
                        case 16:
                            fragment = new HomePageFragment16();
                            break;
                        default:
                            fragment = new HomePageFragment3();
                            break;
                    }
                }

                // The cast throws ClassCastException if the data is non-null and not Serializable;
                // a null data value passes through.
                b.putSerializable("extra_Serializable", (Serializable) data);
                fragment.setArguments(b);
                // 社区在页面放好之前就关了: 新页面也隐藏每日话题
                if (!isShowDaily) {
                    setHideDaily();
                }
                // commitAllowingStateLoss lets the replace run even after the activity's state was
                // saved, at the cost that it may be lost on restore.
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.llayout_main, fragment)
                        .commitAllowingStateLoss();
            }
        });
        // The load starts only after the listener is set, so its completion always goes through
        // __onComplete above.
        loadData._loadData();

    }

    @Override
    public void setHideDaily() {
        // The flag is set before the null check, so a child placed later still gets hidden.
        isShowDaily = false;
        if (fragment != null) {
            // Only these two fragment types respond; any other child keeps its daily section.
            if (fragment instanceof HomePageFragment) {
                ((HomePageFragment) fragment).hideDaily();
            } else if (fragment instanceof HomePageFragment2) {
                ((HomePageFragment2) fragment).hideDaily();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isPageEnd ensures each onPageStart is matched by exactly one onPageEnd in onPause.
        // Statistics are recorded only while hosted in MainActivity.
        if (isPageEnd && !isHidden() && getActivity() instanceof MainActivity) { // 页面可见时开始页面统计
            StatService.onPageStart(getActivity(), getClass().getSimpleName());
            isPageEnd = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unlike onResume, hidden state is not checked here; the end is sent only if a start was
        // sent.
        if (!isPageEnd && getActivity() instanceof MainActivity) { // 离开页面时结束页面统计
            StatService.onPageEnd(getActivity(), getClass().getSimpleName()); // 结束页面统计，第一个参数是调用结束页面统计的Activity的实例，如Activity，第二个参数是页面的名字
            isPageEnd = true;
        }
    }
}
