/*
 * Holds a ready-made format set for CaptureHelper.decodeFormats that limits scanning to QR codes.
 * The class cannot be instantiated.
 */
package com.evravex.pay.view.camera;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;
import java.util.EnumSet;

/**
 * 识别格式
 */
public final class DecodeFormatManager {
    public static final Collection<BarcodeFormat> QR_CODE_FORMATS = EnumSet.of(BarcodeFormat.QR_CODE);

    private DecodeFormatManager() {
    }
}
