/*
 * Supplies a recycler header with an optional ad image, a grid of category labels and a row of
 * removable filter chips. updateData loads the grid from category_labels, which turns on
 * single-select mode, or else from cat_list. The updateFilter*Text methods record a filter in
 * filterList and show its chip. Chip clicks and filterDelete remove filters and report them to the
 * listener. updateHeaderState then shows the chips or the grid depending on whether filterList is
 * empty, and the listener also receives category and ad clicks.
 */
package com.lordenor.qwapp.widget;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseAdapter;
import com.lordenor.qwapp.entity.GoodsCategoryDetailEntity;
import com.lordenor.qwapp.widget.recyclerview.RecyclerArrayAdapter;

import java.util.HashMap;
import java.util.List;

public class GoodsListHeaderLayout implements RecyclerArrayAdapter.ItemView {
	/**
	 * These keys index filterList and are the type strings passed to onFilterClear. "all" means
	 * every filter.
	 */
	private static final String CHARA = "chara";
	private static final String BRAND = "brand";
	private static final String PRICE = "price";
	public interface OnGoodListHeaderListener {
		void onHeaderItemClick(GoodsCategoryDetailEntity.Cat category);
		void onAdImageClick(int type, String link);
		void onFilterClear(String type);

	}

	private Context context;
	@BindView(R.id.img_top_ad)
	public SimpleImageView topAdImg;
	@BindView(R.id.category_gridview)
	public GridView gridView;
	public OnGoodListHeaderListener headerListener;
	private View goodsHeaderView;
	/**
	 * Maps each active filter key to its label. Only its size is read, to switch between the chip
	 * row and the grid.
	 */
	private HashMap<String, String> filterList;
	@BindView(R.id.filter_container)
	public LinearLayout filterLayout;
	@BindView(R.id.filter_price)
	public TextView topFilterPriceTv;
	@BindView(R.id.filter_chara)
	public TextView topFilterCharaTv;
	@BindView(R.id.filter_brand)
	public TextView topFilterBrandTv;
	/**
	 * Both are set by updateData. When both are non-null, the grid item whose link_url equals
	 * cat_id is highlighted and its clicks are ignored.
	 */
	private String cat_id;
	private String brandName;
	
	private _BaseAdapter topCategoryAdapter;

	/**
	 * Index of the selected item in check mode, or -1 when nothing is selected.
	 */
	private int sel = -1;
	private boolean isCheckMode = false;

	public GoodsListHeaderLayout(Context context) {
		super();
		this.context = context;
		goodsHeaderView = LayoutInflater.from(context).inflate(
				R.layout.layout_goods_category_header, null);
		// Binding comes before initViews, which needs gridView.
		ButterKnife.bind(this, goodsHeaderView);
		filterList = new HashMap<String, String>();
		initViews();
	}

	private void initViews() {

		// The adapter starts with the list held by a new entity until updateData replaces it.
		GoodsCategoryDetailEntity placeholder = new GoodsCategoryDetailEntity();// 占位
		final List<GoodsCategoryDetailEntity.Cat> cat_list = placeholder.cat_list;

		topCategoryAdapter = new _BaseAdapter<GoodsCategoryDetailEntity.Cat>(context,
				cat_list) {
			@Override
			public View getView(LayoutInflater inflater, final GoodsCategoryDetailEntity.Cat categoryEntity,
					final int i, View convertView, ViewGroup parent) {
				// A fresh TextView is built on every call, and convertView is not reused.
				final TextView categoryTv = new TextView(inflater.getContext());
				categoryTv.setBackgroundResource(R.drawable.text_category_shape);
				categoryTv.setSingleLine();
				categoryTv.setText(categoryEntity.cat_name);
				categoryTv.setTextSize(1, 12);
				categoryTv.setGravity(Gravity.CENTER);
				categoryTv.setTextColor(isCheckMode && sel == i ? context.getResources().getColor(R.color.c_highlightht) 
						: context.getResources().getColor(R.color.c_00));
				// Integer.parseInt throws NumberFormatException if cat_id is not numeric.
				if (cat_id != null && categoryEntity.link_url == Integer.parseInt(cat_id) && brandName != null) {
					categoryTv.setTextColor(context.getResources().getColor(R.color.c_highlightht));
				}
				categoryTv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// Example: cat_id "5", a non-null brandName and link_url 5 give no
						// callback. Any other item calls back.
						if (headerListener != null && (brandName == null || cat_id == null
								|| categoryEntity.link_url != Integer.parseInt(cat_id))) {
							headerListener.onHeaderItemClick(categoryEntity);
							if (isCheckMode) {
								// Tapping the selected item clears the selection, and tapping
								// another selects it. The refresh recolours every item.
								sel = sel == i ? -1 : i;
								notifyDataSetChanged();
							}
						}
					}
				});
				return categoryTv;
			}
		};
		gridView.setAdapter(topCategoryAdapter);
	}
	
	public void updateData(final GoodsCategoryDetailEntity entity) {
		if (topCategoryAdapter != null) {
			cat_id = entity.cat_id;
			brandName = entity.brand_name;
			// With no ad data the image's visibility is left untouched.
			if (entity.ad_info != null && entity.ad_info.img_url != null) {
				topAdImg.setVisibility(View.VISIBLE);
				DraweeController controller = Fresco.newDraweeControllerBuilder()
						.setUri(Uri.parse(entity.ad_info.img_url)).setAutoPlayAnimations(true).build();
				topAdImg.setController(controller);
				topAdImg.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (headerListener != null) {
							headerListener.onAdImageClick(entity.ad_info.type, entity.ad_info.link_url);
						}
					}
				});
			}
			// category_labels and cat_list must be non-null, since their sizes are read directly.
			isCheckMode = entity.category_labels.size() > 0;
			topCategoryAdapter._setItemToUpdate(entity.category_labels.size() > 0 ? entity.category_labels : entity.cat_list);
			// The grid is hidden here but not re-shown. updateHeaderState shows it again once no
			// filter is active and the adapter has items.
			if (entity.cat_list.size() == 0 && entity.category_labels.size() == 0) {
				gridView.setVisibility(View.GONE);
			}
		}
	}
	
	public void updateFilterPriceText(String text) {
		filterList.put(PRICE, text);
		// Each setter stores the label, shows its chip and then hides the grid through
		// updateHeaderState.
		topFilterPriceTv.setText(context.getString(R.string.goods_filter_tv, text));
		topFilterPriceTv.setVisibility(View.VISIBLE);
		updateHeaderState();
	}
	
	public void updateFilterBrandText(String text) {
		filterList.put(BRAND, text);
		topFilterBrandTv.setText(context.getString(R.string.goods_filter_tv, text));
		topFilterBrandTv.setVisibility(View.VISIBLE);
		updateHeaderState();
	}
	
	public void updateFilterCharaText(String text) {
		filterList.put(CHARA, text);
		topFilterCharaTv.setText(context.getString(R.string.goods_filter_tv, text));
		topFilterCharaTv.setVisibility(View.VISIBLE);
		updateHeaderState();
	}
	
	@OnClick({R.id.filter_price, R.id.filter_chara, R.id.filter_brand})
	public void onFilterClick(View view) {
		// "all" is kept only if the id matches none of the three cases.
		String type = "all";
		switch (view.getId()) {
		case R.id.filter_price:
			type = PRICE;
			filterList.remove(PRICE);
			break;
		case R.id.filter_chara:
			type = CHARA;
			filterList.remove(CHARA);
			break;
		case R.id.filter_brand:
			type = BRAND;
			filterList.remove(BRAND);
			break;
		}
		if (headerListener != null) {
			headerListener.onFilterClear(type);
		}
		// The clicked chip itself is hidden. The other chips stay visible.
		view.setVisibility(View.GONE);
		updateHeaderState();
	}
	
	@OnClick(R.id.tv_delete)
	public void filterDelete() {
		if (headerListener != null) {
			// The listener is told before local state is cleared.
			headerListener.onFilterClear("all");
		}
		filterList.clear();
		topFilterPriceTv.setVisibility(View.GONE);
		topFilterBrandTv.setVisibility(View.GONE);
		topFilterCharaTv.setVisibility(View.GONE);
		updateHeaderState();
	}
	
	/**
	 * The chips show and the grid stays hidden while any filter is active. It is shown again only when all filters
	 * are cleared and the adapter has items.
	 */
	private void updateHeaderState() {
		if (filterList.size() > 0) {
			filterLayout.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
		} else {
			filterLayout.setVisibility(View.GONE);
			if (topCategoryAdapter != null && topCategoryAdapter.getCount() > 0) {
				gridView.setVisibility(View.VISIBLE);
			}
		}
	}

	public void setOnItemClickLister(OnGoodListHeaderListener listener) {
		headerListener = listener;
	}

	/**
	 * The same inflated view is returned on every call.
	 */
	@Override
	public View onCreateView(ViewGroup parent) {
		return goodsHeaderView;
	}

	/**
	 * Nothing is bound per call, because data arrives through updateData.
	 */
	@Override
	public void onBindView(View headerView) {

	}
}
