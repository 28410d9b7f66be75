package net.duohuo.magappx.circle.forum.model;

/**
 * State of the empty box under a thread list: whether the list has threads and the essence filter is on.
 */
public class SecondEmptyItem {
    private boolean hasList;
    private boolean essence;

    public boolean isHasList() {
        return hasList;
    }

    public void setHasList(boolean hasList) {
        this.hasList = hasList;
    }

    public boolean isEssence() {
        return essence;
    }

    public void setEssence(boolean essence) {
        this.essence = essence;
    }
}
