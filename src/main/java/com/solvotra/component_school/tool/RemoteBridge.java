package com.solvotra.component_school.tool;

public class RemoteBridge {
    // [skeleton: school]

    public static boolean isQingdou() {
        return false;
    }
}
