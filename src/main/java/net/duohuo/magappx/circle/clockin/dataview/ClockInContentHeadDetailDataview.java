/*
 * Builds and fills the header of a clock-in post's detail screen from a ShowDetail. The
 * constructor inflates the layout and wraps sub-areas in HeadDataView, UserNameDataView and
 * PicBoxDataView; bindView then pushes the author, circle, text, location, applauds and pictures
 * into them. The follow button's look follows the isFans flag: bindView seeds the flag from the
 * data, and attionV changes it through attentionToNet, which flips it and redraws via openState
 * before sending the request. Long-pressing the text shows a copy popup at the point recorded by a
 * touch listener. The circle row and the location box open the circle's clock-in list and a map.
 */
package net.duohuo.magappx.circle.clockin.dataview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.chat.activity.ChatMapActivity;
import net.duohuo.magappx.circle.show.model.ShowDetail;
import net.duohuo.magappx.circle.show.view.CoupPopWin;
import net.duohuo.magappx.common.dataview.HeadDataView;
import net.duohuo.magappx.common.dataview.PicBoxDataView;
import net.duohuo.magappx.common.dataview.UserNameDataView;
import net.duohuo.magappx.common.dataview.model.Pic;
import net.duohuo.magappx.common.dataview.model.User;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;

public class ClockInContentHeadDetailDataview extends DataView<ShowDetail>{
    @BindView(R.id.circle_icon)
    FrescoImageView circleIconV;
    @BindView(R.id.circle_name)
    TextView circleNameV;
    @BindView(butterknife.R.id.time)
    TextView timeV;
    @BindView(net.duohuo.core.R.id.content)
    TextView contentV;
    @BindView(R.id.location_name)
    TextView locationNameV;
    @BindView(R.id.location_box)
    LinearLayout locationBoxV;
    @BindView(R.id.attention)
    TextView attentionV;
    @BindView(R.id.applauds)
    TextView applaudsV;


    @BindView(R.id.commentboxtop)
    View smallTopV;

    /**
     * These colours are read by openState: link for the followed state, white for the unfollowed
     * one.
     */
    @BindColor(R.color.link)
    int link;
    @BindColor(R.color.white)
    int white;

    /**
     * Child views created once in the constructor and refilled on every bindView.
     */
    HeadDataView headDataView;
    UserNameDataView nameDataView;
    PicBoxDataView picBoxDataView;
    /**
     * The context given to the constructor, used to build the copy popup.
     */
    Context mContext;

    public ClockInContentHeadDetailDataview(final Context context) {
        super(context);
        this.mContext = context;
        // The layout is inflated with no parent, so it gets no layout params from a container
        // before setView.
        View view = LayoutInflater.from(context).inflate(R.layout.clockin_detail_head, null);
        setView(view);
        View dataView = getRootView();
        headDataView = new HeadDataView(context, dataView.findViewById(R.id.head_box));
        nameDataView = new UserNameDataView(context, dataView.findViewById(R.id.name_box));
        // The pic_box_show area is hidden, and pictures are shown only through pic_box.
        dataView.findViewById(R.id.pic_box_show).setVisibility(View.GONE);
        picBoxDataView = new PicBoxDataView(context, dataView.findViewById(R.id.pic_box));
        // Width is the display width minus IUtil.dip2px(context, 20). For example, if that
        // conversion yields 60, a 1080-pixel display gives 1020.
        picBoxDataView.width(IUtil.getDisplayWidth() - IUtil.dip2px(context, 20));
        picBoxDataView.fullWidth(true);
        picBoxDataView.detailMode(true);
    }
    /**
     * Whether the current user follows the author. bindView sets it, attentionToNet flips it, and
     * openState and attionV read it.
     */
    private boolean isFans = false;
    @Override
    public void bindView(ShowDetail data) {

        headDataView.setData(data.getUser());
        nameDataView.setData(data.getUser());
        circleIconV.loadView(data.getCircle().getIconSmall(), R.color.image_def);
        circleNameV.setText(data.getCircle().getName());
        timeV.setText(data.getCreateTimeStr());
        // LinkMovementMethod makes clickable spans in the content spannable respond to taps.
        contentV.setMovementMethod(LinkMovementMethod.getInstance());
        contentV.setText( data.getContentSpannable());
        // The listeners are attached only when the rendered spannable text is non-empty.
        // Visibility below is decided separately from the raw getContent string.
        if (!TextUtils.isEmpty(contentV.getText().toString())){
            contentV.setOnLongClickListener(onLongClickListener);
            contentV.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The touch point, relative to contentV, is stored for the long-click popup.
                    // Returning false lets the event continue to link handling and long-press
                    // detection.
                    x = (int)event.getX();
                    y = (int)event.getY();
                    return false;
                }
            });
        }
        contentV.setVisibility(TextUtils.isEmpty(data.getContent()) ? View.GONE : View.VISIBLE);
        locationNameV.setText(data.getLocation());
        locationBoxV.setVisibility(TextUtils.isEmpty(data.getLocation()) ? View.GONE : View.VISIBLE);

        // A count of zero or less hides both the applaud text and the small top marker.
        if(data.getApplaudCount() > 0){
            smallTopV.setVisibility(View.VISIBLE);
            applaudsV.setVisibility(View.VISIBLE);
            applaudsV.setText(data.getApplaudSpannable());
            applaudsV.setMovementMethod(LinkMovementMethod.getInstance());
        }else{
            smallTopV.setVisibility(View.GONE);
            applaudsV.setVisibility(View.GONE);
        }


        String videoUrl = data.getVideoUrl();
        // When a video URL exists, it is set as the video thumbnail on every picture. This mutates
        // the list held by data before it is handed to picBoxDataView.
        if(!TextUtils.isEmpty(videoUrl)){
            List<Pic> pics = data.getPics();
            if(pics != null && pics.size() > 0){
                for (int i = 0; i < pics.size(); i++) {
                    pics.get(i).setVideoThumbnail(videoUrl);
                }
            }
        }

        picBoxDataView.setData(data.getPics());
        isFans = data.isFans();
        // The follow button is shown only when the author is not the logged-in user. If the author
        // is null, its visibility is left as it was.
        int uid= Ioc.get(UserPreference.class).getUserId();
        User user = data.getUser();
        if(user != null){
            attentionV.setVisibility(user.getId()!= uid ? View.VISIBLE : View.GONE);
        }
        // Redraws the button so it matches the isFans value just read from data.
        openState();
    }
    @OnClick(R.id.circle_line)
    public void circleClick(){
        // Builds a punchCardList link from UrlScheme.appcode and the circle id. It needs data
        // already bound.
        UrlScheme.toUrl(context, UrlScheme.appcode + "://punchCardList?circle_id=" + getData().getCircle().getId());
    }

    @OnClick(R.id.attention)
    public void attionV(View view){
        final ShowDetail dynamic = getData();
        // Tapping before any data is bound does nothing.
        if(dynamic == null){
            return;
        }
        // Users who are not logged in are sent to login instead. If not following, the follow
        // request is sent at once; if already following, a confirmation dialog comes first, and
        // only its positive button triggers removal.
        if(UserApi.checkLogin()){
                if (!isFans) {
                    attentionToNet("http://app.host.example/mag/user/v1/UserRelation/fansAdd", false);
                }else{
                    Ioc.get(IDialog.class).showDialog(context, "提示", "是否取消好友关注我?", new DialogCallBack() {
                        @Override
                        public void onClick(int index) {
                            if(index == DialogInterface.BUTTON_POSITIVE){
                                attentionToNet("http://app.host.example/mag/user/v1/UserRelation/removeRelation",true);
                            }
                        }
                    });
                }

        }else{
            UrlSchemeProxy.login(context).go();
        }
    }

    public void attentionToNet(String url , final boolean isRemove){
        // The flag and the button change before the request is sent, so the UI updates without
        // waiting for the response. The onResult callback does not touch either of them.
        isFans = !isFans;
        openState();
        // Sends remove_his set to isRemove and user_id set to the author's id.
        Net.url(url).param("remove_his", isRemove).param("user_id", getData().getUser().getId()).get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if(result.success()){
                    if(isRemove){
                    }
                }
            }
        });
    }

    public void openState(){
        // Followed uses link-coloured text on a bordered drawable; not followed uses white text on
        // the filled drawable.
        attentionV.setText(isFans ? "已关注" : "关注TA");
        attentionV.setTextColor(isFans ? link : white);
        attentionV.setBackgroundResource(isFans  ? R.drawable.btn_round_link_border : R.drawable.btn_round_link_s);
    }
    private void showToast(String info) {
        Ioc.get(IDialog.class).showToastShort(context, info);
    }

    /**
     * Last touch position inside contentV, written by the touch listener and read when the popup
     * is placed.
     */
    int x;
    int y;
    View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // The text is captured when the long press starts, and the copied text is that value
            // trimmed.
            final String textC = contentV.getText().toString();
            final CoupPopWin win = new CoupPopWin(mContext, x,y);
            win.setOnClickCallback(new CoupPopWin.OnClickCallback() {
                @Override
                public void onClic() {
                    ClipboardManager mClipboardManager = (ClipboardManager) context
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    mClipboardManager.setPrimaryClip(ClipData.newPlainText(null, textC
                            .trim()));
                    showToast("复制成功");
                    win.dismiss();
                }
            });
            win.show(v);
            // Returning false leaves the long press unconsumed.
            return false;
        }
    };

    @OnClick(R.id.location_box)
    public void locationBoxClick(){
        Intent intent = new Intent(context,ChatMapActivity.class);
        // Latitude and longitude are converted with SafeJsonUtil.getDouble. They are passed with
        // the location as title and isWatching set to true.
        intent.putExtra("latitude", SafeJsonUtil.getDouble(getData().getLat()));
        intent.putExtra("longitude", SafeJsonUtil.getDouble(getData().getLng()));
        intent.putExtra("title", getData().getLocation());
        intent.putExtra("isWatching", true);
        context.startActivity(intent);
    }
}
