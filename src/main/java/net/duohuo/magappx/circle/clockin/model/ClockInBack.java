package net.duohuo.magappx.circle.clockin.model;

/**
 * The answer to a clock-in: its data (a ClockInTaskData) as JSON text.
 */
public class ClockInBack {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
