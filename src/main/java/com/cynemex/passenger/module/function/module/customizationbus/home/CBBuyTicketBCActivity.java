/*
 * Lets the user pick ride dates and a ticket type for one class of a line, shows the price, and
 * submits the order. initView reads the line and the order request from the intent. initData asks
 * the server for the class's run dates and, on reply, checks the go option, which makes
 * onCheckedChanged fill the calendar's selectable dates (ColorfulMonthView.canSelectedcalendars).
 * Taps in onDateSelected then add or remove runs in both the order request and the local calendars
 * list, with prices fetched through addMoney and shown by initMoney. Confirm completes the
 * request, posts it, and opens CBPayActivity with the request and the server's response.
 */
package com.cynemex.passenger.module.function.module.customizationbus.home;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
 * Registers itself as the listener for the ticket-type radio group and for calendar taps and month
 * scrolls, so all selection changes arrive in this class.
 */
public class CBBuyTicketBCActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, CalendarView.OnDateSelectedListener, CalendarView.OnDateChangeListener {


    @BindView(R.id.textView_price)
    TextView textViewPrice;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.radioButton_month)
    RadioButton radioButtonMonth;
    @BindView(R.id.textView_departureTime)
    TextView textViewDepartureTime;
    @BindView(R.id.textView_backDepartureTime)
    TextView textViewBackDepartureTime;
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
     * Picked dates. initData creates the list and hands it to setSchemeDate, and later code edits
     * it in place and then calls calendarView.update(). Because it is created in initData,
     * onCheckedChanged and onDateSelected touch it only after initData has run.
     */
    private List<Calendar> calendars = null;
    /**
     * Line passed in under INTENT_OBJ; only its line id is read, when the order is confirmed.
     */
    private GetLinesBean getLinesBean = null;
    /**
     * Order request passed in under INTENT_OBJ_OTHER. It carries the class, the boarding and
     * drop-off sites and the selected runs, is changed by every selection step, and is sent as-is
     * on confirm.
     */
    private CreatePassengerOrderRequestBean createPassengerOrderRequestBean = null;
    /**
     * Run dates for the class from GetClassRunDate; it is null until that reply arrives.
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
        return com.cynemex.passenger.R.layout.activity_cbbuy_ticket_bc;
    }

    @Override
    public void initView() {
        setTitle("购买车票");

        calendarView.setOnDateChangeListener(this);
        calendarView.setOnDateSelectedListener(this);

        // Header starts on today's month, year and day; onDateChange later replaces the month and
        // year as the user scrolls or taps.
        textViewMonth.setText(calendarView.getCurMonth() + "月");
        textViewYear.setText(String.valueOf(calendarView.getCurYear()));
        textViewCurrentDay.setText(String.valueOf(calendarView.getCurDay()));

        getLinesBean = (GetLinesBean) getIntent().getSerializableExtra(BaseActivity.INTENT_OBJ);
        createPassengerOrderRequestBean = (CreatePassengerOrderRequestBean) getIntent().getSerializableExtra(BaseActivity.INTENT_OBJ_OTHER);

        radioGroup.setOnCheckedChangeListener(this);
    }

    // 标记选项是否改变
    private int currentCheckedId = -1;

    /**
     * Rebuilds the selection whenever the ticket type changes. For go, back and multi, dates from
     * getClasses become selectable but none are picked, so the user taps them one by one. For
     * month, dates from getMonthTicketClasses become selectable and every one is picked at once.
     * The price is refreshed at the end.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Before the run dates arrive there is nothing to rebuild, so checks made earlier are
        // ignored.
        if (getClassRunDateBean == null) {
            return;
        }
        // Re-checking the same option does not wipe the user's picked dates.
        if (currentCheckedId != checkedId) { // 标记选项改变了
            currentCheckedId = checkedId;
            if (currentCheckedId == com.cynemex.passenger.R.id.radioButton_go
                    || currentCheckedId == com.cynemex.passenger.R.id.radioButton_back
                    || currentCheckedId == com.cynemex.passenger.R.id.radioButton_multi) {
                // All three stores are cleared together so no run or date from the previous ticket
                // type survives into the new one.
                ColorfulMonthView.canSelectedcalendars.clear();
                createPassengerOrderRequestBean.clearSelectedRuns();
                calendars.clear();
                List<GetClassRunDateBean.RunsBean> runsBeen = getClassRunDateBean.getClasses();
                for (GetClassRunDateBean.RunsBean runsBean : runsBeen) {
                    try {
                        // Each run date is parsed as yyyy-MM-dd. A run whose date fails to parse
                        // is logged and left out, and the loop goes on.
                        Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(runsBean.getClassesRuntime());
                        java.util.Calendar c = java.util.Calendar.getInstance();
                        c.setTime(date);
                        Calendar calendar = new Calendar();
                        calendar.setYear(c.get(java.util.Calendar.YEAR));
                        // java.util.Calendar months count from 0 and the library Calendar counts
                        // from 1, so the stored month is one higher. For example, a MONTH of 2 is
                        // stored as 3.
                        calendar.setMonth(c.get(java.util.Calendar.MONTH) + 1);
                        calendar.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
                        ColorfulMonthView.canSelectedcalendars.add(calendar);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                calendarView.update();
            } else if (currentCheckedId == com.cynemex.passenger.R.id.radioButton_month) {
                ColorfulMonthView.canSelectedcalendars.clear();
                createPassengerOrderRequestBean.clearSelectedRuns();
                calendars.clear();
                // In month mode every run is also added to the order and to calendars.
                // onDateSelected ignores taps in this mode, so the whole month stays selected.
                List<GetClassRunDateBean.RunsBean> runsBeen = getClassRunDateBean.getMonthTicketClasses();
                for (GetClassRunDateBean.RunsBean runsBean : runsBeen) {
                    try {
                        Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(runsBean.getClassesRuntime());
                        java.util.Calendar c = java.util.Calendar.getInstance();
                        c.setTime(date);
                        Calendar calendar = new Calendar();
                        calendar.setYear(c.get(java.util.Calendar.YEAR));
                        calendar.setMonth(c.get(java.util.Calendar.MONTH) + 1);
                        calendar.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
                        ColorfulMonthView.canSelectedcalendars.add(calendar);
                        createPassengerOrderRequestBean.addSelectedRuns(runsBean);
                        calendars.add(calendar);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                calendarView.update();
            }
            // Also reached when the new id matches no branch, for example -1 from clearCheck.
            // initMoney then shows the sum of the now-empty selection.
            initMoney();
        }
    }

    /**
     * Sets up the picked-date list, requests the run dates, and fills the route header from the
     * order request.
     */
    @Override
    public void initData() {
        calendars = new ArrayList<>();
        calendarView.setSchemeDate(calendars);

        GetClassRunDateRequestBean getClassRunDateRequestBean = new GetClassRunDateRequestBean();
        // The request is keyed by the class id held in the order request's class bean.
        getClassRunDateRequestBean.setClassId(createPassengerOrderRequestBean.getClassesBean().getClassesId());
        RetrofitClient.getInstance().GetClassRunDate(context, new HttpRequest<>(getClassRunDateRequestBean),
                new OnHttpResultListener<HttpResult<GetClassRunDateBean>>() {
                    @Override
                    public void onResponse(Call<HttpResult<GetClassRunDateBean>> call, HttpResult<GetClassRunDateBean> httpResult) {
                        getClassRunDateBean = httpResult.getData();
                        // A flag value of 1 shows the month-ticket option; any other value hides
                        // it.
                        if (getClassRunDateBean.getSupportMonthTicket() == 1) {
                            radioButtonMonth.setVisibility(View.VISIBLE);
                        } else {
                            radioButtonMonth.setVisibility(View.GONE);
                        }
                        // clearCheck first reports -1, which resets currentCheckedId. Checking go
                        // afterwards therefore always counts as a change and rebuilds the dates,
                        // even if go was already checked before a second reply.
                        radioGroup.clearCheck();
                        radioGroup.check(com.cynemex.passenger.R.id.radioButton_go);
                    }

                    @Override
                    public void onFailure(Call<HttpResult<GetClassRunDateBean>> call, HttpResult<GetClassRunDateBean> httpResult, Throwable t) {

                    }
                });

        // Departure times come from the class bean, and site names come from the boarding and
        // drop-off site beans.
        textViewDepartureTime.setText(createPassengerOrderRequestBean.getClassesBean().getDepartureTime());
        textViewBackDepartureTime.setText(createPassengerOrderRequestBean.getClassesBean().getBackDepartureTime());
        textViewSitesBegin.setText(createPassengerOrderRequestBean.getSitesBean_begin().getLineSiteName());
        textViewSitesEnd.setText(createPassengerOrderRequestBean.getSitesBean_end().getLineSiteName());
    }

    /**
     * frameLayout_current scrolls the calendar back to today. button_confirm checks the input,
     * fills the order request and submits it.
     */
    @OnClick({R.id.frameLayout_current, R.id.button_confirm})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == com.cynemex.passenger.R.id.frameLayout_current) {
            calendarView.scrollToCurrent();
        } else if (id == com.cynemex.passenger.R.id.button_confirm) {
            // Submitting stops with a toast if there is no drop-off site. It then stops if no date
            // has been picked.
            if (createPassengerOrderRequestBean.getSitesBean_end() == null) {
                Toast.makeText(context, "请选择下车站点", Toast.LENGTH_SHORT).show();
                return;
            }
            if (createPassengerOrderRequestBean.getSelectedRunsBeen() == null || createPassengerOrderRequestBean.getSelectedRunsBeen().isEmpty()) {
                Toast.makeText(context, "请选择乘坐日期", Toast.LENGTH_SHORT).show();
                return;
            }


            // Fills the fields the server needs: the stored token, the line id, run ids built by
            // makeClassesRunIds from the selected runs, and the two site ids.
            createPassengerOrderRequestBean.setToken(SPUtil.getInstance().getToken());
            createPassengerOrderRequestBean.setLineId(getLinesBean.getLineId());
            createPassengerOrderRequestBean.setClassesRunIds(createPassengerOrderRequestBean.makeClassesRunIds());
            createPassengerOrderRequestBean.setBeginSiteId(createPassengerOrderRequestBean.getSitesBean_begin().getLineSiteId());
            createPassengerOrderRequestBean.setEndSiteId(createPassengerOrderRequestBean.getSitesBean_end().getLineSiteId());

            // 1 去程票   2 返程票   3 双程票   4 月票
            if (currentCheckedId == com.cynemex.passenger.R.id.radioButton_go) {
                createPassengerOrderRequestBean.setTicketType(1);
            } else if (currentCheckedId == com.cynemex.passenger.R.id.radioButton_back) {
                createPassengerOrderRequestBean.setTicketType(2);
            } else if (currentCheckedId == com.cynemex.passenger.R.id.radioButton_multi) {
                createPassengerOrderRequestBean.setTicketType(3);
            } else if (currentCheckedId == com.cynemex.passenger.R.id.radioButton_month) {
                createPassengerOrderRequestBean.setTicketType(4);
            }

            // On success, the pay screen receives both the request that was sent and the order
            // data returned. A failure leaves the user on this screen.
            RetrofitClient.getInstance().CreatePassengerOrder(context, new HttpRequest<>(createPassengerOrderRequestBean),
                    new OnHttpResultListener<HttpResult<CreatePassengerOrderBean>>() {
                        @Override
                        public void onResponse(Call<HttpResult<CreatePassengerOrderBean>> call, HttpResult<CreatePassengerOrderBean> httpResult) {
                            CreatePassengerOrderBean createPassengerOrderBean = httpResult.getData();
                            goActivity(CBPayActivity.class, createPassengerOrderRequestBean, createPassengerOrderBean);
                        }

                        @Override
                        public void onFailure(Call<HttpResult<CreatePassengerOrderBean>> call, HttpResult<CreatePassengerOrderBean> httpResult, Throwable t) {

                        }
                    });
        }
    }

    /**
     * Ignored in month mode. Otherwise the header follows the tapped date, and a real click
     * toggles it. A date already in calendars is removed together with its matching selected run.
     * A new date is added only if getClasses has a run on that day, and that run's price is then
     * requested.
     */
    @Override
    public void onDateSelected(Calendar calendar, boolean isClick) {
        if (radioGroup.getCheckedRadioButtonId() != com.cynemex.passenger.R.id.radioButton_month) {
            onDateChange(calendar);
            if (isClick) {
                // calendars.contains decides which way the toggle goes.
                if (calendars.contains(calendar)) {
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
                                // The month comparison subtracts 1 to match the 0-based MONTH. For
                                // example, a library month of 12 matches MONTH 11.
                                if (year == calendar.getYear() && month == calendar.getMonth() - 1 && day == calendar.getDay()) {
                                    calendars.remove(calendar);
                                    createPassengerOrderRequestBean.removeSelectedRuns(selectedRunsBean);
                                    initMoney();
                                    // Only the first run matching the tapped day is removed, and
                                    // the price is recalculated from the runs that remain.
                                    break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    boolean isHasDate = false;
                    // Taps made before the run dates arrive find no runs and end in the no-tickets
                    // toast.
                    List<GetClassRunDateBean.RunsBean> runsBeen = getClassRunDateBean == null ? null : getClassRunDateBean.getClasses();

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
                                    // The run is added to the order before its price request. The
                                    // displayed total is updated only when the response reaches
                                    // OnAddMoneyResponseListener.
                                    addMoney(runsBean);
                                    isHasDate = true;
                                    break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Shown when no run exists on the tapped day, so nothing is added.
                    if (!isHasDate) {
                        Toast.makeText(context, "所选日期没有可售车票", Toast.LENGTH_SHORT).show();
                    }
                }
                // Redraws so the added or removed pick is visible.
                calendarView.update();
            }
        }
    }

    /**
     * Called by the calendar when the user scrolls, and by onDateSelected on each tap, to keep the
     * month and year header in step.
     */
    @Override
    public void onDateChange(Calendar calendar) {
        textViewMonth.setText(calendar.getMonth() + "月");
        textViewYear.setText(String.valueOf(calendar.getYear()));
    }

    @Override
    public void onYearChange(int year) {

    }

    /**
     * Shows zero when there is no drop-off site or no selected run. Otherwise it asks GetMoney for
     * the price of this run's cycle between the two chosen sites. The reply is stored on the run
     * itself, and the total is then recomputed by initMoney.
     */
    private void addMoney(GetClassRunDateBean.RunsBean runsBean) {
        if (createPassengerOrderRequestBean.getSitesBean_end() == null) {
            textViewPrice.setText(PriceUtils.formatPriceWithSymbol(0.0));
            return;
        }
        if (createPassengerOrderRequestBean.getSelectedRunsBeen() == null || createPassengerOrderRequestBean.getSelectedRunsBeen().isEmpty()) {
            textViewPrice.setText(PriceUtils.formatPriceWithSymbol(0.0));
            return;
        }

        GetMoneyRequestBean getMoneyRequestBean = new GetMoneyRequestBean();
        getMoneyRequestBean.setCycleId(runsBean.getCycleId());
        getMoneyRequestBean.setBeginSiteId(createPassengerOrderRequestBean.getSitesBean_begin().getLineSiteId());
        getMoneyRequestBean.setEndSiteId(createPassengerOrderRequestBean.getSitesBean_end().getLineSiteId());
        RetrofitClient.getInstance().GetMoney(context, new HttpRequest<>(getMoneyRequestBean),
                new OnAddMoneyResponseListener(runsBean));
    }

    // 初始化金额
    private void initMoney() {
        // In month mode the price is a single server value for the order's month cycle id, fetched
        // on every call. In the other modes the total comes from the order's selected runs via
        // getSumMoney, with no network call.
        if (radioGroup.getCheckedRadioButtonId() == com.cynemex.passenger.R.id.radioButton_month) {
            GetMoneyRequestBean getMoneyRequestBean = new GetMoneyRequestBean();
            getMoneyRequestBean.setCycleId(createPassengerOrderRequestBean.getMonthCycleId());
            getMoneyRequestBean.setBeginSiteId(createPassengerOrderRequestBean.getSitesBean_begin().getLineSiteId());
            getMoneyRequestBean.setEndSiteId(createPassengerOrderRequestBean.getSitesBean_end().getLineSiteId());
            RetrofitClient.getInstance().GetMoney(context, new HttpRequest<>(getMoneyRequestBean), new OnHttpResultListener<HttpResult<GetMoneyBean>>() {
                @Override
                public void onResponse(Call<HttpResult<GetMoneyBean>> call, HttpResult<GetMoneyBean> httpResult) {
                    GetMoneyBean getMoneyBean = httpResult.getData();
                    if (getMoneyBean != null) {
                        // The month-ticket branch displays getMonthPrice, not a sum of runs.
                        textViewPrice.setText(PriceUtils.formatPriceWithSymbol(getMoneyBean.getMonthPrice()));
                    }
                }

                @Override
                public void onFailure(Call<HttpResult<GetMoneyBean>> call, HttpResult<GetMoneyBean> httpResult, Throwable t) {

                }
            });
        } else {
            double money = createPassengerOrderRequestBean.getSumMoney();
            textViewPrice.setText(PriceUtils.formatPriceWithSymbol(money));
        }
    }


    /**
     * Keeps the run whose price was requested, so each response writes to its own run even when
     * several requests are in flight.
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

                // The ticket type is read when the response arrives. The double price is used for
                // multi, and the single price for every other type.
                if (radioGroup.getCheckedRadioButtonId() == com.cynemex.passenger.R.id.radioButton_multi) {
                    runsBean.setMoney(getMoneyBean.getDoublePrice());
                } else {
                    runsBean.setMoney(getMoneyBean.getPrice());
                }

                // Recomputes the shown total now that this run has its price.
                initMoney();
            }
        }

        @Override
        public void onFailure(Call<HttpResult<GetMoneyBean>> call, HttpResult<GetMoneyBean> httpResult, Throwable t) {

        }
    }
}
