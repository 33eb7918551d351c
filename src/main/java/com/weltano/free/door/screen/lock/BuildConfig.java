package com.weltano.free.door.screen.lock;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
