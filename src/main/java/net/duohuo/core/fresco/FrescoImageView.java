package net.duohuo.core.fresco;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;

import net.duohuo.core.util.SiteUrlUtil;

import java.io.File;
import java.util.Locale;

/**
 * Fresco image view: loadView(url, placeholder[, circle]) loads a network (or local) image with the
 * placeholder (a colour or drawable resource) shown until it arrives and when it fails. A size set with
 * setWidthAndHeight decodes the image at that size and, for the site's image hosts (setOssUrlAndQiniuUrl),
 * asks the host for a scaled copy. Animated images play only after setAnim(true).
 */
public class FrescoImageView extends SimpleDraweeView {

    private static String ossUrl;
    private static String qiniuUrl;

    private int reqWidth;
    private int reqHeight;
    private boolean anim;
    private Postprocessor postprocessor;
    private ControllerListener<? super ImageInfo> controllerListener;

    public FrescoImageView(Context context) {
        super(context);
    }

    public FrescoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The site's OSS and Qiniu image hosts, whose images can be fetched scaled.
     */
    public static void setOssUrlAndQiniuUrl(String oss, String qiniu) {
        ossUrl = oss;
        qiniuUrl = qiniu;
    }

    /**
     * The size (px) the next images are decoded (and fetched) at.
     */
    public void setWidthAndHeight(int width, int height) {
        reqWidth = width;
        reqHeight = height;
    }

    public void setAnim(boolean anim) {
        this.anim = anim;
    }

    public void setPostProcessor(Postprocessor postprocessor) {
        this.postprocessor = postprocessor;
    }

    public void setControllerListener(ControllerListener<? super ImageInfo> listener) {
        this.controllerListener = listener;
    }

    public void setRoundingParmas(RoundingParams params) {
        getHierarchy().setRoundingParams(params);
    }

    private RoundingParams rounding() {
        RoundingParams p = getHierarchy().getRoundingParams();
        return p != null ? p : new RoundingParams();
    }

    public void asCircle() {
        getHierarchy().setRoundingParams(rounding().setRoundAsCircle(true));
    }

    /**
     * Rounded corners of radius px.
     */
    public void asCircle(int radius) {
        getHierarchy().setRoundingParams(rounding().setRoundAsCircle(false).setCornersRadius(radius));
    }

    /**
     * Round, painting the corners outside the circle with overlayColor (the background behind the view).
     */
    public void setCircle(int overlayColor) {
        getHierarchy().setRoundingParams(rounding().setRoundAsCircle(true).setOverlayColor(overlayColor));
    }

    public void setBorder(int color, int width) {
        getHierarchy().setRoundingParams(rounding().setBorder(color, width));
    }

    public void loadView(String url, int placeholderRes) {
        load(toUri(fixUrl(url)), placeholderRes);
    }

    public void loadView(String url, int placeholderRes, boolean circle) {
        if (circle) {
            asCircle();
        }
        loadView(url, placeholderRes);
    }

    public void loadCircleView(String url, int placeholderRes, boolean circle) {
        loadView(url, placeholderRes, circle);
    }

    public void loadLocalImage(String path, int placeholderRes) {
        load(TextUtils.isEmpty(path) ? null : Uri.fromFile(new File(path)), placeholderRes);
    }

    /**
     * An image of width x height px, decoded (and fetched) at the view's width, or at its own size.
     */
    public void loadThumbnailView(String url, int width, int height, int placeholderRes) {
        int w = getLayoutParams() != null && getLayoutParams().width > 0 ? getLayoutParams().width : width;
        setWidthAndHeight(w, width > 0 ? w * height / width : height);
        loadView(url, placeholderRes);
    }

    private void load(Uri uri, int placeholderRes) {
        if (placeholderRes != 0) {
            getHierarchy().setPlaceholderImage(placeholderRes);
            getHierarchy().setFailureImage(placeholderRes);
        }
        ImageRequest request = null;
        if (uri != null) {
            ImageRequestBuilder rb = ImageRequestBuilder.newBuilderWithSource(uri);
            if (reqWidth > 0 && reqHeight > 0) {
                rb.setResizeOptions(new ResizeOptions(reqWidth, reqHeight));
            }
            if (postprocessor != null) {
                rb.setPostprocessor(postprocessor);
            }
            request = rb.build();
        }
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setAutoPlayAnimations(anim)
                .setOldController(getController());
        if (controllerListener != null) {
            builder.setControllerListener(controllerListener);
        }
        setController(builder.build());
    }

    private static Uri toUri(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return url.startsWith("/") ? Uri.fromFile(new File(url)) : Uri.parse(url);
    }

    /**
     * Adds the host's scaling query to an image of the site's OSS or Qiniu host when a size is known.
     */
    private String fixUrl(String url) {
        if (TextUtils.isEmpty(url) || reqWidth <= 0 || reqHeight <= 0 || url.contains("?")
                || url.toLowerCase(Locale.US).endsWith(".gif")) {
            return url;
        }
        if (SiteUrlUtil.contains(url, qiniuUrl)) {
            return url + "?imageView2/2/w/" + reqWidth + "/h/" + reqHeight;
        }
        if (SiteUrlUtil.contains(url, ossUrl)) {
            return url + "?x-oss-process=image/resize,m_lfit,w_" + reqWidth + ",h_" + reqHeight;
        }
        return url;
    }
}
