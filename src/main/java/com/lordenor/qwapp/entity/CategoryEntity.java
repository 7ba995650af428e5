/*
 * Holds a top-level category with its sub-categories, each one a GoodsCategoryDetailEntity.Cat.
 */
package com.lordenor.qwapp.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 一级分类和它的子分类 (全部分类)
 */
public class CategoryEntity implements Serializable {
    public String cat_id;
    public String cat_name;
    public String img_url;
    public List<GoodsCategoryDetailEntity.Cat> cat_list;
}
