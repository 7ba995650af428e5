package com.lordenor.qwapp.entity;

import java.io.Serializable;

public class HomeEntity2 implements Serializable {
    // [skeleton: home]
    public int template_id;
}
