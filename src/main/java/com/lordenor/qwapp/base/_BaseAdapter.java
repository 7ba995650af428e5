package com.lordenor.qwapp.base; public abstract class _BaseAdapter<T> extends android.widget.BaseAdapter {}
