package com.naver.smartplace;

public final class BuildConfig {

}
