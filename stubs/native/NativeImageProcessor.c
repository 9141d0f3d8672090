/* Stand-in for the native image library that BaseActivity loads with
 * System.loadLibrary("NativeImageProcessor"). The app calls none of its functions; the build
 * compiles this file for the host so that the load succeeds. */
int native_image_processor_stub = 1;
