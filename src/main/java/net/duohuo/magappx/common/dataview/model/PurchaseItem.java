/*
 * Holds the purchase and access state of a paid item from JSON. It has boolean flags for free,
 * viewable, order needed, joining open, joined, order placed, trial open and trial used, plus
 * display strings and links for ordering and joining. Every flag reads false when its key is
 * missing.
 */
package net.duohuo.magappx.common.dataview.model;

import com.alibaba.fastjson.annotation.JSONField;

public class PurchaseItem {
    /**
     * The is_free key fills free; the annotation is what links the snake_case key to the plain
     * field.
     */
    @JSONField(name = "is_free")
    private boolean free;
    /**
     * can_view fills canView; absent means false.
     */
    @JSONField(name = "can_view")
    private boolean canView;
    /**
     * is_need_order fills needOrder.
     */
    @JSONField(name = "is_need_order")
    private boolean needOrder;
    /**
     * is_open_join fills openJoin, and is_join below fills join; they are separate flags.
     */
    @JSONField(name = "is_open_join")
    private boolean openJoin;
    @JSONField(name = "is_join")
    private boolean join;
    /**
     * has_order fills hasOrder.
     */
    @JSONField(name = "has_order")
    private boolean hasOrder;
    /**
     * The field keeps the is prefix, and its accessors are getIsOpenTrySee and setIsOpenTrySee;
     * the is_open_try_see key fills it.
     */
    @JSONField(name = "is_open_try_see")
    private boolean isOpenTrySee;
    /**
     * No annotation, so it binds under the key hasTry as written; false until set.
     */
    private boolean hasTry;
    /**
     * order_str and order_link fill the ordering text and link.
     */
    @JSONField(name = "order_str")
    private String orderStr;
    @JSONField(name = "order_link")
    private String orderLink;
    /**
     * join_str fills joinStr; order_join_link fills orderJoinLink. All of these strings are null
     * when absent.
     */
    @JSONField(name = "join_str")
    private String joinStr;
    @JSONField(name = "order_join_link")
    private String orderJoinLink;

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public boolean isCanView() {
        return canView;
    }

    public void setCanView(boolean canView) {
        this.canView = canView;
    }

    public boolean isNeedOrder() {
        return needOrder;
    }

    public void setNeedOrder(boolean needOrder) {
        this.needOrder = needOrder;
    }

    public boolean isOpenJoin() {
        return openJoin;
    }

    public void setOpenJoin(boolean openJoin) {
        this.openJoin = openJoin;
    }

    public boolean isJoin() {
        return join;
    }

    public void setJoin(boolean join) {
        this.join = join;
    }

    public boolean isHasOrder() {
        return hasOrder;
    }

    public void setHasOrder(boolean hasOrder) {
        this.hasOrder = hasOrder;
    }

    public boolean getIsOpenTrySee() {
        return isOpenTrySee;
    }

    public void setIsOpenTrySee(boolean isOpenTrySee) {
        this.isOpenTrySee = isOpenTrySee;
    }

    public boolean isHasTry() {
        return hasTry;
    }

    public void setHasTry(boolean hasTry) {
        this.hasTry = hasTry;
    }

    public String getOrderStr() {
        return orderStr;
    }

    public void setOrderStr(String orderStr) {
        this.orderStr = orderStr;
    }

    public String getOrderLink() {
        return orderLink;
    }

    public void setOrderLink(String orderLink) {
        this.orderLink = orderLink;
    }

    public String getJoinStr() {
        return joinStr;
    }

    public void setJoinStr(String joinStr) {
        this.joinStr = joinStr;
    }

    public String getOrderJoinLink() {
        return orderJoinLink;
    }

    public void setOrderJoinLink(String orderJoinLink) {
        this.orderJoinLink = orderJoinLink;
    }
}
