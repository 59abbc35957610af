package pedometer.steptracker.stepcounter.makemoney.bean;

import java.util.List;

public class HistoryBean extends BaseBean{

    /**
     * The date argument is stored in time, and item is stored in list.
     */
    public HistoryBean(long millis, String date, List<HistoryItemBean> item){
        this.millis = millis;
        this.time = date;
        this.list = item;
    }

    public long millis;
    public String time;
    public List<HistoryItemBean> list;

}
