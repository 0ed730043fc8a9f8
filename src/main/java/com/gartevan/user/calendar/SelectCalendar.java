/*
 * A custom layout that shows one month of sign-in history as a grid, with previous and next
 * buttons. showCalendar inflates the layout once, fills the shared days list with blank padding
 * entries followed by copies of the given history, and attaches a new CalendarAdapter to that
 * list. Each button press moves year and month by one, wrapping across years, and requests that
 * month from the server. onSignInLoaded then rebuilds days in place, marks signed-in and overdue
 * days, and has the adapter redraw. The context must be an Activity, because loadSignInData casts
 * it to one.
 */
package com.gartevan.user.calendar;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartevan.R;
import com.gartevan.bean.SignInBean;
import com.gartevan.bean.SignInHistory;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.UserManager;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.RxTransformers;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SelectCalendar extends RelativeLayout {

    private View view;
    /**
     * Chooses where the blank count is stored after a load: 1 writes nextBlankCount, and any other
     * value writes previousBlankCount.
     */
    private int pageType = 0;
    private int blankCount = -1;                            //1日前空白天数
    private int previousBlankCount = -1;              //上一页空白数
    private int nextBlankCount = -1;                   //下一页空白数
    /**
     * The displayed year and 1-based month. The arrow handlers change them, and the loader reads
     * them when a response arrives.
     */
    private int year;                       //当前日期
    private int month;

    private CalendarAdapter adapter;
    /**
     * The same list the adapter was built on; it is cleared and refilled in place so the adapter
     * sees new data without being replaced.
     */
    private List<SignInHistory> days ;

    private OnTimeListener timeListener;
    /**
     * Kept for loadSignInData, which casts it to an Activity.
     */
    Context context;

    public SelectCalendar(Context context) {
        super(context);
        this.context=context;
    }

    public SelectCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    public SelectCalendar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }

    private CalendarDate startDate;        //开始时间
    private CalendarDate endDate;          //结束时间

    /**
     * Resets the display to the current month. signInHistoryList entries are copied after the
     * padding in the order given, so they must already be that month's day cells.
     */
    public void showCalendar(final Context context, List<SignInHistory> signInHistoryList){
        // A new list is created on every call, so the adapter created below replaces any earlier
        // one.
        days = new ArrayList<>();
        year = CalendarUtils.getYear();
        // CalendarUtils.getMonth is 0-based; adding 1 gives the 1-based month this class uses
        // everywhere.
        month = CalendarUtils.getMonth() + 1;

        final CalendarViewHolder holder;
        // The layout is inflated into this view only once; later calls reuse the holder stored in
        // its tag.
        if (view == null) {
            //新建一个view来显示gridview控件来显示日期
            view = LayoutInflater.from(context).inflate(R.layout.layout_calendar, this);
            holder = new CalendarViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (CalendarViewHolder) view.getTag();
        }

        //设置上方的文字
        ViewTextUtils.setTextOrHide(holder.timeText, year + "-" + month);
        //计算1日前的空白天数
        try {
            // A parse failure leaves blankCount unchanged. A value of -1 adds no padding, so day 1
            // sits in the first column.
            blankCount = CalendarUtils.getWeekdayIndex(new CalendarDate(year, month, 1));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (blankCount != -1) {
            //填充1日前的空白天
            for (int i = 0; i < blankCount; i++) {
                SignInHistory signInHistory = new SignInHistory();
                signInHistory.setSelect("0");
                signInHistory.setDate("0");
                signInHistory.setOverdue("0");
                days.add(signInHistory);
            }
        }
        // Only select, date and overdue are copied, into new objects, so the grid never holds the
        // caller's instances.
        for (int i = 0; i < signInHistoryList.size(); i++) {
            SignInHistory signInHistory = new SignInHistory();
            signInHistory.setSelect(signInHistoryList.get(i).getSelect());
            signInHistory.setDate(signInHistoryList.get(i).getDate());
            signInHistory.setOverdue(signInHistoryList.get(i).getOverdue());
            days.add(signInHistory);
        }
        // A fresh adapter on the new list. Each call also sets the arrow listeners again, which
        // replaces the earlier ones.
        adapter = new CalendarAdapter(context,days);
        holder.gridView.setAdapter(adapter);
        holder.prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moving back from January goes to December of the previous year.
                if (month != 1) {
                    month--;
                } else {
                    year--;
                    month = 12;
                }

                // The month is zero padded for the request; for example, year 2024 and month 3
                // give 2024-03, while the header shows 2024-3.
                String yearMonth = month < 10 ? year + "-" + "0" + month : year + "-" + month;
                // The fields have already moved before this request. The header and grid change
                // only when a response arrives, and onError does nothing.
                loadSignInData(holder, yearMonth);
            }
        });
        holder.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moving on from December goes to January of the next year.
                if (month != 12) {
                    month++;
                } else {
                    year++;
                    month = 1;
                }

                String yearMonth = month < 10 ? year + "-" + "0" + month : year + "-" + month;
                loadSignInData(holder, yearMonth);
            }
        });
    }

    /**
     * Requests the given month for the current user. Each response rebuilds days for whatever year
     * and month the fields hold at that moment.
     */
    public void loadSignInData(final CalendarViewHolder holder, String yearMonth) {
        String userId = UserManager.getInstance().getUserIdString();
        ApiClient2.api()
                .getSignInHistory(CommonParams.appPackageName, CommonParams.timeStamp, CommonParams.language, userId, yearMonth)
                .compose(RxTransformers.bindActivity((Activity) context))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object object) {
                        // The response is cast to SignInBean, so a response of any other type
                        // throws ClassCastException here.
                        onSignInLoaded((SignInBean) object);
                    }

                    public void onSignInLoaded(SignInBean bean) {
                        //设置上方的文字
                        ViewTextUtils.setTextOrHide(holder.timeText, year + "-" + month);

                        // The list is cleared in place, because the adapter holds this same list.
                        days.clear();
                        //计算1日前的空白天数
                        try {
                            blankCount = CalendarUtils.getWeekdayIndex(new CalendarDate(year, month, 1));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (blankCount != -1) {
                            //填充1日前的空白天
                            for (int i = 0; i < blankCount; i++) {
                                SignInHistory signInHistory = new SignInHistory();
                                signInHistory.setSelect("0");
                                signInHistory.setDate("0");
                                signInHistory.setOverdue("0");
                                days.add(signInHistory);
                            }
                        }

                        Calendar c = Calendar.getInstance();
                        // The 1st, so that today's 31st does not roll a shorter month into the next.
                        c.set(Calendar.DAY_OF_MONTH, 1);
                        c.set(Calendar.YEAR, year);
                        //月份是0-11
                        c.set(Calendar.MONTH, month - 1);
                        // getActualMaximum gives the month's length, for example 29 for February
                        // 2024.
                        int daysCount = c.getActualMaximum(Calendar.DAY_OF_MONTH);

                        Calendar calendar = Calendar.getInstance();
                        // m is 0-based, so it is compared with month - 1 below.
                        int m = calendar.get(Calendar.MONTH);
                        int y = calendar.get(Calendar.YEAR);
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        for (int i = 1; i < daysCount + 1; i++) {
                            SignInHistory signInHistory = new SignInHistory();
                            signInHistory.setDate("" + i);
                            signInHistory.setSelect("0");
                            // Overdue is "1" for today and later and "0" for earlier days. A later
                            // year or month gives "1" and an earlier one gives "0". Within the
                            // current month, day i is "0" only while i is below today: on the
                            // 15th, days 1 to 14 get "0" and days 15 onward get "1".
                            if (year == y) {
                                if (month - 1 > m) {
                                    signInHistory.setOverdue("1");
                                } else if (month - 1 == m) {
                                    if (day > i) {
                                        signInHistory.setOverdue("0");
                                    } else {
                                        signInHistory.setOverdue("1");
                                    }
                                } else if (month - 1 < m) {
                                    signInHistory.setOverdue("0");
                                }
                            } else if (year > y) {
                                signInHistory.setOverdue("1");
                            } else if (year < y) {
                                signInHistory.setOverdue("0");
                            }

                            if(bean!=null) {
                                if (bean.getSignInHistory() != null) {
                                    for (int k = 0; k < bean.getSignInHistory().size(); k++) {
                                        // The day is the third dash-separated part of each server
                                        // date, so each date needs at least three parts or this
                                        // line throws.
                                        String signedDay = bean.getSignInHistory().get(k).getDate().split("-")[2];
                                        // Day numbers are zero padded to match the server's day
                                        // part, so 7 becomes 07.
                                        String dayText = i < 10 ? 0 + "" + i : i + "";
                                        // Only the day is compared, not the year or month, so
                                        // every entry in the response counts toward the displayed
                                        // month.
                                        if (dayText.equals(signedDay)) {
                                            signInHistory.setSelect("1");
                                        }
                                    }
                                }
                            }
                            days.add(signInHistory);
                        }
                        //根据页面类型记录本页的空白天数
                        if (pageType == 1) {
                            nextBlankCount = blankCount;
                        } else {
                            previousBlankCount = blankCount;

                        }
                        Log.e("---------", days.toString());
                        // The adapter needs the displayed year and month to choose its colours.
                        // notifyDataSetChanged is called here because setDisplayYearMonth does not
                        // redraw.
                        adapter.setDisplayYearMonth(year, month);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void setOnTimeLisenter(OnTimeListener listener) {
        timeListener = listener;
    }

    public interface OnTimeListener {
        //设置选中的开始和结束时间回调
        void onTimeChanged(CalendarDate startDate, CalendarDate endDate);
    }

    /**
     * Holds the two arrows, the header text and the grid from layout_calendar.
     */
    static class CalendarViewHolder {
        ImageView prevButton, nextButton;
        TextView timeText;
        GridView gridView;

        CalendarViewHolder(View view) {
            prevButton = view.findViewById(R.id.calendar_up);
            timeText = view.findViewById(R.id.calendar_time);
            nextButton = view.findViewById(R.id.calendar_down);
            gridView = view.findViewById(R.id.calendar_day);
        }
    }
}
