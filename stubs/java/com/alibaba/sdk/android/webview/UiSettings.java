// Stand-in for the Alibaba SDK's web view settings.
package com.alibaba.sdk.android.webview;

public class UiSettings {
}
