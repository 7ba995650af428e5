/*
 * Host-side MainService implementation that opens the main screen or the online-service fragment
 * from another module's Context.
 */
package com.lordenor.qwapp.componentservice;

import android.content.Context;
import android.content.Intent;

import com.solvotra.componentservice.host.MainService;
import com.lordenor.qwapp.ui.home.MainActivity;
import com.lordenor.qwapp.ui.user.OnlineServiceFragment;
import com.lordenor.qwapp.util.NavUtils;

public class MainServiceImpl implements MainService {
    @Override
    public void goToMain(Context ctx) {
        Intent intent = new Intent(ctx, MainActivity.class);
        // CLEAR_TOP closes any activities above an existing MainActivity; 0 is passed as
        // extra_Integer.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("extra_Integer", 0);
        ctx.startActivity(intent);
    }

    @Override
    public void goToOnlineService(Context context) {
        NavUtils.startActivityForFragment(context, OnlineServiceFragment.class, null);
    }

    @Override
    public Boolean isQingdou() {
        // Both checks run on a fixed literal that contains neither substring, so this returns
        // false.
        return (("ha_quwang".contains("qingdou")) ||("ha_quwang".contains("tdxq")));
    }


}
