package org.alrolin.blazexclient.client.settings;

public class MotionBlurSettings {
    public static boolean enabled = true;
}
