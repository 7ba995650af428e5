package com.solvotra.component_school.applike;

public class SchoolAppLike {
    // [skeleton: school]

    public void onCreate() {
    }
}
