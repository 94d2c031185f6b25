package com.renvotec.app;

public final class BuildConfig {
}
