// Stand-in for the Baidu map's overlay options.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
