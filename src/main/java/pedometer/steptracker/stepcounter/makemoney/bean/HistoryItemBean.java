/*
 * One history record whose fields, amounts and timestamps included, are all strings.
 */
package pedometer.steptracker.stepcounter.makemoney.bean;

public class HistoryItemBean extends BaseBean {

    public String amount;
    public String status;
    public String confirm_timestamp;
    public String create_timestamp;
    public String op_time;
    public String op_timestamp;
    public String type;
    public String prodid;
}
