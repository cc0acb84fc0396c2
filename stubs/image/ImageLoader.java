package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the emoticon keyboard library's icon loader (image.ImageLoader); the library is not
 * served by any registry. It shows an emoticon icon from the app's assets ("assets://img/x.png");
 * the icons are small, so they are decoded at once.
 */
public class ImageLoader {
    private final Context context;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public void load(String uri, ImageView imageView) throws IOException {
        String path = ImageSource.Scheme.ASSETS.crop(uri);
        if (path == null) {
            throw new IOException("not an assets uri: " + uri);
        }
        InputStream in = context.getAssets().open(path);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("not an image: " + uri);
            }
            imageView.setImageBitmap(bitmap);
        } finally {
            in.close();
        }
    }
}
