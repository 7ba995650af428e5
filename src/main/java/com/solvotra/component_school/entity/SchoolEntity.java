package com.solvotra.component_school.entity;

import java.io.Serializable;
import java.util.List;

public class SchoolEntity implements Serializable {
    // [skeleton: school]
    public List<Item> top_ads;
    public List<Item> hot_list;
    public List<Item> free_list;
    public List<Item> recommendation_list;
    public Nav free_nav;

    public static class Item implements Serializable {
    }

    public static class Nav implements Serializable {
        public String name;
        public int id;
    }
}
