/*
 * Data holder for a cash payment order. It carries the title, description, amount and type, the
 * order numbers, the notify URL, the chat URL to open after paying and the offered pay ways. There
 * is no logic here. @JSONField maps the snake_case JSON keys to the camel-case fields; title,
 * desc, money and type bind by their own names.
 */
package net.duohuo.magappx.makefriends.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import net.duohuo.magappx.common.pay.PayInfo;

public class CashPayBean {
    private String title;
    private String desc;
    /**
     * The amount is kept as a String, so no number parsing or rounding happens here.
     */
    private String money;
    private String type;
    @JSONField(name = "order_num")
    private String orderNum;
    @JSONField(name = "union_order_num")
    private String unionOrderNum;
    @JSONField(name = "notify_url")
    private String notifyUrl;
    @JSONField(name = "chat_url")
    private String chatUrl;
    /**
     * The JSON key is the same as the field name. Each entry is a PayInfo.PayWayBean, and the list
     * stays null when the key is absent.
     */
    @JSONField(name = "payWay")
    private List<PayInfo.PayWayBean> payWay;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getUnionOrderNum() {
        return unionOrderNum;
    }

    public void setUnionOrderNum(String unionOrderNum) {
        this.unionOrderNum = unionOrderNum;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getChatUrl() {
        return chatUrl;
    }

    public void setChatUrl(String chatUrl) {
        this.chatUrl = chatUrl;
    }

    public List<PayInfo.PayWayBean> getPayWay() {
        return payWay;
    }

    public void setPayWay(List<PayInfo.PayWayBean> payWay) {
        this.payWay = payWay;
    }
}
