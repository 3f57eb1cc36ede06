/*
 * A response bean that carries an optional dream_info object with a description and three amount
 * fields, exposed through plain getters and setters.
 */
package com.zendavo.app.live.bean;

public class LiveActivityDreamInfoBean extends com.zendavo.basemodule.network.ResponseBean {

    /**
     * The underscored names match the response keys as they stand.
     */
    private DreamInfo dream_info;

    public DreamInfo getDream_info() {
        return dream_info;
    }

    public void setDream_info(DreamInfo dream_info) {
        this.dream_info = dream_info;
    }

    /**
     * current_amount and target_amount are long, while receive_amount is only an int.
     */
    public static class DreamInfo {
        private String description;
        private long current_amount;
        private long target_amount;
        private int receive_amount;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public long getCurrent_amount() {
            return current_amount;
        }

        public void setCurrent_amount(long current_amount) {
            this.current_amount = current_amount;
        }

        public long getTarget_amount() {
            return target_amount;
        }

        public void setTarget_amount(long target_amount) {
            this.target_amount = target_amount;
        }

        public int getReceive_amount() {
            return receive_amount;
        }

        public void setReceive_amount(int receive_amount) {
            this.receive_amount = receive_amount;
        }
    }
}
