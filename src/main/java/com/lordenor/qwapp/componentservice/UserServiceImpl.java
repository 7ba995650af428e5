/*
 * Opens the login screen for other modules; the fragment class comes from AppUIManage, not from
 * this class.
 */
package com.lordenor.qwapp.componentservice;

import android.content.Context;

import com.solvotra.componentservice.user.UserService;
import com.lordenor.qwapp.AppManage.AppUIManage;
import com.lordenor.qwapp.util.NavUtils;

public class UserServiceImpl implements UserService {
    @Override
    public void goToUserLogin(Context context) {
        NavUtils.startActivityForFragment(context, AppUIManage.getInstance().getClassForLoginFragment(), null);
    }


}
