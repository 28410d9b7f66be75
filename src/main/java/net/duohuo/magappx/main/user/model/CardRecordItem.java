/*
 * JSON-bound card record whose three @JSONField names map snake_case keys such as card_pic_url
 * onto camelCase public fields.
 */
package net.duohuo.magappx.main.user.model;

import com.alibaba.fastjson.annotation.JSONField;

public class CardRecordItem {
    public String name;
    public String type;
    public String link;
    @JSONField(name = "card_pic_url")
    public String cardPicUrl;
    @JSONField(name = "business_name")
    public String businessName;
    @JSONField(name = "business_icon_url")
    public String businessIconUrl;
}
