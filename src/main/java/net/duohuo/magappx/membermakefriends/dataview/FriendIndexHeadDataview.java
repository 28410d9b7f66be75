/*
 * Fills the head of a dating home page from one JSONObject: cover picture, nickname, a height and
 * weight line and the introduction. The cover box height is fixed once in the constructor.
 */
package net.duohuo.magappx.membermakefriends.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;

/**
 * The head of a dating home page: the cover picture (box, stretched by the page when pulled; the
 * placeholder shows the picture passed in while the page loads), nickname, height / weight and the
 * person's introduction.
 */
public class FriendIndexHeadDataview extends DataView<JSONObject> {

    @BindView(R.id.box)
    ViewGroup boxV;
    @BindView(R.id.pic)
    FrescoImageView picV;
    @BindView(R.id.name)
    TextView nameV;
    @BindView(R.id.des)
    TextView desV;
    @BindView(R.id.intro)
    TextView introV;

    public FriendIndexHeadDataview(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.ma_friend_index_head, null));
        ViewGroup.LayoutParams params = boxV.getLayoutParams();
        // The box is 426/320 of the display width; multiplying first keeps precision, so 1080px
        // gives 426 * 1080 / 320 = 1437.
        params.height = 426 * IUtil.getDisplayWidth() / 320;
        boxV.setLayoutParams(params);
    }

    @Override
    public void bindView(JSONObject info) {
        // The dotted key is passed to SafeJsonUtil as is; a missing value leaves the default
        // profile drawable.
        picV.loadView(SafeJsonUtil.getString(info, "pic_list.0.pic_url"), R.drawable.meet_match_profle_default);
        nameV.setText(SafeJsonUtil.getString(info, "nickname"));
        StringBuilder des = new StringBuilder();
        // Each part is added only when positive. Height 170 with weight 0 gives "170cm" after
        // trim, and both present give "170cm  60kg".
        if (SafeJsonUtil.getInteger(info, "height") > 0) {
            des.append(SafeJsonUtil.getInteger(info, "height")).append("cm  ");
        }
        if (SafeJsonUtil.getInteger(info, "weight") > 0) {
            des.append(SafeJsonUtil.getInteger(info, "weight")).append("kg");
        }
        desV.setText(des.toString().trim());
        String intro = SafeJsonUtil.getString(info, "intro");
        // An empty introduction shows a fixed placeholder sentence.
        introV.setText(TextUtils.isEmpty(intro) ? "这个人还什么都没有说" : intro);
    }
}
