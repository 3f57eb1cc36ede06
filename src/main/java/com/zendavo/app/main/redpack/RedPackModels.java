/*
 * Response beans that the red-pack requests are typed with: live task progress, a plain boolean
 * outcome, and the init-info privilege flags.
 */
package com.zendavo.app.main.redpack;

import com.zendavo.basemodule.network.ResponseBean;

import java.io.Serializable;

public class RedPackModels {

    public static class RedPackInfo extends ResponseBean {

        public int id;
        public int uid;
        public int current_task;
        public int task_status;
        public int task_1;
        public int task_2;
        public int task_3;
        public String date;

        /**
         * True when the task named by current_task still has its flag at 0. For example,
         * current_task 2 with task_2 0 gives true, and any current_task outside 1 to 3 gives
         * false.
         */
        public boolean isGetRedPack() {
            return (current_task == 1 && task_1 == 0)
                    || (current_task == 2 && task_2 == 0)
                    || (current_task == 3 && task_3 == 0);
        }

        /**
         * Sets the current task's flag to 1, so isGetRedPack then returns false for it. Other
         * current_task values change nothing, and only this object is updated.
         */
        public void setCurrentTaskSuccess() {
            if (current_task == 1) task_1 = 1;
            else if (current_task == 2) task_2 = 1;
            else if (current_task == 3) task_3 = 1;
        }

        @Override
        public String toString() {
            return "LiveReaPackInfo{" +
                    "id=" + id +
                    ", uid=" + uid +
                    ", current_task=" + current_task +
                    ", task_status=" + task_status +
                    ", task_1=" + task_1 +
                    ", task_2=" + task_2 +
                    ", task_3=" + task_3 +
                    ", date='" + date + '\'' +
                    '}';
        }

    }

    public static class RedPackResult extends ResponseBean {
        public boolean result;
    }

    public static class InitInfoResult extends ResponseBean {
        /**
         * May be null; InitInfoCallback checks it before reading the flags.
         */
        public CctvPrivilege cctv;
    }

    public static class CctvPrivilege implements Serializable {
        public boolean has_privilege;
        public boolean is_avalible;
        public boolean is_receive_init_envelop;
    }
}
