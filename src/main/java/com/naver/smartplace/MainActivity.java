/*
 * The app's activity, which inherits all its behavior from NavigationActivity.
 */
package com.naver.smartplace;

import com.reactnativenavigation.NavigationActivity;

public class MainActivity extends NavigationActivity {
}
