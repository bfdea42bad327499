// Stand-in for a react-native-svg interface (shrunk name) that declares nothing the app calls.
package com.horcrux.svg;

public interface d_2 {
}
