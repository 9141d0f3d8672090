/*
 * Request codes for activity results; each value is distinct, so a result callback can tell which
 * request it answers.
 */
package com.AldaRen.BabyStory;

public class RequestCode {
    //Request code of callback
    public static final int PICK_IMAGE = 110;
    public static final int REQUEST_CODE_CAMERA = 111;
    public static final int REQUEST_CODE_FOLDER = 143;
    public static final int PICK_IMAGE_CHANGER = 222;
    public static final int MORE_FONT = 333;
    public static final int PICK_IMAGE_CHANGER_COLLAGE = 444;

}
