/*
 * Answers Html image requests synchronously. getDrawable must return at once, so network icons
 * come from an in-memory LruCache that a Fresco fetch fills in the background. The single shared
 * instance owns that cache, so every title sees icons fetched for any other. Each drawable gets
 * fixed bounds, because the image span uses the bounds as the room the image takes in the text.
 */
package net.duohuo.magappx.common.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.LruCache;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.magappx.API;

/**
 * Html image getter for the small icons (tag / medal pictures) put in front of titles as
 * &lt;img src="..."&gt;: a drawable resource name gives that drawable, a picture address the downloaded
 * picture. Icons are drawn ICON_DP high (width by their ratio); a picture not downloaded yet takes no room
 * and is fetched, so the title shows it the next time it is bound.
 */
public class IconImageGet implements Html.ImageGetter {

    static final int ICON_DP = 16;

    private static IconImageGet instance;

    /**
     * Holds up to 64 bitmaps keyed by the fixed-up address. Since sizeOf is not overridden, the
     * limit counts entries, not bytes.
     */
    private final LruCache<String, Bitmap> icons = new LruCache<>(64);

    /**
     * Created lazily. The method is synchronized so concurrent first calls get the same instance
     * and share one cache.
     */
    public static synchronized IconImageGet instance() {
        if (instance == null) {
            instance = new IconImageGet();
        }
        return instance;
    }

    @Override
    public Drawable getDrawable(String source) {
        Context context = Ioc.getApplicationContext();
        // No source or no application context yields a zero-size drawable instead of null.
        if (TextUtils.isEmpty(source) || context == null) {
            return empty();
        }
        int height = IUtil.dip2px(context, ICON_DP);
        // The source is first tried as a drawable name in the app package. getIdentifier returns 0
        // when there is none, and only then is the source treated as an address.
        int res = context.getResources().getIdentifier(source, "drawable", context.getPackageName());
        if (res != 0) {
            Drawable drawable = context.getResources().getDrawable(res);
            return sized(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), height);
        }
        String url = API.fixUrl(source);
        Bitmap bitmap = icons.get(url);
        if (bitmap == null) {
            // A miss starts a fetch and returns a blank drawable. The title is not redrawn when
            // the bitmap arrives.
            fetch(url);
            return empty();
        }
        return sized(new BitmapDrawable(context.getResources(), bitmap), bitmap.getWidth(), bitmap.getHeight(), height);
    }

    private static Drawable sized(Drawable drawable, int width, int height, int toHeight) {
        // Keeps the aspect ratio at the target height. Example: a 48x24 bitmap at 16dp and density
        // 2 (32px) gives 48*32/24 = 64px wide. An unknown size, such as an intrinsic -1, gives a
        // square.
        int toWidth = width > 0 && height > 0 ? width * toHeight / height : toHeight;
        drawable.setBounds(0, 0, toWidth, toHeight);
        return drawable;
    }

    private static Drawable empty() {
        // A transparent colour with zero bounds, so the span takes no width.
        Drawable drawable = new ColorDrawable(0);
        drawable.setBounds(0, 0, 0, 0);
        return drawable;
    }

    private void fetch(final String url) {
        // Without an initialised Fresco nothing is fetched, and the icon stays blank.
        if (!Fresco.hasBeenInitialized()) {
            return;
        }
        DataSource<CloseableReference<CloseableImage>> source = Fresco.getImagePipeline()
                .fetchDecodedImage(ImageRequest.fromUri(Uri.parse(url)), null);
        source.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (bitmap != null) {
                    // The bitmap handed to onNewResultImpl is valid only during the call, because
                    // Fresco releases it afterwards; a copy is therefore cached.
                    // UiThreadImmediateExecutorService delivers this on the main thread.
                    icons.put(url, bitmap.copy(Bitmap.Config.ARGB_8888, false));
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }
}
