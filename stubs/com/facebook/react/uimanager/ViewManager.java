// Stand-in for React Native's runtime: the native view managers (the app's packages have none).
package com.facebook.react.uimanager;

public abstract class ViewManager {
}
