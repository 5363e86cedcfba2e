package com.jc.karihome.ui;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
