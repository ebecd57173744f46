package com.evravex.pay.constant;

/**
 * Marker for every view a presenter can attach.
 */
public interface IBaseView {
}
