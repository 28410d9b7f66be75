/*
 * Head data of a merchant circle's member list: the owner, the managers and the member count.
 * BusinessMemberHeadDataView reads all three.
 */
package net.duohuo.magappx.circle.business.model;

import java.util.List;

import net.duohuo.magappx.circle.show.model.ShowMember;

/**
 * The head of a merchant circle's member list: owner, managers and member count.
 */
public class BusinessMemberHeadBean {
    private ShowMember master;
    /**
     * May be null; the header view then shows no manager rows.
     */
    private List<ShowMember> manager;
    /**
     * Shown as received; it is 0 when absent.
     */
    private int members;

    public ShowMember getMaster() {
        return master;
    }

    public void setMaster(ShowMember master) {
        this.master = master;
    }

    public List<ShowMember> getManager() {
        return manager;
    }

    public void setManager(List<ShowMember> manager) {
        this.manager = manager;
    }

    public int getMembers() {
        return members;
    }

    public void setMembers(int members) {
        this.members = members;
    }
}
