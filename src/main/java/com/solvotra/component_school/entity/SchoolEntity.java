/*
 * Serializable model of the school home response: four Item lists plus free_nav, the category of
 * the free courses, with its name and id.
 */
package com.solvotra.component_school.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 微课堂首页: 轮播、热门分类、免费课程 (free_nav 是它的分类)、推荐课程
 */
public class SchoolEntity implements Serializable {
    public List<Item> top_ads;
    public List<Item> hot_list;
    public List<Item> free_list;
    public List<Item> recommendation_list;
    public Nav free_nav;

    /**
     * 轮播图、分类或课程
     */
    public static class Item implements Serializable {
        public int id;
        public String title;
        public String subtitle;
        public String img_url;
    }

    public static class Nav implements Serializable {
        public String name;
        public int id;
    }
}
