package com.telnofen.companyadministrator;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
