/*
 * Shows one gallery advertisement image at full width and opens its link when tapped. On first
 * creation, onCreateView reads the serialized item from the "item" argument and calls resizePic,
 * which loads the image through Fresco. Once the final image's size is known, its height chooses
 * how it is shown: tall images go to a subsampling view inside imageBigBox, and other images are
 * sized to screen width inside frescoBox. The inflated view is cached, so later onCreateView calls
 * return it without loading the image again.
 */
package net.duohuo.magappx.picspecial.fragment;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.util.frescoutil.FrescoHelper;
import net.duohuo.magappx.main.user.fragment.UserBaseFragment;
import net.duohuo.magappx.main.user.model.UserPhotoAlbumItem;

public class GalleryAdFragment extends UserBaseFragment {

    /**
     * Cached root view. It is non-null after the first onCreateView, and later calls return it
     * unchanged.
     */
    private View mFragmentView;

    @BindView(R.id.image_item_big)
    SubsamplingScaleImageView subsamplingScaleImageView;

    @BindView(R.id.frescoView)
    FrescoImageView frescoImageView;

    @BindView(R.id.fresco_box)
    View frescoBox;

    @BindView(R.id.image_big_box)
    View imageBigBox;

    /**
     * The ad item. It stays null when the fragment has no arguments, which makes both resizePic
     * and the click handler return at once.
     */
    UserPhotoAlbumItem.ItemsBean pic;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.fragment_gallery_ad, container, false);
            ButterKnife.bind(this, mFragmentView);

            // With no arguments there is nothing to show, so the whole view is hidden, pic stays
            // null and resizePic is skipped.
            if(getArguments() == null){//无头图
                mFragmentView.setVisibility(View.GONE);
                return mFragmentView;
            }
            pic  = (UserPhotoAlbumItem.ItemsBean) getArguments().getSerializable("item");

            resizePic();

        }
        return mFragmentView;
    }

    @OnClick({R.id.gallery_ad_box})
    public void frescoViewClick() {
        // Guards against a tap on a fragment that never received an item.
        if (pic == null) return;
        //跳转

        UrlScheme.toUrl(getActivity(), pic.getLink());
    }


    public void resizePic() {

        // Nothing loads when the item or its URL is missing, and both boxes keep their layout
        // visibility.
        if (pic == null || TextUtils.isEmpty(pic.getUrl())) {
            return;
        }

        // frescoBox is shown before loading starts; the listener below may later swap it for
        // imageBigBox.
        frescoBox.setVisibility(View.VISIBLE);

        // The request is built from the URL as passed through API.fixUrl.
        ImageRequest imageRequest =
                ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(API.fixUrl(pic.getUrl())))
                        .build();
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
        controllerBuilder.setUri(Uri.parse(pic.getUrl()));
        controllerBuilder.setAutoPlayAnimations(true);
        // Passing the view's current controller lets Fresco reuse it instead of building a new one
        // for the same view.
        controllerBuilder.setOldController(frescoImageView.getController());
        controllerBuilder.setImageRequest(imageRequest);
        controllerBuilder.setControllerListener(
                new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(
                            String id,
                            @Nullable ImageInfo imageInfo,
                            @Nullable Animatable anim) {
                        super.onFinalImageSet(id, imageInfo, anim);
                        // Without size information neither display path can be chosen, so the
                        // views stay as they were.
                        if (imageInfo == null) {
                            return;
                        }
                        // Only the height decides the path. For example, a 1080x3000 image is
                        // shown in the subsampling view, and a 1080x1920 image stays in the Fresco
                        // view.
                        if (imageInfo.getHeight() > 2048) {
                            FrescoHelper.loadBigImage(getActivity(), subsamplingScaleImageView, API.fixUrl(pic.getUrl()), R.drawable.ic_launcher);
                            imageBigBox.setVisibility(View.VISIBLE);
                            frescoBox.setVisibility(View.GONE);
                        } else {
                            imageBigBox.setVisibility(View.GONE);
                            frescoBox.setVisibility(View.VISIBLE);
                            ViewGroup.LayoutParams params = frescoImageView.getLayoutParams();
                            params.width = IUtil.getDisplayWidth();
                            // Scales the height to keep the aspect ratio at screen width,
                            // multiplying before dividing. For example, on a 1080-pixel-wide
                            // screen an 800x600 image gets 1080*600/800 = 810, and any fraction is
                            // truncated.
                            params.height = IUtil.getDisplayWidth() * imageInfo.getHeight() / imageInfo.getWidth();
                            frescoImageView.setLayoutParams(params);
                        }

                    }

                    // Intermediate images and failures change nothing here, so the boxes keep
                    // whatever visibility they already have.
                    @Override
                    public void onIntermediateImageSet(
                            String id,
                            @Nullable ImageInfo imageInfo) {
                    }

                    @Override
                    public void onFailure(
                            String id,
                            Throwable throwable) {
                    }
                });
        // The listener above runs only after this controller is attached and the load finishes.
        frescoImageView.setController(controllerBuilder.build());
    }

}
