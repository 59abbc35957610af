/*
 * A user summary: name, icon, daily and total figures as strings, an invite code, and three lists:
 * two of history entries and one of gain entries.
 */
package pedometer.steptracker.stepcounter.makemoney.bean;

import java.util.List;

public class UserInfoBean extends BaseBean {

    public String name;
    public String icon;
    public String daily_stepcount;
    public String daily_token;
    public String daliy_banace;
    public String total_balance;
    public String invite_code;
    public List<HistoryItemBean> user_tx_list;


    public List<UserGainListBean> user_gain_list;
    public List<HistoryItemBean> user_prod_list;


}
