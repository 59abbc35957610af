/*
 * Groups history entries under one point in time, held both as milliseconds and as a date string.
 */
package pedometer.steptracker.stepcounter.makemoney.bean;

import java.util.List;

public class HistoryBean extends BaseBean{

    /**
     * The date argument is stored in time.
     */
    public HistoryBean(long millis, String date, List<HistoryItemBean> list){
        this.millis = millis;
        this.time = date;
        this.list = list;
    }

    public long millis;
    public String time;
    public List<HistoryItemBean> list;

}
