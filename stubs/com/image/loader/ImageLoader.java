// Stand-in for the image loading library, which can't be had here: shows the default image, then
// fetches the URL off the main thread and shows the decoded bitmap; a failure keeps the default.
package com.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class ImageLoader {
    private String url;
    private int defaultImage;

    public static ImageLoader get(Context context) {
        return new ImageLoader();
    }

    public ImageLoader load(String url) {
        this.url = url;
        return this;
    }

    public ImageLoader defaultImage(int resId) {
        defaultImage = resId;
        return this;
    }

    public void into(final ImageView view) {
        view.setImageResource(defaultImage);
        view.setTag(url);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    main.post(new Runnable() {
                        public void run() {
                            // A recycled row may show another URL by now.
                            if (bitmap != null && url.equals(view.getTag())) {
                                view.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (Exception e) {
                    // The default image stays.
                }
            }
        }).start();
    }
}
