/*
 * Runs a one-to-one chat with a service account. It loads the conversation through a paged list
 * adapter, shows it oldest first and scrolls to the newest message after each successful load.
 * Typed text is posted to the chat endpoint. A picked picture is uploaded first, and its returned
 * aid is then posted with the is_pic flag; either kind of send schedules a list refresh. The
 * bottom bar swaps the send and more buttons depending on whether the input is empty, and a face
 * panel toggles against the soft keyboard.
 */
package net.duohuo.magappx.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.PhotoUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.ServiceChatBean;
import net.duohuo.magappx.chat.dataview.ServiceChatDataView;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.picpick.PicPickAlbumActivity;
import net.duohuo.magappx.common.service.file.FileUploader;
import net.duohuo.magappx.common.view.FaceLayout;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.common.view.RichContent;

@SchemeName("serviceChat")
public class ServiceChatActivity extends MagBaseActivity implements DataPage.DataBuilder, DataPage.OnLoadSuccessCallBack {

    /**
     * Shown as the navigation title in initAdapter.
     */
    @Extra(name = "name")
    String name;

    @BindView(R.id.mail_chat_lv)
    MagListView mailChatLv;

    @BindView(R.id.mail_chat_et)
    EditText mailChatEt;


    private DataPageAdapter adapter;
    @BindView(R.id.chat_ll_bottom)
    LinearLayout chatLlBottom;
    @BindView(R.id.chat_face)
    ImageView chatFace;
    @BindView(R.id.chat_bottom_send)
    TextView chatBottomSend;
    @BindView(R.id.chat_more)
    ImageView chatMoreV;


    /**
     * True means the next face-button tap opens the face panel; false means that tap closes it and
     * brings back the keyboard.
     */
    boolean isShowFace = true;

    @BindView(R.id.facelayout)
    FaceLayout facelayout;

    @Inject
    FileUploader fileUploader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_chat);
        initView();
        initAdapter();
    }

    @OnClick(R.id.chat_face)
    void onFaceClick() {
        if (isShowFace) {
            facelayout.show();
            isShowFace = false;
            IUtil.hideSoftInput(mailChatEt);
        } else {
            facelayout.hide();
            isShowFace = true;
            IUtil.showSoftInput(mailChatEt);
        }
    }

    @OnClick(R.id.chat_bottom_send)
    void onSendClick() {
        facelayout.hide();
        IUtil.hideSoftInput(mailChatEt);

        String message = mailChatEt.getText().toString();
        // Empty input sends nothing, but the panel and keyboard are still closed.
        if(!TextUtils.isEmpty(message)) {
            sendMessage(message, false);
            // Clearing the box fires the text watcher, which hides send and shows the more button
            // again.
            mailChatEt.setText("");
        }
    }


    @OnClick(R.id.chat_more)
    public void onChatMoreClick() {
        Intent chooseImage = new Intent(this, PicPickAlbumActivity.class);
        chooseImage.putExtra("single" , true);
        chooseImage.putExtra("iscamera", 1);
        // Request code 4098 is matched in onActivityResult, which reads only the first returned
        // path, so the picker is asked for a single pick.
        startActivityForResult(chooseImage, 4098);
        //手动点击相册拍照将表情操作回复状态
        facelayout.hide();
        IUtil.hideSoftInput(mailChatEt);
    }



    private void initView() {
        facelayout.bindContentView(mailChatEt);

        mailChatEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: typing one character makes send visible and more gone; deleting back to
                // empty reverses it.
                boolean send = (s.length() > 0);
                chatBottomSend.setVisibility(send ? View.VISIBLE : View.GONE);
                chatMoreV.setVisibility(send ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Caching and a step of 100 are set before next() requests the first page, and the callbacks
     * registered here make the adapter call buildList and onLoadSuccess.
     */
    private void initAdapter() {
        getNavigator().setTitle(name);
        adapter = new DataPageAdapter(this, "http://app.portal.example/mag/user/v1/UserNotify/cmsServiceChatPage", ServiceChatBean.class, ServiceChatDataView.class);
        adapter.setDataBuilder(this);
        adapter.addOnLoadSuccessCallBack(this);
        adapter.cache();
        adapter.param("step",100);
        adapter.next();
        mailChatLv.setAdapter(adapter);
    }


    @Override
    public List buildList(Result result, int i) {
        List<ServiceChatBean> childs = JSON.parseArray(result.getList().toJSONString(), ServiceChatBean.class);
        Collections.sort(childs, new Comparator<ServiceChatBean>() {//升序排序
            public int compare(ServiceChatBean child, ServiceChatBean t1) {
                if (t1.getCreate_time() == child.getCreate_time()) {
                    return 0;
                }
                // A later t1 returns -1, which keeps child before it.
                return t1.getCreate_time() < child.getCreate_time() ? 1 : -1;
            }
        });
        return childs;
    }

    @Override
    public void onLoadSuccess(Task task, int requestType) {
        // Only successful loads scroll, so after a failed refresh the list stays where it was.
        if (task.getResult().success()) {
            moveToLast();
        }
    }

    private void moveToLast() {
        // Selects the last row, which after the ascending sort is the newest message.
        mailChatLv.setSelection(adapter.getCount() -1);

    }

    /**
     * isAid true means message holds an uploaded picture's aid rather than text, and is_pic is
     * added so the two can be told apart.
     */
    private void sendMessage(String message, boolean isAid) {
        Net net = Net.url("http://app.portal.example/mag/user/v1/UserNotify/cmsServiceChat");
        if(isAid) {
            net.param("is_pic", true);
        }
        net.param("message",message);
        net.post(new Task() {
            @Override
            public void onResult(Object result) {
                Log.e("sendResult", result.toString());
                // The refresh runs 500 ms after the post result arrives. The result is only
                // logged, so the list refreshes whatever the post returned.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.refresh();
                    }
                }, 500);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4098 pairs with the request made in onChatMoreClick.
        if (resultCode == RESULT_OK && requestCode == 4098) {
            if(data!=null) {
                // The picker returns a JSON array string of paths, and only the first path is
                // used.
                JSONArray array = JSONArray.parseArray(data.getStringExtra("result"));
                String path = array.getString(0);
                File file = new File(path);
                String aid;
                if (file.getAbsolutePath().toLowerCase().endsWith(".gif") || PhotoUtil.isGifFile(file)) {
                    aid = "pic/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/" + System.currentTimeMillis() + ((int) (Math.random() * 1000)) + "_" + ((int) (Math.random() * 1000)) + ".gif";
                } else {
                    aid = "pic/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/" + System.currentTimeMillis() + ((int) (Math.random() * 1000)) + "_" + ((int) (Math.random() * 1000)) + ".jpg";
                }

                RichContent.Pic picm = new RichContent.Pic();
                picm.setMediaUploadCallback(new RichContent.Pic.MediaUploadCallback() {
                    @Override
                    public void sucess(RichContent.Pic pic) {
                        // The aid is read by serializing the uploaded Pic to JSON and taking its
                        // aid property; it is then sent as a picture message.
                        JSONObject jo = JSON.parseObject(JSON.toJSONString(pic));
                        String aid = jo.getString("aid");
                        sendMessage(aid, true);
                    }

                    @Override
                    public void failed(RichContent.Pic pic) {

                    }
                });
                picm.isUpload = false;
                // The local path goes in url, and the uploader reports back through the callback
                // above, which sends the message only on success.
                picm.url = path;
                fileUploader.uploadPic(picm);
            }
        }
    }

}
