// Stand-in for the Alibaba SDK's trade result: nothing is ever paid here.
package com.alibaba.sdk.android.trade.model;

public class TradeResult {
}
