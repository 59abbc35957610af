/*
 * Holds the list of selector options; like SelectorBean, it does not extend BaseBean.
 */
package pedometer.steptracker.stepcounter.makemoney.bean;

import java.util.List;

public class WithdrawconfBean {

    public List<SelectorBean> selector;
}
