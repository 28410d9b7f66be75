/*
 * The membership and payment info from a like list's "author_info": the URL for buying the
 * membership and, in PayInfo, the amount to pay with the currency top-up link. MeetLikeActivity
 * stores it in the adapter under "authorItem" after each first page.
 */
package net.duohuo.magappx.membermakefriends.model;

import com.alibaba.fastjson.annotation.JSONField;

public class MemberAuthorItem {
    @JSONField(name = "buy_member_url")
    private String buyMemberUrl;
    @JSONField(name = "pay_info")
    private PayInfo payInfo;

    public String getBuyMemberUrl() {
        return buyMemberUrl;
    }

    public void setBuyMemberUrl(String buyMemberUrl) {
        this.buyMemberUrl = buyMemberUrl;
    }

    public PayInfo getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    /**
     * Nested "pay_info": the amount stays text as sent, next to the top-up link.
     */
    public static class PayInfo {
        @JSONField(name = "pay_num")
        private String payNum;
        @JSONField(name = "virtual_currency_recharge_link")
        private String virtualCurrencyRechargeLink;

        public String getPayNum() {
            return payNum;
        }

        public void setPayNum(String payNum) {
            this.payNum = payNum;
        }

        public String getVirtualCurrencyRechargeLink() {
            return virtualCurrencyRechargeLink;
        }

        public void setVirtualCurrencyRechargeLink(String virtualCurrencyRechargeLink) {
            this.virtualCurrencyRechargeLink = virtualCurrencyRechargeLink;
        }
    }
}
