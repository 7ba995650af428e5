/*
 * Empty subclass that takes all of its behaviour from WXQWPayEntryActivity.
 */
package com.solvotra.ha.wxapi;

import com.lordenor.qwapp.base.WXQWPayEntryActivity;

public class WXPayEntryActivity extends WXQWPayEntryActivity{}
