/*
 * A UserCenterFragment variant with its own layout and normName that adds an about-us link and a
 * logout action. Tapping the exit text does nothing unless _isUserLogin() is true. Otherwise it
 * builds the logout request once, keeps it in exitData, and shows a confirmation dialog. Only the
 * dialog's confirm button sends the request, and only its completion callback calls
 * UserManager.exitLogin; cancelling just closes the dialog.
 */
package com.lordenor.qwapp.ui.user;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.manager.UserManager;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.SimpleLoadListener;
import com.lordenor.qwapp.ui.HtmlFragment;
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;

public class Check_UserCenterFragment6 extends UserCenterFragment{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_center_7,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        normName = "净果情趣之旅";
        super.onViewCreated(view, savedInstanceState);

        TextView aboutTv = (TextView) view.findViewById(R.id.tv_aboutUs);
        // Both views are looked up with null checks because findViewById returns null when this
        // layout lacks them.
        if (aboutTv!=null) {
            aboutTv.setOnClickListener(v->{
                    Bundle bundle = new Bundle();
                    bundle.putInt("extra_Integer", HtmlFragment.ABOUT_US_ID);
                    startActivityForFragment(HtmlFragment.class, bundle);

            });
        }
        TextView exitV = (TextView) view.findViewById(R.id.tv_exit);
        if (exitV!=null) {
            exitV.setOnClickListener( v->{ if (_isUserLogin()) {
                    // The request and its listener are created on the first tap and reused by
                    // later taps.
                    if (exitData==null) {
                        exitData = new LoadData<Void>(LoadData.Api.退出登录,this);
                        exitData._setOnLoadingListener(new SimpleLoadListener<Void>(){

                            @Override
                            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<Void> t) {
                                // The local logout happens only in the completion callback, after
                                // the server call has finished.
                                UserManager.getInstance().exitLogin(getActivity());
                            }
                        });
                    }

                    // The dialog is built on every tap with the holo light theme; the negative
                    // button has no listener, so it only dismisses.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
                    builder.setTitle(getActivity().getResources().getString(R.string.setting_logoff_info))
                            .setNegativeButton("取消",null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // exitData is non-null here because it is assigned before the
                                    // dialog is built.
                                    exitData._loadData();
                                }
                            }).create().show();
                }
            });
        }
    }

    /**
     * Created by the exit click handler; null until a logged-in user first taps exit.
     */
    LoadData<Void> exitData;


}
