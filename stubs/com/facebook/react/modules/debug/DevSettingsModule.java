// Stand-in for React Native's DevSettingsModule (a type only here).
package com.facebook.react.modules.debug;

public class DevSettingsModule {
}
