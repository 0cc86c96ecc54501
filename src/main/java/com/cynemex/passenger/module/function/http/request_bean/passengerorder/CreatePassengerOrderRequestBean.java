/*
 * Combines the fields of an order request with the selection state behind them. The selection
 * state is the chosen class, the list of picked runs and the begin and end site beans with their
 * list indexes, all marked @RequestParametersIgnore. Helper methods create the run list lazily and
 * derive values from it: the comma-joined run ids, the first run's cycle id and the summed money.
 * The classesRunIds field is not refreshed by these helpers. A caller must pass the result of
 * makeClassesRunIds to setClassesRunIds after changing the selection.
 */
package com.cynemex.passenger.module.function.http.request_bean.passengerorder;

import com.cynemex.passenger.module.function.annotation.RequestParametersIgnore;
import com.cynemex.passenger.module.function.http.bean.passengerline.GetClassRunDateBean;
import com.cynemex.passenger.module.function.http.bean.passengerline.GetLineDetailBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CreatePassengerOrderRequestBean implements Serializable {

    private String token;
    private int lineId;
    /**
     * makeClassesRunIds builds a value of this comma-joined form, but the field changes only
     * through setClassesRunIds.
     */
    private String classesRunIds;
    private int beginSiteId;//开始站点ID
    private int endSiteId;//结束站点ID

    private int ticketType;//票类型

    @RequestParametersIgnore
    private GetLineDetailBean.ClassesBean classesBean;//班别
    @RequestParametersIgnore
    private List<GetClassRunDateBean.RunsBean> selectedRunsBeen;//选择的班次
    @RequestParametersIgnore
    private GetLineDetailBean.SitesBean sitesBean_begin;
    /**
     * An unset index reads as 0, the same as the first position of a list, so the index alone
     * cannot show that nothing was chosen.
     */
    @RequestParametersIgnore
    private int sitesBean_begin_index;
    @RequestParametersIgnore
    private GetLineDetailBean.SitesBean sitesBean_end;
    @RequestParametersIgnore
    private int sitesBean_end_index;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getLineId() {
        return lineId;
    }

    public void setLineId(int lineId) {
        this.lineId = lineId;
    }

    public String getClassesRunIds() {
        return classesRunIds;
    }

    public void setClassesRunIds(String classesRunIds) {
        this.classesRunIds = classesRunIds;
    }

    public int getBeginSiteId() {
        return beginSiteId;
    }

    public void setBeginSiteId(int beginSiteId) {
        this.beginSiteId = beginSiteId;
    }

    public int getEndSiteId() {
        return endSiteId;
    }

    public void setEndSiteId(int endSiteId) {
        this.endSiteId = endSiteId;
    }

    public int getTicketType() {
        return ticketType;
    }

    public void setTicketType(int ticketType) {
        this.ticketType = ticketType;
    }

    public GetLineDetailBean.ClassesBean getClassesBean() {
        return classesBean;
    }

    public void setClassesBean(GetLineDetailBean.ClassesBean classesBean) {
        this.classesBean = classesBean;
    }

    /**
     * Returns the list itself, not a copy, so changes made through it also change
     * makeClassesRunIds, getSumMoney and getMonthCycleId.
     */
    public List<GetClassRunDateBean.RunsBean> getSelectedRunsBeen() {
        return selectedRunsBeen;
    }

    /**
     * Stores the given reference, so the add, remove and clear helpers act on the caller's own
     * list. Passing null is allowed, and the helpers treat null as no selection.
     */
    public void setSelectedRunsBeen(List<GetClassRunDateBean.RunsBean> selectedRunsBeen) {
        this.selectedRunsBeen = selectedRunsBeen;
    }

    public GetLineDetailBean.SitesBean getSitesBean_begin() {
        return sitesBean_begin;
    }

    public void setSitesBean_begin(GetLineDetailBean.SitesBean sitesBean_begin) {
        this.sitesBean_begin = sitesBean_begin;
    }

    public int getSitesBean_begin_index() {
        return sitesBean_begin_index;
    }

    public void setSitesBean_begin_index(int sitesBean_begin_index) {
        this.sitesBean_begin_index = sitesBean_begin_index;
    }

    public GetLineDetailBean.SitesBean getSitesBean_end() {
        return sitesBean_end;
    }

    public void setSitesBean_end(GetLineDetailBean.SitesBean sitesBean_end) {
        this.sitesBean_end = sitesBean_end;
    }

    public int getSitesBean_end_index() {
        return sitesBean_end_index;
    }

    public void setSitesBean_end_index(int sitesBean_end_index) {
        this.sitesBean_end_index = sitesBean_end_index;
    }

    /**
     * 清空已经选的班次
     */
    public void clearSelectedRuns() {
        // A list that exists is emptied in place, so anyone else holding the same reference sees
        // it empty. Otherwise a new empty list is made, and later calls find a non-null list.
        if (selectedRunsBeen != null)
            selectedRunsBeen.clear();
        else
            selectedRunsBeen = new ArrayList<>();
    }

    /**
     * 添加一个选择的班次
     */
    public void addSelectedRuns(GetClassRunDateBean.RunsBean runsBean) {
        // There is no duplicate check, so adding the same run twice counts it twice in the sum and
        // the id string.
        if (selectedRunsBeen == null)
            selectedRunsBeen = new ArrayList<>();
        selectedRunsBeen.add(runsBean);
    }

    /**
     * remove(Object) drops only the first element equal to the argument by equals. Nothing happens
     * when the list is null or the run is absent.
     */
    public void removeSelectedRuns(GetClassRunDateBean.RunsBean runsBean) {
        if (selectedRunsBeen != null)
            selectedRunsBeen.remove(runsBean);
    }

    public int getMonthCycleId() {
        // Takes the cycle id from the first selected run only and ignores the rest. Returns 0 for
        // a null or empty list.
        return selectedRunsBeen != null && !selectedRunsBeen.isEmpty() ? selectedRunsBeen.get(0).getCycleId() : 0;
    }

    /**
     * 生成班次id
     */
    public String makeClassesRunIds() {
        // A null list gives null, but an empty list gives "" at the length check below, so the two
        // cases stay distinguishable.
        if (selectedRunsBeen == null) return null;
        StringBuilder stringBuilder = new StringBuilder();
        for (GetClassRunDateBean.RunsBean bean : selectedRunsBeen) {
            stringBuilder.append(bean.getClassesRunId());
            stringBuilder.append(",");
        }
        if (stringBuilder.length() == 0) return "";
        // Every id gets a trailing comma, and this substring drops the last one. For example, runs
        // 3 and 7 build "3,7," and return "3,7".
        return stringBuilder.substring(0, stringBuilder.length() - 1);
    }

    public double getSumMoney() {
        // A null or empty list gives 0. Otherwise the money values are added as doubles, so 12.5 +
        // 7.5 gives 20.0, while decimal amounts such as 0.1 can pick up small rounding errors.
        if (selectedRunsBeen == null) return 0;
        double sum = 0;
        for (GetClassRunDateBean.RunsBean bean : selectedRunsBeen) {
            sum += bean.getMoney();
        }
        return sum;
    }
}
