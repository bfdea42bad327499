// Stand-in for React Native's IViewGroupManager (non-generic here).
package com.facebook.react.uimanager;

public interface e_2 {
}
