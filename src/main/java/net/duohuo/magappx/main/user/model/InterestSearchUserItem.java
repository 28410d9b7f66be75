package net.duohuo.magappx.main.user.model;

import com.alibaba.fastjson.annotation.JSONField;

public class InterestSearchUserItem {
    @JSONField(name = "user_id")
    private String userId;
    private String name;
    private String head;
    private String sign;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
