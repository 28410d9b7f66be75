/*
 * Manages one vote-option row: a text field capped at 12 characters plus an optional picture.
 * Deleting removes the row from its parent and from the shared option list, but only while more
 * than two children remain. The picture path runs onSelectPic, then an action sheet, then a camera
 * or album screen started for a result, then onActivityResult (which the host must forward), then
 * compressPhoto, then addImage, which previews and uploads the picture. The field photoInfoObj
 * carries metadata from compressPhoto to addImage, and getPicAid reads the upload state back from
 * the tag on picV.
 */
package net.duohuo.magappx.circle.vote.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.List;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.FileUtil;
import net.duohuo.core.util.PhotoUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.common.comp.picpick.PicPickAlbumActivity;
import net.duohuo.magappx.common.model.TabConfig;
import net.duohuo.magappx.common.util.FileUploaderUtil;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.common.view.RichContent;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class VoteOptionComp {

    /**
     * Set in showselectPic to the option that last opened the picture menu; nothing shown ever
     * clears it, so it can still point at a deleted row.
     */
    public static VoteOptionComp currentVoteOptionComp;

    Context mContext;
    View rootView;
    ViewGroup parent;
    @BindView(R.id.des)
    EditText desV;

    @BindView(R.id.delete)
    View delete;
    @BindView(R.id.select)
    View selectV;
    @BindView(R.id.pic)
    FrescoImageView picV;
    @BindView(R.id.loading)
    View loadingV;
    /**
     * List of all option components, shared with the caller; onDelete removes this instance so the
     * list matches the rows on screen.
     */
    List<VoteOptionComp> mlist;

    public VoteOptionComp(Context context,ViewGroup parent,List<VoteOptionComp> mlist) {
        this.mContext = context;
        this.parent = parent;
        rootView = LayoutInflater.from(context).inflate(R.layout.view_vote_option_item,null);
        ButterKnife.bind(this,rootView);
        this.mlist = mlist;
        desV.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Pasting 15 characters gives setText with the first 12; that re-enters this
                // method with length 12, so it does not loop.
                if(s.length() > 12){
                    desV.setText(s.subSequence(0,12));
                    // setText puts the cursor back at the start, so it is moved to the end.
                    desV.setSelection(desV.length());
                    Ioc.get(IDialog.class).showToastShort(mContext,"最多12个字符");
                }
            }
        });
    }

    public View getView(){
        return rootView;
    }

    public void setHint(String hint){
        desV.setHint(hint);
    }

    @OnClick(R.id.delete)
    public void onDelete(View view){
        // With three rows, one can be deleted, leaving two; with two rows, only the toast is
        // shown.
        if(parent.getChildCount() > 2){
            parent.removeView(getView());
            // This cast requires mContext to be an Activity whose layout contains add_option; the
            // add button is shown again because there is now room for another option.
            View viewById=   ((Activity)mContext).findViewById(R.id.add_option);
            viewById.setVisibility(View.VISIBLE);
            mlist.remove(this);
        }else{
            Ioc.get(IDialog.class).showToastShort(mContext,"最少两个选项");
        }
    }

    @OnClick(R.id.select)
    public void onSelectPic(View view){
        // A visible picV means a picture is already attached, so the change/remove menu is shown
        // instead of the picker.
        if (picV.getVisibility()==View.VISIBLE){
            showSelect();
        }else {
            showselectPic();
        }

    }


    private void showSelect() {
        ActionSheet actionSheet = new ActionSheet(mContext);
        actionSheet.setItems(new String[]{"更换图片", "删除图片"});
        actionSheet.show((Activity) mContext);
        actionSheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
            @Override
            public void onAction(Integer o) {
                try {
                    // Index 0 is change; any other index clears the picture, and the null tag
                    // makes getPicAid return NO_PIC.
                    if (o == 0) {
                        showselectPic();
                    } else {
                        picV.setVisibility(View.GONE);
                        loadingV.setVisibility(View.GONE);
                        picV.setTag(null);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    private void showselectPic() {
        ActionSheet actionSheet = new ActionSheet(mContext);
        // The advanced label is used only when the site flag is "1" and Qiniu video is on; the
        // same test is repeated below to pick the matching launcher.
        if ("1".equals(Ioc.get(SiteConfig.class).global_is_open_senior_shoot) && TabConfig.getInstance().isQiniu_video()) {
            actionSheet.setItems(new String[]{mContext.getString(R.string.post_shooting_advanced), mContext.getString(R.string.post_album)});
        } else {
            actionSheet.setItems(new String[]{mContext.getString(R.string.post_shooting), mContext.getString(R.string.post_album)});
        }
        actionSheet.show((Activity) mContext);
        currentVoteOptionComp = this;
        actionSheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
            @Override
            public void onAction(Integer index) {

                switch (index) {
                    case 0:
                        if ("1".equals(Ioc.get(SiteConfig.class).global_is_open_senior_shoot) && TabConfig.getInstance().isQiniu_video()) {
                            // Both request codes, 4099 here and 4098 for the album, are handled
                            // the same way in onActivityResult.
                            UrlSchemeProxy.seniorShortVideo(mContext).uploadType("3").goForResult(4099);
                        } else {
                            UrlSchemeProxy.videoRecord(mContext).uploadType("3").goForResult(4099);
                        }
                        break;
                    case 1:
                        getPicFromPhoto();
                        break;
                }
            }
        });
    }

    public void getPicFromPhoto() {
        Intent intent = new Intent(mContext, PicPickAlbumActivity.class);
        // Asks for a single image, but the result is still parsed as an array.
        intent.putExtra("single", true);


        ((Activity) mContext).startActivityForResult(intent, 4098);
    }

    public void onActivityResult(int requestCode,int resultCode,Intent data){
        // Cancelled or failed results are ignored, and the current picture is kept.
        if(resultCode != Activity.RESULT_OK){
            return;
        }

        switch (requestCode){
            case 4098 :
            case 4099 :
                // The result must be a JSON array of file paths; if parsing fails, the exception
                // is swallowed and no picture is added.
                String result = data.getStringExtra("result");
                try {
                    JSONArray jsonArray = JSONArray.parseArray(result);
                    // Each path is compressed on its own, and each successful compression calls
                    // addImage, which replaces the preview and the tag, so the last one to finish
                    // wins.
                    for (int i = 0; i < jsonArray.size(); i++) {
                        compressPhoto(jsonArray.getString(i));
                    }
                } catch (Exception e) {

                }

                break;
        }

    }

    /**
     * Metadata of the most recent path passed to compressPhoto, read later by addImage; each new
     * call overwrites it.
     */
    JSONObject photoInfoObj;
    public void compressPhoto(String path) {
        photoInfoObj = PhotoUtil.getPhotoInfo(path);
        // Luban leaves files under 100 KB uncompressed, and the filter excludes empty paths and
        // GIFs from compression.
        Luban.with(mContext)
                .load(path)
                .ignoreBy(100)
                .setCompressQuality(Ioc.get(SiteConfig.class).getPicCompressRatio())
                .setTargetDir(FileUtil.getCacheDir().getAbsolutePath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        addImage(file);
                    }

                    // A failed compression does nothing, so no picture is shown or uploaded.
                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();
    }


    /**
     * Sentinel values returned by getPicAid: LOADING while the upload is pending, NO_PIC when no
     * picture is attached.
     */
    public static final String LOADING = "-1";
    public static final String NO_PIC = "0";

    /**
     * Shows the preview with a loading overlay, wraps the file in a Pic stored as the tag on picV,
     * and starts the upload. Success only hides the overlay. Failure hides both views on the UI
     * thread but leaves the tag in place, so getPicAid then returns NO_PIC because picV is hidden.
     */
    private void addImage(File file) {
        picV.setVisibility(View.VISIBLE);
        loadingV.setVisibility(View.VISIBLE);
        picV.loadLocalImage(file.getAbsolutePath(), R.color.image_def);
        final RichContent.Pic finalPic = new RichContent.Pic();
        finalPic.setMediaUploadCallback(new RichContent.Pic.MediaUploadCallback() {
            @Override
            public void sucess(RichContent.Pic pic) {
                loadingV.setVisibility(View.GONE);
            }

            @Override
            public void failed(RichContent.Pic pic) {
                Ioc.getCurrentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        picV.setVisibility(View.GONE);
                        loadingV.setVisibility(View.GONE);
                    }
                });
            }
        });
        // getPicAid returns LOADING for as long as isUpload stays false.
        finalPic.isUpload = false;
        finalPic.url = file.getAbsolutePath();
        // Date and location are copied only when getPhotoInfo returned a non-empty object.
        if (photoInfoObj != null && photoInfoObj.size() > 0) {
            finalPic.time_stamp = photoInfoObj.getString("date");
            finalPic.latitude = photoInfoObj.getString("latitude");
            finalPic.longitude = photoInfoObj.getString("longitude");
        }
        picV.setTag(finalPic);
        finalPic.view = picV;
        FileUploaderUtil.getFileUploader("3", finalPic).uploadPic(finalPic);
    }

    public String getText(){
        return desV.getText().toString();
    }

    /**
     * Returns the uploaded aid, LOADING while the upload is pending, and NO_PIC when picV is
     * hidden or has no tag.
     */
    public String getPicAid(){
        if(picV.getVisibility() == View.VISIBLE){
            RichContent.Pic data = (RichContent.Pic) picV.getTag();
            if(data != null){
                return data.isUpload ? data.aid : LOADING;
            }
        }
        return NO_PIC;
    }
}
