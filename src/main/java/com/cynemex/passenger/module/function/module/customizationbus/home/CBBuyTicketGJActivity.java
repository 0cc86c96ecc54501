/*
 * Lets a passenger pick one or more travel dates for a bus class on a calendar, see the fare
 * total, and place an order. The screen reads the line and a partly filled order request from the
 * launching intent. It asks the server which dates the class runs and puts them in
 * ColorfulMonthView.canSelectedcalendars, a static list held by ColorfulMonthView. Each click on a
 * run date toggles it both in the local calendars list, which the calendar view draws as marked
 * dates, and in the order request's selected runs; adding a date also fetches that run's fare, and
 * the shown total is recomputed from the request. The confirm button completes the request with
 * the token, line id and site ids, creates the order and opens CBPayActivity with the request and
 * the server's reply.
 */
package com.cynemex.passenger.module.function.module.customizationbus.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.cynemex.base.utils.SPUtil;
import com.cynemex.passenger.module.function.common.BaseActivity;
import com.cynemex.passenger.module.function.http.OnHttpResultListener;
import com.cynemex.passenger.module.function.http.RetrofitClient;
import com.cynemex.passenger.module.function.http.bean.HttpResult;
import com.cynemex.passenger.module.function.http.bean.passengerline.GetClassRunDateBean;
import com.cynemex.passenger.module.function.http.bean.passengerline.GetLinesBean;
import com.cynemex.passenger.module.function.http.bean.passengerline.GetMoneyBean;
import com.cynemex.passenger.module.function.http.bean.passengerorder.CreatePassengerOrderBean;
import com.cynemex.passenger.module.function.http.request_bean.HttpRequest;
import com.cynemex.passenger.module.function.http.request_bean.passengerline.GetClassRunDateRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.passengerline.GetMoneyRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.passengerorder.CreatePassengerOrderRequestBean;
import com.cynemex.passenger.module.function.util.ColorfulMonthView;
import com.cynemex.passenger.module.function.util.PriceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;

import sydj.taxi.passenger.R;

/**
 * 类名：CBBuyTicketGJActivity<br>
 * 功能：选日期<br>
 */

public class CBBuyTicketGJActivity extends BaseActivity implements CalendarView.OnDateSelectedListener, CalendarView.OnDateChangeListener {
    @BindView(R.id.textView_price)
    TextView textViewPrice;
    @BindView(R.id.textView_classes)
    TextView textViewClasses;
    @BindView(R.id.textView_departureTime)
    TextView textViewDepartureTime;
    @BindView(R.id.textView_sites_begin)
    TextView textViewSitesBegin;
    @BindView(R.id.textView_sites_end)
    TextView textViewSitesEnd;
    @BindView(R.id.textView_month)
    TextView textViewMonth;
    @BindView(R.id.textView_year)
    TextView textViewYear;
    @BindView(R.id.textView_current_day)
    TextView textViewCurrentDay;
    @BindView(R.id.calendarView)
    CalendarView calendarView;

    /**
     * Dates the user has selected, handed to the calendar view as its scheme dates so they are
     * drawn marked. It stays null until the run dates load, and while it is null onDateSelected
     * ignores every click.
     */
    private List<Calendar> calendars = null;
    /**
     * Line passed in the intent; only its line id is used, when the order is created.
     */
    private GetLinesBean getLinesBean = null;
    /**
     * Order request from the previous screen holding the chosen class and sites; this screen adds
     * and removes selected runs on it. initData and every handler dereference it without a null
     * check, so the intent must supply it.
     */
    private CreatePassengerOrderRequestBean createPassengerOrderRequestBean = null;//传到下个页面
    /**
     * Server reply listing the run dates of the class; onDateSelected searches it to map a clicked
     * day to a run. It is null before the reply and after a failed request.
     */
    private GetClassRunDateBean getClassRunDateBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean isBackRefresh() {
        return false;
    }

    @Override
    public int getContentId() {
        return com.cynemex.passenger.R.layout.activity_cb_buy_ticket_gj;
    }

    @Override
    public void initView() {
        setTitle("购买车票");

        calendarView.setOnDateChangeListener(this);
        calendarView.setOnDateSelectedListener(this);

        // Labels start at today's date; afterwards onDateChange updates only the month and year,
        // so the day label keeps showing today.
        textViewMonth.setText(calendarView.getCurMonth() + "月");
        textViewYear.setText(String.valueOf(calendarView.getCurYear()));
        textViewCurrentDay.setText(String.valueOf(calendarView.getCurDay()));

        getLinesBean = (GetLinesBean) getIntent().getSerializableExtra(BaseActivity.INTENT_OBJ);
        createPassengerOrderRequestBean = (CreatePassengerOrderRequestBean) getIntent().getSerializableExtra(BaseActivity.INTENT_OBJ_OTHER);
    }

    @Override
    public void initData() {
        // The selectable-date list is static, so it is emptied first to drop dates left by an
        // earlier opening of this screen.
        ColorfulMonthView.canSelectedcalendars.clear();
        GetClassRunDateRequestBean getClassRunDateRequestBean = new GetClassRunDateRequestBean();
        getClassRunDateRequestBean.setClassId(createPassengerOrderRequestBean.getClassesBean().getClassesId());
        RetrofitClient.getInstance().GetClassRunDate(context, new HttpRequest<>(getClassRunDateRequestBean), new OnHttpResultListener<HttpResult<GetClassRunDateBean>>() {
            @Override
            public void onResponse(Call<HttpResult<GetClassRunDateBean>> call, HttpResult<GetClassRunDateBean> httpResult) {
                getClassRunDateBean = httpResult.getData();
                List<GetClassRunDateBean.RunsBean> runsBeen = getClassRunDateBean != null && getClassRunDateBean.getClasses() != null ? getClassRunDateBean.getClasses() : new ArrayList<GetClassRunDateBean.RunsBean>();
                for (GetClassRunDateBean.RunsBean runsBean : runsBeen) {
                    try {
                        // Each run date is parsed as yyyy-MM-dd; a date that fails to parse is
                        // logged and skipped, so that day does not become selectable.
                        Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(runsBean.getClassesRuntime());
                        java.util.Calendar c = java.util.Calendar.getInstance();
                        c.setTime(date);

                        Calendar calendar = new Calendar();
                        calendar.setYear(c.get(java.util.Calendar.YEAR));
                        // java.util.Calendar months are 0-based and the library Calendar's months
                        // are 1-based, hence the +1: a March run gives MONTH 2 and is stored as
                        // month 3.
                        calendar.setMonth(c.get(java.util.Calendar.MONTH) + 1);
                        calendar.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));

                        ColorfulMonthView.canSelectedcalendars.add(calendar);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // The empty selection list is created only now, which turns on click handling in
                // onDateSelected.
                calendars = new ArrayList<>();
                calendarView.setSchemeDate(calendars);
            }

            @Override
            public void onFailure(Call<HttpResult<GetClassRunDateBean>> call, HttpResult<GetClassRunDateBean> httpResult, Throwable t) {

            }
        });

        // These labels are filled at once from the passed request, without waiting for the
        // run-date reply.
        textViewClasses.setText(createPassengerOrderRequestBean.getClassesBean().getClassesName());
        textViewDepartureTime.setText(createPassengerOrderRequestBean.getClassesBean().getDepartureTime());
        textViewSitesBegin.setText(createPassengerOrderRequestBean.getSitesBean_begin().getLineSiteName());
        textViewSitesEnd.setText(createPassengerOrderRequestBean.getSitesBean_end().getLineSiteName());
    }

    /**
     * 选择日期变化监听
     */
    @Override
    public void onDateSelected(Calendar calendar, boolean isClick) {
        // Keeps the month and year labels in step with whatever date the view reports, whether it
        // was clicked or not.
        onDateChange(calendar);
        // Programmatic selections (isClick false), and clicks made before the run dates arrive,
        // change nothing else.
        if (isClick && calendars != null) {
            //如果被点中
            if (calendars.contains(calendar)) {
                // The date is already selected: find the selected run on the same day, drop it
                // from both the marked dates and the order, then redraw the total. If no selected
                // run matches, the date stays marked.
                List<GetClassRunDateBean.RunsBean> selectedRunsBeen = createPassengerOrderRequestBean.getSelectedRunsBeen();
                if (selectedRunsBeen != null) {
                    for (GetClassRunDateBean.RunsBean selectedRunsBean : selectedRunsBeen) {
                        try {
                            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(selectedRunsBean.getClassesRuntime());
                            java.util.Calendar c = java.util.Calendar.getInstance();
                            c.setTime(date);
                            int year = c.get(java.util.Calendar.YEAR);
                            int month = c.get(java.util.Calendar.MONTH);
                            int day = c.get(java.util.Calendar.DAY_OF_MONTH);
                            // Months are compared 0-based: a library month of 3 is matched against
                            // java MONTH 2.
                            if (year == calendar.getYear() && month == calendar.getMonth() - 1 && day == calendar.getDay()) {
                                //原状态已选中则取消选中
                                calendars.remove(calendar);
                                createPassengerOrderRequestBean.removeSelectedRuns(selectedRunsBean);
                                initMoney();
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // The date is not yet selected: the first run on the clicked day is selected,
                // added to the order and priced; a day with no run only shows a toast.
                boolean isHasDate = false;

                List<GetClassRunDateBean.RunsBean> runsBeen = getClassRunDateBean != null ? getClassRunDateBean.getClasses() : null;
                if (runsBeen != null) {
                    for (GetClassRunDateBean.RunsBean runsBean : runsBeen) {
                        try {
                            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(runsBean.getClassesRuntime());
                            java.util.Calendar c = java.util.Calendar.getInstance();
                            c.setTime(date);
                            int year = c.get(java.util.Calendar.YEAR);
                            int month = c.get(java.util.Calendar.MONTH);
                            int day = c.get(java.util.Calendar.DAY_OF_MONTH);
                            if (year == calendar.getYear() && month == calendar.getMonth() - 1 && day == calendar.getDay()) {
                                calendars.add(calendar);
                                createPassengerOrderRequestBean.addSelectedRuns(runsBean);
                                // addMoney fetches the fare asynchronously, so the shown total
                                // lags behind until its reply arrives.
                                addMoney(runsBean);
                                isHasDate = true;
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (!isHasDate) {
                    Toast.makeText(context, "所选日期没有可售车票", Toast.LENGTH_SHORT).show();
                }
            }
            // Redraws the calendar so the changed marks show.
            calendarView.update();
        }
    }

    @Override
    public void onDateChange(Calendar calendar) {
        textViewMonth.setText(calendar.getMonth() + "月");
        textViewYear.setText(String.valueOf(calendar.getYear()));
    }

    @Override
    public void onYearChange(int year) {
    }

    /**
     * Requests the fare of one run, by its cycle id, between the order's begin and end sites; the
     * reply stores the fare on the run and refreshes the total. If there is no end site or no
     * selected run, it shows a zero total instead and sends no request.
     */
    private void addMoney(GetClassRunDateBean.RunsBean runsBean) {
        if (createPassengerOrderRequestBean.getSitesBean_end() == null) {
            textViewPrice.setText(PriceUtils.formatPriceWithSymbol(0.0));
        } else {
            if (createPassengerOrderRequestBean.getSelectedRunsBeen() != null && !createPassengerOrderRequestBean.getSelectedRunsBeen().isEmpty()) {
                GetMoneyRequestBean getMoneyRequestBean = new GetMoneyRequestBean();
                getMoneyRequestBean.setCycleId(runsBean.getCycleId());
                getMoneyRequestBean.setBeginSiteId(createPassengerOrderRequestBean.getSitesBean_begin().getLineSiteId());
                getMoneyRequestBean.setEndSiteId(createPassengerOrderRequestBean.getSitesBean_end().getLineSiteId());
                RetrofitClient.getInstance().GetMoney(context, new HttpRequest<>(getMoneyRequestBean), new OnAddMoneyResponseListener(runsBean));
            } else {
                textViewPrice.setText(PriceUtils.formatPriceWithSymbol(0.0));
            }
        }
    }

    /**
     * Holds the run a fare request was made for, so the reply sets the price on that exact run. A
     * reply without data, or a failure, leaves the run's money unchanged and the total not
     * refreshed.
     */
    private class OnAddMoneyResponseListener implements OnHttpResultListener<HttpResult<GetMoneyBean>> {
        private GetClassRunDateBean.RunsBean runsBean = null;

        public OnAddMoneyResponseListener(GetClassRunDateBean.RunsBean runsBean) {
            this.runsBean = runsBean;
        }

        @Override
        public void onResponse(Call<HttpResult<GetMoneyBean>> call, HttpResult<GetMoneyBean> httpResult) {
            GetMoneyBean getMoneyBean = httpResult.getData();
            if (getMoneyBean != null) {
                runsBean.setMoney(getMoneyBean.getPrice());
                initMoney();
            }
        }

        @Override
        public void onFailure(Call<HttpResult<GetMoneyBean>> call, HttpResult<GetMoneyBean> httpResult, Throwable t) {
        }
    }

    /**
     * Shows the total that the order request computes in getSumMoney; it is called after each fare
     * reply and after each deselection.
     */
    private void initMoney() {
        double money = createPassengerOrderRequestBean.getSumMoney();
        textViewPrice.setText(PriceUtils.formatPriceWithSymbol(money));
    }

    @OnClick({R.id.frameLayout_current, R.id.button_confirm})
    public void onViewClicked(View view) {
        // frameLayout_current scrolls the calendar back to today; button_confirm places the order.
        int i = view.getId();
        if (i == com.cynemex.passenger.R.id.frameLayout_current) {
            calendarView.scrollToCurrent();
        } else if (i == com.cynemex.passenger.R.id.button_confirm) {
            // The end site is checked before the dates, so if neither is chosen only the site
            // prompt shows.
            if (createPassengerOrderRequestBean.getSitesBean_end() == null) {
                Toast.makeText(context, "请选择下车站点", Toast.LENGTH_SHORT).show();
            } else {
                if (createPassengerOrderRequestBean.getSelectedRunsBeen() != null && !createPassengerOrderRequestBean.getSelectedRunsBeen().isEmpty()) {
                    // Fills the remaining request fields just before sending: the token from
                    // stored preferences, the line id, the run ids from makeClassesRunIds, and the
                    // two site ids.
                    createPassengerOrderRequestBean.setToken(SPUtil.getInstance().getToken());
                    createPassengerOrderRequestBean.setLineId(getLinesBean.getLineId());
                    createPassengerOrderRequestBean.setClassesRunIds(createPassengerOrderRequestBean.makeClassesRunIds());
                    createPassengerOrderRequestBean.setBeginSiteId(createPassengerOrderRequestBean.getSitesBean_begin().getLineSiteId());
                    createPassengerOrderRequestBean.setEndSiteId(createPassengerOrderRequestBean.getSitesBean_end().getLineSiteId());

                    RetrofitClient.getInstance().CreatePassengerOrder(context, new HttpRequest<>(createPassengerOrderRequestBean), new OnHttpResultListener<HttpResult<CreatePassengerOrderBean>>() {
                        @Override
                        public void onResponse(Call<HttpResult<CreatePassengerOrderBean>> call, HttpResult<CreatePassengerOrderBean> httpResult) {
                            CreatePassengerOrderBean createPassengerOrderBean = httpResult.getData();
                            // The pay screen receives both the request, still holding the selected
                            // runs, and the server's order reply.
                            goActivity(CBPayActivity.class, createPassengerOrderRequestBean, createPassengerOrderBean);
                        }

                        @Override
                        public void onFailure(Call<HttpResult<CreatePassengerOrderBean>> call, HttpResult<CreatePassengerOrderBean> httpResult, Throwable t) {
                        }
                    });
                } else {
                    Toast.makeText(context, "请选择乘坐日期", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
