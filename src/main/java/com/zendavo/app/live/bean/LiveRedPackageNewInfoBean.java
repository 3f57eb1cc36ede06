/*
 * Models red-package task progress: invited marks a new user, and the nested TaskBean keeps the
 * current step, a claim status and one completion flag per step. TaskBean's helpers tie
 * current_task to its flags, where step 1 counts as done only when both task_11 and task_12 are
 * set, and steps 2 to 4 each have a single flag. setCurrentTaskOk writes the same flags that
 * isCurrentTaskOk reads, so calling the first makes the second return true.
 */
package com.zendavo.app.live.bean;

public class LiveRedPackageNewInfoBean {

    private int invited;
    private TaskBean task;

    public int getInvited() {
        return invited;
    }

    /**
     * True only when invited equals 1; the default 0 reads as not new.
     */
    public boolean isNewUser() {
        return invited == 1;
    }

    public void setInvited(int invited) {
        this.invited = invited;
    }

    public TaskBean getTask() {
        return task;
    }

    public void setTask(TaskBean task) {
        this.task = task;
    }

    @Override
    public String toString() {
        // Prints the literal null when task is unset instead of calling toString on it.
        return "LiveRedPackageNewInfoBean{" +
                "invited=" + invited +
                ", task=" + (task == null ? "null" : task.toString()) +
                '}';
    }

    public static class TaskBean {

        private int current_task;
        private int task_status;
        private int task_11;
        private int task_12;
        private int task_2;
        private int task_3;
        private int task_4;

        public int getCurrent_task() {
            return current_task;
        }

        public void setCurrent_task(int current_task) {
            this.current_task = current_task;
        }

        public int getTask_status() {
            return task_status;
        }

        public boolean isHaveRedPackage() {
            //是否有红包可领取
            return task_status == 1;
        }

        /**
         * Checks only task_11, so task_12 may already be 1 and this still returns true.
         */
        public boolean isFirstTask() {
            return current_task == 1 && task_11 == 0;
        }

        public void setTask_status(int task_status) {
            this.task_status = task_status;
        }

        public int getTask_11() {
            return task_11;
        }

        public boolean isTask_11_Ok() {
            return task_11 == 1;
        }

        public boolean isTask_12_Ok() {
            return task_12 == 1;
        }

        public boolean isTask_2_Ok() {
            return task_2 == 1;
        }

        public boolean isTask_3_Ok() {
            return task_3 == 1;
        }

        public boolean isTask_4_Ok() {
            return task_4 == 1;
        }

        /**
         * Starts from true, so any current_task outside 1 to 4, such as the default 0, returns
         * true. Example: current_task 1 with task_11 at 1 and task_12 at 0 gives false;
         * current_task 3 with task_3 at 1 gives true.
         */
        public boolean isCurrentTaskOk() {
            boolean isTaskOk = true;
            switch (current_task) {
                case 1:
                    if (isTask_11_Ok() && isTask_12_Ok())
                        isTaskOk = true;
                    else
                        isTaskOk = false;
                    break;
                case 2:
                    isTaskOk = isTask_2_Ok();
                    break;
                case 3:
                    isTaskOk = isTask_3_Ok();
                    break;
                case 4:
                    isTaskOk = isTask_4_Ok();
                    break;
                default:
                    break;
            }
            return isTaskOk;
        }

        /**
         * Sets to 1 each flag that isCurrentTaskOk checks for this step, which for step 1 is both
         * task_11 and task_12; any other current_task changes nothing.
         */
        public void setCurrentTaskOk() {
            switch (current_task) {
                case 1:
                    setTask_11(1);
                    setTask_12(1);
                    break;
                case 2:
                    setTask_2(1);
                    break;
                case 3:
                    setTask_3(1);
                    break;
                case 4:
                    setTask_4(1);
                    break;
                default:
                    break;
            }
        }

        /**
         * Needs task_11, task_12, task_2 and task_3 to be 1; task_4 is not read, so the result is
         * the same whether or not step 4 is done.
         */
        public boolean isTaskAllOk() {
            return task_11 == 1 && task_12 == 1 && task_2 == 1 && task_3 == 1;
        }

        public void setTask_11(int task_11) {
            this.task_11 = task_11;
        }

        public int getTask_12() {
            return task_12;
        }

        public void setTask_12(int task_12) {
            this.task_12 = task_12;
        }

        public int getTask_2() {
            return task_2;
        }

        public void setTask_2(int task_2) {
            this.task_2 = task_2;
        }

        public int getTask_3() {
            return task_3;
        }

        public void setTask_3(int task_3) {
            this.task_3 = task_3;
        }

        public int getTask_4() {
            return task_4;
        }

        public void setTask_4(int task_4) {
            this.task_4 = task_4;
        }

        @Override
        public String toString() {
            return "TaskBean{" +
                    "current_task=" + current_task +
                    ", task_status=" + task_status +
                    ", task_11=" + task_11 +
                    ", task_12=" + task_12 +
                    ", task_2=" + task_2 +
                    ", task_3=" + task_3 +
                    ", task_4=" + task_4 +
                    '}';
        }
    }
}
