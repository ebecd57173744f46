/*
 * Returns the MD5 digest of a string as lowercase hex, via EncryptUtils.
 */
package com.evravex.pay.view.util;

import com.blankj.utilcode.util.EncryptUtils;

/**
 * MD5：32 位小写十六进制
 */
public class MD5Tools {

    public static String StringMD5(String text) {
        return EncryptUtils.encryptMD5ToString(text).toLowerCase();
    }
}
