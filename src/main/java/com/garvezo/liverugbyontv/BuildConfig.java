package com.garvezo.liverugbyontv;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
