/*
 * Keeps small app settings in one private SharedPreferences store and defines a set of directories
 * under external storage. The directories are created when the class first loads. init must run
 * before any put or get. Until then, puts are dropped and gets return fixed fallbacks instead of
 * the caller's default. Each stored value is addressed through a PreKey constant, which supplies
 * the actual key string.
 */
package com.lordenor.qwapp.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;

public class PreferenceManager {

	/**
	 * Null until init runs, and every accessor checks it first, so calls made before init neither
	 * fail nor store anything.
	 */
	private static SharedPreferences prefernceUtils = null;

	private static final String DEFAULT_PREFERENCE = "jy_config";

	public static final String CACHE_USERINFO_FILE_NAME = "user";
	/**
	 * The directories nest: appFile is the root, cacheFile and objFile sit under it, and the
	 * image, temp and log directories sit under cacheFile.
	 */
	public static final File appFile = new File(Environment.getExternalStorageDirectory(), "/quwang/");
	public static final File cacheFile = new File(appFile, "/cache/");
	public static final File imageCache = new File(cacheFile, "/image/");
	public static final File tempFile = new File(cacheFile, "/temp/");
	public static final File logFile = new File(cacheFile, "/log/");
	public static final File objFile = new File(appFile, "/obj/");

	static {
		// mkdir creates only one level and its result is ignored, so parents must be made first;
		// if appFile cannot be created, every mkdir after it fails too.
		if (!appFile.exists()) {
			appFile.mkdir();
		}
		if (!cacheFile.exists()) {
			cacheFile.mkdir();
		}
		if (!imageCache.exists()) {
			imageCache.mkdir();
		}
		if (!logFile.exists()) {
			logFile.mkdir();
		}

		if (!tempFile.exists()) {
			tempFile.mkdir();
		}
		if (!objFile.exists()) {
			objFile.mkdir();
		}
	}

	public static void init(Context context) {
		// The same named file is reused on every call, so calling init again only swaps in an
		// equivalent handle.
		prefernceUtils = context.getSharedPreferences(DEFAULT_PREFERENCE, Context.MODE_PRIVATE);
	}

	public static void putString(PreKey key, String value) {
		if (prefernceUtils != null) {
			// Each put opens its own editor, and apply writes to disk asynchronously.
			prefernceUtils.edit().putString(key.key, value).apply();
		}
	}
	public static void putInt(PreKey key, int value) {
		if (prefernceUtils != null) {
			prefernceUtils.edit().putInt(key.key, value).apply();
		}
	}
	
	public static void putBoolean(PreKey key, boolean value) {
		if (prefernceUtils != null) {
			prefernceUtils.edit().putBoolean(key.key, value).apply();
		}
	}

	public static void putLong(PreKey key, long value) {
		if (prefernceUtils != null) {
			prefernceUtils.edit().putLong(key.key, value).apply();
		}
	}

	public static String getString(PreKey key, String defValue) {
		if (prefernceUtils != null) {
			return prefernceUtils.getString(key.key, defValue);
		}
		// Before init this returns "" rather than defValue; the same goes for false below and for
		// -1 in getInt and getLong.
		return "";
	}

	public static boolean getBoolean(PreKey key, boolean defValue) {
		if (prefernceUtils != null) {
			return prefernceUtils.getBoolean(key.key, defValue);
		}
		return false;
	}

	public static int getInt(PreKey key, int defValue) {
		if (prefernceUtils != null) {
			return prefernceUtils.getInt(key.key, defValue);
		}
		return -1;
	}

	public static long getLong(PreKey key, long defValue) {
		if (prefernceUtils != null) {
			return prefernceUtils.getLong(key.key, defValue);
		}
		return -1;
	}

	/**
	 * Each constant's string is the real key on disk, so renaming a constant is harmless, but
	 * changing its string leaves earlier stored values unreachable.
	 */
	public enum PreKey {
		s设备Token("tokenV3"), 
		s隐私密码("privacy"),
		b是否高清图片("show_image"),
		b是否注册推送Id("register_id"), 
		i购物车商品数("shop_car"), 
		s注册推送Tag("reg_tag"), 
		s登录帐号("user_name"), 
		s首页广告图("home_layer"), 
		s搜索记录("search_keys"), 
		s隐藏分类("isShowCategory"), 
		b显示趣ing("isShowQuing"), 
		b是否登录("is_login"),
        s微信小号("wx_number"),
        s微信中文名("wx_number_name"),
        s结算微信号("pb_number"),
        s结算微信图片("pb_bg_img"),
        s微信图片("wx_icon_img"),
		b是否启动线上地址("is_online_url"),
		s热搜关键词("hot_search_key"),
	     第一次进入("isFirst1"),
		s安装渠道("installAppChannle");
		private String key;

		PreKey(String key) {
			this.key = key;
		}
	}
}
