/*
 * Lets the user pick friend-matching filters (a maximum distance, an age range, a sex or role
 * choice and an auto-expand toggle) and hands them back when the screen closes. onCreate wires the
 * two sliders and the toggle to the fields matchType, roleId, distance, min_age, max_age and
 * autoExpand. init then fetches the server's conditions and seeds those fields from
 * MeetInfoScreenPreference once its save flag is set, or from the server defaults before that.
 * Role taps pick from the fetched list. finish writes the fields into the preference and into a
 * JSON result sent to the caller, an event and an optional navibar callback.
 */
package net.duohuo.magappx.membermakefriends;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.common.view.NavibarView;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.membermakefriends.preference.MeetInfoScreenPreference;
import net.duohuo.magappx.membermakefriends.view.BidirectionalSeekBar;

public class ScreenActivity extends MagBaseActivity {
    /**
     * Raw server match_type string: "1" makes the role choice a sex, and anything else makes it a
     * role. It stays "" until init succeeds.
     */
    String matchType = "";
    /**
     * Holds a sex value or a role id depending on matchType, and is matched against the "id" of
     * entries in list.
     */
    int roleId;//角色id
    /**
     * Choice entries from the server, each read for "id" and "name"; init replaces the whole
     * array.
     */
    JSONArray list = new JSONArray();
    /**
     * These defaults only hold until a successful init response overwrites them.
     */
    int distance = 100;
    int min_age = 18;
    int max_age = 48;
    boolean autoExpand = false;
    String headUrl = "";

    @BindView(R.id.distance)
    TextView distanceV;
    @BindView(R.id.distance_seekbar)
    BidirectionalSeekBar distanceSeekbar;
    @BindView(R.id.age)
    TextView ageV;
    @BindView(R.id.age_seekbar)
    BidirectionalSeekBar ageSeekbar;
    @BindView(R.id.heard_pic)
    FrescoImageView heardPicV;
    @BindView(R.id.role_key)
    TextView roleKeyV;
    @BindView(R.id.role_value)
    TextView roleValueV;
    @BindView(R.id.auto_expand)
    ToggleButton autoExpandV;
    MeetInfoScreenPreference preference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friend_screen_activity);
        setTitle("筛选");
        preference = Ioc.get(MeetInfoScreenPreference.class);
        init();

        // Limits the swipe-back trigger zone to a 10dp strip at the edge, converted to pixels for
        // the screen density.
        getSwipeBackLayout().setEdgeSize(IUtil.dip2px(getActivity(), 10));
        distanceSeekbar.setOnSeekBarChangeListener(new BidirectionalSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(int minDiff, int maxDiff) {
                // Only the upper thumb value is used: 100 or more is shown as, for example,
                // "100km+", while 35 is shown as "35km".
                if (maxDiff >= 100) {
                    distanceV.setText(maxDiff + "km+");
                } else {
                    distanceV.setText(maxDiff + "km");
                }
                distance = maxDiff;
            }
        });
        ageSeekbar.setOnSeekBarChangeListener(new BidirectionalSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(int minDiff, int maxDiff) {
                // At 50 and above the label reads "min-50+", so 22 and 50 give "22-50+"; both
                // bounds are then stored as the slider delivered them.
                if (maxDiff >= 50) {
                    ageV.setText(minDiff + "-50+");
                    max_age = 50;
                } else {
                    ageV.setText(minDiff + "-" + maxDiff);
                }
                min_age = minDiff;
                max_age = maxDiff;
            }
        });

        // The toggle is persisted at once with its own commit, while the other filters are
        // persisted only in finish.
        autoExpandV.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                autoExpand = isChecked;
                preference.setAutoExpand(autoExpand);
                preference.commit();
            }
        });
    }

    public void init() {
        // The progress indicator is hidden and all seeding happens in the callback, so on failure
        // the fields keep their defaults and the sliders are not initialized here.
        Net.url(API.MemberMakeFriends.queryConditions)
                .showProgress(false)
                .get(new Task<Result>() {
                    @Override
                    public void onResult(Result data) {
                        if (data.success()) {
                            // headUrl later decides where editInfoClick goes: an empty value leads
                            // to the edit page.
                            headUrl = SafeJsonUtil.getString(data.json(), "pic_url");
                            heardPicV.loadView(SafeJsonUtil.getString(data.json(), "pic_url"), R.drawable.meet_match_profle_default, true);
                            matchType = SafeJsonUtil.getString(data.json(), "match_type");//1性别 其他角色
                            // Re-parses the result list from its JSON text into a new JSONArray.
                            list = JSON.parseArray(data.getList().toJSONString());

                            // Saved path: the role key and id come from the stored match type. The
                            // stored id's name is looked up in list, and the label stays unchanged
                            // if no entry matches.
                            if (preference.isSave()) {
                                if (preference.getMatchType() == 1) {
                                    roleKeyV.setText("性别");
                                    roleId = preference.getSex();
                                } else {
                                    roleKeyV.setText("角色");
                                    roleId = preference.getRoleId();
                                }
                                // Linear search; the first entry whose id matches sets the label.
                                for (int i = 0; i < list.size(); i++) {
                                    JSONObject obj = SafeJsonUtil.getJSONObjectFromArray(list, i);
                                    if (roleId == SafeJsonUtil.getInteger(obj, "id")) {
                                        roleValueV.setText(SafeJsonUtil.getString(obj, "name"));
                                        break;
                                    }
                                }

                                distance = preference.getDistance();
                                min_age = preference.getMin_age();
                                max_age = preference.getMax_age();

                                // If the server's match type differs from the saved one, the saved
                                // role is replaced by the server default. For example, saved 1
                                // (sex) and server 2 give the key 角色 and default_role_id, while
                                // the saved distance and ages are kept.
                                if (preference.getMatchType() != SafeJsonUtil.getInteger(data.json(), "match_type")) {
                                    if ("1".equals(matchType)) {
                                        roleKeyV.setText("性别");
                                        roleId = SafeJsonUtil.getInteger(data.json(), "default_sex");
                                    } else {
                                        roleKeyV.setText("角色");
                                        roleId = SafeJsonUtil.getInteger(data.json(), "default_role_id");
                                    }
                                    for (int j = 0; j < list.size(); j++) {
                                        JSONObject obj2 = SafeJsonUtil.getJSONObjectFromArray(list, j);
                                        if (roleId == SafeJsonUtil.getInteger(obj2, "id")) {
                                            roleValueV.setText(SafeJsonUtil.getString(obj2, "name"));
                                            break;
                                        }
                                    }
                                }
                            } else {
                                // Before the first finish sets the save flag, every value comes
                                // from the server defaults.
                                if ("1".equals(matchType)) {
                                    roleKeyV.setText("性别");
                                    roleId = SafeJsonUtil.getInteger(data.json(), "default_sex");
                                } else {
                                    roleKeyV.setText("角色");
                                    roleId = SafeJsonUtil.getInteger(data.json(), "default_role_id");
                                }
                                for (int i = 0; i < list.size(); i++) {
                                    JSONObject obj = SafeJsonUtil.getJSONObjectFromArray(list, i);
                                    if (roleId == SafeJsonUtil.getInteger(obj, "id")) {
                                        roleValueV.setText(SafeJsonUtil.getString(obj, "name"));
                                        break;
                                    }
                                }

                                distance = SafeJsonUtil.getInteger(data.json(), "default_maximum_range");
                                min_age = SafeJsonUtil.getInteger(data.json(), "default_minimum_age");
                                max_age = SafeJsonUtil.getInteger(data.json(), "default_maximum_age");
                                // Swaps reversed defaults, so a minimum of 40 and a maximum of 25
                                // become 25-40.
                                if (min_age > max_age) {
                                    min_age = SafeJsonUtil.getInteger(data.json(), "default_maximum_age");
                                    max_age = SafeJsonUtil.getInteger(data.json(), "default_minimum_age");
                                }
                            }

                            // Clamping applies to both saved and default values. For example, a
                            // saved 16-60 becomes 18-50, labelled "18-50+".
                            if (min_age < 18) {
                                min_age = 18;
                            }
                            if (max_age >= 50) {
                                max_age = 50;
                                ageV.setText(min_age + "-" + max_age + "+");
                            } else {
                                ageV.setText(min_age + "-" + max_age);
                            }

                            // A distance of 150 becomes 100 and is labelled "100km+".
                            if (distance >= 100) {
                                distance = 100;
                                distanceV.setText(distance + "km+");
                            } else {
                                distanceV.setText(distance + "km");
                            }

                            // setChecked runs the toggle listener when the state changes, which
                            // copies the stored value into autoExpand. The sliders are seeded
                            // after clamping, so they start at the same values as the labels.
                            autoExpandV.setChecked(preference.isAutoExpand());
                            distanceSeekbar.setInitialize(distance);
                            ageSeekbar.setInitialize(min_age, max_age);
                        }
                    }
                });
    }

    /**
     * Names shown in the last opened action sheet, in the same order as list, so a picked index
     * maps back to the same entry.
     */
    List<String> lists;
    @OnClick(R.id.role_box)
    public void roleBoxClick() {
        // Does nothing while list is empty, for example before init succeeds.
        if (list != null && list.size() > 0) {
            lists = new ArrayList<>();
            lists.clear();
            for (int i = 0; i < list.size(); i++) {
                lists.add(SafeJsonUtil.getString(list.getJSONObject(i), "name").toString());
            }

            ActionSheet actionSheet = new ActionSheet(getActivity());
            actionSheet.setItems(lists);
            actionSheet.show(getActivity());
            actionSheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
                @Override
                public void onAction(Integer index) {
                    // The picked index reads the label from lists and the id from list at the same
                    // position. If the id lookup throws, the exception is swallowed and roleId
                    // keeps its previous value while the label has already changed.
                    roleValueV.setText(lists.get(index));
                    try {
                        JSONObject object = SafeJsonUtil.getJSONObjectFromArray(list, index);
                        roleId = SafeJsonUtil.getInteger(object, "id");
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    @OnClick(R.id.edit_info)
    public void editInfoClick() {
        // An empty headUrl, including before init succeeds, leads to the edit page; otherwise the
        // home page opens for the logged-in user id from UserPreference.
        if (TextUtils.isEmpty(headUrl)) {
            UrlSchemeProxy.meetEdit(getActivity()).go();
        } else {
            UrlSchemeProxy.meetHome(getActivity()).userId(Ioc.get(UserPreference.class).userId).go();
        }
    }

    @Override
    public void finish() {
        // Runs whenever the activity finishes; it builds the result and persists the same values.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("match_type", matchType);
        // Only one of "sex" or "role_id" goes into the JSON, chosen by matchType, and the
        // preference's other slot is left unchanged.
        if ("1".equals(matchType)) {//性别
            jsonObject.put("sex", roleId);
            this.preference.setSex(roleId);
        } else {
            jsonObject.put("role_id", roleId);
            this.preference.setRoleId(roleId);
        }
        jsonObject.put("distance", distance);
        // Reversed ages are swapped for both the result and the preference, so 45 and 30 give
        // min_age 30 and max_age 45.
        if (min_age > max_age) {
            jsonObject.put("max_age", min_age);
            jsonObject.put("min_age", max_age);
            this.preference.setMin_age(max_age);
            this.preference.setMax_age(min_age);
        } else {
            jsonObject.put("min_age", min_age);
            jsonObject.put("max_age", max_age);
            this.preference.setMin_age(min_age);
            this.preference.setMax_age(max_age);
        }
        jsonObject.put("auto_expand", autoExpand);

        // A matchType of "" (init never succeeded) or a non-numeric value throws and is stored as
        // 0, so a later saved-path init treats it as a role.
        try {
            this.preference.setMatchType(Integer.parseInt(matchType));
        } catch (Exception e) {
            this.preference.setMatchType(0);
        }
        this.preference.setDistance(distance);
        this.preference.setAutoExpand(autoExpand);
        this.preference.commit();

        // Reuses the launching intent to carry the result, with the filter JSON string stored
        // under "data".
        Intent data = getIntent();
        data.putExtra("data", jsonObject.toString());
        setResult(RESULT_OK, data);
        Ioc.get(EventBus.class).fireEvent("meet_filter");
        // This flag switches later init calls to the saved-values path.
        this.preference.setSave(true);
        this.preference.commit();

        // The static callback is optional and receives the same JSON string as the result.
        if (NavibarView.clickListenerCallback != null) {
            NavibarView.clickListenerCallback.onClick(jsonObject.toString());
        }
        super.finish();
    }
}
