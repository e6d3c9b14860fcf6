/*
 * Stand-in for the Banner 1.4 library (com.youth.banner:banner 1.4.x, not served): how a page's view
 * is made and filled.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
