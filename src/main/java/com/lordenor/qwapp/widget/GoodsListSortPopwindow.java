/*
 * Offers a full-width popup of four sort options. Each option row's first child is an ImageView
 * whose tag holds that option's sort key. Before showing, each icon is marked selected when its
 * tag equals the stored sort. A row click stores that tag, passes it to the listener and dismisses
 * the popup.
 */
package com.lordenor.qwapp.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordenor.qwapp.R;
import com.zhusx.core.utils._Views;

public class GoodsListSortPopwindow extends PopupWindow {
	public interface GoodsListSortListener {
		void onSort(String sort);
	}

	@BindView(R.id.iv_default)
	ImageView defaultIv;
	@BindView(R.id.iv_video)
	ImageView videoIv;
	@BindView(R.id.iv_promotion)
	ImageView promotionIv;
	@BindView(R.id.iv_hot)
	ImageView hotIv;
	/**
	 * Current sort key, which starts as "default" and is compared against the icon tags.
	 */
	private String sort = "default";
	GoodsListSortListener listSortListener;

	public GoodsListSortPopwindow(Context context, GoodsListSortListener listSortListener ) {
		super();
		final View root = LayoutInflater.from(context).inflate(R.layout.popup_goods_list_sort, null);
		setContentView(root);
		setOutsideTouchable(true);
		// A background is set together with outside-touchable, so touches outside the content can
		// dismiss the popup.
		setBackgroundDrawable(new BitmapDrawable());
		setWidth(_Views.getWidth(context));
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setAnimationStyle(0);
		this.listSortListener = listSortListener;
		ButterKnife.bind(this, root);
		// Tapping this area only dismisses, leaving the sort and listener untouched.
		root.findViewById(R.id.layout_null).setOnClickListener(v->{dismiss();});
	}
	
	void setSort(String sort) {
		this.sort = sort;
	}
	
	void updateImgState(String sort, ImageView iv) {
		// Every icon needs a non-null tag. If the tag equals sort it gets imageview_pay, otherwise
		// imageview_pay_null.
		iv.setImageResource(sort.equals(iv.getTag().toString()) ? R.drawable.imageview_pay : R.drawable.imageview_pay_null);
	}
	@Override
	public void showAsDropDown(View anchor) {
		updateImgState(sort, defaultIv);
		updateImgState(sort, videoIv);
		updateImgState(sort, promotionIv);
		updateImgState(sort, hotIv);
		super.showAsDropDown(anchor);
	}
	
	@OnClick({R.id.ll_default, R.id.ll_video, R.id.ll_promotion, R.id.ll_hot})
	void onClick(View view) {
		// Each row must be a ViewGroup whose child at index 0 carries the tag. The sort is stored
		// before the callback, so the next showAsDropDown marks the same option.
		setSort(((ViewGroup) view).getChildAt(0).getTag().toString());
		callBack(((ViewGroup) view).getChildAt(0).getTag().toString());
		dismiss();
	}
	
	void callBack(String sort) {
		if (listSortListener != null) {
			listSortListener.onSort(sort);
		}
	}
}
