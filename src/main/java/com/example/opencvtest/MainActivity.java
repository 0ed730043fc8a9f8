/*
 * Lazily created singleton that loads the "native-lib" library in its constructor and exposes two
 * native methods. Both take an int pixel array with its width and height and return an int array.
 * FaceMorph is synchronized, so calls to it on one instance run one at a time.
 */
package com.example.opencvtest;

public class MainActivity {

    public static MainActivity instance;
    public MainActivity(){
        System.loadLibrary("native-lib");
    };

    public static MainActivity getInstance() {  // 单例模式
        if (instance == null) {
            instance = new MainActivity();
        }
        return instance;
    }

    public native int[] Bitmap2Grey(int[] pixels, int w, int h);

    public synchronized native int[] FaceMorph(int[] pixels, int w, int h,double angle,String lpicPath,String rpicPath,String regImage);

}
