// Stand-in for React Native's devsupport TracingState.
package com.facebook.react.devsupport.inspector;

public enum TracingState {
  DISABLED, ENABLEDINBACKGROUNDMODE, ENABLEDINCDPMODE
}
