/*
 * One product entry; every field, counts and times included, is a string, so numeric use needs
 * parsing.
 */
package pedometer.steptracker.stepcounter.makemoney.bean;

public class ProdInfoListBean extends BaseBean {

    public String prodid;
    public String type;
    public String step_amount;
    public String freq;
    public String cash_amount;
    public String token_amount;
    public String is_op_permit;
    public String latest_optimestamp;
    public String cold_time;
}
