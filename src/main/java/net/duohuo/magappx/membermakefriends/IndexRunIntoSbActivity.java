/*
 * Shows one person at a time from the JSON list that load() fetches, always people[0]. Pass, like
 * and super-like post an operation for that person. Depending on the result code, operate either
 * keeps them (toast or profile prompt) or removes them, shows the next person and reloads when the
 * list runs out. A match code also opens MeetMatchingPopwindow with the chat id. Users who are not
 * logged in are sent to login and the page closes.
 */
package net.duohuo.magappx.membermakefriends;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.membermakefriends.popuview.MeetMatchingPopwindow;

/**
 * "遇见" ("meet"): one person at a time; pass, like or super-like them and the next one comes. When
 * two people like each other the match window offers to say something. The person's picture opens
 * their dating home page; the navigator opens the filter and the likes.
 */
@SchemeName("meet")
public class IndexRunIntoSbActivity extends MagBaseActivity {

    /**
     * Public so other code can use the same list address. It is built from API.host.
     */
    public static final String URL = API.host + "/mag/makefriends/v2/meet/encounterList";

    static final int OPT_PASS = 1;
    static final int OPT_LIKE = 2;
    static final int OPT_SUPER_LIKE = 3;

    @BindView(R.id.card)
    View cardV;
    @BindView(R.id.pic)
    FrescoImageView picV;
    @BindView(R.id.name)
    TextView nameV;
    @BindView(R.id.des)
    TextView desV;
    @BindView(R.id.list_empty_text)
    TextView emptyV;

    /**
     * Starts empty, so taps before the first load do nothing. load replaces it as a whole, and
     * operate removes from its front.
     */
    JSONArray people = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ma_meet_activity);
        setTitle("遇见");
        // The page returns before setting up the navigator or loading, so nothing is fetched
        // without a login.
        if (!UserApi.checkLogin()) {
            UrlSchemeProxy.login(this).go();
            finish();
            return;
        }
        getNavigator().setAction(R.drawable.meet_navi_btn_matchcenter_n, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlSchemeProxy.meetLike(getActivity()).go();
            }
        });
        getNavigator().setSecondAction(R.drawable.meet_navi_btn_filter, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ScreenActivity.class));
            }
        });
        load();
    }

    void load() {
        // No progress is shown. On failure the list is left unchanged, so the card or the empty
        // text stays as it was.
        Net.url(URL).showProgress(false).get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    people = result.getList();
                    show();
                }
            }
        });
    }

    void show() {
        // The card and the empty text are shown alternately: exactly one is visible.
        boolean any = !people.isEmpty();
        cardV.setVisibility(any ? View.VISIBLE : View.GONE);
        emptyV.setVisibility(any ? View.GONE : View.VISIBLE);
        emptyV.setText("附近暂时没有新的人了，稍后再来看看吧");
        if (any) {
            JSONObject person = people.getJSONObject(0);
            picV.loadView(SafeJsonUtil.getString(person, "pic_url"), R.drawable.meet_match_profle_default);
            nameV.setText(SafeJsonUtil.getString(person, "nickname"));
            desV.setText(SafeJsonUtil.getString(person, "des"));
        }
    }

    @OnClick(R.id.pic)
    public void picClick() {
        // The profile page gets the top person's user_id and pic_url as the "userId" and "picUrl"
        // extras.
        if (!people.isEmpty()) {
            Intent intent = new Intent(this, FriendIndexActivity.class);
            intent.putExtra("userId", SafeJsonUtil.getString(people.getJSONObject(0), "user_id"));
            intent.putExtra("picUrl", SafeJsonUtil.getString(people.getJSONObject(0), "pic_url"));
            startActivity(intent);
        }
    }

    @OnClick({R.id.pass, R.id.like, R.id.superlike})
    public void operate(View button) {
        if (people.isEmpty()) {
            return;
        }
        // Any id other than pass or like counts as super-like. For example, a tap on like sends
        // opt_type 2.
        final int opt = button.getId() == R.id.pass ? OPT_PASS : button.getId() == R.id.like ? OPT_LIKE : OPT_SUPER_LIKE;
        // The person is captured before the request, so the match window uses the picture of the
        // person who was acted on.
        final JSONObject person = people.getJSONObject(0);
        Net net = Net.url(API.MemberMakeFriends.toEncounterOperation);
        net.param("opt_type", opt);
        net.param("target_user_id", SafeJsonUtil.getString(person, "user_id"));
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // On failure nothing is shown and the person stays on top.
                if (!result.success()) {
                    return;
                }
                switch (result.code()) {
                    // For 10003 and 10004 the response's "des" is shown as a toast and the method
                    // returns before the removal below, so the same person stays.
                    case "10003":
                    case "10004":
                        showToast(SafeJsonUtil.getString(result.json(), "des"));
                        return;
                    // For 10005, the person also stays. Only which == -1 opens the meet profile
                    // editor.
                    case "10005":
                        Ioc.get(IDialog.class).showDialog(getActivity(), "完善资料", "上传本人清晰照片，为你提供更优质的匹配体验", "取消", "完善资料", new DialogCallBack() {
                            @Override
                            public void onClick(int which) {
                                if (which == -1) {
                                    UrlSchemeProxy.meetEdit(getActivity()).go();
                                }
                            }
                        });
                        return;
                    // For 101, the match window opens with chat_id. The case then breaks, so the
                    // person is removed and the next one is shown under the window.
                    case "101":
                        new MeetMatchingPopwindow(getActivity(), SafeJsonUtil.getString(result.json(), "chat_id"),
                                SafeJsonUtil.getString(person, "pic_url")).show(getActivity());
                        break;
                    default:
                        break;
                }
                // Every code not handled above ends here, with the person removed.
                people.remove(0);
                if (people.isEmpty()) {
                    // When the last person goes, a new list is fetched. show runs only after that
                    // load succeeds.
                    load();
                } else {
                    show();
                }
            }
        });
    }
}
