/*
 * One gain entry: a name, an icon and an amount, all strings.
 */
package pedometer.steptracker.stepcounter.makemoney.bean;

public class UserGainListBean extends BaseBean{

    public String name;
    public String icon;
    public String amount;
}
