package com.evravex.pay.view.adpater;

/**
 * Feedback picture grid adapter; YiJianFKActivity only declares a field of this type.
 */
public class GridImageAdapter {
}
