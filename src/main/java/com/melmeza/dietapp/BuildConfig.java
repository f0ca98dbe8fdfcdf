package com.melmeza.dietapp;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
