package com.lordenor.qwapp.db;

import android.content.Context;

import com.lordenor.qwapp.entity.HistoryEntity;

import java.util.ArrayList;
import java.util.List;

public class BrowserHistoryDb {
    // [skeleton: goods]

    public static BrowserHistoryDb getInstance(Context context) {
        return new BrowserHistoryDb();
    }

    public List<HistoryEntity> getHistory() {
        return new ArrayList<>();
    }

    public void clear() {
    }
}
