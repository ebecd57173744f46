/*
 * Wraps one File set through setFile; the field is package-private and has no getter.
 */
package com.evravex.pay.model.bean;

import java.io.File;

/**
 * 营业执照
 */
public class FileBeanUser {

    File file;

    public void setFile(File file) {
        this.file = file;
    }
}
