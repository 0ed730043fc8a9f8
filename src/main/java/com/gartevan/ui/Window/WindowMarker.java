/*
 * An empty package-private class that declares no fields or methods.
 */
package com.gartevan.ui.Window;

class WindowMarker {
}
