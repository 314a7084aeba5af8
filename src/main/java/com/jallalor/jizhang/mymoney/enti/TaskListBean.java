/*
 * Describes one task with a name, description, limit, points, finished count, priority, timestamps
 * and status, and supplies a shared comparator that orders tasks by ascending priority. Several
 * constructors fill more and more fields; those that omit id, the timestamps or status leave them
 * at 0 or null, so callers that need those values must set them afterwards.
 */
package com.jallalor.jizhang.mymoney.enti;

import com.google.gson.annotations.SerializedName;

import java.util.Comparator;

public class TaskListBean {
    /**
     * Stateless and shared, so one instance serves every sort: priorities 3, 1, 2 sort to 1, 2, 3,
     * and equal priorities compare as 0, which leaves their relative order to the sort
     * (Collections.sort and List.sort are stable).
     */
    public static final Comparator<TaskListBean> TASK_LIST_SORT = new Comparator<TaskListBean>() {
        @Override
        public int compare(TaskListBean o1, TaskListBean o2) {
            int o1Int = o1.getPriority();
            int o2Int = o2.getPriority();
            // Explicit comparisons instead of o1Int - o2Int avoid int overflow: with o1 at
            // Integer.MIN_VALUE and o2 at 1, subtraction wraps to a positive result, while this
            // returns -1. A null element throws NullPointerException at getPriority.
            if (o1Int > o2Int) {
                return 1;
            } else if (o1Int < o2Int) {
                return -1;
            } else {
                return 0;
            }
        }
    };

    public int id;
    public String name;

    /**
     * Gson maps the JSON key description to this field named desc.
     */
    @SerializedName("description")
    public String desc;
    public int limitNum;
    public int points;
    public int finished;
    public int priority;


    public String createTime;
    public String updateTime;
    public int status;

    public String getCreateTime() {
        return createTime;
    }

    public String getDesc() {
        return desc;
    }

    public int getFinished() {
        return finished;
    }

    public int getId() {
        return id;
    }

    public int getLimitNum() {
        return limitNum;
    }

    public String getName() {
        return name;
    }

    public int getPoints() {
        return points;
    }

    public int getPriority() {
        return priority;
    }

    public int getStatus() {
        return status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLimitNum(int limitNum) {
        this.limitNum = limitNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public TaskListBean() {
    }

    /**
     * Sets the six display fields; id and status stay 0 and both timestamps stay null.
     */
    public TaskListBean(String name, String desc, int limitNum, int points, int finished, int priority) {
        this.name = name;
        this.desc = desc;
        this.limitNum = limitNum;
        this.points = points;
        this.finished = finished;
        this.priority = priority;
    }

    /**
     * Adds status to the six-field form; id and the timestamps are still unset.
     */
    public TaskListBean(String name, String desc, int limitNum, int points, int finished, int priority, int status) {
        this.name = name;
        this.desc = desc;
        this.limitNum = limitNum;
        this.points = points;
        this.finished = finished;
        this.priority = priority;
        this.status = status;
    }

    /**
     * Same as the next constructor except id, which stays 0.
     */
    public TaskListBean(String name, String desc, int limitNum, int points, int finished, int priority, String createTime, String updateTime, int status) {
        this.name = name;
        this.desc = desc;
        this.limitNum = limitNum;
        this.points = points;
        this.finished = finished;
        this.priority = priority;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.status = status;
    }

    public TaskListBean(int id, String name, String desc, int limitNum, int points, int finished, int priority, String createTime, String updateTime, int status) {
        this.id = id;
        this.name = name;
        this.desc = desc;
        this.limitNum = limitNum;
        this.points = points;
        this.finished = finished;
        this.priority = priority;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.status = status;
    }
}
