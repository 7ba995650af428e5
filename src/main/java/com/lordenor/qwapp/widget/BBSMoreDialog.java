/*
 * Shows a bottom-anchored "more" sheet for a forum topic, with share, report, return-home and
 * close actions. The constructor inflates the layout, binds views, then hides the QQ or WeChat
 * entry when its app id is not configured. Clicks on share build one OnekeyShare request from the
 * topic entity, and the other actions dismiss the dialog. show() widens the window after it
 * appears.
 */
package com.lordenor.qwapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.constant.Canstants;
import com.lordenor.qwapp.entity.BBSDetailEntity;
import com.lordenor.qwapp.ui.home.MainActivity;
import com.zhusx.core.utils._Views;

public class BBSMoreDialog extends Dialog {

	BBSDetailEntity entity;

	@BindView(R.id.tv_qq)
	View qqV;
	@BindView(R.id.tv_weixin)
	View weixinV;

	public BBSMoreDialog(@NonNull Context context, BBSDetailEntity entity) {
		super(context, R.style.lib_dialog_NoTitle);
		this.entity = entity;
		// The window is pinned to the screen bottom before content is set, so the sheet slides up
		// from the bottom edge.
		getWindow().setGravity(Gravity.BOTTOM);
		setContentView(R.layout.dialog_bbs_more);
		// Binding must come after setContentView so qqV and weixinV exist for the visibility
		// checks below.
		ButterKnife.bind(this);

		if (TextUtils.isEmpty("YOUR_SHARESDK_APP_KEY")) {
	        qqV.setVisibility(View.GONE);
			weixinV.setVisibility(View.GONE);
		} else {
			// QQ sharing is hidden only when its id is exactly "0". WeChat is hidden when its id
			// is empty.
			if ("0".equals(Canstants.APP_ID_QQ)) {
				qqV.setVisibility(View.GONE);
			}

			if (TextUtils.isEmpty(Canstants.APP_ID_WERXIN)) {
				weixinV.setVisibility(View.GONE);
			}
		}
	}

	@OnClick({ R.id.tv_jubao, R.id.tv_weixin, R.id.tv_qq, R.id.friends_circle,
			R.id.tv_return, com.solvotra.ha.R.id.tv_close })
	public void onCLick(View v) {
		switch (v.getId()) {
		case R.id.tv_weixin:
		case R.id.tv_qq:
			// The link is the topic page address with the entity id and ".html" appended, so id 42
			// ends in "/42.html".
			StringBuffer urlBuffer = new StringBuffer("http://bbs.forum.example/community/topic/");
			urlBuffer.append(entity.id);
			urlBuffer.append(".html");
			OnekeyShare oks = new OnekeyShare();
			String url = urlBuffer.toString();
			oks.setTitleUrl(url);
			// Only the first picture is shared, and only when the list is non-null and non-empty.
			if (entity.pictures != null && entity.pictures.size() > 0) {
				oks.setImageUrl(entity.pictures.get(0).image);
			}
			// The link is appended to the title with no separator.
			oks.setText(entity.title + url);
			oks.setTitle(entity.title);
			// The outer case has already narrowed the id to these two, so this picks the share
			// target.
			switch (v.getId()) {
			case R.id.tv_weixin:
				oks.setPlatform(Wechat.NAME);
				break;
			case R.id.tv_qq:
				oks.setPlatform(QQ.NAME);
				break;
			default:
				break;
			}
			oks.show(v.getContext());
			break;
		case R.id.tv_jubao:
			jubao();
			dismiss();
			break;
		case R.id.tv_return:
			dismiss();
			// CLEAR_TOP brings an existing MainActivity forward and clears the activities above
			// it, passing 0 under "extra_Integer".
			v.getContext().startActivity(
					new Intent(v.getContext(), MainActivity.class)
							.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra(
									"extra_Integer", 0));
			break;
		case com.solvotra.ha.R.id.tv_close:
			dismiss();
			break;
		}
	}

	public void jubao() {
	}

	@Override
	public void show() {
		// Width is applied after super.show() so the change reaches the window that is now
		// showing.
		super.show();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = _Views.getWidth(getContext());
		getWindow().setAttributes(lp);
	}
}
