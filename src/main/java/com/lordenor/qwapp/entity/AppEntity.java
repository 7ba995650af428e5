package com.lordenor.qwapp.entity;

import java.io.Serializable;

public class AppEntity implements Serializable {
    public String app_name;
    public String app_icon;
    public String app_desc;
    public String app_download;
    public boolean isDownload;
    public int progress = -1;
}
