// Replaces PictureSelector's com.luck.picture.lib.entity.LocalMedia, written from the app's callers: only the type is used.
package com.luck.picture.lib.entity;

public class LocalMedia {
}
