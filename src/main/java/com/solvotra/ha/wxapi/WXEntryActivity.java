/*
 * Empty subclass that takes all of its behaviour from WXQWEntryActivity.
 */
package com.solvotra.ha.wxapi;

import com.lordenor.qwapp.base.WXQWEntryActivity;

public class WXEntryActivity extends WXQWEntryActivity{}
