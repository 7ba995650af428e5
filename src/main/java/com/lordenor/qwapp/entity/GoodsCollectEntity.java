package com.lordenor.qwapp.entity;

import java.io.Serializable;

public class GoodsCollectEntity implements Serializable {
}
