/*
 * Groups run entries into two lists plus an int flag, with plain getters and setters. Both lists
 * are stored and returned by reference, so editing a list obtained from a getter changes the one
 * held here. The outer class does not implement Serializable but the nested entry type does, so
 * entries can be serialized on their own while the wrapper cannot.
 */
package com.cynemex.passenger.module.function.http.bean.passengerline;

import java.io.Serializable;
import java.util.List;

public class GetClassRunDateBean {

    /**
     * An int that defaults to 0 when unset. Nothing here checks it against whether
     * monthTicketClasses is empty or null.
     */
    private int supportMonthTicket;
    private List<RunsBean> classes;
    private List<RunsBean> monthTicketClasses;

    public List<RunsBean> getMonthTicketClasses() {
        return monthTicketClasses;
    }

    public void setMonthTicketClasses(List<RunsBean> monthTicketClasses) {
        this.monthTicketClasses = monthTicketClasses;
    }

    public List<RunsBean> getClasses() {
        return classes;
    }

    public void setClasses(List<RunsBean> classes) {
        this.classes = classes;
    }

    public int getSupportMonthTicket() {
        return supportMonthTicket;
    }

    public void setSupportMonthTicket(int supportMonthTicket) {
        this.supportMonthTicket = supportMonthTicket;
    }

    /**
     * Being static, it holds no reference to an outer instance. That lets it be created on its own
     * and serialized without the non-serializable outer class.
     */
    public static class RunsBean  implements Serializable {

        private int classesRunId;
        private int classesId;
        /**
         * Stored as a binary double, so decimal amounts may carry small rounding errors when they
         * are added together.
         */
        private double money;
        private String classesRuntime;

        private int cycleId;

        public int getClassesRunId() {
            return classesRunId;
        }

        public void setClassesRunId(int classesRunId) {
            this.classesRunId = classesRunId;
        }

        public int getClassesId() {
            return classesId;
        }

        public void setClassesId(int classesId) {
            this.classesId = classesId;
        }

        public String getClassesRuntime() {
            return classesRuntime;
        }

        public void setClassesRuntime(String classesRuntime) {
            this.classesRuntime = classesRuntime;
        }

        public int getCycleId() {
            return cycleId;
        }

        public void setCycleId(int cycleId) {
            this.cycleId = cycleId;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }
    }
}
