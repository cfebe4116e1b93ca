package com.rentavel.myreader.yptx;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
