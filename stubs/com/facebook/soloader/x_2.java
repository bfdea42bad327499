// Stand-in for SoLoader's SoLoaderULError.
package com.facebook.soloader;

public class x_2 extends UnsatisfiedLinkError {
  public x_2(String message) {
    super(message);
  }
}
