/*
 * Lists two image sticker kinds, COLOR and ARTWORK, carrying no other data.
 */
package com.privoza.stickerview.enums;

public enum TypeImageSticker {
    COLOR,
    ARTWORK
}
