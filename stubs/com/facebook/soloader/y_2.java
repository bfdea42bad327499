// Stand-in for SoLoader's SoSource (type only).
package com.facebook.soloader;

public abstract class y_2 {
}
