package com.talnerex.reactnative.nelo;

public final class BuildConfig {
}
