/*
 * Fastjson bean of an order to pay, filled from the page's json. PayPopWindow reads it to show the
 * title, description and amount and to choose which pay ways to offer. MagPayer.wallet sends its
 * order numbers, type, money, title and notify url to the server. The JSONField names map the
 * json's snake_case keys to these fields, and unannotated fields take their own names.
 */
package net.duohuo.magappx.common.pay;

import com.alibaba.fastjson.annotation.JSONField;

public class PayInfo {
    private String title;
    private String des;
    /**
     * Float amount, shown with two decimals by the sheet (¥%.2f) and sent as is as the wallet
     * payment's money param.
     */
    private float money;
    private String type;
    @JSONField(name = "order_num")
    private String orderNum;
    @JSONField(name = "union_order_num")
    private String unionOrderNum;
    @JSONField(name = "notify_url")
    private String notifyUrl;
    /**
     * When this is absent the sheet offers the wallet alone.
     */
    @JSONField(name = "payWay")
    private PayWayBean payWay;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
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

    public PayWayBean getPayWay() {
        return payWay;
    }

    public void setPayWay(PayWayBean payWay) {
        this.payWay = payWay;
    }

    public static class PayWayBean {
        /**
         * weixin and alipay are on unless empty, "0" or "-1"; for example "1" shows that way, and
         * null or "0" hides it.
         */
        private String weixin;
        private String alipay;
        /**
         * Unlike the other two, the wallet is on only when this is exactly 1.
         */
        private int wallet;

        public String getWeixin() {
            return weixin;
        }

        public void setWeixin(String weixin) {
            this.weixin = weixin;
        }

        public String getAlipay() {
            return alipay;
        }

        public void setAlipay(String alipay) {
            this.alipay = alipay;
        }

        public int getWallet() {
            return wallet;
        }

        public void setWallet(int wallet) {
            this.wallet = wallet;
        }
    }
}
