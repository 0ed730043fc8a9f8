/*
 * Feeds a month grid of sign-in days to a GridView, one cell per SignInHistory in the list it was
 * given. Each cell shows its day number, and the background and text colour come from the
 * displayed year and month, the entry's overdue flag and its select flag. Entries whose date is
 * "0" are padding cells that are drawn empty. The owner shares and refills the list, sets the
 * displayed year and month, and then notifies the adapter.
 */
package com.gartevan.user.calendar;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartevan.R;
import com.gartevan.bean.SignInHistory;

import java.text.ParseException;
import java.util.Calendar;
import java.util.List;

public class CalendarAdapter extends BaseAdapter {

    private Context context;
    private List<SignInHistory> items;
    /**
     * Records which date setDates last wrote: 0 for primaryDate, 1 for secondaryDate.
     */
    private int dateType = 0;

    /**
     * -1 means no month has been set yet, and getView then takes the year and month from
     * CalendarUtils.
     */
    private int displayYear = -1;
    private int displayMonth = -1;
    private int blankCount = -1;//1日前空白天数
    private CalendarDate primaryDate;     //外面要展示的开始日期
    private CalendarDate secondaryDate;//外面要展示的结束日期

    public CalendarAdapter(Context context, List<SignInHistory> items) {
        this.context = context;
        this.items = items;
        Calendar calendar = java.util.Calendar.getInstance();
        displayMonth = calendar.get(Calendar.MONTH)+1;//Calendar的月份从0开始，加1对应实际月份
    }

    public int getCount() {
        // The count covers both padding and day cells, because the owner puts both into the same
        // list.
        return this.items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        DayViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_calendar, null);
            holder = new DayViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DayViewHolder) convertView.getTag();
        }

        // A ParseException leaves blankCount at its previous value.
        try {
            //计算显示月份的1日是星期几
            if (displayYear == -1) {
                blankCount = CalendarUtils.getWeekdayIndex(new CalendarDate(CalendarUtils.getYear(), CalendarUtils.getMonth(), 1));
            } else {
                blankCount = CalendarUtils.getWeekdayIndex(new CalendarDate(displayYear, displayMonth, 1));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A date of "0" marks a padding cell before the 1st, which is how SelectCalendar builds
        // them.
        if (!items.get(position).getDate().equals("0")) {
            //设置日期
            ViewTextUtils.setTextOrHide(holder.dayText, items.get(position).getDate());
            // Today's date; the colour choice below uses only its year and month.
            Calendar cal = Calendar.getInstance();
            int da = cal.get(Calendar.DAY_OF_MONTH);
            int mm = cal.get(Calendar.MONTH)+1;//Calendar的月份从0开始，加1对应实际月份
            int yy = cal.get(Calendar.YEAR);

            //设置主题 底色
            if (yy < displayYear) {
                holder.dayText.setBackgroundColor(Color.parseColor("#00000000"));
                holder.dayText.setTextColor(Color.parseColor("#BBBBBB"));
            } else {
                // SelectCalendar sets overdue to "0" for days before today, so past days get the
                // unselected drawable and grey text.
                if (items.get(position).getOverdue().equals("0")) {
                    holder.dayText.setBackgroundResource(R.drawable.signin_unselect);
                    holder.dayText.setTextColor(Color.parseColor("#999999"));
                } else {
                    // Other days in a month earlier than the current one still get the unselected
                    // look. The current month or a later one gets a plain background and dark
                    // text.
                    if (mm > displayMonth) {
                        holder.dayText.setBackgroundResource(R.drawable.signin_unselect);
                        holder.dayText.setTextColor(Color.parseColor("#999999"));
                    } else {
                        holder.dayText.setBackgroundColor(Color.parseColor("#00000000"));
                        holder.dayText.setTextColor(Color.parseColor("#222222"));
                    }
                }
            }

            //设置已签到的日期
            if (items.get(position).getSelect().equals("1")) {
                holder.dayText.setBackgroundResource(R.drawable.signin_select);
                holder.dayText.setTextColor(Color.parseColor("#FFFFFF"));
                holder.signIndicator.setVisibility(View.VISIBLE);
            } else {
                holder.signIndicator.setVisibility(View.GONE);
                holder.dayText.setTextColor(Color.parseColor("#222222"));

            }
        } else {//没有日期的地方
            // Every part of a padding cell is reset, because a recycled view may still hold a
            // day's text, background and indicator.
            holder.dayText.setText("");
            holder.dayText.setBackgroundResource(R.drawable.chose_calendar_four);
            holder.signIndicator.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Only stores the month; the caller has to call notifyDataSetChanged to redraw the grid.
     */
    public void setDisplayYearMonth(int displayYear, int displayMonth) {
        this.displayYear = displayYear;
        this.displayMonth = displayMonth;
    }

    /**
     * A dateType of 0 stores date as primaryDate and 1 stores it as secondaryDate; any other value
     * only updates the month and the type. Unlike setDisplayYearMonth, this method refreshes the
     * grid itself.
     */
    public void setDates(int dateType, CalendarDate date, int displayYear, int displayMonth) {
        this.displayYear = displayYear;
        this.displayMonth = displayMonth;
        this.dateType = dateType;
        if (dateType == 0) {
            primaryDate = date;
        } else if (dateType == 1) {
            secondaryDate = date;
        }
        notifyDataSetChanged();
    }

    /**
     * Caches a cell's two views so that a recycled view needs no new lookups.
     */
    static class DayViewHolder {
        ImageView signIndicator;
        TextView dayText;

        DayViewHolder(View view) {
            dayText = view.findViewById(R.id.calendar_show);
            signIndicator = view.findViewById(R.id.image);
        }
    }
}
