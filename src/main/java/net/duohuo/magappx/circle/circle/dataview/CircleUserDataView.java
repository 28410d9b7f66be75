package net.duohuo.magappx.circle.circle.dataview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import java.util.List;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.circle.model.CircleItem;
import net.duohuo.magappx.circle.circle.model.CircleUpdateCount;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.common.view.ActionSheet;

public class CircleUserDataView extends DataView<CircleItem> {

    @BindView(R.id.item_view)
    View itemV;
    @BindView(butterknife.R.id.icon)
    FrescoImageView iconV;
    @BindView(R.id.name)
    TextView nameV;
    @BindView(R.id.updatecount)
    TextView updatecountV;

    @BindView(R.id.flipper)
    ViewFlipper fiipperV;

    public CircleUserDataView(Context context) {
        super(context);
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.circle_item_user, null);
        setView(view);
    }


    @Override
    public void bindView(CircleItem item) {
        iconV.asCircle(IUtil.dip2px(context, 5));
        iconV.loadView(item.getIconSmall(), R.color.image_def);
        nameV.setText(item.getName());
        fiipperV.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.push_up_in));
        fiipperV.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.push_up_out));
        List<CircleItem.NewContent> logs = item.getList();
        if (logs != null && logs.size() > 0) {
            for (int i = 0; i < fiipperV.getChildCount(); i++) {
                TextView view = (TextView) fiipperV.getChildAt(i);
                view.setText(TextFaceUtil.parseFaceLink(logs.get(i % logs.size()).getTitle()));
            }
            fiipperV.startFlipping();
        } else {
            ((TextView) fiipperV.getCurrentView()).setText(TextFaceUtil.parseFaceLink(item.getSimpledes()));
            fiipperV.stopFlipping();
        }

        updatecountV.setVisibility(item.getUpdateCount() <= 0 ? View.GONE : View.VISIBLE);
        updatecountV.setText(item.getUpdateCount() > 99 ? "99+" : "" + item.getUpdateCount());
    }


    @OnClick(R.id.item_view)
    public void onClick(){
        if(getRootView().getScrollX() != 0){
            return;
        }
        if(TextUtils.isEmpty(getData().getLink())){
            return;
        }
        DhDB db = Ioc.get(DhDB.class);
        CircleUpdateCount countRecord = db.queryFrist(CircleUpdateCount.class,"catid=?", getData().getId());
        //count & record count
        if (countRecord == null) {
            countRecord = new CircleUpdateCount();
            countRecord.catid = getData().getId()+"";
        }
        countRecord.count = getData().getTotalcount();
        db.save(countRecord);
        getData().setUpdateCount(0);
        UrlScheme.toUrl(context, getData().getLink());
        notifyChange();
    }


    @OnLongClick(R.id.item_view)
    public boolean onLongClick(){
        ActionSheet sheet = new ActionSheet(context);
        sheet.setItems(new String[]{"置顶","退出圈子"});
        sheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
            @Override
            public void onAction(Integer aLong) {
                switch (aLong){
                    case 0:
                        onTop();
                        break;
                    case 1:
                        onQuit();
                        break;
                }
            }
        });
        sheet.show((Activity) context);
        return true;
    }

    public void onTop() {
        Net request = Net.url("http://app.circle.example/mag/circle/v1/circle/toTopMyCircle");
        request.param("circle_id", getData().getId());
        request.showProgress(true);
        request.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()){
                    ((DataPageAdapter)getAdapter()).refresh();
                }
            }
        });
    }


    public void onQuit() {
        Ioc.get(IDialog.class).showDialog(context, "提示", "确定退出圈子？", new DialogCallBack() {
            @Override
            public void onClick(int which) {
                if(which == DialogInterface.BUTTON_POSITIVE){
                    Net request = Net.url("http://app.circle.example/mag/circle/v1/show/circleCancleAttention");
                    request.param("circle_id", getData().getId());
                    request.post(new Task<Result>() {
                        @Override
                        public void onResult(Result result) {
                            if (result.success()){
                                ((DataPageAdapter)getAdapter()).refresh();
                            }
                            Ioc.get(IDialog.class).showToastShort(context, result.msg());
                        }
                    });
                }
            }
        });
    }
}
