/*
 * Answer item of getWelfareList. The group and each step carry their own isDone from the server;
 * nothing here derives one from the other.
 */
package com.weltetor.app.common.net.bean;

import java.util.List;

/** A welfare task group (flag e.g. WATCH_SHORT_COIN) with its steps. */
public class WelfareBean {
    public String flag;
    public boolean isDone;
    public List<TaskBean> taskList;

    public static class TaskBean {
        public boolean isDone;
        public int rewardNum;
        public int number;

        @Override
        public String toString() {
            return "TaskBean{isDone=" + isDone + ", rewardNum=" + rewardNum + ", number=" + number + "}";
        }
    }

    @Override
    public String toString() {
        // Prints the steps too, through TaskBean.toString.
        return "WelfareBean{flag='" + flag + "', isDone=" + isDone + ", taskList=" + taskList + "}";
    }
}
